/*
 * Cancel callback for the PDF password dialog. It dismisses the dialog first and then finishes the
 * PdfView's activity, because the document cannot be shown without its password.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import com.quavivex.android.AIReader.dialog.MessageDialog;
import com.quavivex.android.sfreader.util.CancelCallback;

final class PasswordCancelAction implements CancelCallback {
	final PdfView pdfView;
	private final MessageDialog dialog;

	PasswordCancelAction(PdfView pdfView, MessageDialog dialog) {
		this.pdfView = pdfView;
		this.dialog = dialog;
	}

	@Override
	public final void onCancel() {
		dialog.dismiss();
		pdfView.activity.finish();
	}
}
