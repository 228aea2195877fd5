/*
 * Contract for a reader component that can be started and stopped, takes bounds and reports its
 * state.
 */
package com.quavivex.android.sfreader.presenter;

public interface ReaderControl {
    /**
     * The parameter order is left, top, bottom, right.
     */
    public void setBounds(int left, int top, int bottom, int right);

    public boolean isBusy();

    public boolean isEnabled();

    public void start();

    public void stop();
}
