/*
 * Fills the shared RadioButton list when the ListView gains focus: each visible row's button is
 * tagged with the matching pay kind and collected, and the first is checked as the default.
 */
package com.quavivex.android.sfreader.util;

import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.ListView;
import android.widget.RadioButton;

import com.quavivex.android.sfreader.R;

import java.util.ArrayList;

final class OrderFocusListener implements OnFocusChangeListener {
	private final ListView listView;
	private final ArrayList payKind;
	private final ArrayList<RadioButton> gg;

	OrderFocusListener(ListView listView, ArrayList payKind,
			ArrayList<RadioButton> gg) {
		this.listView = listView;
		this.payKind = payKind;
		this.gg = gg;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// Clearing first keeps repeated focus events from adding the same buttons twice.
			gg.clear();
			int count = this.listView.getChildCount();
			for (int i = 0; i < count; i++) {
				RadioButton radioButton = (RadioButton) this.listView
						.getChildAt(i).findViewById(R.id.readpoint_choice_rb);
				radioButton.setTag(this.payKind.get(i));
				if (i == 0) {
					radioButton.setChecked(true);
				}
				gg.add(radioButton);

			}
		}
	}
}
