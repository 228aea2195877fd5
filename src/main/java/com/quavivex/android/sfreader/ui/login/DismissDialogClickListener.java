/*
 * Closes the ShowEditUserInfoActivity dialog on click by calling its dismissDialog. Unlike the
 * cancel and dismiss listeners, it leaves isSubmit as it is.
 */
package com.quavivex.android.sfreader.ui.login;

import android.view.View;

/**
 *ShowEditUserInfoActivity登录信息分支
 */
final class DismissDialogClickListener implements View.OnClickListener {

    /**
     * activity ShowEditUserInfoActivity的页面实例
     */
    final ShowEditUserInfoActivity activity;

    /**
     * DismissDialogClickListener 取消对话框显示监听构造函数
     * @param activity ShowEditUserInfoActivity的页面实例
     */
    DismissDialogClickListener(ShowEditUserInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.dismissDialog();//弹出窗口关闭
    }

}
