/*
 * Shows, when run, the cancellable user-info tip dialog. The title and message come from string
 * resources, with tipText formatted into the message; confirming goes to
 * UserInfoTipDialogCallback, and no cancel callback is passed.
 */
package com.quavivex.android.sfreader.ui.specific;

import com.quavivex.android.sfreader.util.DialogUtils;

final class UserInfoTipDialogRunnable implements Runnable {
    final UserInfoShareReceiver receiver;
    private final String tipText;

    UserInfoTipDialogRunnable(UserInfoShareReceiver receiver, String tipText) {
        this.receiver = receiver;
        this.tipText = tipText;
    }

    @Override
    public final void run() {
        DialogUtils.createCustomDialogWithCancel(receiver.activity,
                receiver.activity.getString(2131232550),
                receiver.activity.getString(2131232549, tipText),
                2131232551,
                2131232552,
                new UserInfoTipDialogCallback(this), null).show();
    }
}
