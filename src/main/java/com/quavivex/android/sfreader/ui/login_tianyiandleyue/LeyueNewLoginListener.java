/*
 * Maps login lifecycle callbacks onto UserLoginLeYueNewActivity's loading dialog and result.
 * Prepare shows the dialog, finish hides it, and error hides it with a failure toast. onLoginStart
 * hides the dialog, toasts success, sets UserLoginTianYiActivity.RESULT_CODE_SUCCESS (123456) and
 * closes the activity.
 */
package com.quavivex.android.sfreader.ui.login_tianyiandleyue;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.login.LoginCallbacks;
import com.quavivex.android.sfreader.util.ToastUtils;

final class LeyueNewLoginListener implements LoginCallbacks {
    final UserLoginLeYueNewActivity activity;

    LeyueNewLoginListener(UserLoginLeYueNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginStart() {
        activity.hideLoadDialog();
        ToastUtils.showShortToastRes(activity.this_, R.string.login_success);
        activity.setResult(UserLoginTianYiActivity.RESULT_CODE_SUCCESS);
        activity.finish();
    }

    @Override
    public void onLoginError() {
        activity.hideLoadDialog();
        ToastUtils.showShortToastRes(activity.this_, R.string.login_fail_hint);
    }

    @Override
    public void onLoginPrepare() {
        activity.showLoadDialog();
    }

    @Override
    public void onLoginFinish() {
        activity.hideLoadDialog();
    }
}
