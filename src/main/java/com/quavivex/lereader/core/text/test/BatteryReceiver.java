/*
 * Converts a battery broadcast's level and scale extras into a whole percentage on the read view,
 * then invalidates the view so the new value is redrawn.
 */
package com.quavivex.lereader.core.text.test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryReceiver extends BroadcastReceiver {

	BatteryReceiver(BaseReadView view) {
		super();
		this.view = view;
	}

	final BaseReadView view;

	@Override
	public final void onReceive(Context context, Intent intent) {
		int m_level = intent.getExtras().getInt("level");
		int m_scale = intent.getExtras().getInt("scale");
		if (m_scale == 0) {
			view.batteryPercent = 0;
		} else {
			// Integer math truncates, so level 45 with scale 50 gives 90. A scale of zero is
			// mapped to 0 to avoid division by zero.
			view.batteryPercent = m_level * 100 / m_scale;
		}
		view.invalidate();
	}
}
