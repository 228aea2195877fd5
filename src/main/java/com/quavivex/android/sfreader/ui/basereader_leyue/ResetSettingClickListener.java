/*
 * Re-applies the read setting's saved mode on click, replacing any mode that was applied without
 * being saved.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;

final class ResetSettingClickListener implements View.OnClickListener
{
	final ReaderOverlay reader;

	ResetSettingClickListener(ReaderOverlay overlay)
	{
		this.reader = overlay;
	}

	public final void onClick(View v)
	{
		int i = this.reader.readSetting.getSavedMode();
		this.reader.readSetting.applyMode(i);
	}
}
