/*
 * Click listener that dismisses a CustomAlertDialog unless the clicked view's tag is true, in
 * which case it only resets the tag to false; the tag must hold a Boolean.
 */
package com.quavivex.android.sfreader.widgets;

import android.view.View;

final class CheckedDismissListener implements android.view.View.OnClickListener {

	CheckedDismissListener(CustomAlertDialog owner) {
		dialog = owner;
	}

	@Override
	public final void onClick(View view) {
		if (!((Boolean) view.getTag()).booleanValue()) {
			dialog.dismiss();
			return;
		} else {
			view.setTag(Boolean.valueOf(false));
			return;
		}
	}

	final CustomAlertDialog dialog;
}
