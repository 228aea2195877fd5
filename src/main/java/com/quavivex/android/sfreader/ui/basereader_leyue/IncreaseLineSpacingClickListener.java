/*
 * Raises line spacing by one, capped at 10, and updates both spacing buttons.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;

import com.quavivex.android.sfreader.util.ToastUtils;

final class IncreaseLineSpacingClickListener implements View.OnClickListener
{
	final ReaderOverlay reader;

	IncreaseLineSpacingClickListener(ReaderOverlay overlay)
	{
		this.reader = overlay;
	}

	public final void onClick(View v)
	{
		int i = this.reader.readSetting.getLineSpacing() + 1;
		if (i > 10)
		i = 10;
		// Reaching the cap, for example from 9 or when already at 10, shows a toast and disables
		// this button.
		if (i == 10) {
			ToastUtils.showShortToastRes(this.reader.context, 2131232502);
			v.setEnabled(false);
		}
		this.reader.readSetting.setLineSpacing(i);
		// Any increase leaves room below, so the decrease button is re-enabled.
		if (!this.reader.decreaseSpacingButton.isEnabled())
		this.reader.decreaseSpacingButton.setEnabled(true);
	}
}
