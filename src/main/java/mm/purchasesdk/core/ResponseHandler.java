/*
 * Runs on the response thread and turns each reply message into the next step of a request. A
 * message carries a ResultDispatcher in obj and a result code in arg1. The code is first stored as
 * the dispatcher's status, then what selects a ResultRouter call or a dispatcher finish method.
 * Manager fields are read at handling time, so they reflect the latest request.
 */
package mm.purchasesdk.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ResponseHandler extends Handler {
    /**
     * Source of the context, handlers, dialog callback and task shared across requests.
     */
    final PurchaseManager manager;

    ResponseHandler(PurchaseManager purchaseManager, Looper looper) {
        super(looper);
        this.manager = purchaseManager;
    }

    @Override
    public final void handleMessage(Message message) {
        int arg = message.arg1;
        // obj must be a ResultDispatcher for every what value, even those that ignore it, since
        // setStatus runs first.
        ResultDispatcher resultDispatcher = (ResultDispatcher) message.obj;
        resultDispatcher.setStatus(arg);
        switch (message.what) {
            case 0:
                ResultRouter.handleStart(
                        this.manager.workHandler,
                        resultDispatcher,
                        arg);
                break;
            case 1:
                ResultRouter.handleResult(
                        arg,
                        this.manager.taskThread.payCallback);
                break;
            case 2:
                ResultRouter.handleOrder(
                        this.manager.context,
                        this.manager.workHandler,
                        this.manager.responseHandler,
                        resultDispatcher,
                        arg,
                        this.manager.taskThread.payCallback,
                        this.manager.taskThread,
                        this.manager.dialogHandler);
                break;
            case 3:
                PurchaseTask purchaseTask = this.manager.taskThread;
                resultDispatcher.onSessionFinish(arg);
                break;
            case 4:
                ResultRouter.handleConfirm(
                        this.manager.taskThread,
                        this.manager.dialogHandler);
                break;
            case 5:
                // onBillingFinish reports the status stored above, so arg1 becomes the result
                // code; for example arg1 = 0 sends 0 to the client messenger.
                resultDispatcher.onBillingFinish
                    (this.manager.taskThread.payCallback,
                        this.manager.context,
                        this.manager.dialogHandler);
                break;
            case 7:
                ResultRouter.handleBilling(
                        this.manager.context,
                        this.manager.workHandler,
                        this.manager.responseHandler,
                        resultDispatcher,
                        arg,
                        this.manager.taskThread,
                        this.manager.dialogHandler);
                break;
        }
        super.handleMessage(message);
    }
}
