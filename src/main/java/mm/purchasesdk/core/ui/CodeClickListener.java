package mm.purchasesdk.core.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import mm.purchasesdk.core.sms.SmsRequest;
import mm.purchasesdk.core.sms.parseSRConfig;
import mm.purchasesdk.core.storage.DatabaseStore;
import mm.purchasesdk.core.storage.SmsOrderStore;

/**
 * The "获取验证码" button of PurchaseDialog2: asks the billing server to send the SMS code to the
 * saved phone number (on a thread of its own) while the button counts down; a refusal shows its
 * message.
 */
final class CodeClickListener implements View.OnClickListener {
	final PurchaseDialog2 dialog;

	CodeClickListener(PurchaseDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		final Activity activity = (Activity) this.dialog.context;
		final String phone = new DatabaseStore(activity).getPhoneNum();
		this.dialog.disableCodeButton();
		PurchaseDialog2.startCountdown(this.dialog, v);
		new Thread(new Runnable() {
			@Override
			public void run() {
				parseSRConfig answer = new parseSRConfig();
				String code = new SmsOrderStore(activity).requestSmsCode(
						new SmsRequest(dialog.payCallback.getAppId(), dialog.payCallback.getPaycode(), phone), answer,
						dialog.payCallback);
				if ("0".equals(code)) {
					return;
				}
				final String message = code == null ? answer.getReturnCode() : dialog.payCallback.getErrorMessage();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
					}
				});
			}
		}, "sms-code").start();
	}
}
