/*
 * When started, deletes the downloads for a list of items and posts the count deleteDownloads
 * returns to the scroll control.
 */
package com.quavivex.android.sfreader.presenter;

import java.util.ArrayList;
import java.util.LinkedList;

final class ItemCountThread extends Thread {
    private final ArrayList items;
    private final ScrollControl callback;

    ItemCountThread(ArrayList l, ScrollControl s) {
        this.items = l;
        this.callback = s;
    }

    @Override
    public final void run() {
        // deleteDownloads gets a copy, so the caller's list is left as it was.
        LinkedList itemsCopy = new LinkedList(this.items);
        int count = DownloadPresenterLeyue.deleteDownloads(itemsCopy);
        DownloadPresenterLeyue.postToUi(new CountCallbackRunnable(this, this.callback, count));
    }
}
