/*
 * Keeps the trimmed text of the last non-empty mdn element; getMdn returns null when there is
 * none.
 */
package com.quavivex.android.sfreader.net.xml;

/**
 * IMSI查询手机号码的应答：取mdn元素
 */
public final class MdnParser extends LeafTextHandler {

	private String mdn;

	public String getMdn() {
		return mdn;
	}

	@Override
	protected void onEnd(String tag, String text) {
		if (tag.equalsIgnoreCase("mdn") && text.length() > 0) {
			mdn = text;
		}
	}
}
