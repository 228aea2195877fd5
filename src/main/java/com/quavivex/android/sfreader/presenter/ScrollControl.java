/*
 * Contract for a component that scrolls to a position and reports whether it is scrolling.
 */
package com.quavivex.android.sfreader.presenter;

public interface ScrollControl {
    public void setPosition(int position);

    public boolean isScrolling();
}
