/*
 * Lets a new user register with a phone number and password, backed by UserRegisterViewModel. The
 * view model calls back through RegisterUserAction to validate input, toggle password visibility
 * and report the request result. On success the screen toasts, sets result code 20 and closes; on
 * failure it toasts the message it was given.
 */
package com.quavivex.android.sfreader.ui.login_leyue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.login_leyue.UserRegisterViewModel;
import com.quavivex.android.sfreader.ui.common.BaseActivity;
import com.quavivex.android.sfreader.util.AppUtil;
import com.quavivex.android.sfreader.util.DialogUtils;
import com.quavivex.android.sfreader.util.ToastUtils;

/**
 * 新用户注册界面
 * 
 */
public class UserRegistActivity extends BaseActivity implements
        UserRegisterViewModel.RegisterUserAction {
    private static final String TAG = UserRegistActivity.class.getSimpleName();

    private EditText passWordInputET;

    private UserRegisterViewModel mViewModel;

    public static void openUserRegistActivity(Activity mActivity) {
        Intent intent = new Intent(mActivity, UserRegistActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        passWordInputET = (EditText) findViewById(R.id.psw_inputetView);
        this.setTitleContent(this.getString(R.string.regist));
    }

    @Override
    protected View newContentView(Bundle inState) {
        // The activity itself is passed as the RegisterUserAction that the view model calls back
        // into.
        mViewModel = new UserRegisterViewModel(this_, this, this);
        return bindView(R.layout.act_user_regist, mViewModel);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void requestResultToast(boolean isSuccess, String mResultString) {
        if (isSuccess) {
            ToastUtils.showShortToastRes(this_, R.string.user_regist_sccuess);
            // 20 is the same value that UserLoginTianYiActivity.onActivityResult compares against
            // EXTRA_RESULT_CODE_AUTO_LOGIN before trying an auto-login with stored credentials.
            setResult(20);
            this.finish();
        } else {
            ToastUtils.showShortToast(this_, mResultString);
        }
    }

    @Override
    public void setPswShowWay() {
        // Compares against the shared PasswordTransformationMethod instance. If the field is
        // masked it becomes plain; any other method switches it to masked.
        if (passWordInputET.getTransformationMethod().equals(
                PasswordTransformationMethod.getInstance())) {
            passWordInputET.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            passWordInputET.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }
        // Puts the cursor back at the end after the switch; for example, a 6-character password
        // leaves the cursor at index 6.
        Editable et = passWordInputET.getEditableText();
        Selection.setSelection(et, et.length());
    }

    @Override
    public boolean registerCheck(String mStrUserName, String mStrPsw) {
        // Rules run in a fixed order and only the first failure is toasted. A valid phone number
        // with password "abc" (length 3) stops at the length rule and never reaches the network
        // check.
        boolean result = false;
        if (TextUtils.isEmpty(mStrUserName)) {
            ToastUtils.showShortToastRes(this_, R.string.input_username_toast);
        } else if (!AppUtil.isPhoneNumber(mStrUserName.trim())) {
            ToastUtils.showShortToastRes(this_, R.string.phone_format_isnull);
        } else if (TextUtils.isEmpty(mStrPsw)) {
            ToastUtils.showShortToastRes(this_, R.string.input_password_toast);
        } else if (mStrPsw.length() < 6) {
            ToastUtils.showShortToastRes(this_, R.string.psw_size_isnull);
        } else if (!DialogUtils.checkNetworkAndPrompt(this_)) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

}
