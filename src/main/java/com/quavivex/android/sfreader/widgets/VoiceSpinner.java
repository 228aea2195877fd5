/*
 * Spinner built on the app's AbsSpinner that removes all padding from its item views and gives its
 * popup the VoiceSpinnerDrawables backgrounds and dividers.
 */
package com.quavivex.android.sfreader.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quavivex.android.widget.AbsSpinner;
import com.quavivex.android.widget.ItemGroupView;

public class VoiceSpinner extends AbsSpinner {

	public VoiceSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final View createItemView(int posInAdapter) {
		View v = super.createItemView(posInAdapter);
		v.setPadding(0, 0, 0, 0);
		return v;
	}

	@Override
	protected final ItemGroupView createPopup() {
		return new VoiceSpinnerDrawables(this, this);
	}

}
