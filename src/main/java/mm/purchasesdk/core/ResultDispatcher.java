/*
 * Ends a purchase flow by packing a PayCallback into a Bundle and sending it to a Messenger, with
 * the what code naming the outcome: 1 from onInitFinish, 4 from queryFinished, 5 from
 * onSessionFinish, 6 from replyQuery and 7 from onBillingFinish. The init, session and query
 * finishes release DeviceUtil and send to its messenger; billing also releases but sends to the
 * client messenger, as does the order-token reply. The status field holds the code ResponseHandler
 * last stored, and showDialog hands codes to a DialogCallback instead of sending a message.
 */
package mm.purchasesdk.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.HashMap;

import mm.purchasesdk.core.model.OrderInfo2;
import mm.purchasesdk.core.model.PayCallback;
import mm.purchasesdk.core.ui.DialogCallback;
import mm.purchasesdk.core.ui.UiResources;
import mm.purchasesdk.core.util.DeviceUtil;
import mm.purchasesdk.core.util.LogUtil;

public final class ResultDispatcher {
    /**
     * Static, so shared by all dispatchers; setResultCode sets it and queryFinished resets it to
     * 0.
     */
    private static int resultCode;
    private Messenger clientMessenger;
    private HashMap extras = null;
    private PayCallback order;
    private Messenger replyMessenger;
    private Handler responseHandler;
    private Message sourceMessage;
    /**
     * Code from the last ResponseHandler message; onSessionFinish records it as the last code and
     * onBillingFinish reports it.
     */
    private int status = 0;
    private Handler workHandler;

    static {
        resultCode = 0;
    }

    public ResultDispatcher(Handler workHandler, Handler responseHandler, Message sourceMessage, PayCallback od) {
        this.responseHandler = responseHandler;
        this.workHandler = workHandler;
        this.sourceMessage = sourceMessage;
        this.order = od;
    }

    /**
     * arg2 is always 1 here; the messenger must be non-null, and only RemoteException is caught
     * and printed, so a failed send is not retried.
     */
    private static void sendResult(int what, Messenger messenger, PayCallback payCallback) {
        Message msg = Message.obtain(null, what);
        msg.arg2 = 1;
        msg.setData(payCallback.toBundle());
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void setResultCode(int code) {
        resultCode = code;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void onSessionFinish(int result) {
        LogUtil.info("onInitFinish", "code=" + result + "." + ErrorCodes.getDescription(result));
        DeviceUtil.release();
        int status = this.status;
        // Records the stored status, not the result argument, as the last code.
        DeviceUtil.setLastCode(status);
        // This and onInitFinish read the request message's data, so the dispatcher must have been
        // built with a non-null message.
        Bundle bundle = this.sourceMessage.getData();
        PayCallback payCallback = new PayCallback();
        payCallback.setData(bundle);
        payCallback.setResultCode(result);
        sendResult(5, DeviceUtil.getMessenger(), payCallback);
    }

    public final void onInitFinish(int result) {
        LogUtil.info("onInitFinish", "code=" + result + "." + ErrorCodes.getDescription(result));
        DeviceUtil.release();
        Bundle bundle = this.sourceMessage.getData();
        PayCallback payCallback = new PayCallback();
        payCallback.setData(bundle);
        payCallback.setResultCode(result);
        sendResult(1, DeviceUtil.getMessenger(), payCallback);
    }

    public final void onBillingFinish(PayCallback payCallback, Context context, DialogCallback dialogHandler) {
        LogUtil.info("onBillingfinish", "code=" + this.status + "." + ErrorCodes.getDescription(this.status));
        payCallback.setResultCode(this.status);
        DeviceUtil.release();
        UiResources.reset();
        sendResult(7, this.clientMessenger, payCallback);
        dialogHandler.dismiss(context);
    }

    public static void queryFinished(int resultCode, HashMap extras) {
        LogUtil.info("onQueryFinish", "code=" + resultCode + "." + ErrorCodes.getDescription(resultCode));
        DeviceUtil.release();
        // The parameter shadows the static field, so the class name is needed to reset the shared
        // code.
        ResultDispatcher.resultCode = 0;
        PayCallback payCallback = new PayCallback();
        // Without extras only the result code is sent; with extras, missing keys pass null to the
        // setters.
        if (extras != null) {
            payCallback.setOrderId((String) extras.get("OrderId"));
            payCallback.setLeftDay((String) extras.get("LeftDay"));
            payCallback.setPaycode((String) extras.get("Paycode"));
        }
        payCallback.setResultCode(resultCode);
        sendResult(4, DeviceUtil.getMessenger(), payCallback);
    }

    public final void showDialog(int type, HashMap hashMap, PayCallback payCallback, Context context, DialogCallback dialogHandler) {
        LogUtil.info("onDialogShow", "code=" + type + "." + DeviceUtil.getDialogMode());
        // Only code 102 in dialog mode "3" shows the extra dialog data; for example 101 is shown
        // and recorded as 102 in every mode.
        if (type == 102 && DeviceUtil.getDialogMode().equals("3")) {
            dialogHandler.showWithData(context, type, DeviceUtil.getDialogData(), this, this.workHandler, this.responseHandler, hashMap, payCallback);
        } else {
            // code 101 is shown as 102
            if (type == 101) {
                type = 102;
            }
            dialogHandler.show(context, type, this, this.workHandler, this.responseHandler, hashMap, payCallback);
        }
        DeviceUtil.setLastCode(type);
    }

    public final void setReplyMessenger(Messenger replyMessenger) {
        this.replyMessenger = replyMessenger;
    }

    public final void setClientMessenger(Messenger clientMessenger) {
        this.clientMessenger = clientMessenger;
    }

    /**
     * Needs order and clientMessenger, both set by requestOrder; copies the token into the order
     * and sends its bundle as what 6 with the reply messenger as replyTo.
     */
    public final void replyQuery(OrderInfo2 orderInfo) {
        this.order.setOrderToken(orderInfo.getOrderToken());
        Message msg = Message.obtain(null, 6, 0, 0);
        try {
            msg.setData(this.order.toBundle());
            msg.replyTo = this.replyMessenger;
            msg.arg2 = 1;
            this.clientMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public final void setExtras(HashMap map) {
        this.extras = map;
    }
}
