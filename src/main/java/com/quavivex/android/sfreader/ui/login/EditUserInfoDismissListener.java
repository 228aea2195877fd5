/*
 * Handles every dismissal of the edit-info dialog by setting the activity's isSubmit to false and
 * calling dismissDialog, so the submit state is reset however the dialog was closed.
 */
package com.quavivex.android.sfreader.ui.login;

import android.content.DialogInterface;

/**
 *ShowEditUserInfoActivity登录信息分支
 */
final class EditUserInfoDismissListener implements DialogInterface.OnDismissListener{
    /**
     * activity ShowEditUserInfoActivity的页面实例
     */
    final ShowEditUserInfoActivity activity;

    /**
     * ShowEditUserInfoActivity 更新个人信息监听器构造函数
     * @param activity ShowEditUserInfoActivity的页面实例
     */
    EditUserInfoDismissListener(ShowEditUserInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * 取消Dialog出现
     * @param dialog 所选dialog
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.isSubmit = false;
        activity.dismissDialog();
    }

}
