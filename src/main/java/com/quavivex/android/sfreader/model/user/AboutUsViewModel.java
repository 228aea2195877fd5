package com.quavivex.android.sfreader.model.user;

import android.app.Activity;
import android.text.TextUtils;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.binding.command.OnLongClickCommand;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.BaseViewModel;
import com.quavivex.android.sfreader.ui.BaseView;
import com.quavivex.android.sfreader.util.ConfirmCallback;
import com.quavivex.android.sfreader.util.DialogUtils;
import com.quavivex.android.update.UpdateInfo;
import com.quavivex.android.util.AppInfoProvider;

import gueei.binding.observables.StringObservable;

/**
 * 关于我们: the app's version, a check for a newer client (which offers to download it) and, on a
 * long press, the full version information.
 */
public class AboutUsViewModel extends BaseViewModel {

	/**
	 * Shows and hides the screen's loading view while the update check runs.
	 */
	public interface ShowAndHideLoadViewHandler {
		void showLoad();

		void hideLoad();
	}

	/** 版本号 */
	public final StringObservable bVersionName = new StringObservable();

	public final OnClickCommand bCheckUpdateClick = new AboutUsCheckUpdateCommand(this);
	public final OnLongClickCommand bVersionLongClick = new AboutUsLongClickCommand(this);

	final Activity mActivity;

	ShowAndHideLoadViewHandler mShowAndHideLoadViewHandler;

	public AboutUsViewModel(Activity activity, BaseView callBack) {
		super(activity, callBack);
		mActivity = activity;
		bVersionName.set(getString(R.string.version_info) + AppInfoProvider.getVersionName(activity));
	}

	public void setShowAndHideLoadViewHandler(ShowAndHideLoadViewHandler handler) {
		mShowAndHideLoadViewHandler = handler;
	}

	/**
	 * Offers the update found by the check; called on the checking thread. Downloading starts
	 * when the user agrees.
	 */
	final void updateHandle(final UpdateInfo updateInfo) {
		if (updateInfo == null || TextUtils.isEmpty(updateInfo.getUpdateUrl())) {
			return;
		}
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mActivity.isFinishing()) {
					return;
				}
				DialogUtils.createCustomDialogWithCancel(mActivity, getString(R.string.check_client_update_title),
						updateInfo.getUpdateMessage(), R.string.btn_text_now_update, R.string.btn_text_next_update,
						new ConfirmCallback() {
							@Override
							public void onConfirm() {
								new AboutUsUpdateRunnable(AboutUsViewModel.this, updateInfo).run();
							}
						}, null);
			}
		});
	}
}
