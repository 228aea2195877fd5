/*
 * Extends the batch-download UI runnable with checks for this book's screen. Before the base busy
 * check it matches the stored download record against the view model. A record with the other
 * isOrder value is deleted. A record in state 3 whose book exists opens reading instead, and a
 * state-3 record without the book is deleted. After a run it refreshes the status buttons and may
 * show a toast when the first count is zero.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.content.Context;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.entity.DownloadInfo;
import com.quavivex.android.sfreader.presenter.DownloadPresenterLeyue;
import com.quavivex.android.sfreader.presenter.DownloadPresenterLeyue$DatchDownloadsUIRunnadle;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.util.Logger2;

final class DownloadBatchRunnable extends DownloadPresenterLeyue$DatchDownloadsUIRunnadle {
	final ContentInfoViewModelLeyue viewModel;

	DownloadBatchRunnable(ContentInfoViewModelLeyue viewModel, Context context) {
		super(context);
		this.viewModel = viewModel;
	}

	public final boolean isBusy() {
		DownloadInfo localDownloadInfo = DownloadPresenterLeyue.getDownloadByKey(this.viewModel.mContentInfo.getBookId());
		if ((localDownloadInfo != null)
				&& (localDownloadInfo.isOrder != this.viewModel.isOrder)) {
			this.viewModel.mDownloadInfo = null;
			DownloadPresenterLeyue.deleteDownload(localDownloadInfo);
			return super.isBusy();
		}
		if ((localDownloadInfo != null)
				&& (localDownloadInfo.state == 3)) {
			this.viewModel.mDownloadInfo = localDownloadInfo;
			if (ContentInfoViewModelLeyue.isBookExist(this.viewModel.mContentInfo.getBookId())) {
				this.viewModel.isDownloading = false;
				ContentInfoViewModelLeyue.runOnUiThread(new ReadButtonClickRunnable(this));
				// Returning true skips the base check, and the UI thread then presses the read
				// button for the existing book.
				return true;
			}
			DownloadPresenterLeyue.deleteDownload(this.viewModel.mDownloadInfo);
		}
		return super.isBusy();
	}

	public final boolean isEnabled() {
		return super.isEnabled();
	}

	public final void setBounds(int paramInt1, int paramInt2, int paramInt3,
			int paramInt4) {
		Logger2.logError("---onPostRun---successSize= " + paramInt1 + ",hasSize = " + paramInt2 + ",finishedSize = " + paramInt3 + ",state= " + paramInt4);
		// A state below -1 ends the callback before the UI refresh and before the base setBounds.
		if (paramInt4 < -1)
			return;
		this.viewModel.changeStatusUI(this.viewModel.isDownloading,
				this.viewModel.isOrder, this.viewModel.isFreeRead);
		// With no successes, the second count wins over the third: (0, 2, 5, 0) shows only the
		// already-downloaded toast.
		if (paramInt1 <= 0) {
			if (paramInt2 > 0) {
				ToastUtils
						.showShortToast(
								this.viewModel.getContext(),
								this.viewModel.getResources().getString(
										R.string.already_download_texts));
			} else if (paramInt3 > 0) {
				ToastUtils
						.showShortToast(
								this.viewModel.getContext(),
								this.viewModel.getResources().getString(
										R.string.already_in_download_list));
			}
		}
		super.setBounds(paramInt1, paramInt2, paramInt3, paramInt4);
	}
}
