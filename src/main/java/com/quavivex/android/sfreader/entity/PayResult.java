/*
 * A purchase response read through Gson that adds the order url, taken from the order_url field,
 * to BaseResponse.
 */
package com.quavivex.android.sfreader.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 描述:某内容购买的结果
 */
public class PayResult extends BaseResponse {
    private static final long serialVersionUID = 6121935426685084758L;
    @SerializedName("order_url")
    private String orderUrl;


    public final String getOrderUrl() {
        return orderUrl;
    }

    @Override
    public String toString() {
        // Prints only the order url, under the label content.
        return "PayResult [content=" + orderUrl + "]";
    }

}
