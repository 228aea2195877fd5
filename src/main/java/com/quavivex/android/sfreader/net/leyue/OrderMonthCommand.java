/*
 * Declares nothing beyond a serialVersionUID, so Gson fills only the fields inherited from
 * BaseResponse.
 */
package com.quavivex.android.sfreader.net.leyue;

import com.quavivex.android.sfreader.entity.BaseResponse;

/**
 * 乐阅接口返回信息的父类：只带有基类的错误码和描述
 */
public class OrderMonthCommand extends BaseResponse {

	private static final long serialVersionUID = 1L;
}
