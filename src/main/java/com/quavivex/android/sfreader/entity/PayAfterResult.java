/*
 * The result of a purchase, read through Gson. When its own code and description are empty, it
 * falls back to the code and message inherited from BaseResponse.
 */
package com.quavivex.android.sfreader.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 描述:购买某内容之后的结果
 */
public class PayAfterResult extends BaseResponse {
    private static final long serialVersionUID = 3047954165905673964L;
    @SerializedName("resultCode")
    private int resultCode;

    @SerializedName("resultDescription")
    private String resultDescription;


    public final int getResultCode() {
        // A resultCode of 0, which is also the value when the field is absent, counts as unset, so
        // the inherited surfing code is returned.
        if (resultCode != 0) {
            return resultCode;
        } else {
            return super.getSurfingCode();
        }
    }

    @Override
    public String toString() {
        // Uses resultDescription unless it is null or empty, in which case the inherited message
        // is used.
        return "PayAfterResult [resultCode=" + getResultCode() + " , msg= " + (!TextUtils.isEmpty(resultDescription) ? resultDescription : super.getSurfingMsg()) + "]";
    }

}
