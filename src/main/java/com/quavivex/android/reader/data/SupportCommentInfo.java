package com.quavivex.android.reader.data;

import com.quavivex.android.sfreader.entity.BaseResponse;

/**
 * Desc: 图书评论点赞的结果，只有基类的错误信息
 */
@SuppressWarnings("serial")
public class SupportCommentInfo extends BaseResponse {
}
