/*
 * Per-load record of a cancellation state and a suspendable worker, which logs its hash code when
 * finalized.
 */
package com.quavivex.book.online;

import com.quavivex.android.core.Suspendable;
import com.quavivex.android.util.Logger2;

final class LoadTask {
    int state;
    Suspendable worker;

    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
        Logger2.logInfoWithTag(OnlineReader.TAG, "Task 被释放 TaskhashCode=" + hashCode());
    }
}
