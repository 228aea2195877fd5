package mm.purchasesdk.core.util;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import mm.purchasesdk.core.ResultDispatcher;

/**
 * State of the purchase in progress and what the SDK knows of the device. The billing server
 * addresses and the dialog mode come with the device info the client app sends
 * (setDeviceInfo: "AUTHURL", "QUERYURL", "DIALOGMODE", "DIALOGDATA").
 */
public final class DeviceUtil {
	/** 0 init, 1 query, 2 order with dialogs, 3 pay by paycode. */
	public static int currentAction = -1;
	/** Screen width over the 480 px layout base. */
	public static float scale = 1f;
	/** Screen width in pixels. */
	public static int screenWidth = 480;
	/** Display density (1.0 at 160 dpi). */
	public static float density = 1f;
	/** Display density in dots per inch. */
	public static int densityLevel = 160;

	private static Context appContext = null;
	private static boolean initialised = false;
	private static ResultDispatcher dispatcher = null;
	private static Boolean userDataPresent = Boolean.FALSE;
	private static Boolean exitFlag = Boolean.FALSE;
	private static int lastCode = 0;
	private static Messenger messenger = null;
	private static Message message = null;
	private static Bundle deviceInfo = new Bundle();
	private static String imsi = null;
	private static String imei = null;
	private static String phoneNum = null;
	private static String tipText = null;
	private static String tipUrl = null;
	private static String noticeText = null;
	private static String noticeUrl = null;
	private static boolean autoRequestCode = false;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
		DisplayMetrics metrics = getDisplayMetrics(context);
		scale = metrics.widthPixels / 480f;
		screenWidth = metrics.widthPixels;
		density = metrics.density;
		densityLevel = metrics.densityDpi;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imsi = tm.getSubscriberId();
			imei = tm.getDeviceId();
		} catch (Exception e) {
			// no permission: both stay unknown
			LogUtil.warn("DeviceUtil", "cannot read the phone ids: " + e);
		}
	}

	/**
	 * True while the SDK still has to be initialised in this process.
	 */
	public static boolean isAvailable() {
		return !initialised;
	}

	public static void setInitialised(boolean done) {
		initialised = done;
	}

	/**
	 * Ends the request in progress.
	 */
	public static void release() {
		dispatcher = null;
		message = null;
		exitFlag = Boolean.FALSE;
	}

	public static void setAction(int action) {
		currentAction = action;
	}

	public static void setDispatcher(ResultDispatcher d) {
		dispatcher = d;
	}

	public static ResultDispatcher getDispatcher() {
		return dispatcher;
	}

	public static void setUserDataPresent(Boolean present) {
		userDataPresent = present;
	}

	public static void setExitFlag(Boolean flag) {
		exitFlag = flag;
	}

	public static void setLastCode(int code) {
		lastCode = code;
	}

	public static Messenger getMessenger() {
		return messenger;
	}

	public static void setMessenger(Messenger m) {
		messenger = m;
	}

	public static void setMessage(Message m) {
		message = m;
	}

	public static void setDeviceInfo(Bundle info) {
		deviceInfo = info == null ? new Bundle() : info;
	}

	public static String getAuthUrl(Context context) {
		return deviceInfo.getString("AUTHURL");
	}

	public static String getQueryUrl(Context context) {
		return deviceInfo.getString("QUERYURL");
	}

	/**
	 * "3" asks for the dialog built from getDialogData(); "" when none was given.
	 */
	public static String getDialogMode() {
		String mode = deviceInfo.getString("DIALOGMODE");
		return mode == null ? "" : mode;
	}

	public static String getDialogData() {
		return deviceInfo.getString("DIALOGDATA");
	}

	public static String getIMSI() {
		return imsi;
	}

	public static String getIMEI(Context context) {
		if (imei == null) {
			try {
				imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			} catch (Exception e) {
				LogUtil.warn("DeviceUtil", "cannot read the IMEI: " + e);
			}
		}
		return imei;
	}

	public static String getMac() {
		if (appContext == null) {
			return null;
		}
		try {
			WifiManager wifi = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
			return wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The proxy the requests go through, null without one.
	 */
	public static String getIp() {
		return appContext == null ? null : NetworkUtil.getProxyIp(appContext);
	}

	public static int getPort() {
		return 80;
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/**
	 * The screen diagonal in inches, one decimal.
	 */
	public static String getScreenSize() {
		if (appContext == null) {
			return "";
		}
		DisplayMetrics m = getDisplayMetrics(appContext);
		double w = m.widthPixels / (double) m.xdpi;
		double h = m.heightPixels / (double) m.ydpi;
		return String.valueOf(Math.round(Math.sqrt(w * w + h * h) * 10) / 10.0);
	}

	/**
	 * "WIFI", "GPRS" (any mobile network) or "NONE".
	 */
	public static String getNetworkType(Context context) {
		NetworkInfo network = NetworkUtil.getActiveNetwork(context);
		if (network == null || !network.isConnected()) {
			return "NONE";
		}
		return network.getType() == android.net.ConnectivityManager.TYPE_WIFI ? "WIFI" : "GPRS";
	}

	public static String getNetworkOperator(Context context) {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
		} catch (Exception e) {
			return "";
		}
	}

	public static boolean isMobileNetwork() {
		return appContext != null && "GPRS".equals(getNetworkType(appContext));
	}

	/**
	 * The authorisation file is always verified.
	 */
	public static boolean isVerifySkipped() {
		return false;
	}

	public static void setPhoneNum(String num) {
		phoneNum = num;
	}

	/**
	 * The pay type of the order page, from the device info ("PAYTYPE"): its first three
	 * characters are "110" (phone bill only), "101" (Alipay beside it) or "111" (Alipay offered
	 * below it); null when none was given.
	 */
	public static String getPayType() {
		return deviceInfo.getString("PAYTYPE");
	}

	/**
	 * The pay type as PurchaseDialog reads it.
	 */
	public static String getConfigFlags() {
		return getPayType();
	}

	/**
	 * The tips shown under a successful purchase ("TIPS"); null for the built-in text.
	 */
	public static String getTips() {
		return deviceInfo.getString("TIPS");
	}

	/**
	 * Whether the order asks for the SMS code even for a known phone number ("NEEDPHONECODE").
	 */
	public static boolean needPhoneCode() {
		return deviceInfo.getBoolean("NEEDPHONECODE", false);
	}

	/**
	 * Whether the purchase restores an earlier one ("RESTORING"): the number is asked for again.
	 */
	public static boolean isRestoring() {
		return deviceInfo.getBoolean("RESTORING", false);
	}

	/**
	 * Whether the user's phone number is known (saved through DatabaseStore.savePhoneNum).
	 */
	public static boolean hasPhoneNumber() {
		return phoneNum != null && phoneNum.length() > 0;
	}

	public static String getPhoneNum() {
		return phoneNum;
	}

	public static void setTipText(String text) {
		tipText = text;
	}

	public static String getTipText() {
		return tipText;
	}

	public static void setTipUrl(String url) {
		tipUrl = url;
	}

	public static void setNoticeText(String text) {
		noticeText = text;
	}

	public static String getNoticeText() {
		return noticeText;
	}

	/**
	 * The text of the notice link on the order page: the notice text.
	 */
	public static String getNoticeLabel() {
		return noticeText;
	}

	public static void setNoticeUrl(String url) {
		noticeUrl = url;
	}

	/**
	 * Whether the SMS code is asked for as soon as the code row shows (once).
	 */
	public static boolean isAutoRequestCode() {
		return autoRequestCode;
	}

	public static void setAutoRequestCode(boolean auto) {
		autoRequestCode = auto;
	}
}
