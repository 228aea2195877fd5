/*
 * Treats a cancelled dialog, such as one closed by back press or an outside touch, the same way as
 * the cancel button: it sets the activity's isSubmit to false and then calls dismissDialog.
 */
package com.quavivex.android.sfreader.ui.login;

import android.content.DialogInterface;

/**
 *ShowEditUserInfoActivity登录信息分支
 */
final class EditUserInfoCancelListener implements DialogInterface.OnCancelListener {

    EditUserInfoCancelListener(ShowEditUserInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * activity ShowEditUserInfoActivity的页面实例
     */
    final ShowEditUserInfoActivity activity;

    /**
     * 取消按钮
     * @param dialog 所选dialog
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.isSubmit = false;
        activity.dismissDialog();
    }

}
