/*
 * Confirm callback for the PDF password dialog. It hands the typed password to the open document.
 * If the document accepts it, the dialog closes and PdfView.initReader starts paging. An empty
 * entry or a rejected password only shows a toast and leaves the dialog open for another try.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.quavivex.android.AIReader.dialog.MessageDialog;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.ConfirmCallback;
import com.quavivex.android.sfreader.util.ToastUtils;

final class PasswordConfirmAction implements ConfirmCallback {
	final PdfView pdfView;
	private final MessageDialog dialog;
	private final Bundle savedState;
	private final EditText passwordInput;

	PasswordConfirmAction(PdfView pdfView, MessageDialog dialog,
			EditText passwordInput) {
		this.pdfView = pdfView;
		this.dialog = dialog;
		this.savedState = null;
		this.passwordInput = passwordInput;
	}

	@Override
	public final void onConfirm() {
		// Trimming makes an entry of only spaces count as empty, so it gets the enter-password
		// toast, not the wrong-password one.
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
}
