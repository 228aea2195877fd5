/*
 * Runs the same password check as PasswordConfirmAction when the keyboard's Done action fires in
 * the password field. Trimmed empty text shows the enter-password toast. A password the document
 * accepts closes the dialog and calls PdfView.initReader. Anything else, including a null
 * document, shows the wrong-password toast.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivex.android.AIReader.dialog.MessageDialog;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.ToastUtils;

final class PasswordEditorActionListener implements
		TextView.OnEditorActionListener {
	final PdfView pdfView;
	private final MessageDialog dialog;
	private final Bundle savedState;
	private final EditText passwordInput;

	PasswordEditorActionListener(PdfView pdfView, MessageDialog dialog,
			EditText passwordInput) {
		this.pdfView = pdfView;
		this.dialog = dialog;
		this.savedState = null;
		this.passwordInput = passwordInput;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the Done action is checked; every other action id falls straight through to the
		// return.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			String value = passwordInput.getText().toString().trim();
			if (TextUtils.isEmpty(value)) {
				ToastUtils.showShortToastRes(pdfView.activity,
						R.string.sf_entry_pdf_password);
			} else if (pdfView.document != null
					&& pdfView.document.authenticatePassword(value)) {
				dialog.dismiss();
				pdfView.initReader();
			} else {
				ToastUtils.showShortToastRes(pdfView.activity,
						R.string.sf_wrong_password);
			}
		}

		// False is returned in every case, so the action is reported as not consumed and TextView
		// may still apply its default handling.
		return false;
	}
}
