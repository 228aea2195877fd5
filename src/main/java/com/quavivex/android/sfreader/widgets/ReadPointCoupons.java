/*
 * Vertical layout that shows an integer as a row of digit images between two arrow icons. init
 * builds the three fixed children through super.addView, because the overridden addView drops any
 * other child added from outside. setValue then rebuilds only the digit row, and does nothing when
 * the value has not changed.
 */
package com.quavivex.android.sfreader.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavivex.android.sfreader.R;

public class ReadPointCoupons extends LinearLayout {

	/**
	 * Starts at -1 so that a first call with 0 still renders.
	 */
	private int currentValue = -1;
	private LinearLayout digitsLayout;

	public ReadPointCoupons(Context context) {
		super(context);
		init();
	}

	public ReadPointCoupons(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		ImageView topArrowIcon = new ImageView(getContext());
		topArrowIcon.setImageResource(R.drawable.read_point_arrow_up);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The top arrow stays invisible but still takes up its space, balancing the visible bottom
		// arrow.
		topArrowIcon.setVisibility(View.INVISIBLE);
		super.addView(topArrowIcon, -1, layoutParams);
		digitsLayout = new LinearLayout(getContext());
		digitsLayout.setId(digitsLayout.hashCode());
		digitsLayout.setOrientation(LinearLayout.HORIZONTAL);
		digitsLayout.setGravity(Gravity.CENTER);
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		super.addView(digitsLayout, -1, layoutParams);
		topArrowIcon = new ImageView(getContext());
		topArrowIcon.setImageResource(R.drawable.read_point_arrow_up);
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		super.addView(topArrowIcon, -1, layoutParams);
	}

	@Override
	@Deprecated
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// nothing
	}

	public final void setValue(int value) {
		if (value != currentValue) {
			digitsLayout.removeAllViews();
			currentValue = value;
			// Digits come out least significant first and each is inserted at index 0, so 305
			// yields 5, 0, 3 and shows as 3 0 5; values up to 9 take a single digit.
			if (value > 9) {
				while (value > 0) {
					int digit = value % 10;
					value = value / 10;
					addDigit(digit);
				}
			} else {
				addDigit(value);
			}
		}
	}

	private void addDigit(int value) {
		ImageView digitIcon = new ImageView(getContext());
		digitIcon.setScaleType(ImageView.ScaleType.CENTER);
		int iconResId = 0;
		// The resource is found by the name read_point_ plus the digit, with type and package
		// taken from a known drawable; values outside 0..9 pass resource id 0.
		if (value >= 0 && value <= 9) {
			iconResId = getResources().getIdentifier("read_point_" + value, getResources().getResourceTypeName(
					R.drawable.catalog_entity_line).toString(), getResources().getResourcePackageName(
					R.drawable.catalog_entity_line));
		}
		digitIcon.setImageResource(iconResId);
		digitsLayout.addView(digitIcon, 0);
	}

	/**
	 * Integer halving puts activityType -1 through 7 in cases 0 to 3, which all give coupons_1;
	 * any other type returns 0.
	 */
	public static int getBackgroundRes(int activityType) {
		int resId = 0;
		switch (activityType / 2) {
		case 0:
		case 1:
			resId = R.drawable.coupons_1;
			break;
		case 2:
		case 3:
			resId = R.drawable.coupons_1;
			break;
		}
		return resId;
	}
}
