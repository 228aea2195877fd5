/*
 * Submits a bind request that needs a verification code. The bind type and value are fixed when
 * the listener is built. Each click reads the code typed into the activity's bindContentET and
 * passes it, with mUserInfo and the stored type and value, to bindCheckCode.
 */
package com.quavivex.android.sfreader.ui.login;

import android.view.View;

/**
 *ShowEditUserInfoActivity登录信息分支
 */
final class BindCheckCodeClickListener implements View.OnClickListener{

    /**
     * activity ShowEditUserInfoActivity的页面实例
     */
    final ShowEditUserInfoActivity activity;

    /**
     * BindCheckCodeClickListener 绑定监听器构造函数(需输入验证码)
     * @param activity ShowEditUserInfoActivity的页面实例
     */
    BindCheckCodeClickListener(ShowEditUserInfoActivity activity
            ,String bindType,String bindValue) {
        this.activity = activity;
        this.bindType = bindType;
        this.bindValue = bindValue;
    }

    private final String bindType; //绑定类型
    private final String bindValue; //绑定值
    @Override
    public final void onClick(View v) {
        // Trimmed so that spaces typed around the code are not sent with it.
        String checkCode = activity.bindContentET.getText().toString().trim(); //获得输入的验证码
        activity.bindCheckCode(activity.mUserInfo
                , bindType, bindValue, checkCode);  //提交验证码进行绑定
    }

}
