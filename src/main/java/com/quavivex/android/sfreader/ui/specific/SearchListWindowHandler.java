/*
 * Shows SearchListActivity's keyword popup under the search box when message 1 arrives; other
 * message codes and a null window are ignored.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.os.Handler;
import android.os.Message;

import com.quavivex.android.sfreader.util.DisplayUtils;
import com.quavivex.android.util.Logger2;

final class SearchListWindowHandler extends Handler {
    final SearchListActivity activity;

    SearchListWindowHandler(SearchListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // show the keyword popup below the search box
            case 1:
                if (activity.window != null) {
                    Logger2.logError("---SHOWWINDOW---");
                    // Offsets come from dimension resources truncated to int. The y offset is
                    // reduced by DisplayUtils.dpToPx(5.0F): if that returns 10 and the dimension
                    // is 40 px, yoff is 30.
                    int xoff = (int) activity.getResources().getDimension(2131165231);
                    int yoff = (int) activity.getResources().getDimension(2131165232)
                            - DisplayUtils.dpToPx(5.0F);
                    // The width follows the edit view's current width, which is zero before that
                    // view has been laid out.
                    activity.window.setWidth(activity.mEditView.getWidth());
                    // Gravity.TOP | Gravity.CENTER_HORIZONTAL
                    activity.window.showAtLocation(activity.mEditView, 49, xoff, yoff);
                }
                break;
        }
    }
}
