/*
 * Shows the about screen through AboutUsViewModel, which gets a load handler before it starts and
 * is released on destroy. Page time is reported to analytics between resume and pause.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.os.Bundle;
import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.user.AboutUsViewModel;
import com.quavivex.android.sfreader.ui.common.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于我们: version information and the check for a newer client.
 */
public class AboutUsActivity extends BaseActivity {

	private final String PAGE_NAME = "关于我们界面";

	private AboutUsViewModel mAboutUsViewModel;

	@Override
	protected String getContentTitle() {
		return getString(R.string.setting_about_btn);
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		mAboutUsViewModel = new AboutUsViewModel(this, this);
		// Installed before onStart, so any loading that onStart begins can already reach the
		// handler.
		mAboutUsViewModel.setShowAndHideLoadViewHandler(new AboutUsLoadHandler(this));
		mAboutUsViewModel.onStart();
		return bindView(R.layout.about_us_layout, mAboutUsViewModel);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(PAGE_NAME);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the page opened in onResume; using the same PAGE_NAME keeps the pair matched.
		MobclickAgent.onPageEnd(PAGE_NAME);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		if (mAboutUsViewModel != null) {
			mAboutUsViewModel.onRelease();
		}
		super.onDestroy();
	}
}
