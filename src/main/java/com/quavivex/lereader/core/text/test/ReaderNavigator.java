/*
 * Links the catalog screen to the reader. Selecting a catalog item converts it to an index through
 * the plugin and jumps the read view there. The current item is looked up from the view's catalog
 * index, and clearing returns the activity to the content view.
 */
package com.quavivex.lereader.core.text.test;

import com.quavivex.lereader.core.format.TocItem;

final class ReaderNavigator implements CatalogSource {
    final BaseReaderActivity activity;

    ReaderNavigator(BaseReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void clear() {
        activity.this_.showReaderContentView();
    }

    @Override
    public final void setCatalogItem(TocItem item) {
        activity.mReadView.setCatalogIndex(activity.mPlugin
                .indexOfToc(item));
    }

    @Override
    public final TocItem getCatalogItem() {
        return activity.mPlugin.getTocItem(activity.mReadView
                .getCurrentCatalogIndex());
    }

}
