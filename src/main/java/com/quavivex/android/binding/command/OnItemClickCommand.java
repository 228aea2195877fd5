package com.quavivex.android.binding.command;

import android.view.View;
import android.widget.AdapterView;

import gueei.binding.Command;

/**
 * Command for binding:onItemClicked; the arguments are those of
 * AdapterView.OnItemClickListener (parent, view, position, id).
 */
public abstract class OnItemClickCommand extends Command {

	public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id);

	@Override
	public void Invoke(View view, Object... args) {
		onItemClick((AdapterView<?>) args[0], (View) args[1], (Integer) args[2], (Long) args[3]);
	}
}
