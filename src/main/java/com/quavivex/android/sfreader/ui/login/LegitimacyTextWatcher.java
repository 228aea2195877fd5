/*
 * Checks bind input while the user types. Each text change passes the current text and the
 * activity's bindWhich to checkLegitimate. The before-change and after-change callbacks do
 * nothing.
 */
package com.quavivex.android.sfreader.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 *ShowEditUserInfoActivity登录信息分支
 */
final class LegitimacyTextWatcher implements TextWatcher{

    /**
     * activity ShowEditUserInfoActivity的页面实例
     */
    final ShowEditUserInfoActivity activity;

    /**
     * LegitimacyTextWatcher 校验绑定内容合法性的监听器
     * @param activity ShowEditUserInfoActivity的页面实例
     */
    LegitimacyTextWatcher(ShowEditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
    }
    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
        // A null sequence is skipped, so checkLegitimate only ever receives a real string.
        if (s!=null) {
            activity.checkLegitimate(activity.bindWhich,s.toString());
        }
    }
    @Override
    public final void afterTextChanged(Editable s) {
    }

}
