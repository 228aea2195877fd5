/*
 * Enables or disables a button of RegisterByCellView as the watched field gains or loses text.
 */
package com.quavivex.android.sfreader.ui.login;

import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;

import com.quavivex.android.sfreader.util.UserPrefs;

final class RegisterCellTextWatcher implements TextWatcher {
	final RegisterByCellView owner;
	private final RegisterByCellActivity activity;

	RegisterCellTextWatcher(RegisterByCellView owner, RegisterByCellActivity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// A null sequence or a register mode above 1 leaves the buttons unchanged.
		if (s == null
				|| UserPrefs.getInstance(activity).getRegisterMode() > 1) {
			return;
		}
		// On API 14 and later secondButton follows the text; on earlier versions firstButton does,
		// and the other button is not touched here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// android 4.0以上
			if (s.length() > 0) {
				owner.secondButton.setEnabled(true);
			} else {
				owner.secondButton.setEnabled(false);
			}
		} else // android 4.0以下
		{
			if (s.length() > 0) {
				owner.firstButton.setEnabled(true);
			} else {
				owner.firstButton.setEnabled(false);
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
