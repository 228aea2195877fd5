/*
 * Describes one score event for a user: rule id, scoring way, object id and record time as
 * strings, a public status, and a history flag read from the JSON key recordStatus. Equality
 * depends only on user, rule, scoring way and object id, so events differing only in time, status
 * or history flag count as the same.
 */
package com.quavivex.android.sfreader.entity;

import com.google.gson.annotations.SerializedName;

public final class UserScoreInfo {
    
    @SerializedName("userId") private String userId;
    @SerializedName("ruleId") private String ruleId;
    @SerializedName("scoreWay") private String scoreWay;
    @SerializedName("objectId") private String objectId;
    @SerializedName("recordTime") private String recordTime;
    public  int    status;
    /**
     * Java name and JSON key differ here; markAsHistoryRecord sets it to 1.
     */
    @SerializedName("recordStatus") private int    historyRecord;
    
    public UserScoreInfo(String userId, String ruleId, String scoreWay,
            String objectId, String recordTime, int status, int historyRecord){
        this.userId       = userId;
        this.ruleId       = ruleId;
        this.scoreWay     = scoreWay;
        this.objectId     = objectId;
        this.recordTime   = recordTime;
        this.status       = status;
        this.historyRecord= historyRecord;
    }

    
    public final String getRuleId() {
        return this.ruleId;
    }

    
    public final String getScoreWay() {
        return this.scoreWay;
    }

    
    public final String getObjectId() {
        return this.objectId;
    }

    
    public final void markAsHistoryRecord() {
        this.historyRecord = 1;
    }
    
    @Override
    public final String toString() {
        return "UserScoreInfo ["
                + "isHistoryRecord=" + this.historyRecord
                + ", userId=" + this.userId
                + ", ruleId=" + this.ruleId
                + ", scoreWay=" + this.scoreWay
                + ", objectId=" + this.objectId
                + ", recordTime=" + this.recordTime
                + ", status=" + this.status + "]";
    }
    
    /**
     * The argument's fields receive the equals calls, so an argument with a null objectId, ruleId,
     * scoreWay or userId throws NullPointerException, while a null field on this side just gives
     * false.
     */
    @Override
    public final boolean equals(Object object) {
        if((object instanceof UserScoreInfo) && (((UserScoreInfo)object).objectId.equals(this.objectId))
                && (((UserScoreInfo)object).ruleId.equals(this.ruleId)) && (((UserScoreInfo)object).scoreWay.equals(this.scoreWay))
                    && (((UserScoreInfo)object).userId.equals(this.userId))) {
            return true;
        }
        return false;
    }
}
