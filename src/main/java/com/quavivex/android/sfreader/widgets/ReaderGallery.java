/*
 * Gallery variant that ignores flings, doubles horizontal scroll distance and has sound effects
 * off. Item selection and click listeners are stored here, while Gallery itself is handed relay
 * objects, and every adapter is wrapped before use. setSelection turns a requested position into
 * an index offset from a fixed base of 1073741823.
 */
package com.quavivex.android.sfreader.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

public class ReaderGallery extends Gallery {

	public ReaderGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSoundEffectsEnabled(false);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The fling is not passed on to Gallery's own handling.
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return super.onScroll(e1, e2, 2 * distanceX, distanceY);
	}

	private boolean touching;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touching = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			touching = false;
			break;
		}
		return super.onTouchEvent(event);
	}

	private OnItemSelectedListener itemSelectedForwarder = new GallerySelectionRelay(this);

	private OnItemClickListener itemClickForwarder = new GalleryItemClickRelay(this);

	OnItemSelectedListener userItemSelectedListener;

	OnItemClickListener userItemClickListener;

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		// The caller's listener is kept in this field, and the relay is the listener Gallery
		// itself holds.
		userItemSelectedListener = listener;
		super.setOnItemSelectedListener(itemSelectedForwarder);
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		userItemClickListener = listener;
		super.setOnItemClickListener(itemClickForwarder);
	}

	@Override
	public void setSelection(int position) {
		int currentPosition = getSelectedItemPosition();
		if (currentPosition < 0) {
			// With no selection the base is used. With 4 columns and a current index of
			// 1073741823, 1073741823/4*4 = 1073741820, so position 2 selects 1073741822. With one
			// column or fewer, the index is always base plus position.
			currentPosition = 1073741823;
		}
		if (columns > 1) {
			currentPosition = currentPosition / columns * columns + position;
		} else {
			currentPosition = 1073741823 + position;
		}
		super.setSelection(currentPosition);
	}

	@Override
	public void setAdapter(SpinnerAdapter adapter) {
		super.setAdapter(new GalleryAdapterWrapper(this, adapter));
	}

	int columns;
}
