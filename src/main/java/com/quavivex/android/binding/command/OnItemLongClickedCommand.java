package com.quavivex.android.binding.command;

import android.view.View;
import android.widget.AdapterView;

import gueei.binding.Command;

/**
 * Command for binding:onItemLongClicked; the arguments are those of
 * AdapterView.OnItemLongClickListener (parent, view, position, id). The long click counts as
 * handled.
 */
public abstract class OnItemLongClickedCommand extends Command {

	public abstract void onItemLongClick(AdapterView<?> parent, View view, int position, long id);

	@Override
	public void Invoke(View view, Object... args) {
		onItemLongClick((AdapterView<?>) args[0], (View) args[1], (Integer) args[2], (Long) args[3]);
	}
}
