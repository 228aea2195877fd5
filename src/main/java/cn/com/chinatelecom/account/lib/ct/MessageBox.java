/*
 * Lets a worker thread block until one Message reaches a handler on the main looper. Callers hand
 * out getMessenger, then waitForMessage waits on this object until MessageBoxHandler stores a copy
 * in resultMsg.
 */
package cn.com.chinatelecom.account.lib.ct;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

public class MessageBox {
    private static final String TAG = "Wait";


    Handler mHandler = new MessageBoxHandler(this, Looper.getMainLooper());
    Message resultMsg;


    public Messenger getMessenger() {
        return new Messenger(mHandler);
    }

    public Message waitForMessage() {
        resultMsg = null;
        synchronized (this) {
            while (resultMsg == null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and returns null.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        return resultMsg;
    }


}
