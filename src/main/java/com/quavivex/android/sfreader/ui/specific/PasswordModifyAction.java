/*
 * Password-edit callback that returns result code 65321 to the calling screen and closes the edit
 * screen.
 */
package com.quavivex.android.sfreader.ui.specific;

import com.quavivex.android.sfreader.model.user.EditUserPasswordViewModel;

final class PasswordModifyAction implements
        EditUserPasswordViewModel.UserAction {
    @Override
    public final void modifyUserInfo() {
        // The result must be set before finish, or the caller does not receive it.
        activity.setResult(65321);
        activity.finish();
    }

    PasswordModifyAction(EditUserPasswordActivity activity) {
        this.activity = activity;
    }

    private final EditUserPasswordActivity activity;
}
