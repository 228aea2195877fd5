package org.norrivia.ut.device;

import android.content.Context;
import android.os.Build;

public final class DeviceInfoFactory {

	/**
	 * A device id that cannot be read is left null.
	 */
	public static DeviceInfo create(Context context) {
		String deviceId = null;
		try {
			deviceId = DeviceIdHelper.getDeviceId(context);
		} catch (Exception e) {
		}
		return new DeviceInfo(deviceId, Build.BRAND, Build.MODEL, Build.VERSION.RELEASE);
	}
}
