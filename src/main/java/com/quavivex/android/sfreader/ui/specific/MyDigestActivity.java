package com.quavivex.android.sfreader.ui.specific;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.user.MyDigestViewModelLeyue;
import com.quavivex.android.sfreader.ui.common.BaseActivity;

/**
 * 我的书摘: the books that have digests. The list loads again whenever the screen returns, so
 * digests made or deleted meanwhile show up.
 */
public class MyDigestActivity extends BaseActivity {

	private MyDigestViewModelLeyue mViewModel;

	public static void open(Activity from) {
		from.startActivity(new Intent(from, MyDigestActivity.class));
	}

	@Override
	protected String getContentTitle() {
		return getString(R.string.my_digest);
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		mViewModel = new MyDigestViewModelLeyue(this, this);
		return bindView(R.layout.my_digest_layout, mViewModel);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mViewModel.onStart();
	}

	@Override
	protected void onDestroy() {
		if (mViewModel != null) {
			mViewModel.onRelease();
		}
		super.onDestroy();
	}
}
