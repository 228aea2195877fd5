/*
 * Makes the row buttons act as one radio group: a click checks the button at the clicked position
 * and unchecks all others in the shared list.
 */
package com.quavivex.android.sfreader.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RadioButton;

import java.util.ArrayList;

final class OrderItemClickListener implements OnItemClickListener {
	private final ArrayList<RadioButton> checkedButton;

	OrderItemClickListener(ArrayList<RadioButton> checkedButton) {
		this.checkedButton = checkedButton;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		for (int i = 0; i < this.checkedButton.size(); i++) {
			RadioButton gg = this.checkedButton.get(i);
			// A position past the end of the list leaves every button unchecked.
			if (i == position) {
				gg.setChecked(true);
			} else {
				gg.setChecked(false);
			}
		}
	}
}
