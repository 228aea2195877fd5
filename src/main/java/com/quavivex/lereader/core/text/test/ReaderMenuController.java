/*
 * Adapts the reader menu's requests to the activity. Catalog display goes to the activity itself,
 * and every paging or chapter query goes to its current read view.
 */
package com.quavivex.lereader.core.text.test;

final class ReaderMenuController implements ReaderMenuCallback {
    final BaseReaderActivity activity;

    ReaderMenuController(BaseReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void showCatalog() {
        activity.showReaderCatalogView();
    }

    @Override
    public final void setPageIndex(int index) {
        // mReadView is read on each call, so the controller follows whichever read view the
        // activity holds at that moment.
        activity.mReadView.setPageIndex(index);
    }

    @Override
    public final int getPageIndex() {
        return activity.mReadView.getPageIndex();
    }

    @Override
    public final int getPageCount() {
        return activity.mReadView.getPageCount();
    }

    @Override
    public final void turnNextPage() {
        activity.mReadView.turnNextPage();
    }

    @Override
    public final void turnPrevPage() {
        activity.mReadView.turnPrevPage();
    }

    @Override
    public final boolean isNextPageAvailable() {
        // Menu availability maps directly onto the view's hasNextPage and hasPrevPage.
        return activity.mReadView.hasNextPage();
    }

    @Override
    public final boolean isPrevPageAvailable() {
        return activity.mReadView.hasPrevPage();
    }

    @Override
    public final int getChapterIndex() {
        return activity.mReadView.getChapterIndex();
    }

    @Override
    public final int getChapterCount() {
        return activity.mReadView.getChapterCount();
    }

}
