/*
 * Applies setting changes to a PdfView. A layout-type change selects the continuous layout for
 * value 1 and the single-page layout for value 2, and ignores any other value. An orientation
 * change requests the new orientation and, after a delay, returns to the current page.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import com.quavivex.android.sfreader.ui.basereader_leyue.ReaderPreferences;
import com.quavivex.android.sfreader.ui.basereader_leyue.SettingChangeListener;

final class PdfSettingListener implements SettingChangeListener {
	final PdfView pdfView;

	PdfSettingListener(PdfView pdfView) {
		this.pdfView = pdfView;
	}

	@Override
	public final void onSettingChanged(ReaderPreferences preference, String key) {
		if ("SETTING_TYPE_PDF_LAYOUT_TYPE".equals(key)) {
			int type = preference.getPdfLayoutType();
			if (type == 1) {
				pdfView.setContinuousLayout();
			} else if (type == 2) {
				pdfView.setSingleLayout();
			}
		} else if ("SETTING_TYPE_ORIENTATION".equals(key)) {
			pdfView.activity.setRequestedOrientation(preference
					.getOrientation());
			// The 200 ms delay lets the orientation request take effect before PageRestoreTask
			// shows the current page again.
			pdfView.postDelayed(new PageRestoreTask(this), 200L);
		}
	}
}
