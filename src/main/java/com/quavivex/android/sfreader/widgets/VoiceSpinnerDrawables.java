/*
 * Popup item group for VoiceSpinner that gives each item a long tab background and uses an image
 * line as the divider. Both are loaded from getOwner()'s resources on each call, so nothing is
 * cached here.
 */
package com.quavivex.android.sfreader.widgets;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.widget.ItemGroupView;

final class VoiceSpinnerDrawables extends ItemGroupView {

	final VoiceSpinner spinner;

	VoiceSpinnerDrawables(VoiceSpinner owner, View view) {
		super(view);
		spinner = owner;
	}

	@Override
	public final Drawable getItemBackground() {
		return getOwner().getResources().getDrawable(R.drawable.tab_default_longbg);
	}

	@Override
	public final Drawable getItemDivider() {
		return getOwner().getResources().getDrawable(R.drawable.image_line);
	}
}
