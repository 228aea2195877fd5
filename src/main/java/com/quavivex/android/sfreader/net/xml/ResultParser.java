/*
 * Fills one VersionInfo: the resultCode text goes into its url field and the version text into
 * version. The object is returned even when both elements are missing, and its fields then keep
 * their initial values.
 */
package com.quavivex.android.sfreader.net.xml;

import com.quavivex.android.sfreader.model2.VersionInfo;

/**
 * 客户端升级检查的应答：resultCode放在VersionInfo.url中（"0"为无需处理），version为版本号
 */
public final class ResultParser extends LeafTextHandler {

	private final VersionInfo versionInfo = new VersionInfo();

	public VersionInfo getVersionInfo() {
		return versionInfo;
	}

	@Override
	protected void onEnd(String tag, String text) {
		if (tag.equalsIgnoreCase("resultCode")) {
			versionInfo.url = text;
		} else if (tag.equalsIgnoreCase("version")) {
			versionInfo.version = text;
		}
	}
}
