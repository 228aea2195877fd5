/*
 * Cancel callback that finishes the PdfView's activity. It is passed next to
 * FinishActivityOnCloseAction, so cancelling the open-error dialog also ends the screen.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import com.quavivex.android.sfreader.util.CancelCallback;

final class FinishActivityOnDismissAction implements CancelCallback {
	final PdfView pdfView;

	FinishActivityOnDismissAction(PdfView pdfView) {
		this.pdfView = pdfView;
	}

	@Override
	public final void onCancel() {
		pdfView.activity.finish();
	}
}
