/*
 * Requests a phone verification code, optionally updates the owner's send count, and then hands
 * the outcome and message to the UI thread as a SendCodeResultRunnable.
 */
package com.quavivex.android.sfreader.ui.login;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.net.SfReaderDataProcess;
import com.quavivex.android.sfreader.net.exception.NetworkException;
import com.quavivex.android.sfreader.net.exception.ServerException;

final class SendCodeRunnable implements Runnable {
	final RegisterByCellView owner;
	private final boolean countSend;
	private final String mobile;
	private final boolean showMessage;

	SendCodeRunnable(RegisterByCellView owner, String mobile, boolean countSend, boolean showMessage) {
		this.owner = owner;
		this.mobile = mobile;
		this.countSend = countSend;
		this.showMessage = showMessage;
	}

	@Override
	public final void run() {
		boolean requestSuccess = false;
		String message = null;
		try {
			// The success text is used whenever this call returns, whatever boolean it gives. On a
			// ServerException or NetworkException the exception message is used and requestSuccess
			// stays false.
			requestSuccess = SfReaderDataProcess.getInstance(owner.activity).getPhoneVerifyCode(mobile);
			message = owner.activity.getString(R.string.message_send_vertity_code_success);
			// Example: a stored count of 0 becomes 1 and the current time is saved as the first
			// send; a count of 1 becomes 2 and the saved time is left unchanged.
			if (countSend) {
				int times = owner.getRegistTimes() + 1;
				owner.saveRegistTimes(times);
				if (owner.getRegistTimes() == 1) {
					RegisterByCellView.saveFirstRegistTime(owner,System.currentTimeMillis());
				}
			}
		} catch (ServerException e) {
			message = e.getMessage();
		} catch (NetworkException e) {
			message = e.getMessage();
		}


		owner.activity.runOnUiThread(new SendCodeResultRunnable(this,requestSuccess, showMessage, message, mobile));
	}
}
