/*
 * Stores the constructor's Context in a static field, so each new instance overwrites the value
 * for all instances.
 */
package com.quavivex.android.sfreader.net.voice;

import android.content.Context;

public class VoiceTest {
	private static Context appContext;

	public VoiceTest(Context context) {
		appContext = context;
	}
}
