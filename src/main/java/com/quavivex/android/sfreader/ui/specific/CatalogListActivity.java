/*
 * Shows a book's catalog list. The book's ContentInfo arrives as a serializable intent extra.
 * newContentView builds a CatalogListViewModel from it and binds the layout. onCreate then titles
 * the screen with the book name and starts the model, or closes the screen when no book was
 * supplied.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.os.Bundle;
import android.view.View;

import com.quavivex.android.reader.data.ContentInfo;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.contentinfo.CatalogListViewModel;
import com.quavivex.android.sfreader.ui.common.BaseActivity;

public class CatalogListActivity extends BaseActivity {

	private CatalogListViewModel mViewModel;

	private ContentInfo contentInfo = null;

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getExtras();
		// Without extras there is nothing to list, so the activity closes and supplies no content
		// view.
		if (bundle != null) {

			contentInfo = (ContentInfo) bundle.getSerializable("goto_book_catalog_list_tag");

			mViewModel = new CatalogListViewModel(this_, this, contentInfo);
			return bindView(R.layout.module_catalog_list_main, mViewModel);
		} else {
			finish();
			return null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// contentInfo is set only in the branch that also builds mViewModel, so a non-null value
		// here means the model exists for onStart.
		if (contentInfo == null) {
			finish();
			return;
		}
		
		setTitleContent(contentInfo.getBookName());
		
		mViewModel.onStart();
	}
}
