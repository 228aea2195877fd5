/*
 * Checks the user info form again when a field loses focus by calling the activity's
 * validateUserInfo, so each edit is checked once the user leaves the field; gaining focus does
 * nothing.
 */
package com.quavivex.android.sfreader.ui.login;

import android.view.View;

/**
 *ShowEditUserInfoActivity登录信息分支
 */
final class ValidateFocusChangeListener implements View.OnFocusChangeListener {

    /**
     * activity ShowEditUserInfoActivity的页面实例
     */
    final ShowEditUserInfoActivity activity;

    /**
     * ValidateFocusChangeListener 验证焦点监听器
     * @param activity ShowEditUserInfoActivity的页面实例
     */
    ValidateFocusChangeListener(ShowEditUserInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {//如果没有焦点
            activity.validateUserInfo();   //更新其个人信息状态
        }
    }

}
