/*
 * Fetches the attachment list on a background thread. It then passes a CallbackRunner to
 * DataLoader.postToUi so the listener receives the list.
 */
package com.quavivex.android.sfreader.presenter;

import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.model2.AttachmentInfo;
import com.quavivex.android.sfreader.net.SfReaderDataProcess;

import java.util.ArrayList;

final class DataFetchThread extends Thread {

    private final UpdateListener callback;
    /**
     * Set by run(). It stays null when getAttachmentList throws, and CallbackRunner reads it
     * afterwards.
     */
    ArrayList<AttachmentInfo> results = null;

    DataFetchThread(UpdateListener listener) {
        callback = listener;
    }

    @Override
    public final void run() {
        try {
            results = SfReaderDataProcess.getInstance(MyAndroidApplication.getInstance()).getAttachmentList();
        } finally {
            // The finally block posts the callback even when the fetch throws. On failure the
            // listener is still called, with null results.
            Runnable uiRunner = new CallbackRunner(this, callback);
            DataLoader.postToUi(uiRunner);
        }
    }
}
