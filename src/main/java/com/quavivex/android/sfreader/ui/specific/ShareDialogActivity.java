package com.quavivex.android.sfreader.ui.specific;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.quavivex.android.share.content.ShareContent;
import com.quavivex.android.share.util.ShareUtils;

/**
 * A screen that is only the share panel, over the screen that opened it: the extras
 * EXTRA_TITLE, EXTRA_CONTENT and EXTRA_URL give what is shared (the software itself when none
 * is given). Closing the panel closes the screen.
 */
public class ShareDialogActivity extends Activity {

	public static final String EXTRA_TITLE = "extra_share_title";
	public static final String EXTRA_CONTENT = "extra_share_content";
	public static final String EXTRA_URL = "extra_share_url";

	/** 面板关闭时是否关闭本界面 */
	boolean isGoBackOpt = true;
	private ShareUtils mShareUtils;
	private PopupWindow mPopup;
	private View mRoot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRoot = new FrameLayout(this);
		setContentView(mRoot);
		// The panel needs the window's token, which comes once the content is attached.
		mRoot.post(new Runnable() {
			@Override
			public void run() {
				showSharePanel();
			}
		});
	}

	private void showSharePanel() {
		if (isFinishing()) {
			return;
		}
		String title = getIntent().getStringExtra(EXTRA_TITLE);
		String content = getIntent().getStringExtra(EXTRA_CONTENT);
		String url = getIntent().getStringExtra(EXTRA_URL);
		if (TextUtils.isEmpty(content)) {
			content = getString(com.quavivex.android.sfreader.R.string.share_for_software);
		}
		if (TextUtils.isEmpty(url)) {
			url = ShareUtils.SHARE_LINK;
		}
		mShareUtils = new ShareUtils();
		mShareUtils.init(this);
		mShareUtils.setTitle(!TextUtils.isEmpty(title) ? title
				: getString(com.quavivex.android.sfreader.R.string.main_menu_software_share));
		mShareUtils.setShareContent(this, new ShareContent(content, url), null);
		mPopup = mShareUtils.createSharePopup(this, mRoot, this, new ShareDialogSnsPostListener(this));
		mPopup.setOnDismissListener(new ShareDialogDismissListener(this));
	}

	@Override
	protected void onDestroy() {
		// The panel goes with the screen, without finishing it again.
		isGoBackOpt = false;
		if (mPopup != null && mPopup.isShowing()) {
			mPopup.dismiss();
		}
		super.onDestroy();
	}
}
