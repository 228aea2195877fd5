/*
 * Implements the reader's page controller by forwarding paging, progress, comment and book info
 * requests to the activity's read view, and builds the book share popup on a menu click. Share
 * state lives on the activity: the share helper, popup window and score upload model are kept in
 * its fields, so later clicks and the share listener reuse them.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.contentinfo.ScoreUploadModel;
import com.quavivex.android.sfreader.util.AppUtil;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.share.model.ShareContent;
import com.quavivex.android.share.util.ShareUtils;
import com.quavivex.lereader.core.format.BookInfo;

final class ReaderMenuCallback implements ReaderPageController {
    final BaseReaderActivityLeyue activity;

	ReaderMenuCallback(
			BaseReaderActivityLeyue baseReaderActivityLeyue) {
		this.activity = baseReaderActivityLeyue;
	}

	@Override
	public final void hideMenu() {
		// The catalog view may not exist yet, in which case there is nothing to hide.
		if (activity.mCatalogView != null) {
			activity.mCatalogView.hide(activity.mCatalogLay);
		}
	}

	@Override
	public final void setProgress(int paramInt) {
		activity.mReadView.setProgress(paramInt);
	}

	@Override
	public final int getProgress() {
		return activity.mReadView.getProgress();
	}

	@Override
	public final int getMax() {
		return activity.mReadView.getMaxProgress();
	}

	@Override
	public final void prevPage() {
		activity.mReadView.gotoPrevPage();
	}

	@Override
	public final void nextPage() {
		activity.mReadView.gotoNextPage();
	}

	@Override
	public final boolean hasPrevPage() {
		return activity.mReadView.hasPrevPage();
	}

	@Override
	public final boolean hasNextPage() {
		return activity.mReadView.hasNextPage();
	}

	@Override
	public final int getPageIndex() {
		return activity.mReadView.getCurPageIndex();
	}

	@Override
	public final int getPageCount() {
		return activity.mReadView.getPageCount();
	}

	@Override
	public final void handleClick(View v) {
		activity.dismissMenu();
		Bitmap localBitmap = null;
		if (activity.mBook != null) {
			// A new share helper replaces the previous one on every click.
			activity.utils = new ShareUtils();
			activity.utils.init(activity.this_);
			activity.utils.setTitle("书籍分享");
			String bookId = null;
			if (!TextUtils.isEmpty(activity.mBook.getShareText())) {
				// The image lookup key is the decimal hash of the share text; for "abc" the hash
				// is 96354, and a negative hash keeps its minus sign. An empty share text leaves
				// no key and no image.
				bookId = String.valueOf(activity.mBook.getShareText().hashCode());
			}
			if (!TextUtils.isEmpty(bookId)) {
				localBitmap = AppUtil.getBitmap(bookId);
			}
			activity.utils.setShareContent(activity.this_, new ShareContent(
					activity.getString(R.string.share_book_content_template,activity.mBook.getBookName(), ShareUtils.shareLink),""),
					localBitmap);
			// The popup is built only on the first click; later clicks close it if it is open and
			// show the same window again at the clicked view.
			if (activity.popupWindow == null) {
				activity.popupWindow = activity.utils
						.createSharePopup(activity.this_, v, activity.this_, activity.snsListener);
			} else {
				if (activity.popupWindow.isShowing()) {
					activity.popupWindow.dismiss();
				}
				ShareUtils.showPopup(v, activity.popupWindow);
			}
			// Each share click creates a fresh score upload model that reports back to the
			// activity.
			activity.mUploadModel = new ScoreUploadModel();
			activity.mUploadModel.addCallBack(activity);
		} else {
			// Without a loaded book nothing is shared, and a toast only asks the user to reopen
			// the screen.
			ToastUtils.showShortToast(activity.this_, "暂时无法分享，请重新进入该界面！");
		}
	}

	/* (non-Javadoc)
	 * @see com.quavivex.android.sfreader.ui.basereader_leyue.ReaderPageController#sendComment(int, java.lang.String)
	 */
	@Override
	public final void sendComment(int start, String comment) {
		activity.mReadView.addComment(start, comment);
	}

	/* (non-Javadoc)
	 * @see com.quavivex.android.sfreader.ui.basereader_leyue.ReaderPageController#getPageView()
	 */
	@Override
	public final BookInfo getPageView() {
		return activity.mReadView.getBookInfo();
	}
}
