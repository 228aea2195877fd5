package com.quavivex.android.util;

import android.text.TextUtils;

import java.io.File;

/**
 * 文件及存储卡工具，存储卡部分即com.quavivex.android.sfreader.util.FileUtils的同名功能
 */
public final class FileUtils {

	private FileUtils() {
	}

	public static boolean isSdCardMounted() {
		return com.quavivex.android.sfreader.util.FileUtils.isExternalStorageMounted();
	}

	/**
	 * Free bytes on the storage card, 0 when it is not mounted.
	 */
	public static long getSdCardAvailableSize() {
		return com.quavivex.android.sfreader.util.FileUtils.getAvailableStorageSize();
	}

	/**
	 * Whether path names an existing file (not a directory); false for an empty path.
	 */
	public static boolean isFileExists(String path) {
		return !TextUtils.isEmpty(path) && new File(path).isFile();
	}

	/**
	 * Deletes the file at path if there is one.
	 * 
	 * @return true when the file is gone afterwards
	 */
	public static boolean deleteFile(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		File file = new File(path);
		return !file.exists() || file.delete();
	}
}
