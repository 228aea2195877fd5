package com.quavivex.android.sfreader.model.customertitle;

import android.view.View;

/**
 * Told of a click on a button of the customer title bar.
 */
public interface CustomerTitleViewModel$OnClickCallback {
	void onClick(View view);
}
