/*
 * Picks a base storage path: the external storage directory while it is mounted, otherwise the
 * device data directory.
 */
package com.quavivex.lereader.core.util;

import android.os.Environment;

/**
 * 设备信息
 */
public final class SystemDeviceInfo {

	private SystemDeviceInfo() {
	}

	/**
	 * @return 已挂载的SD卡路径；没有SD卡时为数据目录路径
	 */
	public static String getSDCardExistPath() {
		// Any other state, read-only media included, falls back to the data directory.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getPath();
		}
		return Environment.getDataDirectory().getPath();
	}
}
