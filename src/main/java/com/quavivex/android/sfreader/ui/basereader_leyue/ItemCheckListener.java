package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.widget.AdapterView;

final class ItemCheckListener implements com.quavivex.android.widget.OnGridCheckListener
{
	final ReaderOverlay reader;

	ItemCheckListener(ReaderOverlay overlay)
	{
		this.reader = overlay;
	}

	@Override
	public final boolean onItemCheck(AdapterView<?> parent, int position, boolean checked)
	{
		MenuItem localMenuItem = (MenuItem)parent.getItemAtPosition(position);
		boolean result;
		// A check delegates to ReaderOverlay.runMenuItem and returns its result; an uncheck cancels the
		// selection and always reports false.
		if (checked)
		 result = ReaderOverlay.runMenuItem(this.reader, localMenuItem);
		else {
		this.reader.cancelSelection();
		result = false;
		}
		return result;
	}
}
