/*
 * Fetches welcome images for the current screen size. On success it converts each entry's times to
 * millisecond strings, sets the entry's local image path and merges it by id into the cached list.
 * Entries that are already cached are updated in place. New entries are downloaded only while
 * unexpired, and expired images are deleted after the loop.
 */
package com.quavivex.android.sfreader.util;

import com.quavivex.android.reader.data.WelcomeImageInfo;
import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;

import java.util.ArrayList;

final class WelcomeImageSyncTask implements Runnable {
	@Override
	public final void run() {
		ArrayList<WelcomeImageInfo> finalArrayList = null;
		ArrayList<WelcomeImageInfo> localArrayList2;
		try {
			MyAndroidApplication.getInstance();
			ApiProcess4Leyue localApiProcess4Leyue = ApiProcess4Leyue.getInstance();

			String screenSize = DisplayUtils.getScreenSize();

			AppUtil.init(MyAndroidApplication.getInstance());

			localArrayList2 = localApiProcess4Leyue.fetchWelcomeImages(screenSize, "1");
		} catch (NewsException e) {
			e.printStackTrace();
			localArrayList2 = finalArrayList;
		}
		if (localArrayList2 != null) {
			finalArrayList = WelcomeImageCache.loadWelcomeImageInfos();
			// One timestamp, taken before the loop, is compared against every entry.
			long currentTimeMillis = System.currentTimeMillis();
			for (int i = 0;; i++) {
				if (i >= localArrayList2.size()) {
					// Runs once, after every fetched entry has been handled.
					WelcomeImageCache.deleteExpiredImages();
					break;
				}
				WelcomeImageInfo welcomeImageInfo = localArrayList2.get(i);
				// End time comes out as a decimal millisecond string, or null when its format is not
				// recognised.
				welcomeImageInfo.setStartTime(WelcomeImageCache.toMillisString(welcomeImageInfo.getStartTime()));
				welcomeImageInfo.setEndTime(WelcomeImageCache.toMillisString(welcomeImageInfo.getEndTime()));
				welcomeImageInfo.setImagePath(AppUtil.resolvePath(welcomeImageInfo.getImageUrl()));
				int j = 0;
				int k = 0;
				// Every cached entry with the same id is updated, not only the first, and j
				// records whether any matched.
				while ((finalArrayList != null) && (k < finalArrayList.size())) {
					WelcomeImageInfo localWelcomeImageInfo2 = finalArrayList.get(k);
					boolean bool3 = welcomeImageInfo.getId().equals(localWelcomeImageInfo2.getId());
					if (bool3) {
						j = 1;
						WelcomeImageCache.updateWelcomeImage(welcomeImageInfo, localWelcomeImageInfo2);
					}
					k++;
				}
				// Example: an unmatched entry ending at 2000 is downloaded when now is 1500, but
				// not when now is 2500 or when its end time is null.
				if ((j == 0) && (welcomeImageInfo.getEndTime() != null)
						&& (currentTimeMillis < Long.parseLong(welcomeImageInfo.getEndTime())))
					WelcomeImageCache.downloadWelcomeImage(welcomeImageInfo);
			}
		}
	}
}
