package com.quavivex.android.sfreader.widgets;

/**
 * Callbacks for show, hide and snap-to-top, plus a gate on pulling.
 */
public interface ScrollStateCallback {

    void onShow();
    
    void onHide();
    
    void onSnapToTop();
    
    /**
     * Whether or not this callback allows a pull state to begin.
     * @return True if pulling is allowed, false otherwise
     */
    boolean isPullEnabled();
}
