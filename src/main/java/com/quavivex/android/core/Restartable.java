/*
 * Contract for something that starts and reports whether it stopped or needs restarting.
 */
package com.quavivex.android.core;

public interface Restartable {
    void start();

    boolean isStop();

    boolean isNeedReStart();
}
