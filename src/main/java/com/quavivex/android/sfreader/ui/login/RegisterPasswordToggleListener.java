/*
 * Toggles the email registration password field between masked and plain display and swaps the
 * toggle's background image to match. It follows the same steps as PasswordToggleListener but
 * works on the owner's fields.
 */
package com.quavivex.android.sfreader.ui.login;

import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.quavivex.android.sfreader.R;

final class RegisterPasswordToggleListener implements View.OnClickListener
{
	final RegisterCellView owner;
	RegisterPasswordToggleListener(RegisterCellView owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v)
	{
		Editable editable = null;
		// Only the shared PasswordTransformationMethod instance counts as masked; any other method
		// is switched to masked.
		if (owner.passwordEdit.getTransformationMethod().equals(
				PasswordTransformationMethod.getInstance())) {
			owner.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			owner.passwordToggle.setBackgroundResource(R.drawable.password_visible);
		} else {
			owner.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			owner.passwordToggle.setBackgroundResource(R.drawable.password_invisible);
		}
		// The caret is moved to the end so it stays after the last character once the display
		// changes.
		editable = owner.passwordEdit.getEditableText();
		Selection.setSelection(editable, editable.length());
	}
}
