package com.quavivex.android.sfreader.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.quavivex.android.app.BaseApplication;
import com.quavivex.android.util.AppInfoProvider;
import com.quavivex.android.util.Logger2;
import com.quavivex.android.util.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 应用级状态与操作：启动时的初始化、登录状态、网络状态及系统设置页面
 */
public final class AppUtils {

	/** 登录状态变化的广播 */
	public static final String ACTION_USER_LOGIN_STATE_CHANGE = "com.quavivex.android.action.ACTION_USER_LOGIN_STATE_CHANGE";

	/** 请求头Client-Agent的值：应用名/版本 (系统版本; 机型; 屏幕宽x高)，setup后有值 */
	public static String clientAgent = "";
	/** 屏幕宽度，像素，init后有值 */
	public static int screenWidth;
	/** 屏幕高度，像素，init后有值 */
	public static int screenHeight;

	private static Context appContext;
	private static boolean versionChecked;

	private AppUtils() {
	}

	private static Context getContext() {
		return appContext != null ? appContext : BaseApplication.getContext();
	}

	/**
	 * First step of the application's start: keeps the application context and reads the screen
	 * size.
	 */
	public static void init(Context context) {
		appContext = context.getApplicationContext();
		DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	/**
	 * Second step of the application's start, after init: builds the client agent and makes the
	 * app's folders on the storage card.
	 */
	public static void setup(Context context) {
		clientAgent = AppConfig.APP_NAME + "/" + AppInfoProvider.getVersionName(context) + " (Android "
				+ Build.VERSION.RELEASE + "; " + Build.MODEL + "; " + screenWidth + "x" + screenHeight + ")";
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			String[] dirs = { AppConfig.downloadDir, AppConfig.bookDir, AppConfig.IMAGE_CACHE_DIR, AppConfig.CONFIG_DIR };
			for (String dir : dirs) {
				new File(dir).mkdirs();
			}
		}
		writeFdfsConfig(context);
	}

	/**
	 * Puts the settings of the file service's client (FastDfsClient, the feedback images):
	 * fdfs_client.conf of the assets, into the config folder; the system property "aireader.fdfs"
	 * (host:port), when set, takes the place of its tracker_server.
	 */
	private static void writeFdfsConfig(Context context) {
		new File(AppConfig.CONFIG_DIR).mkdirs();
		try (InputStream in = context.getAssets().open("fdfs_client.conf");
				FileOutputStream out = new FileOutputStream(AppConfig.CONFIG_DIR + "fdfs_client.conf")) {
			ByteArrayOutputStream conf = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) > 0;) {
				conf.write(buffer, 0, n);
			}
			String text = conf.toString("UTF-8");
			String tracker = System.getProperty("aireader.fdfs");
			if (tracker != null) {
				text = text.replaceAll("(?m)^tracker_server\\s*=.*$", "tracker_server = " + tracker);
			}
			out.write(text.getBytes("UTF-8"));
		} catch (IOException e) {
			Logger2.logException("AppUtils", e);
		}
	}

	/**
	 * The logged-in user's id, "" for a guest; used to keep each user's records apart.
	 */
	public static String getUserId() {
		if (!isLoggedIn()) {
			return "";
		}
		String userId = UserPrefs.getInstance(getContext()).getUserId();
		return userId == null ? "" : userId;
	}

	public static boolean isLoggedIn() {
		return UserPrefs.getInstance(getContext()).isLoggedIn();
	}

	/**
	 * Whether no user is logged in; requests then go out without a user id.
	 */
	public static boolean isGuest() {
		return !isLoggedIn();
	}

	/**
	 * Records a successful login and tells the app through the login state broadcast.
	 */
	public static void onLoginSuccess(Context context) {
		UserPrefs.getInstance(context).setLoggedIn(true);
		context.sendBroadcast(new Intent(ACTION_USER_LOGIN_STATE_CHANGE));
	}

	/**
	 * Gives the login screen a successful result for the screen that opened it.
	 */
	public static void handleLoginSuccess(Activity loginActivity) {
		loginActivity.setResult(Activity.RESULT_OK);
	}

	/**
	 * Whether the phone and email binding is hidden: for users who logged in through the SIM
	 * card, whose account is the phone itself.
	 */
	public static boolean isBindAccountHidden() {
		return "login_type_ctwap".equals(UserPrefs.getInstance(getContext()).getPreferences().getString("tag_user_login_type", null));
	}

	/**
	 * Whether the app works silently: none of its screens is in the foreground, so no loading
	 * dialog is shown.
	 */
	public static boolean isSilentMode() {
		Context context = getContext();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (context.getPackageName().equals(process.processName)) {
				return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return true;
	}

	/**
	 * Whether the audio book service accepted this client version during this run.
	 */
	public static boolean isVersionChecked() {
		return versionChecked;
	}

	public static void setVersionChecked(boolean checked) {
		versionChecked = checked;
	}

	/**
	 * Whether the audio book version check is skipped: it needs a logged-in user.
	 */
	public static boolean isCheckSkipped() {
		return isGuest();
	}

	public static boolean isNetworkAvailable() {
		return NetworkUtil.isNetworkAvailable(getContext());
	}

	/**
	 * Whether a network is connected or connecting, a looser test than
	 * NetworkUtil.isNetworkConnected.
	 */
	public static boolean isNetworkConnected(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}

	/**
	 * Whether there is no network, so data comes only from what is stored.
	 */
	public static boolean isOfflineMode() {
		return !isNetworkAvailable();
	}

	/**
	 * Whether Wi-Fi is switched on, connected or not.
	 */
	public static boolean isWifiEnabled(Context context) {
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wm != null && wm.isWifiEnabled();
	}

	public static void openNetworkSettings(Activity activity) {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}

	public static void openWifiSettings(Activity activity) {
		activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}

	/**
	 * Whether the China Telecom account client ("cn.com.chinatelecom.account"), through which SSO
	 * payment goes, is installed and not disabled.
	 */
	public static boolean isSsoAvailable(Context context) {
		try {
			int state = context.getPackageManager().getApplicationEnabledSetting("cn.com.chinatelecom.account");
			return state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
					|| state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
		} catch (IllegalArgumentException e) {
			// not installed
			return false;
		}
	}

	/**
	 * Makes SMS the preselected pay mode again, for when SMS is offered in place of SSO.
	 */
	public static void resetSmsState() {
		UserPrefs.getInstance(getContext()).getEditor().remove("pay_mode").commit();
	}

	/**
	 * The device model, as "ZTE N880E".
	 */
	public static String getPhoneModel(Context context) {
		return Build.MODEL;
	}

	/**
	 * Finishes activity unless it is finishing already.
	 */
	public static void closeActivity(Activity activity) {
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}
}
