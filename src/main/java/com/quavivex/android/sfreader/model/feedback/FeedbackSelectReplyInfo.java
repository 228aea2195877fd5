/*
 * Adds nothing to BaseResponse but its own serialization id.
 */
package com.quavivex.android.sfreader.model.feedback;

import com.quavivex.android.sfreader.entity.BaseResponse;

/**
 * 反馈回复查询的结果
 */
public class FeedbackSelectReplyInfo extends BaseResponse {
	private static final long serialVersionUID = 1L;
}
