/*
 * Gson reply to a score upload: available, daily and lifetime scores as strings, a record status,
 * the points this upload earned, and per-rule limits as RuleLimitInfo entries. guest and
 * scoreInfos have no SerializedName, so Gson fills them only from keys with exactly those names.
 */
package com.quavivex.android.sfreader.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ScoreUploadResponse extends BaseResponse {
    private static final long serialVersionUID = -4776793096428474342L;
    
    
    @SerializedName("alllimitscore") private String allAvailableScore;
    @SerializedName("dayscore") private String todayGainScore;
    @SerializedName("historytotalscore") private String historyTotalScore;
    @SerializedName("recordStatus") private int recordStatus;
    @SerializedName("thisscore") private int thisScore;//此次获得的积分
    @SerializedName("rulelimit") private ArrayList<RuleLimitInfo> limitInfos;
    
    public int guest; 
    public ArrayList<UserScoreInfo> scoreInfos;
    
    public final String getAllAvailableScore() {
        return this.allAvailableScore;
    }
    public final ArrayList<RuleLimitInfo> getLimitInfos() {
        return this.limitInfos;
    }
    public final int getRecordStatus() {
        return recordStatus;
    }
    /**
     * The only setter here, letting a caller overwrite the parsed record status.
     */
    public final void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }
    public final int getThisScore() {
        return this.thisScore;
    }
    
    /**
     * Lists print through ArrayList.toString, so each RuleLimitInfo and UserScoreInfo appears via
     * its own toString, and a null list prints as null.
     */
    @Override
    public String toString() {
        return "ScoreUploadResponseInfo [isGuset=" + this.guest + ", scoreInfos=" + this.scoreInfos + ", allAvailableScore=" + this.allAvailableScore
                + ", todayGainScore=" + this.todayGainScore + ", historyTotalScore=" + this.historyTotalScore + ", limitInfos=" + this.limitInfos 
                + ", recordStatus=" + this.recordStatus + ", thisScore=" + this.thisScore + "]";
    }
}
