package org.norrivia.ut.device;

import android.content.Context;

import com.quavivex.android.sfreader.util.DeviceIdUtils;

public final class DeviceIdHelper {

	/**
	 * The app's device id: phone number, subscriber id, IMEI, MAC address or a derived UUID,
	 * whichever is found first.
	 */
	public static String getDeviceId(Context context) {
		return DeviceIdUtils.getDeviceUniqueId(context);
	}
}
