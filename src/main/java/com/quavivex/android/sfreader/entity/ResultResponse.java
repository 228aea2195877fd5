/*
 * Gson response whose JSON key "Result", capitalised as shown, maps to a boolean that stays false
 * when absent.
 */
package com.quavivex.android.sfreader.entity;

import com.google.gson.annotations.SerializedName;

public class ResultResponse extends BaseResponse {
    private static final long serialVersionUID = 3434936756964502432L;
    @SerializedName("Result") private boolean result;
    
    public final boolean getResult() {
        return this.result;
    }
}
