/*
 * PurchaseResultDialog passes this click handler to its title bar. Unless the owner activity is
 * finishing, it dismisses the dialog and calls onCancel. It then stores the result code and return
 * map on the dispatcher and posts the same what-5 result message as the confirm button, so closing
 * still reports the result.
 */
package mm.purchasesdk.core.ui;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import mm.purchasesdk.core.util.LogUtil;

final class ResultCloseListener implements View.OnClickListener {
	final PurchaseResultDialog dialog;

	ResultCloseListener(PurchaseResultDialog paramResultDialog) {
		this.dialog = paramResultDialog;
	}

	@Override
	public final void onClick(View paramView) {
		if( ((Activity) this.dialog.context).isFinishing() ){
			LogUtil.warn("ResultDialog", "Activity is finished!");
		}else {
			this.dialog.dismiss();
			// onCancel runs after dismiss(), so the callback sees onDismiss first.
			this.dialog.callback.onCancel();
			this.dialog.orderManager.setStatus(dialog.resultCode);
			this.dialog.orderManager.setExtras(this.dialog.returnObject);
			Message message = this.dialog.purchaseHandler.obtainMessage();
			message.what = 5;
			message.arg1 = dialog.resultCode ;
			message.obj = this.dialog.orderManager;
			message.arg1 = dialog.resultCode;
			message.sendToTarget();
		}
	}
}
