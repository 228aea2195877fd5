/*
 * Creates a new ResultInfo at each ResultCode tag, so only the last ResultCode is kept, and a
 * reply without one leaves result null.
 */
package com.quavivex.android.sfreader.net.voice.codec;

import com.quavivex.android.sfreader.entity.ResultInfo;

/**
 * 操作结果的应答：ResultCode元素（"1"为成功）
 */
public final class ResultInfoHandler extends VoiceXmlHandler<ResultInfo> {

	@Override
	protected void onEnd(String tag, String text) {
		if (tag.equalsIgnoreCase("ResultCode")) {
			result = new ResultInfo();
			result.resultCode = text;
		}
	}
}
