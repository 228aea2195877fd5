/*
 * Keeps the trimmed text of the last non-empty result element; empty ones never overwrite it, and
 * null means none was found.
 */
package com.quavivex.android.sfreader.net.xml;

/**
 * 积分兑换的应答：取result元素（兑换所得的阅点）
 */
public final class PointConvertParser extends LeafTextHandler {

	private String convertResult;

	public String getConvertResult() {
		return convertResult;
	}

	@Override
	protected void onEnd(String tag, String text) {
		if (tag.equalsIgnoreCase("result") && text.length() > 0) {
			convertResult = text;
		}
	}
}
