package org.norrivia.ut.so;

import android.content.pm.PackageInfo;

/**
 * The app's version, read once from the package manager; "" and 0 when it cannot be read.
 */
public final class VersionInfo {
	private String versionName = "";
	private int versionCode = 0;

	VersionInfo(Engine engine) {
		try {
			PackageInfo info = engine.getContext().getPackageManager().getPackageInfo(engine.getContext().getPackageName(), 0);
			this.versionName = info.versionName == null ? "" : info.versionName;
			this.versionCode = info.versionCode;
		} catch (Exception e) {
			Logger2.logError("VersionInfo", e.toString());
		}
	}

	String getVersionName() {
		return this.versionName;
	}

	int getVersionCode() {
		return this.versionCode;
	}
}
