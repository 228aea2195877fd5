/*
 * Carries a count from ItemCountThread to the UI side and passes it to the scroll control's
 * setPosition; a null control is skipped.
 */
package com.quavivex.android.sfreader.presenter;

final class CountCallbackRunnable implements Runnable {
    final ItemCountThread task;
    private final ScrollControl callback;
    private final int count;

    CountCallbackRunnable(ItemCountThread t, ScrollControl c, int n) {
        this.task = t;
        this.callback = c;
        this.count = n;
    }

    @Override
    public final void run() {
        if (this.callback != null) {
            this.callback.setPosition(this.count);
        }
    }
}
