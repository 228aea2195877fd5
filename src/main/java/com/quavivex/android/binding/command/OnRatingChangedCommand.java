package com.quavivex.android.binding.command;

import android.view.View;
import android.widget.RatingBar;

import gueei.binding.Command;

/**
 * Command for binding:onRatingChanged; the arguments are those of
 * RatingBar.OnRatingBarChangeListener (ratingBar, rating, fromUser).
 */
public abstract class OnRatingChangedCommand extends Command {

	public abstract void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser);

	@Override
	public void Invoke(View view, Object... args) {
		onRatingChanged((RatingBar) args[0], (Float) args[1], (Boolean) args[2]);
	}
}
