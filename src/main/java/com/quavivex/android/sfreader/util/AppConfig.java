/*
 * Fixes the app's storage paths once, when the class loads, from the external storage root at that
 * moment. Each nested path is built from its parent, so IMAGE_CACHE_DIR lies inside CACHE_DIR
 * inside ROOT_DIR. AppUtils.setup creates them with mkdirs.
 */
package com.quavivex.android.sfreader.util;

import android.os.Environment;

/**
 * 应用名称及存储卡上的目录，目录均以"/"结尾
 */
public final class AppConfig {

	/** 应用名称，也是存储卡上应用根目录的名称 */
	public static final String APP_NAME = "sfreader";

	/** 存储卡上的应用根目录 */
	public static final String ROOT_DIR = Environment.getExternalStorageDirectory() + "/" + APP_NAME + "/";
	/** 下载中的文件 */
	public static final String downloadDir = ROOT_DIR + "download/";
	/** 下载完成的书籍 */
	public static final String bookDir = ROOT_DIR + "books/";
	/** 阅读时生成的缓存 */
	public static final String CACHE_DIR = ROOT_DIR + "cache/";
	/** 图片缓存 */
	public static final String IMAGE_CACHE_DIR = CACHE_DIR + "images/";
	/** 配置文件 */
	public static final String CONFIG_DIR = ROOT_DIR + "config/";

	private AppConfig() {
	}
}
