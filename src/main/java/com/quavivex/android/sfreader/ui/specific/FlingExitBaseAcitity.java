package com.quavivex.android.sfreader.ui.specific;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;

import com.quavivex.android.sfreader.ui.common.BaseActivity;

/**
 * Screen closed by a swipe to the right: a right fling over the view getFlingView gives calls
 * flingExitHandle.
 */
public abstract class FlingExitBaseAcitity extends BaseActivity {

	/** 识别滑动手势 */
	GestureDetector mDetector;

	/**
	 * The view that watches for the fling; null for none. It is asked for once the content
	 * exists.
	 */
	public abstract View getFlingView();

	/**
	 * Called on a swipe to the right, usually to finish.
	 */
	public abstract void flingExitHandle();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mDetector = new GestureDetector(this, new FlingGestureListener(new FlingExitCallback(this)));
		super.onCreate(savedInstanceState);
		View flingView = getFlingView();
		if (flingView != null) {
			flingView.setOnTouchListener(new FlingTouchListener(this));
		}
	}
}
