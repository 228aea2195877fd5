/*
 * Switches the phone registration password field between masked and plain text and swaps the
 * toggle image to match. The current state comes from comparing the field's transformation method
 * with the shared PasswordTransformationMethod instance. Any other method therefore counts as
 * visible, and the next click masks it.
 */
package com.quavivex.android.sfreader.ui.login;

import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.quavivex.android.sfreader.R;

final class PasswordToggleListener implements View.OnClickListener {
	final RegisterByCellView owner;
	private final ImageView toggleImage;

	private final EditText passwordEdit;
	
	PasswordToggleListener(RegisterByCellView owner, EditText passwordEdit, ImageView toggleImage) {
		this.owner = owner;
		this.passwordEdit = passwordEdit;
		this.toggleImage = toggleImage;
	}

	@Override
	public final void onClick(View view) {
		Editable editable = null;
		if (passwordEdit.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
			passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			toggleImage.setBackgroundResource(R.drawable.password_visible);
		} else {
			passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			toggleImage.setBackgroundResource(R.drawable.password_invisible);
		}
		// Moving the selection to the end keeps the caret after the last character once the
		// display changes.
		editable = passwordEdit.getEditableText();
		Selection.setSelection(editable, editable.length());
	}
}
