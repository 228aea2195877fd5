/*
 * Cancels the edit-info dialog from a button: each click sets the activity's isSubmit to false and
 * then calls dismissDialog.
 */
package com.quavivex.android.sfreader.ui.login;

import android.view.View;

/**
 *ShowEditUserInfoActivity登录信息分支
 */
final class EditUserInfoCancelClickListener implements View.OnClickListener{

    /**
     * activity ShowEditUserInfoActivity的页面实例
     */
    final ShowEditUserInfoActivity activity;

    /**
     * EditUserInfoCancelClickListener 取消更新个人信息监听器构造函数
     * @param activity ShowEditUserInfoActivity的页面实例
     */
    EditUserInfoCancelClickListener(ShowEditUserInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击button按钮
     * @param v 所点view
     */
    @Override
    public final void onClick(View v) {
        // isSubmit is reset first, so it is already false by the time dismissDialog runs.
        activity.isSubmit = false;
        activity.dismissDialog();
    }

}
