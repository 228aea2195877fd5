package com.quavivex.android.sfreader.ui.login;

import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model2.UserProfile;

/**
 *ShowEditUserInfoActivity登录信息分支
 */
final class EditUserInfoClickListener implements View.OnClickListener {

    EditUserInfoClickListener(ShowEditUserInfoActivity activity) {
        this.activity = activity;
    }

    final ShowEditUserInfoActivity activity;

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_edit_user_info_button_id: //提交修改
                // Edits go into a copy, so mUserInfo stays unchanged until modifyUserInfo handles
                // it. Every field is trimmed first.
                UserProfile encodeProfile = activity.mUserInfo.copy();
                encodeProfile.email = activity.mUsernamtxt.getText()
                        .toString().trim();
                encodeProfile.avatar = activity.mAgetxt.getText()
                        .toString().trim();
                encodeProfile.birthday = activity.mFondtxt.getText()
                        .toString().trim();
                encodeProfile.phone = activity.mSexspinner.getSelectedItem()
                        .toString().trim();
                activity.modifyUserInfo(encodeProfile);
                break;
            case R.id.bind_email_title_parent_id:  //绑定邮箱信息
                // bindWhich "1" selects email binding and "2" phone binding. LegitimacyTextWatcher
                // passes it to checkLegitimate while the user types.
                activity.bindWhich = "1";
                activity.showDialog();  //显示绑定对话框
                break;
            case R.id.bind_phone_title_parent_id: //绑定手机号,获得验证码
                activity.bindWhich = "2";
                activity.showDialog();  //显示绑定对话框
                break;
            default:
                break;
        }
    }

}
