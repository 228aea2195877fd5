/*
 * Sends the reader to the content info screen for buying the current book, flagged as coming from
 * the reader, and then closes the reader.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.text.TextUtils;
import android.view.View;

import com.quavivex.android.sfreader.ui.specific.Navigator;

/*
 * 购买图书监听
 */
final class BuyBookClickListener implements View.OnClickListener {
	final BaseReaderActivityLeyue activity;

	BuyBookClickListener(BaseReaderActivityLeyue baseReaderActivityLeyue) {
		this.activity = baseReaderActivityLeyue;
	}

	public void onClick(View v) {
		String lebookId = activity.mBook.getBookId();
		// A non-empty cebBookId becomes the target, with the reader's book id as an extra; a null
		// or empty one targets that book id directly.
		if (!TextUtils.isEmpty(activity.cebBookId)) {
			Navigator.startContentInfoWithExtras(activity.this_, activity.cebBookId,
					"extra_boolean_is_surfingreader", true,
					"extra_string_lebook_id", lebookId,
					"buy_book_from_reader_code", true);
		} else {
			Navigator.startContentInfoWithExtras(activity.this_, lebookId,
					"buy_book_from_reader_code", true);
		}
		activity.finish();
	}
}
