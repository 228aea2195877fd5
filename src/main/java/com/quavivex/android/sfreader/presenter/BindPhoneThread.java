/*
 * Checks a pair of strings with the server's getCheckInfo on its own thread and, when the check
 * passes, stores the second string in UserPrefs in a slot picked by the first. The finally block
 * posts a BindPhoneResultRunnable on every exit, including the returns in the catch blocks. That
 * runnable reads success and serverError from this thread, so the listener also hears about server
 * and network errors.
 */
package com.quavivex.android.sfreader.presenter;

import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.net.SfReaderDataProcess;
import com.quavivex.android.sfreader.net.exception.NetworkException;
import com.quavivex.android.sfreader.net.exception.ServerException;
import com.quavivex.android.sfreader.util.UserPrefs;

final class BindPhoneThread extends Thread
{
	private final String phone;
	private final String code;
	private final ResultListener callback;
	boolean success = false;
	/**
	 * Set from a ServerException's error code; stays null on success, on a false check and on a
	 * network failure.
	 */
	String serverError = null;
	String errorMessage = null;

	BindPhoneThread(String paramString1, String paramString2,
                    ResultListener paramResultListener)
	{
		this.phone = paramString1;
		this.code = paramString2;
		this.callback = paramResultListener;
	}

	@Override
	public final void run()
	{
		try
		{
			SfReaderDataProcess localSfReaderDataProcess = SfReaderDataProcess
                    .getInstance(MyAndroidApplication.getInstance());
			this.success = localSfReaderDataProcess.getCheckInfo(this.phone,
                    this.code);
			// The phone field is compared with "2" and "1" here: "2" writes the type-two value,
			// "1" writes the type-one value, and any other text stores nothing while success stays
			// true.
			if (this.success)
				if (this.phone.equals("2"))
					UserPrefs.getInstance(
                            MyAndroidApplication
                                    .getInstance()).setTypeTwoBindValue(this.code);
				else if (this.phone.equals("1")) {
					UserPrefs.getInstance(
                            MyAndroidApplication
                                    .getInstance()).setTypeOneBindValue(this.code);
				}
		} catch (ServerException localServerException) {
			this.serverError = localServerException.getErrorCode();
			return;
		} catch (NetworkException localNetworkException) {
			this.errorMessage = localNetworkException.getMessage();
			return;
		} finally {
			AccountPresenter.postToUi(new BindPhoneResultRunnable(this,
                    this.callback));
		}
	}
}
