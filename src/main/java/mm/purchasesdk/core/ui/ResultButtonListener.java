/*
 * Handles the confirm button of PurchaseResultDialog and picks its action from the button's
 * current text. If the owner activity is finishing, it only logs and leaves the dialog open.
 * Otherwise it first dismisses the dialog, which notifies the DialogCallback. It then posts either
 * a retry request to handler or the final result to purchaseHandler.
 */
package mm.purchasesdk.core.ui;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import mm.purchasesdk.core.util.LogUtil;

final class ResultButtonListener implements View.OnClickListener {
	final PurchaseResultDialog dialog;

	ResultButtonListener(PurchaseResultDialog paramResultDialog) {
		this.dialog = paramResultDialog;
	}

	@Override
	public final void onClick(View paramView) {
		if (this.dialog.confirmButton.getText().equals("重 新 购 买")) {
			if (((Activity) this.dialog.context).isFinishing()) {
				LogUtil.warn("ResultDialog", "Activity is finished!");
			}else {
				this.dialog.dismiss();
				// The retry message carries what 0, arg1 0 and the dispatcher as obj.
				Message message = this.dialog.handler.obtainMessage();
				message.what = 0;
				message.obj = this.dialog.orderManager;
				message.arg1 = 0;
				message.sendToTarget();
			}
		} else {
			if( ((Activity) this.dialog.context).isFinishing() ){
				LogUtil.warn("ResultDialog", "Activity is finished!");
			}else {
				this.dialog.dismiss();
				// The dispatcher receives the status code and return map before the what-5
				// message, with the same code in arg1, is sent.
				this.dialog.orderManager.setStatus(dialog.resultCode);
				this.dialog.orderManager.setExtras(this.dialog.returnObject);
				Message localMessage = this.dialog.purchaseHandler
						.obtainMessage();
				localMessage.what = 5;
				localMessage.obj = this.dialog.orderManager;
				localMessage.arg1 = dialog.resultCode;
				localMessage.sendToTarget();
			}
		}
	}
}
