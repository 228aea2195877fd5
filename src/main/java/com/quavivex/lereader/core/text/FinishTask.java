/*
 * Runs after a page's parse finishes and does nothing once its token is stale. Otherwise it may
 * post a NotifyFinishTask through the cache manager, calls Page.finishLoad, and keeps the parsed
 * StyleNode only for a bound page. It then updates the pager's free-slot bookkeeping, clears the
 * focused page and loads the next index from the preload queue, so preloading moves on one page at
 * a time.
 */
package com.quavivex.lereader.core.text;

import com.quavivex.lereader.core.util.Logger2;

import java.lang.ref.SoftReference;

/**
 * A task which should run after parsing task finished.
 */
final class FinishTask implements Runnable {

    final Page owner;

    private final StyleNode styleText;

    private final boolean notifyOnFinish;

    private final TaskToken token;

    FinishTask(Page owner, TaskToken token, boolean notifyOnFinish, StyleNode styleText) {
        this.owner = owner;
        this.token = token;
        this.notifyOnFinish = notifyOnFinish;
        this.styleText = styleText;
    }

    @Override
    public final void run() {
        if (!token.isStale()) {
            if (notifyOnFinish) {
                owner.owner.cacheManager.post(new NotifyFinishTask(this, token));
            }
            Logger2.debug(TextPager.TAG, "OnTaskFinish index=" + owner.index + " styleText=" + styleText + " isBind=" + owner.bind + " mRunTime=" + owner.runTime);

            Page.finishLoad(owner);

            if (owner.bind) {
                owner.styleText = styleText;

                // The soft reference sits beside the strong one, so the node can still be reached
                // after the strong reference is later cleared.
                owner.styleTextRef = new SoftReference<StyleNode>(owner.styleText);
            } else {
                owner.styleText = null;
            }

            if (owner.owner.freeSlots.contains(owner.index)) {
                // Boxing the index makes this a removal by value.
                owner.owner.freeSlots.remove(Integer.valueOf(owner.index));
                if (owner.owner.freeSlots.size() == 0) {
                    // Only the slot that empties the list fixes the total, which is taken from the
                    // loaded count and then reset.
                    owner.owner.totalCount = owner.owner.loadedCount;
                    owner.owner.loadedCount = 0;
                    Logger2.info(TextPager.TAG, "init end");
                }
                owner.owner.listener.onPageAdded(owner.index, owner.owner.pages.size() - owner.owner.freeSlots.size(), owner.owner.pages.size());
            }

            owner.owner.focusedPage = null;
            Integer index = owner.owner.preloadQueue.pollFirst();
            if (index != null) {
                owner.owner.pages.get(index).load();
            }
        }
    }

}
