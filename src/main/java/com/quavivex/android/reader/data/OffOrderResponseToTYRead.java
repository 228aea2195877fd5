package com.quavivex.android.reader.data;

import com.quavivex.android.sfreader.entity.BaseResponse;

/**
 * Desc: 订阅本地处理
 */
@SuppressWarnings("serial")
public class OffOrderResponseToTYRead extends BaseResponse {
}
