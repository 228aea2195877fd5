/*
 * Sends a bind request with type, value and token through updateUserInfo on its own thread. When
 * the server accepts it, the matching UserPrefs value is cleared, the value is copied into the
 * profile, and the bind_account_success flag is committed. The finally block then posts a
 * DataCallbackRunnable with this thread, the listener and the profile on every exit, including
 * after a server or network error.
 */
package com.quavivex.android.sfreader.presenter;

import android.content.SharedPreferences;

import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.model2.UserProfile;
import com.quavivex.android.sfreader.net.SfReaderDataProcess;
import com.quavivex.android.sfreader.net.exception.NetworkException;
import com.quavivex.android.sfreader.net.exception.ServerException;
import com.quavivex.android.sfreader.util.UserPrefs;

final class BindThirdPartyThread extends Thread {

	private final String bindType;

	private final String value;

	private final String token;

	private final UserProfile account;

	private final ResultListener callback;

	boolean success = false;

	/**
	 * Error code of a caught ServerException; stays null otherwise.
	 */
	String serverError = null;

	String errorMessage = null;

	BindThirdPartyThread(String bindType, String value, String token,
			UserProfile account, ResultListener callback) {
		this.bindType = bindType;
		this.value = value;
		this.token = token;
		this.account = account;
		this.callback = callback;
	}

	@Override
	public final void run() {
		try {
			success = SfReaderDataProcess.getInstance(
					MyAndroidApplication.getInstance()).updateUserInfo(
					this.bindType, this.value, this.token);

			if (success) {
				// Type "2" clears the type-two value and sets province, and type "1" clears the
				// type-one value and sets token; any other accepted type changes neither but still
				// sets the flag.
				if (this.bindType.equals("2")) {
					UserPrefs.getInstance(MyAndroidApplication.getInstance()).setTypeTwoBindValue(
							"");
					// A null profile skips the copy; the preference changes still happen.
					if (account != null)
						account.province = this.value;
				} else if (this.bindType.equals("1")) {
					UserPrefs.getInstance(MyAndroidApplication.getInstance()).setTypeOneBindValue(
							"");
					if (account != null)
						account.token = this.value;
				}
				SharedPreferences.Editor editor = UserPrefs.getInstance(
						MyAndroidApplication.getInstance()).getEditor();
				editor.putBoolean("bind_account_success", true);
				// commit writes before it returns, so the flag is stored before the finally block
				// posts the result.
				editor.commit();
			}

		} catch (ServerException localServerException) {
			this.serverError = localServerException.getErrorCode();
			return;
		} catch (NetworkException localNetworkException) {
			this.errorMessage = localNetworkException.getMessage();
			return;
		} finally {
			AccountPresenter.postToUi(new DataCallbackRunnable(this,
					this.callback, account));
		}
	}

}
