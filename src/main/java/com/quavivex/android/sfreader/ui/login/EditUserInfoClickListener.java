/*
 * Routes clicks on the edit-info screen by view id. The save button fills a profile from the form
 * and sends it to modifyUserInfo. The email and phone bind buttons set the activity's bindWhich
 * and open the bind dialog. Any other id is ignored.
 */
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
            case R.id.btn_save_user_info: //提交修改
                // The form values are written onto the object returned by mUserInfo.copy(), and
                // modifyUserInfo receives that object, not mUserInfo itself.
                UserProfile encodeProfile = activity.mUserInfo.copy();
                encodeProfile.email = activity.mUsernamtxt.getText()
                        .toString().trim();
                encodeProfile.avatar = activity.mAgetxt.getText()
                        .toString().trim();
                encodeProfile.birthday = activity.mFondtxt.getText()
                        .toString().trim();
                // The spinner's selected item is stored as text; getSelectedItem returns null when
                // nothing is selected, so a selection must exist before saving.
                encodeProfile.phone = activity.mSexspinner.getSelectedItem()
                        .toString().trim();
                activity.modifyUserInfo(encodeProfile);
                break;
            case R.id.user_info_email_bind_btn:  //绑定邮箱信息
                // bindWhich TYPE_EMAIL ("2") selects email binding and TYPE_PHONE ("1") phone
                // binding. LegitimacyTextWatcher passes it to checkLegitimate while the user types.
                activity.bindWhich = ShowEditUserInfoActivity.TYPE_EMAIL;
                activity.showDialog();  //显示绑定对话框
                break;
            case R.id.user_info_phone_num_bind_btn: //绑定手机号,获得验证码
                // bindWhich is set before showDialog, so checks made while typing in the dialog
                // already use the new bind type.
                activity.bindWhich = ShowEditUserInfoActivity.TYPE_PHONE;
                activity.showDialog();  //显示绑定对话框
                break;
            default:
                break;
        }
    }

}
