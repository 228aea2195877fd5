package com.quavivex.android.binding.app;

import android.view.View;

/**
 * Told after a layout is inflated and before it is bound to its view models, so views can be
 * added (list headers and footers) while binding has not yet set adapters.
 */
public interface PreBindViewListener {
	void onPreBindView(View view, int layoutID);
}
