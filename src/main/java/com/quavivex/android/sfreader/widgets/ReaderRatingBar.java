/*
 * RatingBar that calls setRating(minRating) instead of storing secondary progress below minRating.
 * Because minRating stays 0, only a negative value resets the rating, and setProgress passes
 * straight through.
 */
package com.quavivex.android.sfreader.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class ReaderRatingBar extends RatingBar {

	public ReaderRatingBar(Context context) {
		this(context, null);
		minRating = 0.0F;
	}

	public ReaderRatingBar(Context context, AttributeSet attr) {
		super(context, attr);
	}

	private float minRating = 0.0F;

	@Override
	public synchronized void setSecondaryProgress(int progress) {
		if (progress < minRating) {
			setRating(minRating);
		} else {
			super.setSecondaryProgress(progress);
		}
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
	}
}
