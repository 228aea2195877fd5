/*
 * Wraps the object under the JSON key response as an OrderToTYRead; getResponse returns it, or
 * null when absent.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

/**
 * Desc: 订阅本地处理
 */


@SuppressWarnings("serial")
public class OrderResponseToTYRead extends BaseResponse {

    @SerializedName("response")
    private OrderToTYRead response;

    public final OrderToTYRead getResponse () {
        return response;
    }
}
