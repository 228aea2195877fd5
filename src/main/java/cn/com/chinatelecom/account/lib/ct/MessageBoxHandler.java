/*
 * Copies each incoming message into its MessageBox under the box's lock, then wakes the waiting
 * thread.
 */
package cn.com.chinatelecom.account.lib.ct;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MessageBoxHandler extends Handler {
    final MessageBox box;

    MessageBoxHandler(MessageBox messagebox, Looper looper) {
        super(looper);
        this.box = messagebox;
    }

    @Override
    public final void handleMessage(Message msg) {
        synchronized (box) {
            box.resultMsg = new Message();
            // Copied because the looper recycles msg once handleMessage returns.
            box.resultMsg.copyFrom(msg);
            box.mHandler.post(new EmptyRunnable(this));
            box.notifyAll();
        }
    }
}
