/*
 * Checks the user info form again on every keystroke. onTextChanged calls the activity's
 * validateUserInfo for any change, and the before-change and after-change callbacks are empty.
 */
package com.quavivex.android.sfreader.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 *ShowEditUserInfoActivity登录信息分支
 */
final class ValidateTextWatcher implements TextWatcher {

    /**
     * activity ShowEditUserInfoActivity的页面实例
     */
    final ShowEditUserInfoActivity activity;

    /**
     * ValidateTextWatcher 验证监听信息
     * @param activity 当前界面实例化对象
     */
    ValidateTextWatcher(ShowEditUserInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
        // Runs for every change, deletions included, without looking at the changed text.
        activity.validateUserInfo();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

}
