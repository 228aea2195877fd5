/*
 * Shows one book's digests through MyDigestInfoViewModelLeyue. openActivity stores the record in a
 * static field and initVar moves it into the instance, which makes the field a one-shot hand-off.
 * Without a record the screen finishes at once.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.entity.ReadingPosition;
import com.quavivex.android.sfreader.model.user.MyDigestInfoViewModelLeyue;
import com.quavivex.android.sfreader.ui.common.BaseActivity;

/**
 * The digests of one book. The book's digest record cannot travel in an intent, so openActivity
 * hands it over in sPendingDigest.
 */
public class MyDigestInfoActivity extends BaseActivity {

	/** 待打开的书摘记录 */
	private static ReadingPosition sPendingDigest;

	private ReadingPosition mBookDigest;

	private MyDigestInfoViewModelLeyue mViewModel;

	public static void openActivity(Context context, ReadingPosition bookDigest) {
		sPendingDigest = bookDigest;
		Intent intent = new Intent(context, MyDigestInfoActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void initVar() {
		// Clearing the static after taking it means a later start that does not go through
		// openActivity gets null.
		mBookDigest = sPendingDigest;
		sPendingDigest = null;
	}

	@Override
	protected String getContentTitle() {
		return getString(R.string.my_digest);
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		if (mBookDigest == null) {
			// 进程重建后没有可显示的记录
			finish();
			// No view is built after finish, so the view model stays null.
			return null;
		}
		mViewModel = new MyDigestInfoViewModelLeyue(this, mBookDigest, this);
		View view = bindView(R.layout.my_digest_info_layout, mViewModel);
		mViewModel.onStart();
		return view;
	}

	@Override
	protected void onDestroy() {
		// The check is needed because newContentView may return before the model is created.
		if (mViewModel != null) {
			mViewModel.onRelease();
		}
		super.onDestroy();
	}
}
