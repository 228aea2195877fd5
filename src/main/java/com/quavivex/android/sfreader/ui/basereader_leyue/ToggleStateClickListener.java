/*
 * Flips the overlay's toggled flag on each click and hands the new value to the player, keeping
 * both in step.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;

final class ToggleStateClickListener
	implements View.OnClickListener
{
	final ReaderOverlay reader;

	ToggleStateClickListener(ReaderOverlay overlay)
	{
		this.reader = overlay;
	}

	public final void onClick(View v)
	{
		this.reader.toggled = !this.reader.toggled;
		this.reader.player.setToggled(this.reader.toggled);
	}
}
