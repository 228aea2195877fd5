package com.quavivex.android.binding.command;

import android.view.MotionEvent;
import android.view.View;

import gueei.binding.Command;

/**
 * Command for binding:onTouch; the arguments are those of View.OnTouchListener (view, event).
 */
public abstract class OnTouchCommand extends Command {

	public abstract boolean onTouch(View view, MotionEvent event);

	@Override
	public void Invoke(View view, Object... args) {
		onTouch((View) args[0], (MotionEvent) args[1]);
	}
}
