/*
 * Starts payment, order and session requests on a background PurchaseTask thread and receives
 * their replies on a separate response thread. Each of the four request methods stores the
 * caller's context, records an action code in DeviceUtil, builds a ResultDispatcher around the two
 * handlers, validates the app id and key through ResultRouter and reads a version string. A
 * nonzero validation code is reported at once and nothing is posted; otherwise a what-0 message
 * carrying the dispatcher goes to the work handler. The context, dialogHandler and
 * taskThread.payCallback fields are shared state that ResponseHandler reads when replies arrive.
 */
package mm.purchasesdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;

import mm.purchasesdk.core.model.PayCallback;
import mm.purchasesdk.core.model.PurchaseException;
import mm.purchasesdk.core.stats.StatReporter;
import mm.purchasesdk.core.storage.VersionReader;
import mm.purchasesdk.core.ui.DialogCallback;
import mm.purchasesdk.core.util.DeviceUtil;

public class PurchaseManager {
    public static final String TAG;
    /**
     * Replaced by every request method, even when a later paycode check throws; handleResult casts
     * it to Activity and ResponseHandler passes it on to the router.
     */
    Context context;
    /**
     * Assigned only in requestOrder, so handleResult and the dialog paths in ResponseHandler need
     * a requestOrder call first.
     */
    DialogCallback dialogHandler;
    Handler responseHandler;
    private HandlerThread responseThread;
    /**
     * Worker thread whose workHandler receives the start messages; its payCallback field holds the
     * callback of the latest request.
     */
    PurchaseTask taskThread;
    Handler workHandler;

    static {
        TAG = PurchaseManager.class.getSimpleName();
    }

    /**
     * Start-up order matters: the task thread must be running and its handler ready before
     * workHandler is read, and the response handler is handed to the task before the manager
     * copies the work handler.
     */
    public PurchaseManager() {
        this.taskThread = new PurchaseTask("purchase-task");
        this.taskThread.start();
        this.taskThread.waitForHandler();
        this.responseThread = new HandlerThread("Response-thread");
        this.responseThread.start();
        this.responseHandler = new ResponseHandler(this, this.responseThread.getLooper());
        this.taskThread.responseHandler = this.responseHandler;
        PurchaseTask purchaseTask = this.taskThread;
        // A second wait covers the case where workHandler is still null after the first.
        if (purchaseTask.workHandler == null) {
            purchaseTask.waitForHandler();
        }
        this.workHandler = purchaseTask.workHandler;
    }

    /**
     * Throws PurchaseException for a null message; otherwise shows the task's order info through
     * dialogHandler, so context must be an Activity and dialogHandler must already be set.
     */
    public final void handleResult(Message result, PayCallback payCallback) throws PurchaseException {
        if (result == null) {
            throw new PurchaseException("Error! Message is null");
        }
        this.dialogHandler.showOrder((Activity) this.context, this.taskThread.getOrderInfo(), payCallback);
    }

    /**
     * Request with action 1; a nonzero validation code goes out through the static queryFinished,
     * which sends a what-4 result, rather than through the new dispatcher.
     */
    public final void requestPay(Context context, String paycode, String extras, Message request, PayCallback payCallback) throws Exception {
        if (context == null) {
            throw new Exception("Context Object is null or Constext Objext is not instanse of Activity");
        }
        this.context = context;
        this.taskThread.setContext(this.context);
        if (paycode == null || paycode.trim().length() == 0) {
            throw new Exception("Error! Paycode is null!");
        }
        DeviceUtil.setAction(1);
        // Null or blank extras clear the callback's user data and mark it absent in DeviceUtil;
        // non-blank extras only set the flag.
        if (extras == null || extras.trim().length() == 0) {
            payCallback.setUserData("");
            DeviceUtil.setUserDataPresent(Boolean.valueOf(false));
        } else {
            DeviceUtil.setUserDataPresent(Boolean.valueOf(true));
        }
        // The dispatcher wraps the caller's request message, whose data bundle its finish methods
        // copy into the reply.
        ResultDispatcher resultDispatcher = new ResultDispatcher(this.workHandler, this.responseHandler, request, null);
        DeviceUtil.setDispatcher(resultDispatcher);
        DeviceUtil.init(this.context);
        int iRet = ResultRouter.validate(this.context, payCallback.getAppId(), payCallback.getAppKey());
        if (iRet != 0) {
            ResultDispatcher.queryFinished(iRet, null);
            return;
        }
        String version = VersionReader.getVersion(this.context);
        // A missing version is reported with code 112, so getVersion returning null leads to
        // queryFinished(112, null).
        if (version == null) {
            ResultDispatcher.queryFinished(112, null);
        } else {
            payCallback.setVersion(version.trim());
        }
        DeviceUtil.currentAction = 1;
        // Stored on the task, where ResponseHandler picks it up for the later stages of this
        // request.
        this.taskThread.payCallback = payCallback;
        Message message = this.workHandler.obtainMessage();
        message.what = 0;
        message.obj = resultDispatcher;
        message.sendToTarget();
    }

