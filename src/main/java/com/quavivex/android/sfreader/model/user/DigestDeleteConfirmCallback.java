/*
 * Runs after the user confirms deleting a digest: it lowers the count, removes the record from
 * BookDigestDB, refreshes the count label, drops the row from the bound list and shows a short
 * toast.
 */
package com.quavivex.android.sfreader.model.user;

import android.widget.Toast;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.dao.BookDigestDB;
import com.quavivex.android.sfreader.entity.ReadingPosition;
import com.quavivex.android.sfreader.util.ConfirmCallback;

final class DigestDeleteConfirmCallback implements
			ConfirmCallback {
		final MyDigestInfoViewModelLeyue model;
		
		private final ReadingPosition digestInfo;
		
		private final MyDigestInfoViewModelLeyue$ItemViewModel item;

		DigestDeleteConfirmCallback(MyDigestInfoViewModelLeyue model2, ReadingPosition digestInfo, MyDigestInfoViewModelLeyue$ItemViewModel item) {
		    super();
			this.model = model2;
			this.digestInfo = digestInfo;
			this.item = item;
		}

		@Override
		public void onConfirm() {
			// Decremented before the label is formatted, so with 5 digests the label then shows 4.
			model.mDigestCount = model.mDigestCount - 1;
			BookDigestDB.getInstance().deleteDigest(digestInfo);
			model.bDigestCount.set(model.getContext().getString(R.string.my_digest_info_count , model.mDigestCount));
			model.bItems.remove(item);
			// notifyChanged follows remove so the bound list view redraws without the row.
			model.bItems.notifyChanged();
			Toast.makeText(model.getContext(), "删除成功", Toast.LENGTH_SHORT).show();
		}
	}
