/*
 * Handles the result of an email registration request. Success broadcasts a login state change,
 * shows the result title and image, and replaces the container's content with the success cell,
 * whose finish button closes the activity. The listed error codes show an inline account error,
 * and any other failure shows a toast.
 */
package com.quavivex.android.sfreader.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.presenter.LoginCallback;
import com.quavivex.android.sfreader.util.ToastUtils;

final class RegisterCallback implements LoginCallback {

	final RegisterCellView owner;
	private final String userId;

	RegisterCallback(RegisterCellView owner, String userId) {
		this.owner = owner;
		this.userId = userId;
	}

	@Override
	public final void onLoginResult(boolean success, String message, String code) {
		if (success) {
			owner.activity.sendBroadcast(new Intent("com.quavivex.android.action.ACTION_USER_LOGIN_STATE_CHANGE"));
			owner.resultImage.setVisibility(View.VISIBLE);
			owner.resultTitle.setVisibility(View.VISIBLE);
			owner.resultTitle.setText(R.string.register_success);
			// Clearing the container first leaves the success cell as its only child.
			owner.container.removeAllViews();
			View cell = owner.inflater.inflate(R.layout.register_sucess_cell, null);
			owner.container.addView(cell);
			Button button = (Button) cell.findViewById(R.id.sucess_btn_finish);
			button.setOnClickListener(new FinishClickListener(owner));
		} else if (code != null && (code.equals("2045") || code.equals("2044"))) {
			// Only 2044 and 2045 show the already-registered error; other failures show a toast.
			owner.accountError.setVisibility(View.VISIBLE);
			owner.accountError.setText(R.string.register_email_registed);
		} else {
			if (message != null) {
				ToastUtils.showShortToast(owner.activity, message);
			} else {
				// With no server message, a generic server error text is shown.
				ToastUtils.showShortToastRes(owner.activity, R.string.server_error);
			}
		}

	}

	@Override
	public final void post(Runnable action) {
		// The posted action runs in a RegisterCellTask, which shows a loading dialog around it.
		new RegisterCellTask(owner,action).execute();
	}
}
