/*
 * Lets MyMessageViewModel drive MyMessagesActivity. Each callback forwards straight to one
 * activity method, so the view model can change the right button, title, empty-state tip and edit
 * mode without holding the activity.
 */
package com.quavivex.android.sfreader.ui.specific;

import com.quavivex.android.sfreader.model.user.MyMessageViewModel;
import com.quavivex.android.sfreader.ui.TipType;

final class MyMessagesUserActionListener implements MyMessageViewModel.UserActionListener {
    final MyMessagesActivity activity;

    MyMessagesUserActionListener(MyMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void setButtonRightEnable(boolean enable) {
        activity.setRightButtonEnabled(enable);
    }

    @Override
    public final void setTitle(String title) {
        activity.setTitleContent(title);
    }

    @Override
    public final void setNotDataView() {
        activity.showTipView(TipType.no_info, false, "", null);
    }

    @Override
    public final void cancelEditModel() {
        // The boolean returned by cancelEditMode is not used here.
        activity.cancelEditMode();
    }
}
