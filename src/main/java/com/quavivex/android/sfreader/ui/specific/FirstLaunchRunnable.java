/*
 * Reads the first-launch flag and the download info from download_info.txt on every run. Only on a
 * first launch does it store a date limit, start the download and upload new-user info;
 * firstLoginForDbs then runs in every case.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.SharedPreferences;

import com.quavivex.android.sfreader.entity.DownloadInfo;
import com.quavivex.android.sfreader.presenter.DownloadPresenterLeyue;
import com.quavivex.android.sfreader.util.UserPrefs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 获取当前设备是否为第一次启动，如果是第一次启动依次执行以下程序：<br>
 * 1、下载书架默认显示的书籍<br>
 * 2、上传设备默认信息
 */
final class FirstLaunchRunnable implements Runnable {
	final WelcomeActivity_SingleBook activity;
	
	FirstLaunchRunnable(WelcomeActivity_SingleBook activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		boolean frist = UserPrefs
				.getInstance(activity.getApplicationContext()).isFirstLaunch();
		DownloadInfo downloadInfo = WelcomeActivity_SingleBook
				.getDownloadInfo("download_info.txt");
		if (frist) {
			UserPrefs aUserPrefs = UserPrefs.getInstance(activity);
			long currTime = Calendar.getInstance().getTimeInMillis();
			// One day in milliseconds, 86,400,000; it fits in int, and 2 * dayTime is computed as
			// long because dayTime is long.
			long dayTime = 24 * 60 * 60 * 1000;
			// Formatted in the default time zone: a launch late on day D stores day D+2 as
			// yyyy-MM-dd.
			String dateStr = new SimpleDateFormat("yyyy-MM-dd")
					.format(new Date(currTime + 2 * dayTime));
			SharedPreferences.Editor editor = aUserPrefs.getEditor();
			editor.putString("tag_goto_book_city_time_limit", dateStr);
			// commit writes synchronously, so the limit is stored before the download and upload
			// start.
			editor.commit();
			DownloadPresenterLeyue.startDownload(downloadInfo);
			activity.uploadNewUserInfo();
		}
		activity.firstLoginForDbs();
	}
}
