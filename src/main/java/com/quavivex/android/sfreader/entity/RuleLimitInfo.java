/*
 * Gson entry for one scoring rule: its id, a total count and the remaining count; allCount has no
 * getter and shows only in toString.
 */
package com.quavivex.android.sfreader.entity;

import com.google.gson.annotations.SerializedName;

public final class RuleLimitInfo  extends BaseResponse{
    private static final long serialVersionUID = -3857379806136299938L;
    
    
    
    
    
	@SerializedName("allCount") private int allCount;
    
    /**
     * Filled from the JSON key countlimit, not remainCounts, and left 0 when that key is absent.
     */
    @SerializedName("countlimit") private int remainCounts;
    
    @SerializedName("ruleId") private String ruleId;
    
    
    public final int getRemainCounts() {
        return this.remainCounts;
    }
    
    public final String getRuleId() {
        return this.ruleId;
    }
    
    @Override
    public final String toString() {
        return "RuleLimitInfo [allCount=" + this.allCount + ", remainCounts=" + this.remainCounts + ", ruleId=" + this.ruleId + "]";
    }
}
