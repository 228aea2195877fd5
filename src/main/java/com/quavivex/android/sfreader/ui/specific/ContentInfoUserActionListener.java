/*
 * Implements the content-info view model's user-action callbacks by acting on the owning activity
 * and its comment list view. The two delayed actions hand work to runnables, which reach the
 * activity through this listener's package-visible field.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.quavivex.android.sfreader.model.contentinfo.ContentInfoViewModelLeyue;
import com.quavivex.android.sfreader.util.AppUtil;

final class ContentInfoUserActionListener implements
        ContentInfoViewModelLeyue.UserActionListener {
    ContentInfoUserActionListener(ContentInfoActivityLeyue activity,
                                  ListView commentListView) {
        this.activity = activity;
        this.commentListView = commentListView;
    }

    public final void calculateAndSetListViewHeight() {
        AppUtil.setListViewHeight(commentListView);
    }

    public final void backToTop() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. The scroll runs 50 ms later, after the current message.
        new Handler().postDelayed(new ScrollToTopTask(this), 50);
    }

    public final void getLineCount() {
        // Despite its name it returns nothing; it schedules the description-icon check 50 ms
        // later.
        new Handler().postDelayed(new MoreDescIconUpdater(this), 50);
    }

    public final void share(View view) {
        activity.toShare(view);
    }

    private final ListView commentListView;
    final ContentInfoActivityLeyue activity;
}