    /**
     * Request with action 3; failures end through the dispatcher's onSessionFinish, which sends a
     * what-5 result built from the request message's data.
     */
    public final void startPay(Context context, String paycode, Message request, PayCallback payCallback) throws Exception {
        if (context == null) {
            throw new Exception("Context Object is null");
        }
        this.context = context;
        this.taskThread.setContext(this.context);
        if (paycode == null || paycode.trim().length() == 0) {
            throw new Exception("Paycode is null");
        }
        DeviceUtil.setAction(3);
        payCallback.setPaycode(paycode);
        ResultDispatcher resultDispatcher = new ResultDispatcher(this.workHandler, this.responseHandler, request, null);
        DeviceUtil.setDispatcher(resultDispatcher);
        DeviceUtil.init(this.context);
        int iRet = ResultRouter.validate(context, payCallback.getAppId(), payCallback.getAppKey());
        if (iRet != 0) {
            resultDispatcher.onSessionFinish(iRet);
            return;
        }
        String version = VersionReader.getVersion(this.context);
        if (version == null) {
            resultDispatcher.onSessionFinish(112);
        } else {
            payCallback.setVersion(version.trim());
        }
        DeviceUtil.currentAction = 3;
        this.taskThread.payCallback = payCallback;
        Message message = this.workHandler.obtainMessage();
        message.what = 0;
        message.obj = resultDispatcher;
        message.sendToTarget();
    }

    /**
     * Request with action 0; validation failures and an unavailable device (code 100) end through
     * onInitFinish, and only the final branch sets the stage and posts the start message.
     */
    public final void startPay(Context context, Message request, PayCallback payCallback) throws Exception {
        if (context == null) {
            throw new Exception("Context Object is null or Context Object is not instance of Activity");
        }
        this.context = context;
        this.taskThread.setContext(this.context);
        DeviceUtil.init(this.context);
        DeviceUtil.setAction(0);
        ResultDispatcher resultDispatcher = new ResultDispatcher(this.workHandler, this.responseHandler, request, null);
        DeviceUtil.setDispatcher(resultDispatcher);
        int iRet = ResultRouter.validate(context, payCallback.getAppId(), payCallback.getAppKey());
        if (iRet != 0) {
            resultDispatcher.onInitFinish(iRet);
        } else if (!DeviceUtil.isAvailable()) {
            resultDispatcher.onInitFinish(100);
        } else {
            String version = VersionReader.getVersion(this.context);
            if (version == null) {
                resultDispatcher.onSessionFinish(112);
            } else {
                payCallback.setVersion(version.trim());
            }
            this.taskThread.payCallback = payCallback;
            // Stage 1 marks this flow; requestOrder sets stage 2.
            StatReporter.stage = 1;
            DeviceUtil.currentAction = 0;
            Message message = this.workHandler.obtainMessage();
            message.what = 0;
            message.obj = resultDispatcher;
            message.sendToTarget();
        }
    }

    /**
     * Order request: the dispatcher gets no request message but the callback po and both
     * messengers, so failures are shown as dialogs rather than sent as results; the trade id from
     * po is returned on every path that does not throw.
     */
    public final String requestOrder(Context context, String paycode, int orders, String magicId, boolean autoPay, PayCallback po, Messenger clientMessenger, Messenger resultMessenger, DialogCallback dialogHandler) throws Exception {
        if (context == null) {
            throw new Exception("Context Object is null or Context Object is not instance of Activity");
        }
        this.context = context;
        this.taskThread.setContext(this.context);
        this.dialogHandler = dialogHandler;
        if (paycode == null || paycode.trim().length() == 0) {
            throw new Exception("Paycode is null");
        } else if (orders <= 0) {
            throw new Exception("orderCount must be greater than 0 ");
        } else {
            // Action 2 is set in DeviceUtil only for a non-blank magicId, while currentAction
            // below becomes 2 in every case.
            if (magicId != null && magicId.trim().length() > 0) {
                DeviceUtil.setAction(2);
            }
            po.setPaycode(paycode);
            po.setOrderCount(orders);
            po.setAutoPay(autoPay);
            // The result dialogs of the checks below end through the task's request too.
            this.taskThread.payCallback = po;
            ResultDispatcher resultDispatcher = new ResultDispatcher(this.workHandler, this.responseHandler, null, po);
            // The client messenger receives the billing result and the order-token reply; the
            // reply messenger becomes the replyTo of that reply.
            resultDispatcher.setClientMessenger(clientMessenger);
            resultDispatcher.setReplyMessenger(resultMessenger);
            DeviceUtil.setDispatcher(resultDispatcher);
            DeviceUtil.init(this.context);
            int iRet = ResultRouter.validate(context, po.getAppId(), po.getAppKey());
            if (iRet != 0) {
                resultDispatcher.showDialog(iRet, null, po, this.context, this.dialogHandler);
                return po.getTradeId();
            }
            String version = VersionReader.getVersion(this.context);
            if (version == null) {
                resultDispatcher.showDialog(112, null, po, this.context, this.dialogHandler);
            } else {
                po.setVersion(version.trim());
            }
            DeviceUtil.currentAction = 2;
            StatReporter.stage = 2;
            Message message = this.workHandler.obtainMessage();
            message.what = 0;
            message.obj = resultDispatcher;
            message.sendToTarget();
            return po.getTradeId();
        }
    }
}
