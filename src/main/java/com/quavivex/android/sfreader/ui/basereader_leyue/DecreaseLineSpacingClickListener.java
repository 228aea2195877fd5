/*
 * Lowers line spacing by one, floored at 0, and updates both spacing buttons.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;

import com.quavivex.android.sfreader.util.ToastUtils;

final class DecreaseLineSpacingClickListener implements View.OnClickListener
{
	final ReaderOverlay reader;

	DecreaseLineSpacingClickListener(ReaderOverlay overlay)
	{
		this.reader = overlay;
	}

	public final void onClick(View v)
	{
		int i = this.reader.readSetting.getLineSpacing() - 1;
		// From 0 the step gives -1, which shows a toast and is clamped back to 0.
		if (i < 0) {
			ToastUtils.showShortToastRes(this.reader.context, 2131232503);
			i = 0;
		}
		if (i == 0)
		v.setEnabled(false);
		this.reader.readSetting.setLineSpacing(i);
		// Any decrease leaves room above, so the increase button is re-enabled.
		if (!this.reader.increaseSpacingButton.isEnabled())
		this.reader.increaseSpacingButton.setEnabled(true);
	}
}
