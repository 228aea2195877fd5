/*
 * Orders feedback entries by the natural compareTo order of their summaries, for sorting feedback
 * lists.
 */
package com.quavivex.android.sfreader.ui.specific;

import com.quavivex.android.reader.data.FeedbackAdapterInfo;

import java.util.Comparator;

final class FeedbackComparator implements Comparator {
    FeedbackComparator(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object b1, Object b2) {
        // Raw Comparator: both arguments are cast, so any element that is not a
        // FeedbackAdapterInfo throws ClassCastException.
        FeedbackAdapterInfo book1 = (FeedbackAdapterInfo) b1;
        FeedbackAdapterInfo book2 = (FeedbackAdapterInfo) b2;
        return book1.getSummary().compareTo(book2.getSummary());
    }

    final FeedBackActivity activity;
}
