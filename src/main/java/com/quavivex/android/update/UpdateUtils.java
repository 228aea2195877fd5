package com.quavivex.android.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 升级包文件的辅助方法
 * 
 */
final class UpdateUtils {

	private UpdateUtils() {
	}

	static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 升级包的文件名，例如"com.example_2.1.0.apk"
	 */
	static String getApkName(Context context, UpdateInfo info) {
		return context.getPackageName() + "_" + info.getVersionCode() + ".apk";
	}

	/**
	 * 升级包的保存路径：有存储卡时在配置的下载目录，否则在应用的缓存目录
	 */
	static String getApkPath(Context context, UpdateInfo info) {
		String dir;
		if (isSdCardAvailable()) {
			dir = DownloadManager.getConfig().downloadDir;
			new File(dir).mkdirs();
		} else {
			dir = context.getCacheDir() + File.separator;
		}
		return dir + getApkName(context, info);
	}

	/**
	 * 升级包已下载完整时返回true
	 */
	static boolean isApkDownloaded(Context context, UpdateInfo info) {
		String path = getApkPath(context, info);
		return new File(path).isFile() && verifyApk(context, path);
	}

	/**
	 * 文件是可解析的安装包，且与本应用同一包名时返回true
	 */
	static boolean verifyApk(Context context, String apkPath) {
		try {
			PackageInfo archive = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
			return archive != null && context.getPackageName().equals(archive.packageName);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 安装的版本已是升级版本时返回true
	 */
	static boolean isUpdateInstalled(Context context, UpdateInfo info) {
		if (info == null || TextUtils.isEmpty(info.getVersionCode())) {
			return false;
		}
		try {
			PackageInfo installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.getVersionCode().equals(installed.versionName)
					|| info.getVersionCode().equals(String.valueOf(installed.versionCode));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 删除目录下本应用其他版本的升级包及未下载完的临时文件，保留info版本的升级包
	 */
	static void cleanCache(Context context, String dir, UpdateInfo info) {
		if (dir == null) {
			return;
		}
		File[] files = new File(dir).listFiles();
		if (files == null) {
			return;
		}
		String prefix = context.getPackageName() + "_";
		String keep = "_" + info.getVersionCode() + ".apk";
		for (File file : files) {
			String name = file.getName();
			boolean apk = name.endsWith(".apk") || name.endsWith(".apk.temp");
			if (file.isFile() && apk && name.startsWith(prefix) && !name.endsWith(keep)) {
				file.delete();
			}
		}
	}
}
