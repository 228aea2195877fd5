/*
 * Produces an identifier string for the device by trying telephony and Wi-Fi sources in turn and
 * keeping the first non-blank one. When all of those are blank, it builds a UUID from hashes of
 * the device id, the SIM serial and Settings.Secure.ANDROID_ID. An exception anywhere in the chain
 * falls back to a random UUID.
 */
package com.quavivex.android.sfreader.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.UUID;

public final class DeviceIdUtils {
	// Falls back through phone number, subscriber id, device id, MAC address and a derived UUID
	public static String getDeviceUniqueId(Context context) {
        String uniqueID = null;
        try {
        	TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            String pseudoID = tm.getLine1Number();
            // A candidate is kept only if it is not blank. Otherwise the next source is tried.
            if (im.yixin.sdk.util.StringUtil.isNotBlank(pseudoID)) {
                uniqueID = pseudoID;
            } else {
                pseudoID = tm.getSubscriberId();
                if (im.yixin.sdk.util.StringUtil.isNotBlank(pseudoID)) {
                    uniqueID = pseudoID;
                } else {
                    pseudoID = tm.getDeviceId();
                    if (im.yixin.sdk.util.StringUtil.isNotBlank(pseudoID)) {
                        uniqueID = pseudoID;
                    } else {
                        WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                        pseudoID = wm.getConnectionInfo().getMacAddress();
                        if (im.yixin.sdk.util.StringUtil.isNotBlank(pseudoID)) {
                            uniqueID = pseudoID;
                        } else {
                            tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                            String tmDevice, tmSerial, androidId;
                            // Prefixing with "" turns a null result into the text "null", so the
                            // hashCode calls below cannot fail on a missing value.
                            tmDevice = "" + tm.getDeviceId();
                            tmSerial = "" + tm.getSimSerialNumber();
                            androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                            // The ANDROID_ID hash fills the high 64 bits. The device id hash is
                            // shifted into the top 32 bits of the low half and OR-ed with the SIM
                            // serial hash.
                            UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
                            pseudoID = deviceUuid.toString();
                            // UUID.toString() always yields a 36-character string, so this last
                            // candidate is kept.
                            if (im.yixin.sdk.util.StringUtil.isNotBlank(pseudoID)) {
                                uniqueID = pseudoID;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        	// Any failure in the chain, such as a missing system service or permission, gives a
        	// fresh random UUID, so this path returns a different value on each call.
        	uniqueID = UUID.randomUUID().toString();
        }
        return uniqueID;
     }
	
	/**
	 * Returns the raw telephony device id, with no fallback and no exception handling.
	 */
	public static String getDeviceId2(Context context) {
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
}
