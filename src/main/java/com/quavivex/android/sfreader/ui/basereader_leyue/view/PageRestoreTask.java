/*
 * Shows the PdfView's current page again. PdfSettingListener posts it 200 ms after it requests a
 * new screen orientation.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

final class PageRestoreTask implements Runnable {
	final PdfSettingListener listener;

	PageRestoreTask(PdfSettingListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.pdfView.gotoPage(listener.pdfView.getCurrentPage());
	}
}
