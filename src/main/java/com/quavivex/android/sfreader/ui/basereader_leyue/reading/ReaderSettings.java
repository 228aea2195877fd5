package com.quavivex.android.sfreader.ui.basereader_leyue.reading;

import android.content.Context;

/**
 * The reader settings as the text and PDF views name them; the same type as the control one.
 */
public class ReaderSettings extends com.quavivex.android.sfreader.ui.basereader_leyue.control.ReaderSettings {

	public ReaderSettings(Context context) {
		super(context);
	}
}
