/*
 * Handles the confirm click of the phone registration form. It checks the entered code and then
 * starts a LoadingTask that runs LoginRunnable2 with the phone number, the code and the checkbox.
 */
package com.quavivex.android.sfreader.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.ToastUtils;

final class RegisterClickListener implements android.view.View.OnClickListener {
    final RegisterByCellView owner;
    private final EditText codeEdit;
    private final String phone;
    private final CheckBox agreeBox;

    RegisterClickListener(RegisterByCellView registerbycellview,
            EditText edittext, String s, CheckBox checkbox) {
        this.owner = registerbycellview;
        this.codeEdit = edittext;
        this.phone = s;
        this.agreeBox = checkbox;
    }

    public final void onClick(View view) {
        String s = codeEdit.getText().toString().trim();
        // The trimmed code must be exactly six characters long, so both "12345" and "1234567" get
        // the enter-code warning and nothing is sent.
        if (TextUtils.isEmpty(s) || s.length() != 6) {
            ToastUtils.showShortToastRes(owner.activity,
                    R.string.regist_warn_enter_code);
            return;
        }
        String code = codeEdit.getText().toString().trim();
        // The phone number is fixed at construction, and an empty one is reported instead of
        // attempting a login.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToastRes(owner.activity, R.string.regist_accountNull_content);
        } else {
            LoginRunnable2 loginRunnable2 = new LoginRunnable2(this, phone,
                    code, agreeBox); 
            // The task shows the loading dialog while LoginRunnable2 runs in the background.
            LoadingTask loadingTask = new LoadingTask(owner, loginRunnable2);
            loadingTask.execute(new Integer[0]);
        }
    }
}
