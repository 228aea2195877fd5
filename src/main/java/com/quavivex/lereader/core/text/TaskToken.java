package com.quavivex.lereader.core.text;

import java.lang.ref.WeakReference;

/**
 * A token for asynchronous tasks; it is stale once the pager is gone or its
 * version has changed.
 */
public final class TaskToken {

    private boolean cancelled;

    /**
     * Weak, so pending tasks do not keep the pager alive.
     */
    private WeakReference<TextPager> layoutRef;

    private long version;

    public TaskToken(TextPager layout, long version) {
        layoutRef = new WeakReference<TextPager>(layout);
        this.version = version;
    }

    /**
     * Stale when cancelled, when the pager is collected, or when its lastUpdateTime no longer
     * equals version.
     */
    public final boolean isStale() {
        if (cancelled) {
            return true;
        }
        TextPager layout = layoutRef.get();
        return layout == null || layout.lastUpdateTime != version;
    }
}
