package com.quavivex.lereader.core.pdf;

import android.widget.ProgressBar;

/**
 * Styles the progress bar a PDF page shows while it is being drawn.
 */
public interface ProgressBarCustomizer {

	void styleProgressBar(ProgressBar progressBar);
}
