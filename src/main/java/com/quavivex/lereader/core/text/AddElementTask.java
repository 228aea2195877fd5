package com.quavivex.lereader.core.text;

import com.quavivex.lereader.core.text.layout.PageLayout;

/**
 * A task that adds a layout element to its page.
 */
final class AddElementTask implements Runnable {
    /**
     * The page which the layout element belongs to.
     */
    final Page owner;
    private final TaskToken token;
    /**
     * The layout element to be added.
     */
    private final PageLayout element;
    private final int index;

    AddElementTask(Page owner, TaskToken token, PageLayout element, int index) {
        this.owner = owner;
        this.token = token;

        this.element = element;
        this.index = index;
    }

    @Override
    public final void run() {
        // Stale tasks are dropped, so elements from an older layout never reach the page.
        if (!token.isStale()) {
            owner.items.add(element);
            owner.items.size();
            owner.owner.listener.onPagesChanged(owner.index, owner.items.size(), index);
            // Counted once per element; FinishTask turns this count into totalCount when every
            // free slot is filled.
            owner.owner.loadedCount++;
        }
    }
}
