/*
 * Read button handler for one digest row: it looks up the download record by the row's digest
 * title, stores it on the owning model and opens the book.
 */
package com.quavivex.android.sfreader.model.user;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.presenter.DownloadPresenterLeyue;

final class DigestReadClickCommand extends OnClickCommand {
		final MyDigestInfoViewModelLeyue$ItemViewModel outer;

		DigestReadClickCommand(MyDigestInfoViewModelLeyue$ItemViewModel info) {
	        super();
			this.outer = info;
		}

		@Override
		public void onClick(View view) {
		    outer.owner.mDownloadInfo = DownloadPresenterLeyue.getDownloadByKey(outer.contentInfo.getTitle());
		    outer.owner.gotoReadBook();
		}
	}
