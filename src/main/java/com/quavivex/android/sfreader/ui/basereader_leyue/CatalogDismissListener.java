/*
 * Restores the reading screen when the catalog popup closes, by showing the read layout and
 * removing the catalog layout.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.widget.PopupWindow;

final class CatalogDismissListener implements PopupWindow.OnDismissListener {
    final BaseReaderActivityLeyue activity;

	CatalogDismissListener(BaseReaderActivityLeyue baseReaderActivityLeyue) {
		this.activity = baseReaderActivityLeyue;
	}

	/* (non-Javadoc)
	 * @see android.widget.PopupWindow.OnDismissListener#onDismiss()
	 */
	@Override
	public final void onDismiss() {
        // The values 0 and 8 are View.VISIBLE and View.GONE.
        activity.mReadViewLay.setVisibility(0);
        activity.mCatalogLay.setVisibility(8);
    }
}
