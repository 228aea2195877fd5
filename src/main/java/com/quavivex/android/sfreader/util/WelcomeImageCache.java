/*
 * Manages welcome images stored in the app cache directory, each encoded entirely in its file name
 * as '#'-separated fields. The directory listing is parsed back into WelcomeImageInfo records.
 * getWelcomeImageDrawable picks an image whose time window covers now, then starts
 * WelcomeImageSyncTask on a new thread. The package-level methods let that sync download, rename
 * or delete files, with isInCacheDir keeping any path built from server fields inside the cache
 * directory.
 */
package com.quavivex.android.sfreader.util;

import android.graphics.drawable.Drawable;

import com.quavivex.android.reader.data.WelcomeImageInfo;
import com.quavivex.android.sfreader.application.MyAndroidApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class WelcomeImageCache {

	public static Drawable getWelcomeImageDrawable() {
		Drawable retval = null;
		ArrayList<WelcomeImageInfo> infoArray = loadWelcomeImageInfos();
		long currentTimeMillis = System.currentTimeMillis();

		// Both window ends are inclusive. An entry with status "3" that is in its window has its
		// file deleted. An entry with status "2" is skipped. The first remaining entry whose file
		// exists is decoded, in the order File.list returned the names.
		if (infoArray != null && infoArray.size() > 0) {
			for (int i = 0; i < infoArray.size(); i++) {
				WelcomeImageInfo info = infoArray.get(i);
				// Start and end must be epoch-millis digit strings. An entry with any other
				// text is skipped.
				long startTime;
				long endTime;
				try {
					startTime = Long.parseLong(info.getStartTime());
					endTime = Long.parseLong(info.getEndTime());
				} catch (NumberFormatException e) {
					continue;
				}

				if (currentTimeMillis >= startTime
						&& currentTimeMillis <= endTime) {
					if (!info.getStatus().equals("3")) {
						File targetFile = getCacheFile(info.getImagePath());
						if (targetFile.exists()
								&& !info.getStatus().equals("2")) {
							retval = Drawable.createFromPath(targetFile
									.getAbsolutePath());
							break;
						}
					} else {
						File targetFile = getCacheFile(info.getImagePath());
						targetFile.delete();
					}
				}
			}
		} 
		
		// The sync thread starts on every call, including when an image was found, and this method
		// returns without waiting for it.
		new Thread(new WelcomeImageSyncTask()).start();
		return retval;
	}

	private static File getCacheFile(String md5ImageUrl) {
		File cacheDir = MyAndroidApplication.getInstance().getCacheDir();
		// The name is appended as is, so it can hold separators. Callers that build names from
		// server data check the result with isInCacheDir.
		return new File(cacheDir.getAbsolutePath() + File.separator+ md5ImageUrl);
	}

	/**
	 * Compares canonical paths, so a name with ".." or a separator that resolves outside the cache
	 * directory, or into a subdirectory of it, gives false. An IOException also gives false.
	 */
	private static boolean isInCacheDir(File file) {
		try {
			File cacheDir = MyAndroidApplication.getInstance().getCacheDir().getCanonicalFile();
			File parent = file.getCanonicalFile().getParentFile();
			return cacheDir.equals(parent);
		} catch (IOException e) {
			return false;
		}
	}

	// Rebuilds the image records from the '#'-separated cache file names
	static ArrayList<WelcomeImageInfo> loadWelcomeImageInfos() {
		String[] list = MyAndroidApplication.getInstance().getCacheDir().list(
				new WelcomeImageFilter());

		// Returns null rather than an empty list when no file matches.
		if (list != null && list.length > 0) {
			ArrayList<WelcomeImageInfo> retval = new ArrayList<WelcomeImageInfo>();
			for (int i = 0; i < list.length; i++) {
				String[] fileNames = list[i].split("#");
				// Exactly seven parts are needed. For example,
				// "7#spring#1000#2000#1#abc#welcomeimage" gives id 7, start 1000, end 2000, status
				// 1 and key abc. A name or key containing '#' yields more parts and is ignored.
				if (null != fileNames && fileNames.length == 7) {
					WelcomeImageInfo info = new WelcomeImageInfo();
					info.setId(fileNames[0]);
					info.setName(fileNames[1]);
					info.setStartTime(fileNames[2]);
					info.setEndTime(fileNames[3]);
					info.setStatus(fileNames[4]);
					// For cached entries the image path is the cache file name itself, which
					// getCacheFile resolves back to the file.
					info.setImagePath(list[i]);
					info.setImageKey(fileNames[5]);
					retval.add(info);
				}
			}
			return retval;
		}
		return null;
	}

	static void deleteExpiredImages() {
		ArrayList<WelcomeImageInfo> infoArray = loadWelcomeImageInfos();
		long currentTimeMillis = System.currentTimeMillis();
		for (int i = 0; infoArray != null && i < infoArray.size(); i++) {
			WelcomeImageInfo info = infoArray.get(i);
			// Files past their end time are deleted. An entry with an unparseable end time is skipped.
			try {
				// An end time strictly before now deletes the file; an entry ending exactly now is
				// kept, matching the inclusive window used for display.
				if (currentTimeMillis > Long.parseLong(info.getEndTime())) {
					getCacheFile(info.getImagePath()).delete();
				}
			} catch (NumberFormatException e) {
			}
		}
	}

	// Downloads the image again when its key changed, otherwise renames the cache file to match the new fields
	static void updateWelcomeImage(WelcomeImageInfo newInfo, WelcomeImageInfo cachedInfo) {
		// A changed image key means new content: the old file is deleted and the image fetched
		// again. Otherwise a change in name, times or status only renames the file, since all of
		// them live in the name.
		if (!newInfo.getImageKey().equals(cachedInfo.getImageKey())) {
			getCacheFile(cachedInfo.getImagePath()).delete();
			downloadWelcomeImage(newInfo);
		} else if (!newInfo.getName().equals(cachedInfo.getName())
				|| !cachedInfo.getStartTime().equals(newInfo.getStartTime())
				|| !cachedInfo.getEndTime().equals(newInfo.getEndTime())
				|| !newInfo.getStatus().equals(cachedInfo.getStatus())) {
			File cachedFile = getCacheFile(cachedInfo.getImagePath());
			// Takes everything before the last separator, which is the cache directory the cached
			// file sits in.
			String dir = cachedFile.getAbsolutePath().substring(0,
					cachedFile.getAbsolutePath().lastIndexOf(File.separator));
			File renamedFile = new File(dir + File.separator + buildCacheFileName(newInfo));
			if (isInCacheDir(renamedFile)) {
				cachedFile.renameTo(renamedFile);
			}
		}
	}

	/**
	 * Here the image path must be a URL. The stream is copied in 1024-byte chunks to a cache file
	 * named by buildCacheFileName, and nothing is written if that name resolves outside the cache
	 * directory.
	 */
	static void downloadWelcomeImage(WelcomeImageInfo info) {
		InputStream ins = null;
		FileOutputStream outs = null;
		File outFile = null;
		try {
			URL targetUrl = new URL(info.getImagePath());
			ins = targetUrl.openStream();

			byte[] buf = new byte[1024];
			int len;

			outFile = getCacheFile(buildCacheFileName(info));
			if (!isInCacheDir(outFile)) {
				return;
			}
			outs = new FileOutputStream(outFile);
			while ((len = ins.read(buf)) != -1) {
				outs.write(buf, 0, len);
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// A partial file is deleted only when the output stream was opened, so a failed
			// connection leaves any existing file alone.
			if (outs != null && outFile != null) {
				outFile.delete();
			}
		} finally {
			if (ins != null) {
				try {
					ins.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (outs != null) {
				try {
					outs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Produces the seven-field form loadWelcomeImageInfos parses, ending with the suffix
	 * WelcomeImageFilter looks for.
	 */
	private static String buildCacheFileName(WelcomeImageInfo info) {
		StringBuffer buf = new StringBuffer();
		buf.append(info.getId()).append("#");
		buf.append(info.getName()).append("#");
		buf.append(info.getStartTime()).append("#");
		buf.append(info.getEndTime()).append("#");
		buf.append(info.getStatus()).append("#");
		buf.append(info.getImageKey()).append("#");
		buf.append("welcomeimage");

		return buf.toString();
	}

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone and returns epoch milliseconds as
	 * text, or null if the text does not match.
	 */
	static String toMillisString(String time) {
		SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date resultDate = simp.parse(time);
			return resultDate.getTime() + "";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}
}
