/*
 * Confirm callback that finishes the PdfView's activity. PdfView gives it to the dialog it shows
 * when the document cannot be opened.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import com.quavivex.android.sfreader.util.ConfirmCallback;

final class FinishActivityOnCloseAction implements ConfirmCallback {
	final PdfView pdfView;

	FinishActivityOnCloseAction(PdfView pdfView) {
		this.pdfView = pdfView;
	}

	@Override
	public final void onConfirm() {
		pdfView.activity.finish();
	}
}
