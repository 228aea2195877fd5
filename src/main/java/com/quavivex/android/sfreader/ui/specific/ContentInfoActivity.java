/*
 * Shows the details of one book. openActitiy packs a ContentInfo into an intent extra and starts
 * this screen. newContentView reads it back into a ContentInfoViewModel paired with a rating
 * renderer, starts the model and binds the layout. onCreate sets a fixed title.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavivex.android.reader.data.ContentInfo;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.contentinfo.ContentInfoViewModel;
import com.quavivex.android.sfreader.ui.common.BaseActivity;
import com.quavivex.android.sfreader.widgets.ReaderRatingBar;

/**
 * 内容详情
 */
public class ContentInfoActivity extends BaseActivity {
	/**
	 * Key shared by openActitiy when writing the extra and by newContentView when reading it back.
	 */
	private static final String EXTRA_NAME_CONTENT_INFO = "content_info";
	private ContentInfoViewModel mContentInfoViewModel;
	// 电子书评分
	ReaderRatingBar mRatingBar;

	/**
	 * Created with this activity when the instance is constructed, so it already exists when
	 * newContentView passes it to the view model.
	 */
	ContentInfoViewModel.IContentInfoRender mRender = new ContentInfoRatingRenderer(this);

	public static void openActitiy(Context context, ContentInfo info) {
		// A null info opens nothing.
		if (info != null) {
			Intent intent = new Intent(context, ContentInfoActivity.class);
			intent.putExtra(EXTRA_NAME_CONTENT_INFO, info);
			context.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitleContent(getString(R.string.title_book_info));
	}
	@Override
	protected View newContentView(Bundle savedInstanceState) {
		ContentInfo fbInfo = (ContentInfo) getIntent().getSerializableExtra(EXTRA_NAME_CONTENT_INFO);
		mContentInfoViewModel = new ContentInfoViewModel(this, this, fbInfo, mRender);
		mContentInfoViewModel.onStart();
		return bindView(R.layout.module_content_info, this, mContentInfoViewModel);
	}

}
