package mm.purchasesdk.core.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import mm.purchasesdk.core.ResultDispatcher;
import mm.purchasesdk.core.message.PayCallback;
import mm.purchasesdk.core.model.OrderInfo2;

/**
 * What the purchase flow asks of the app's dialogs, and what the dialogs report back. A dialog
 * that confirms a purchase sends message 1 (obj: the dispatcher) to the work handler; a result
 * dialog sends message 5 to the response handler when the user closes it.
 */
public interface DialogCallback {

	/** Shows the result of a step: code 102 and 104 are success, anything else a failure. */
	void show(Context context, int code, ResultDispatcher dispatcher, Handler workHandler, Handler responseHandler,
			HashMap extras, PayCallback payCallback);

	/** As show, with the dialog described by the client's dialog data. */
	void showWithData(Context context, int code, String dialogData, ResultDispatcher dispatcher, Handler workHandler,
			Handler responseHandler, HashMap extras, PayCallback payCallback);

	/** Asks the user to confirm the order. */
	void showOrder(Activity activity, OrderInfo2 order, PayCallback payCallback);

	/** Closes whatever dialog is showing. */
	void dismiss(Context context);

	void onButtonClick(Context context);

	void onCancel();

	void onDismiss();
}
