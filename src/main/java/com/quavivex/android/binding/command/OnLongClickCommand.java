package com.quavivex.android.binding.command;

import android.view.View;

import gueei.binding.Command;

/**
 * Command for binding:onLongClick; the long-clicked view comes as the view argument.
 */
public abstract class OnLongClickCommand extends Command {

	public abstract boolean onLongClick(View view);

	@Override
	public void Invoke(View view, Object... args) {
		onLongClick(view);
	}
}
