/*
 * Reads the token element anywhere. Inside and after ClientInfo, it also reads the update fields
 * into a BookDetail: updateVersion goes to name, updateURL to author, mustUpdate to finished and
 * updateMessage to description. getSession stays null without a ClientInfo element.
 */
package com.quavivex.android.sfreader.net.xml;

import com.quavivex.android.sfreader.model2.BookDetail;

/**
 * 注册、鉴权的应答：token元素，以及ClientInfo中的升级信息（同LoginInfoHandler：
 * updateVersion、updateURL、mustUpdate、updateMessage）
 */
public final class TokenParser extends LeafTextHandler {

	private String token;

	private BookDetail session;

	public String getToken() {
		return token;
	}

	public BookDetail getSession() {
		return session;
	}

	@Override
	protected void onStart(String tag) {
		if (tag.equalsIgnoreCase("ClientInfo")) {
			session = new BookDetail();
		}
	}

	@Override
	protected void onEnd(String tag, String text) {
		// Empty elements are skipped, so they never clear a value set earlier.
		if (text.length() == 0) {
			return;
		}
		if (tag.equalsIgnoreCase("token")) {
			token = text;
		} else if (session != null) {
			if (tag.equalsIgnoreCase("updateVersion")) {
				session.name = text;
			} else if (tag.equalsIgnoreCase("updateURL")) {
				session.author = text;
			} else if (tag.equalsIgnoreCase("mustUpdate")) {
				// Boolean.valueOf gives true only for "true" in any case; "1" or "yes" give false.
				session.finished = Boolean.valueOf(text);
			} else if (tag.equalsIgnoreCase("updateMessage")) {
				session.description = text;
			}
		}
	}
}
