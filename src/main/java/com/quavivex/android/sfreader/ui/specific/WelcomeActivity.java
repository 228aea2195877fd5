/*
 * Runs the launch screen. It binds itself as the layout's model so bProgress and bProgressMax
 * drive the progress bar, swaps in a cached welcome image when there is one, and starts
 * WelcomeInitRunnable on a new thread together with three background loads. The instance methods
 * are steps of that work: reading the first-launch flag, running LeyueProgressThread, logging in
 * automatically, and at the end opening the guide or main screen and finishing. The two static
 * methods fetch update info and a subject memo and store them in a cache or in preferences.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavivex.android.app.AbsContextActivity;
import com.quavivex.android.app.EntityCache;
import com.quavivex.android.reader.data.BookSubjectClassification;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.dao.UserInfoPrefs;
import com.quavivex.android.sfreader.login.LoginChannel;
import com.quavivex.android.sfreader.login.LoginManager;
import com.quavivex.android.sfreader.login.LoginType;
import com.quavivex.android.sfreader.model.bookShelf.BroadcastAdvertisementModel;
import com.quavivex.android.sfreader.model.contentinfo.ScoreUploadModel;
import com.quavivex.android.sfreader.model.search.SearchKeyWordModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.util.DeviceIdUtils;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.sfreader.util.WelcomeImageCache;
import com.quavivex.android.update.UpdateInfo;

import gueei.binding.observables.IntegerObservable;

/**
 * 启动欢迎页: 进度条走完后进入主界面, 期间自动登录并检查客户端更新
 */
public class WelcomeActivity extends AbsContextActivity {

	public static final String TAG = WelcomeActivity.class.getSimpleName();

	/** 进度条进度 */
	public final IntegerObservable bProgress = new IntegerObservable(0);
	/** 进度条最大值 */
	public final IntegerObservable bProgressMax = new IntegerObservable(100);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAndBindRootView(R.layout.welcome_layout, this);
		// With no cached welcome image, the layout's own background stays.
		Drawable image = WelcomeImageCache.getWelcomeImageDrawable();
		if (image != null) {
			findViewById(R.id.lLayout_welcome).setBackgroundDrawable(image);
		}
		new Thread(new WelcomeInitRunnable(this)).start();
		// Reports a login event with the device's unique id. Like the two loads after it, it is
		// started without keeping a reference, so nothing here cancels it.
		new ScoreUploadModel().start("ANDROID_LOGIN", DeviceIdUtils.getDeviceUniqueId(this));
		new BroadcastAdvertisementModel().start();
		new SearchKeyWordModel().start();
	}

	/** 首次启动: 先看引导页 */
	volatile boolean firstLaunch;

	/**
	 * 首次启动时记下启动, 以后的启动不再当作新用户
	 */
	final void addNativeBookLeyue() {
		// Only reads the flag, which gotoMainLeyue uses to choose GuiderActivity or MainActivity;
		// the field is volatile, so a value written on another thread is seen when it is read.
		firstLaunch = UserPrefs.getInstance(this).isFirstLaunch();
	}

	/**
	 * 走进度条, 走完后进入主界面
	 */
	final void startLeyue() {
		new LeyueProgressThread(this).start();
	}

	/**
	 * 自动登录: 有帐号的按帐号登录, 没有的按设备一键登录
	 */
	final void autoLogin() {
		// Both branches log in through the same channel and type; only the callback and the extra
		// argument differ.
		if (UserPrefs.getInstance(this).isLoggedIn()) {
			LoginManager.getInstance().login(LoginChannel.LEYUE, LoginType.AUTO_LOGIN,
					new WelcomeAutoLoginCallback(this), "autoLogin");
		} else {
			LoginManager.getInstance().login(LoginChannel.LEYUE, LoginType.AUTO_LOGIN,
					new WelcomeLoginCallback(this), (Object[]) null);
		}
	}

	final void gotoMainLeyue() {
		startActivity(new Intent(this, firstLaunch ? GuiderActivity.class : MainActivity.class));
		// Finishing keeps Back from returning to the welcome screen.
		finish();
	}

	/**
	 * 获取客户端更新信息
	 */
	public static void checkClientUpdate(Context context) {
		UpdateInfo updateInfo = null;
		try {
			// On a NewsException updateInfo stays null, and that null is still saved below.
			updateInfo = ApiProcess4Leyue.getInstance().getUpdateInfo();
		} catch (NewsException e) {
			e.printStackTrace();
		}
		// A message "a<br/>b" becomes "a" and "b" on two lines; other tags are left as they are.
		if (updateInfo != null && updateInfo.getUpdateMessage() != null) {
			// Turns the server's <br/> markers into line breaks for display.
			updateInfo.setUpdateMessage(updateInfo.getUpdateMessage().replaceAll("<br/>", "\n"));
		}
		// The cache is initialized before each save.
		EntityCache.initialize();
		EntityCache.saveUpdateInfo(updateInfo);
	}

	/**
	 * 缓存包月专题的产品（其memo，我的包月读取）, as the single-book welcome does
	 */
	public static void cacheMonthlySubjectMemo(Context context) {
		try {
			for (BookSubjectClassification subject : ApiProcess4Leyue.getInstance().getRecommendedSubjects()) {
				// Only the first subject whose type is "4" is looked at. The loop stops there even
				// when its memo is empty, and an empty memo leaves any previously saved one in
				// place.
				if ("4".equals(subject.getType())) {
					if (!TextUtils.isEmpty(subject.getMemo())) {
						UserInfoPrefs.getInstance(context).getPreferencesEditor()
								.putString("tag_BookCityRecommendedSubject_memo", subject.getMemo()).commit();
					}
					break;
				}
			}
		} catch (NewsException e) {
			e.printStackTrace();
		}
	}
}
