/*
 * A spinner on the project's AbsSpinner that appends a down-arrow image to its selected view and
 * supplies a DropDownIconProvider as its popup.
 */
package com.quavivex.android.sfreader.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.DisplayUtils;
import com.quavivex.android.widget.AbsSpinner;
import com.quavivex.android.widget.ItemGroupView;

public class DropDownListSpinner extends AbsSpinner{

	public DropDownListSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final void updateSelectedView() {
		// add image
		Resources res = getContext().getResources();
		Drawable b = res.getDrawable(R.drawable.nav_arrow_down);
		ImageView image = new ImageView(getContext());
		image.setScaleType(ScaleType.CENTER_INSIDE);
		image.setPadding(DisplayUtils.dpToPx(5), DisplayUtils.dpToPx(5), DisplayUtils.dpToPx(5), DisplayUtils.dpToPx(5));
		image.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		image.setImageDrawable(b);
		addView(image);
		
	}

	@Override
	protected final ItemGroupView createPopup() {
		return new DropDownIconProvider(this, this);
	}

}
