/*
 * Persists a list of file paths in SharedPreferences as one string joined by "-,-", under a key
 * built from "transFiles" and keyPrefix. Every add or remove reads the whole list, changes it and
 * writes it back with a synchronous commit, and no list is cached in memory between calls.
 */
package com.quavivex.android.transfer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 传输文件列表的存储
 */
public final class TransFileStore {
	private static TransFileStore instance;
	private SharedPreferences prefs;
	/** 存储键的后缀 */
	private String keyPrefix = "";
	private List<Object> listeners = new ArrayList<Object>();
	
	private TransFileStore(Context context) {
		prefs = context.getSharedPreferences("transFiles", Context.MODE_PRIVATE);
	}

	/**
	 * 获取实例
	 */
	public static TransFileStore getInstance(Context context) {
		// The first Context creates the preferences handle, and Context arguments on later calls
		// are ignored.
		if (instance == null) {
			instance = new TransFileStore(context);
		}
		return instance;
	}

	/**
	 * 获取文件列表
	 */
	public final List<String> getTransFiles() {
		List<String> files = new ArrayList<String>();
		String key = "transFiles" + keyPrefix;
		String currentFiles = prefs.getString(key, null);
		if (currentFiles != null) {
			String[] fs = currentFiles.split("-,-");
			for (int i = 0; i < fs.length; i++) {
				// Empty pieces and repeats are dropped while reading, so a stored string with
				// duplicates still yields unique paths. A path containing "-,-" would come back
				// split into several entries.
				if (!containsFile(fs[i], files) && !TextUtils.isEmpty(fs[i])) {
					files.add(fs[i]);
				}
			}
		}
		return files;
	}

	/**
	 * 存储文件列表
	 */
	private void saveFiles(List<String> files) {
		if (files != null) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < files.size(); i++) {
				// The separator goes between entries only, so [a, b] is stored as a-,-b.
				sb.append(files.get(i) + (i == files.size() - 1 ? "" : "-,-"));
			}
			String key = "transFiles" + keyPrefix;
			prefs.edit().putString(key, sb.toString()).commit();
		}
	}

	/**
	 * 判断列表中是否包含该文件
	 */
	private static boolean containsFile(String name, List<String> files) {
		for (String file : files) {
			if (name.equals(file)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 添加文件到传输列表
	 */
	public final boolean addFile(String filePath) {
		boolean canTrans = true;
		List<String> currentFiles = getTransFiles();
		// Returns false and writes nothing when the path is already listed.
		if (containsFile(filePath, currentFiles)) {
			canTrans = false;
		} else {
			currentFiles.add(filePath);
			saveFiles(currentFiles);
			if (listeners != null) {
				for (Object listener : listeners) {
				}
			}
		}
		return canTrans;
	}

	/**
	 * 从传输列表删除文件
	 */
	public final boolean removeFile(String path) {
		boolean result = true;
		List<String> currentFiles = getTransFiles();
		if (containsFile(path, currentFiles)) {
			// remove(Object) drops the first equal element, and since reading removes duplicates
			// it is the only one.
			currentFiles.remove(path);
			saveFiles(currentFiles);
			if (listeners != null) {
				for (Object listener : listeners) {
				}
			}
		} else {
			result = false;
		}
		return result;
	}

}
