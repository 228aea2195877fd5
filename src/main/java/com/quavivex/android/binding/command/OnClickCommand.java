package com.quavivex.android.binding.command;

import android.view.View;

import gueei.binding.Command;

/**
 * Command for binding:onClick; the clicked view comes as the view argument.
 */
public abstract class OnClickCommand extends Command {

	public abstract void onClick(View view);

	@Override
	public void Invoke(View view, Object... args) {
		onClick(view);
	}
}
