/*
 * Runs the client update flow as a dialog-styled screen driven by DownloadManager: attach hands
 * each incoming intent to attachView, and the manager then calls back the UpdateView methods to
 * show the update info, the running download, the install prompt or the failure. Every step goes
 * through showStep, which reuses the same title, message, progress and two buttons, and refreshes
 * whether the update is mandatory. The back key is swallowed while a mandatory update is shown,
 * and onDestroy detaches the screen from the manager.
 */
package com.quavivex.android.sfreader.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.update.DownloadManager;
import com.quavivex.android.update.UpdateInfo;
import com.quavivex.android.update.UpdateView;

/**
 * The client update screen, shown as a dialog: the new version's information, the download
 * progress, the install prompt or the download failure, as DownloadManager asks. It is opened
 * with the extras ACTION_TYPE and EXTRA_UPDATE_INFO (an UpdateInfo or an UpdateInfoExtra).
 */
public class UpdateDialogActivity extends Activity implements UpdateView {

	private TextView mTitleView;
	private TextView mMessageView;
	private ProgressBar mProgressBar;
	private TextView mProgressText;
	private Button mOkButton;
	private Button mCancelButton;
	/** 强制升级时不能用返回键关闭 */
	private boolean mMustUpdate;

	/**
	 * Opens the installer for the downloaded package of updateInfo.
	 */
	public static void startInstallUpdate(Context context, UpdateInfo updateInfo) {
		// Does nothing when either argument is null.
		if (context == null || updateInfo == null) {
			return;
		}
		DownloadManager.install(context, DownloadManager.getApkPath(context, updateInfo));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(createContentView());
		// Keeps the dialog open when the user touches outside it.
		setFinishOnTouchOutside(false);
		attach(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so getIntent returns the newest one, then attaches again with
		// it.
		setIntent(intent);
		attach(intent);
	}

	@Override
	protected void onDestroy() {
		// Detaching stops the manager from calling back into a destroyed screen.
		DownloadManager.getInstance().detachView(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumed only while mMustUpdate is set; otherwise the default handling closes the
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && mMustUpdate) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void attach(Intent intent) {
		Object extra = intent.getSerializableExtra("EXTRA_UPDATE_INFO");
		// An intent from a notification wraps the info in UpdateInfoExtra; it is unwrapped in
		// place so DownloadManager always reads a plain UpdateInfo under the same key.
		if (extra instanceof UpdateInfoExtra) {
			intent.putExtra("EXTRA_UPDATE_INFO", ((UpdateInfoExtra) extra).getUpdateInfo());
		}
		DownloadManager.getInstance().attachView(this, intent);
	}

	private View createContentView() {
		// For example, at a density of 2.0 this gives 32 pixels of padding on each side.
		int padding = dp(16);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(padding, padding, padding, padding);

		mTitleView = new TextView(this);
		mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		root.addView(mTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		ScrollView scroll = new ScrollView(this);
		mMessageView = new TextView(this);
		mMessageView.setPadding(0, padding / 2, 0, padding / 2);
		scroll.addView(mMessageView);
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The message area is fixed at a third of the screen height, e.g. 640 pixels on a
		// 1920-pixel-high screen, and scrolls longer text.
		scrollParams.height = getResources().getDisplayMetrics().heightPixels / 3;
		root.addView(scroll, scrollParams);

		mProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		// Progress is kept as a percentage from 0 to 100.
		mProgressBar.setMax(100);
		root.addView(mProgressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mProgressText = new TextView(this);
		mProgressText.setGravity(Gravity.RIGHT);
		root.addView(mProgressText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		mOkButton = new Button(this);
		mCancelButton = new Button(this);
		// Width 0 with weight 1 on both buttons splits the row equally between them.
		buttons.addView(mOkButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(mCancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return root;
	}

	private int dp(int value) {
		// The float result is cut to an int, e.g. 16 dp at density 1.5 gives 24.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	/**
	 * Shows a step: its title and message, the progress bar or not, and the two buttons; a
	 * button without a listener is hidden.
	 */
	private void showStep(UpdateInfo info, String title, String message, boolean showProgress, String okText,
			View.OnClickListener okListener, String cancelText, View.OnClickListener cancelListener) {
		// Each step resets the mandatory flag from its info, so a null info makes the back key
		// work again.
		mMustUpdate = info != null && info.isMustUpdate();
		mTitleView.setText(title);
		mMessageView.setText(message);
		mProgressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
		mProgressText.setVisibility(showProgress ? View.VISIBLE : View.GONE);
		mOkButton.setText(okText);
		mOkButton.setOnClickListener(okListener);
		mOkButton.setVisibility(okListener != null ? View.VISIBLE : View.GONE);
		mCancelButton.setText(cancelText);
		mCancelButton.setOnClickListener(cancelListener);
		mCancelButton.setVisibility(cancelListener != null ? View.VISIBLE : View.GONE);
	}

	/**
	 * Expects a non-null info; each line is added only when its value is present, so an info with
	 * only a message gives just the message heading and text.
	 */
	private String describe(UpdateInfo info) {
		StringBuilder text = new StringBuilder();
		if (!TextUtils.isEmpty(info.getVersionCode())) {
			text.append(getString(R.string.check_client_update_version)).append(info.getVersionCode()).append('\n');
		}
		if (info.getUpdateSize() > 0) {
			text.append(getString(R.string.check_client_update_size))
					.append(Formatter.formatFileSize(this, info.getUpdateSize())).append('\n');
		}
		if (!TextUtils.isEmpty(info.getUpdateMessage())) {
			text.append(getString(R.string.check_client_update_message)).append('\n').append(info.getUpdateMessage());
		}
		return text.toString();
	}

	@Override
	public void onShowUpdateInfo(UpdateInfo info, View.OnClickListener okListener, View.OnClickListener cancelListener) {
		// The info step never shows progress; the two buttons start or postpone the update.
		showStep(info, getString(R.string.check_client_update_title), describe(info), false,
				getString(R.string.btn_text_now_update), okListener, getString(R.string.btn_text_next_update),
				cancelListener);
	}

	@Override
	public void onShowUpdateDownlaodInfo(UpdateInfo info, View.OnClickListener okListener,
			View.OnClickListener cancelListener, long currentSize, long totalSize) {
		showStep(info, getString(R.string.update_client_title), getString(R.string.update_download_back_download_tip),
				true, getString(R.string.update_download_back_download), okListener,
				getString(R.string.update_download_cancel_download), cancelListener);
		// Draws the current progress at once, so the bar is not empty until the next update.
		onUpdateProgressBar(info, currentSize, totalSize);
	}

	@Override
	public void onUpdateProgressBar(UpdateInfo info, long currentSize, long totalSize) {
		if (totalSize > 0) {
			mProgressBar.setIndeterminate(false);
			// The product is computed in long before the cast, so large sizes do not overflow;
			// e.g. 3,000,000 of 12,000,000 bytes gives 25.
			mProgressBar.setProgress((int) (currentSize * 100 / totalSize));
			mProgressText.setText(Formatter.formatFileSize(this, currentSize) + "/"
					+ Formatter.formatFileSize(this, totalSize));
		} else {
			// With an unknown or zero total the bar spins and only the bytes so far are shown.
			mProgressBar.setIndeterminate(true);
			mProgressText.setText(Formatter.formatFileSize(this, currentSize));
		}
	}

	@Override
	public void onShowInstallUpdate(UpdateInfo info, View.OnClickListener okListener,
			View.OnClickListener cancelListener, boolean is_must) {
		// For a mandatory update the cancel button takes the cancel-download text instead of the
		// install-later text.
		showStep(info, getString(R.string.update_client_title), getString(R.string.update_download_succeed_tip), false,
				getString(R.string.update_download_now_install), okListener,
				getString(is_must ? R.string.update_download_cancel_download : R.string.update_download_back_install),
				cancelListener);
	}

	@Override
	public void onShowDownloadFail(UpdateInfo info, View.OnClickListener okListener,
			View.OnClickListener cancelListener) {
		showStep(info, getString(R.string.update_client_title), getString(R.string.update_download_fail_tip), false,
				getString(R.string.update_download_now_redownload), okListener,
				getString(R.string.update_download_back_redownload), cancelListener);
	}

	@Override
	public Activity getActivity() {
		// Lets DownloadManager use this screen as its Activity.
		return this;
	}
}
