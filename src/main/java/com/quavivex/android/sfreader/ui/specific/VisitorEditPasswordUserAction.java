/*
 * Ends VisitorEditUserPasswordActivity when the view model calls modifyUserInfo. Result code 65321
 * is set before finish, so the activity that started it receives that code with the result.
 */
package com.quavivex.android.sfreader.ui.specific;

import com.quavivex.android.sfreader.model.user.VisitorEditUserPasswordViewModel;

final class VisitorEditPasswordUserAction implements VisitorEditUserPasswordViewModel.UserAction {
    final VisitorEditUserPasswordActivity activity;

    VisitorEditPasswordUserAction(VisitorEditUserPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void modifyUserInfo() {
        activity.setResult(65321);
        activity.finish();
    }
}
