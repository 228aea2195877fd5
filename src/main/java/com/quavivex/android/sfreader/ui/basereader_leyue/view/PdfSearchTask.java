/*
 * Searches the open PDF for a keyword one page at a time on a background thread. It moves by the
 * step passed to execute, which PdfView takes from its search call. The search stops at the first
 * page with match regions, at either end of the document, or on cancel. A loading dialog is shown
 * before the search and hidden after it. A hit shows its page, becomes the shared PageInfo result
 * and redraws the views, so PdfView.highlightSearchResult can mark its regions; a miss shows a
 * toast.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.graphics.RectF;
import android.os.AsyncTask;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.ToastUtils;

final class PdfSearchTask extends AsyncTask<Integer, Integer, PageInfo> {
	final PdfView pdfView;
	private final String keyword;

	PdfSearchTask(PdfView pdfView, String keyword) {
		this.pdfView = pdfView;
		this.keyword = keyword;
	}

	@Override
	protected final PageInfo doInBackground(Integer... params) {
		// Without an earlier hit the search starts on the current page itself. Otherwise it starts
		// one step past the last hit, e.g. a hit on page 4 with step 1 starts at page 5, and with
		// step -1 at page 3.
		int currPage = PageInfo.getInstance() == null ? pdfView.getCurrentPage()
				: PageInfo.getInstance().pageIndex + params[0];
		// The scan ends once the page leaves 0..countPages()-1 and returns null, which
		// onPostExecute turns into the nothing-found toast.
		while (currPage >= 0 && currPage < pdfView.document.countPages()
				&& !isCancelled()) {
			RectF[] r = pdfView.document.searchPage(currPage, keyword);
			if (r != null && r.length > 0) {
				return new PageInfo(keyword, currPage, r);
			}
			currPage += params[0];
		}
		return null;
	}

	@Override
	protected final void onPostExecute(PageInfo result) {
		if (pdfView.loadingController != null) {
			pdfView.loadingController.hideLoadingDialog();
		}

		// The page is shown before the hit is stored, and refreshViews runs after, so the redraw
		// sees the new result.
		if (result != null) {
			pdfView.gotoPage(result.pageIndex);
			PageInfo.setInstance(result);
			pdfView.refreshViews();
		} else {
			ToastUtils.showShortToastRes(pdfView.activity,
					R.string.sf_search_null);
		}
	}

	@Override
	protected final void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (pdfView.loadingController != null) {
			pdfView.loadingController
					.showLoadingDialog(R.string.sf_string_notice_data_loading);
		}
	}

	/**
	 * A cancelled task does not reach onPostExecute, so the loading dialog has to be hidden here
	 * as well.
	 */
	@Override
	protected final void onCancelled() {
		super.onCancelled();
		if (pdfView.loadingController != null) {
			pdfView.loadingController.hideLoadingDialog();
		}
	}
}
