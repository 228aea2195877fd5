/*
 * Spinner built on the app's AbsSpinner that tracks its own selected position. In text mode it
 * shows each item as a white 18dp label. A click updates selectedPosition at once and posts an
 * ItemSelectRunnable carrying the old position, so that runnable runs after the current event has
 * finished.
 */
package com.quavivex.android.sfreader.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quavivex.android.sfreader.util.DisplayUtils;
import com.quavivex.android.widget.AbsSpinner;
import com.quavivex.android.widget.ItemGroupView;

public class TitleSpinner extends AbsSpinner {

	public TitleSpinner(Context context) {
		super(context);
	}

	public TitleSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TitleSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	int textColor = Color.WHITE;
	SpinnerCallback listener;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		int oldPos = selectedPosition;
		selectedPosition = position;
		post(new ItemSelectRunnable(this, oldPos));
	}

	@Override
	protected final View createItemView(int posInAdapter) {
		// A negative position, such as the -1 start value, is clamped to the first item. The
		// adapter must therefore hold at least one item, and its items must be Strings.
		if(posInAdapter < 0){
			posInAdapter = 0;
		}
		String text = (String) getItem(posInAdapter);
		if (textMode) {
			TextView tv = new TextView(getContext());
			tv.setTextColor(textColor);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			int vpad = DisplayUtils.dpToPx(4.0F);
			tv.setPadding(0, vpad, 0, vpad);
			tv.setText(text);
			return tv;
		}
		return super.createItemView(posInAdapter);
	}

	@Override
	protected final ItemGroupView createPopup() {
		return new PullIconProvider(this);
	}

	int selectedPosition = -1;
	private boolean textMode;
}
