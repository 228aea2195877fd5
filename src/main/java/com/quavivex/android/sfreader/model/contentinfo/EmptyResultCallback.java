/*
 * Attaches a DialogShowCallback to the content-info view model; it keeps the reference but adds no
 * behaviour of its own.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import com.quavivex.android.sfreader.util.DialogShowCallback;

final class EmptyResultCallback implements DialogShowCallback {
	final ContentInfoViewModelLeyue viewModel;

	EmptyResultCallback(ContentInfoViewModelLeyue paramContentInfoViewModelLeyue) {
		this.viewModel = paramContentInfoViewModelLeyue;
	}
}
