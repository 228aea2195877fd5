/*
 * Runs the MenuItem at the tapped position through ReaderOverlay.runMenuItem and drops the result
 * it returns.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;
import android.widget.AdapterView;

final class ThemeItemClickListener implements AdapterView.OnItemClickListener
{
	final ReaderOverlay reader;

	ThemeItemClickListener(ReaderOverlay overlay)
	{
		this.reader = overlay;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The adapter item must be a MenuItem, or the cast fails.
		MenuItem localMenuItem = (MenuItem)parent.getItemAtPosition(position);
		ReaderOverlay.runMenuItem(this.reader, localMenuItem);
	}
}
