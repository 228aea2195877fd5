package com.quavivex.android.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * SIM卡信息：IMSI及其所属运营商
 */
public final class SimUtils {

	/** 运营商未知 */
	public static final int OPERATOR_UNKNOWN = 0;
	/** 中国移动 */
	public static final int OPERATOR_MOBILE = 1;
	/** 中国联通 */
	public static final int OPERATOR_UNICOM = 2;
	/** 中国电信 */
	public static final int OPERATOR_TELECOM = 3;

	private SimUtils() {
	}

	/**
	 * The IMSI of the SIM card, null when there is no card or the app may not read it.
	 */
	public static String getImsi(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm == null ? null : tm.getSubscriberId();
		} catch (SecurityException e) {
			return null;
		}
	}

	/**
	 * The operator an IMSI belongs to, by its country and network codes (MCC 460): one of the
	 * OPERATOR_ constants.
	 */
	public static int getOperatorType(String imsi) {
		if (TextUtils.isEmpty(imsi) || imsi.length() < 5) {
			return OPERATOR_UNKNOWN;
		}
		String mccMnc = imsi.substring(0, 5);
		if ("46000".equals(mccMnc) || "46002".equals(mccMnc) || "46007".equals(mccMnc) || "46008".equals(mccMnc)) {
			return OPERATOR_MOBILE;
		}
		if ("46001".equals(mccMnc) || "46006".equals(mccMnc) || "46009".equals(mccMnc)) {
			return OPERATOR_UNICOM;
		}
		if ("46003".equals(mccMnc) || "46005".equals(mccMnc) || "46011".equals(mccMnc)) {
			return OPERATOR_TELECOM;
		}
		return OPERATOR_UNKNOWN;
	}
}
