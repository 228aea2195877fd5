/*
 * Reports the global offset of the page range from startPage to endPage, plus the total page
 * count, to the view's callback. Does nothing while the layout has no pages.
 */
package com.quavivex.lereader.core.text.test;

final class PageChangeRunnable implements Runnable {
    final BaseReadView view;
    private final int endPage;
    private final int startPage;
    
    PageChangeRunnable(BaseReadView view, int startPage, int endPage) {
        this.view = view;
        this.startPage = startPage;
        this.endPage = endPage;
    }

    @Override
    public final void run() {
        int pageCount = view.pageLayout.getPageCount();
        if (pageCount > 0) {
            view.callback.onPageChange(view.pageLayout.getGlobalOffset(startPage,
                    endPage), pageCount);
        }
    }
}
