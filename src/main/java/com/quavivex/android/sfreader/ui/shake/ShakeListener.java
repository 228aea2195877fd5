/*
 * Turns accelerometer readings into a shake signal. Any event on which one axis exceeds 15 in
 * magnitude calls the callback's shakeOver; other sensor types are ignored.
 */
package com.quavivex.android.sfreader.ui.shake;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * 摇一摇
 * 
 */
public final class ShakeListener implements SensorEventListener {
	private Activity activity;
	private ShakeCallback callback;
	public ShakeListener(Activity activity, ShakeCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();
		
		float[] values = event.values;

		if (sensorType == Sensor.TYPE_ACCELEROMETER) {

			// Readings are in m/s² and include gravity of about 9.8, so a phone at rest stays
			// under the limit. A reading of (3, 16, 9) fires, and so does every later event over
			// it.
			if ((Math.abs(values[0]) > 15 || Math.abs(values[1]) > 15 || Math
					.abs(values[2]) > 15)) {
				callback.shakeOver();
			}

		}
	}
}
