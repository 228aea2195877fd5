/*
 * PdfView.initReader passes this styler to its PdfPageAdapter, and the styler sets a fixed
 * drawable as the background of any progress bar handed to it.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.widget.ProgressBar;

import com.quavivex.android.sfreader.R;
import com.quavivex.lereader.core.pdf.ProgressBarCustomizer;

final class ProgressBarStyler implements ProgressBarCustomizer {
	final PdfView pdfView;

	ProgressBarStyler(PdfView pdfView) {
		this.pdfView = pdfView;
	}

	@Override
	public final void styleProgressBar(ProgressBar progressBar) {
		progressBar.setBackgroundResource(R.drawable.chat_b2);
	}
}
