/*
 * Shows the login choice screen. It offers account login through a background task, Tencent, Sina
 * and RenRen login through other activities, a forgotten-password dialog, and a register button
 * that needs the protocol checkbox. Static fields carry a caller's activity and its success and
 * cancel callbacks into the new screen: openActivity stores them in the mTemp slots, onCreate
 * moves them into the live slots and records itself in oldActivity, and finish clears them. A
 * second screen created while oldActivity is set finishes at once. Password request counts and
 * countdown state are kept in UserPrefs shared preferences, which limits repeat requests to one
 * window of ten minutes.
 */
package com.quavivex.android.sfreader.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivex.android.app.AbsContextActivity;
import com.quavivex.android.app.ActivityLifeCycleListener;
import com.quavivex.android.app.BaseApplication;
import com.quavivex.android.app.MenuIds;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.comm.share.weibo.WeiboManager;
import com.quavivex.android.sfreader.ui.common.BaseActivity;
import com.quavivex.android.sfreader.ui.weibo.RenrenLoginActivity;
import com.quavivex.android.sfreader.ui.weibo.WeiboActivity;
import com.quavivex.android.sfreader.ui.weibo.WeiboEngineActivity;
import com.quavivex.android.sfreader.util.AppUtil;
import com.quavivex.android.sfreader.util.AppUtils;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.sfreader.widgets.SecondCountDownTimer;
import com.quavivex.android.utils.ValidateUtils;

/**
 * 登录/注册选择界面
 */
public class UserLoginActivity extends BaseActivity implements
        ActivityLifeCycleListener {

    private static final String TAG = UserLoginActivity.class.getSimpleName();
    /**
     * 重新申请密码的限制时间(秒)
     */
    private static final int LIMIT_TIME = 10 * 60;
    /**
     * The same ten minutes as LIMIT_TIME, in milliseconds, used as the length of the lockout
     * countdown.
     */
    private static final int TOTAL_TIME = 10 * 60 * 1000;
    private static final int PASS_TIME = 1 * 1000;
    /**
     * onCreate finishes unless the intent carries this value under this extra, so only the
     * openActivity methods open a working screen.
     */
    private static final String EXTRA_PERMISSION = "EXTRA_PERMISSION";
    private static final String EXTRA_PERMISSION_KEY = "EXTRA_PERMISSION_KEY";

    /**
     * Live callback slots, read by loginSuccessAction and cancelLoginAction.
     */
    private static AbsContextActivity mPaterActivity;
    private static Runnable mLoginSuccessRunnable;
    private static Runnable mCancelRunnable;

    /**
     * The live instance; a non-null value means a screen already holds the callbacks.
     */
    private static Activity oldActivity;
    /**
     * Pending slots filled by openActivity before the screen exists; a non-null value means a
     * request is waiting.
     */
    private static AbsContextActivity mTempPaterActivity;
    private static Runnable mTempLoginSuccessRunnable;
    private static Runnable mTempCancelRunnable;

    /**
     * loginUserCommitAlert:重新申请提示文本
     */
    TextView loginUserCommitAlert;
    /**
     * commitButton:重新申请组件
     */
    Button commitButton;
    /**
     * userNameET: 用户名组件
     */
    EditText userNameET;
    /**
     * activity: 当前界面引用
     */
    Activity activity = this;
    /**
     * mDialog: 对话框
     */
    Dialog mDialog;
    /**
     * handler: 消息处理器
     */
    Handler handler = new Handler();
    /**
     * Must be checked before the register button leaves this screen.
     */
    private CheckBox protocolCheckBox;

    /**
     * 启动当前登录界面
     */
    public static void openActivity() {
        // Started from the application context, which requires FLAG_ACTIVITY_NEW_TASK; this
        // overload stores no callbacks.
        Intent intent = new Intent(BaseApplication.getInstance(), UserLoginActivity.class);
        intent.putExtra(EXTRA_PERMISSION, EXTRA_PERMISSION_KEY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(intent);
    }

    /**
     * 启动当前登录界面
     *
     * @param pActivity            上一级Activity
     * @param loginSuccessRunnable 登录成功动作
     * @param cancelRunnable       退出动作
     */
    public static void openActivity(Activity pActivity, Runnable loginSuccessRunnable, Runnable cancelRunnable) {
        // Ignored when the caller is not an AbsContextActivity or another request is still
        // pending, so the first caller's callbacks win.
        if (pActivity instanceof AbsContextActivity && (mTempPaterActivity == null)) {// 调用者必须是AbsContextActivity子类
            mTempPaterActivity = (AbsContextActivity) pActivity;
            mTempLoginSuccessRunnable = loginSuccessRunnable;
            mTempCancelRunnable = cancelRunnable;
            Intent intent = new Intent(pActivity, UserLoginActivity.class);
            intent.putExtra(EXTRA_PERMISSION, EXTRA_PERMISSION_KEY);
            pActivity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleContent(getString(R.string.layout_login_text));
        setRightButtonEnabled(true);
        setRightButton(getString(R.string.register), 0);
        Intent intent = this.getIntent();
        // The screen finishes when there is no intent, when the permission extra is missing, or
        // when another screen is live; the last case also drops the pending callbacks.
        if (intent == null) {
            finish();
        } else if (!EXTRA_PERMISSION_KEY.equals(intent.getStringExtra(EXTRA_PERMISSION))) {
            finish();
        } else if (oldActivity != null) {
            mTempPaterActivity = null;
            mTempLoginSuccessRunnable = null;
            mTempCancelRunnable = null;
            finish();
        } else {
            // Pending callbacks move to the live slots only when a new request has arrived;
            // otherwise the live slots are left as they are.
            if (mTempPaterActivity != null) {
                mPaterActivity = mTempPaterActivity;
                mLoginSuccessRunnable = mTempLoginSuccessRunnable;
                mCancelRunnable = mTempCancelRunnable;
                mTempPaterActivity = null;
                mTempLoginSuccessRunnable = null;
                mTempCancelRunnable = null;
            }
            oldActivity = this;
            if (mPaterActivity != null) {
                // Registering here lets onActivityDestroy close this screen when the caller is
                // destroyed.
                mPaterActivity.registerLifeCycleListener(this);
            }
            loginView();
            // The dialog is created once here and then reused by showDialogView.
            mDialog = getDialog(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (mPaterActivity != null && !mPaterActivity.isFinishing()) {
            mPaterActivity.unregisterLifeCycleListener(this);
        }
        // Only the instance that set this slot clears it, so a rejected duplicate does not free
        // the slot held by the live screen.
        // Callbacks are dropped when the live screen finishes, so loginSuccessAction and
        // cancelLoginAction do nothing afterwards.
        if (this.equals(oldActivity)) {
            oldActivity = null;
            mPaterActivity = null;
            mLoginSuccessRunnable = null;
            mCancelRunnable = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed without finish (e.g. configuration change): free the slot so the recreated
        // screen takes over the callbacks.
        if (this.equals(oldActivity) && !isFinishing()) {
            if (mPaterActivity != null) {
                mPaterActivity.unregisterLifeCycleListener(this);
            }
            oldActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (MenuIds.RIGHT_BUTTON == item.getItemId()) {
            // Registering needs the protocol box checked; returning true consumes the click
            // without opening registration.
            if (!protocolCheckBox.isChecked()) {
                ToastUtils.showShortToastRes(activity, R.string.agree_protocol_tip);
                return true;
            } else {
                // registerView finishes this screen, and the event still goes on to super
                // afterwards.
                registerView();
            }

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected boolean onClickBackBtn() {
        onBackPressed();
        return true;
    }

    @Override
    public void onActivityDestroy() {
        // Called when the caller is destroyed; finish then clears the static slots.
        if (!this.isFinishing()) {
            finish();
        }

    }

    @Override
    protected boolean isTitleBackBtnEnabled() {
        return true;
    }

    @Override
    protected View newContentView(Bundle savedInstanceState) {
        // Returns no view here; loginView supplies the content through setContent.
        return null;
    }

    /**
     * 将对话框View显示出来
     *
     * @param contentView
     * @param alertDesc
     */
    private void showDialogView(View contentView, String alertDesc) {
        TextView loginUserCommitAlert = (TextView) mDialog
                .findViewById(R.id.custom_dialog_desc_id);
        ViewGroup tableLayout = (ViewGroup) mDialog
                .findViewById(R.id.custom_dialog_content_contentView);
        tableLayout.removeAllViews();
        tableLayout.addView(contentView);
        loginUserCommitAlert.setText(alertDesc);
        // The content is replaced even while the dialog is hidden; show is skipped while finishing
        // or when the dialog is already visible.
        if (!isFinishing() && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Cancel runs before super, because if super finishes the screen, finish clears
        // mCancelRunnable and the callback would be lost.
        cancelLoginAction();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Tencent and RenRen launches below use request codes 1 and 2; for each handled code,
        // a result code of 1 counts as a successful third-party login.
        switch (requestCode) {
            case 0:
                if (resultCode == 1) {
                    thridPartyLoginSuccessAndClose();
                }
                break;
            case 1:
                if (resultCode == 1) {
                    thridPartyLoginSuccessAndClose();
                }
                break;
            case 2:
                if (resultCode == 1) {
                    thridPartyLoginSuccessAndClose();
                }
                break;
            default:
                break;
        }
    }

    private void thridPartyLoginSuccessAndClose() {
        // Success runs before finish, because finish clears mLoginSuccessRunnable.
        loginSuccessAction();
        this.finish();
    }

    /**
     * Values sent under EXTRA_NAME_LOGIN_TYPE in the third-party launch intents.
     */
    public static final String EXTRA_NAME_LOGIN_TYPE = "EXTRA_NAME_LOGIN_TYPE";
    public static final String EXTRA_LOGIN_TYPE_SINA = "sina";
    public static final String EXTRA_LOGIN_TYPE_QQ = "qq";
    public static final String EXTRA_LOGIN_TYPE_REN_REN = "ren_ren";

    /**
     * 登录方式: 天翼账号, 腾讯微博, 新浪微博, 人人网, the forgotten password, and the service
     * protocol that registering (the title's right button) needs
     */
    private void loginView() {
        View view = getLayoutInflater().inflate(R.layout.user_login_layout, null);
        protocolCheckBox = (CheckBox) view.findViewById(R.id.login_protocol_cb);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default branch handles the forgot-password button, the only remaining id in
                // the list below.
                switch (v.getId()) {
                    case R.id.login_by_surfing_btn:
                        loginBySurfingAccount();
                        break;
                    case R.id.login_by_tencent_btn:
                        loginByTencentAccount();
                        break;
                    case R.id.login_by_sina_btn:
                        loginBySinaAccount();
                        break;
                    case R.id.login_by_renren_btn:
                        loginByRenRenAccount();
                        break;
                    default:
                        forgetPswView();
                        break;
                }
            }
        };
        // One shared listener serves all five buttons.
        for (int id : new int[] { R.id.login_by_surfing_btn, R.id.login_by_tencent_btn, R.id.login_by_sina_btn,
                R.id.login_by_renren_btn, R.id.login_forget_psw_btn }) {
            view.findViewById(id).setOnClickListener(listener);
        }
        setContent(view);
    }

    private void loginBySurfingAccount() {
        LoginRunnable runnable = new LoginRunnable(this);
        new UserLoginTask(this, runnable).execute();
    }

    /**
     * 启动腾讯微博登陆界面
     */
    private void loginByTencentAccount() {
        Intent intent = new Intent();
        // Opened for result with request code 1, which onActivityResult handles.
        intent.putExtra("share_type", 2);
        intent.putExtra(EXTRA_NAME_LOGIN_TYPE, EXTRA_LOGIN_TYPE_QQ);
        intent.setClass(activity, WeiboActivity.class);
        activity.startActivityForResult(intent, 1);

    }

    /**
     * 新浪登录接口
     */
    private void loginBySinaAccount() {
        WeiboManager.getInstance();
        WeiboEngineActivity.openWeiboEngineActivity(activity, 2,
                WeiboManager.getWeiboParams(), 0, EXTRA_LOGIN_TYPE_SINA);
    }

    /**
     * 人人登录接口
     */
    private void loginByRenRenAccount() {
        Intent intent = new Intent();
        intent.setClass(activity, RenrenLoginActivity.class);
        intent.putExtra(EXTRA_NAME_LOGIN_TYPE, EXTRA_LOGIN_TYPE_REN_REN);
        // Request code 2, which onActivityResult handles.
        activity.startActivityForResult(intent, 2);
    }

    /**
     * 第三方登录
     */
    private void loginByOtherWay() {
    }

    /**
     * 忘记密码View
     */
    private void forgetPswView() {
        View view = getLayoutInflater().inflate(R.layout.layout_forget_user_password_item, null);
        loginUserCommitAlert = (TextView) view.findViewById(R.id.login_user_commit_alert_id);
        commitButton = (Button) view.findViewById(R.id.submit_btn_id);
        // The submit button starts disabled; changes to the name field go to LoginTextWatcher.
        commitButton.setEnabled(false);
        userNameET = (EditText) view.findViewById(R.id.login_user_name_et_id);
        userNameET.addTextChangedListener(new LoginTextWatcher(this
        ));
        view.requestFocus();
        commitButton.setOnClickListener(new PhoneValidateClickListener(this, view));
        // A lockout countdown saved when the dialog last closed is resumed before the dialog
        // shows.
        countdown();
        showDialogView(view, this.getString(R.string.input_phone_get_password));
    }

    /**
     * 判断是否为手机号码
     *
     * @param dataStr
     * @return ture false
     */
    final boolean validatePhoneNumber(String dataStr) {
        return ValidateUtils.isPhoneNumber(dataStr);
    }


    /**
     * 获得服务器密码
     */
    final void getPassWord(String cellnum) {
        // 判断重新申请次数
        if (getForgetPSWCommitTimes() == 2
                && (System.currentTimeMillis() - getFirstPSWTime()) / 1000 <= LIMIT_TIME) {
            // Example: a first request at T and this one at T+300 s gives 300 <= 600 with a count
            // of 2, so a ten-minute countdown starts, the button is disabled and the count returns
            // to 0 instead of asking the server.
            new SecondCountDownTimer(TOTAL_TIME, new CommitCountdownListener(this)).start();
            commitButton.setEnabled(false);
            saveForgetPSWCommitTimes(0);
        } else {
            // A count above 2 starts counting again from 0 before the request is sent.
            if (getForgetPSWCommitTimes() > 2) {
                saveForgetPSWCommitTimes(0);
            }
            // The server request runs as ForgetPswRunnable inside UserLoginTask.
            ForgetPswRunnable runnable = new ForgetPswRunnable(this, cellnum);
            new UserLoginTask(this, runnable).execute();
        }
    }

    /**
     * 执行倒计时
     */
    private void countdown() {
        // 1 means no countdown is pending; any other value is handed to CommitCountdownRunnable to
        // resume from.
        int times = getPswCommitTime();
        if (times != 1) {
            handler.post(new CommitCountdownRunnable(this, times));
        }
    }

    /**
     * 注册View
     */
    private void registerView() {
        Intent intent = new Intent();
        intent.setClass(activity, RegisterByCellActivity.class);
        activity.startActivity(intent);
        // This screen closes once registration opens, and finish clears the callbacks.
        finish();
    }

    /**
     * 登录成功时候触发
     */
    final void loginSuccessAction() {
        // Nothing runs, not even handleLoginSuccess, when no success callback is set, as after the
        // no-argument openActivity.
        if (mLoginSuccessRunnable != null) {
            AppUtils.handleLoginSuccess(activity);
            mLoginSuccessRunnable.run();
        }
    }

    /**
     * 取消登录时候触发
     */
    private void cancelLoginAction() {
        if (mCancelRunnable != null) {
            mCancelRunnable.run();
        }
    }


    /*
     * 获得当前对话框
     *
     * @param context
     *
     * @return Dialog
     */
    private Dialog getDialog(Context context) {
        return AppUtil.createLoadingDialog(context);
    }

    /**
     * 登录时候保存申请申请密码次数
     *
     * @param pswCommitTimes
     */
    final void saveForgetPSWCommitTimes(int pswCommitTimes) {
        SharedPreferences.Editor editor = UserPrefs.getInstance(activity).getEditor();
        // commit is synchronous, so the new count is visible to the next read.
        editor.putInt("tag_default_forget_psw_commit_times", pswCommitTimes);
        editor.commit();
    }

    /**
     * 获得申请密码次数
     *
     * @return 申请密码次数
     */
    final int getForgetPSWCommitTimes() {
        SharedPreferences sp = UserPrefs.getInstance(activity).getPreferences();
        // Returns 0 when nothing has been counted yet.
        return sp.getInt("tag_default_forget_psw_commit_times", 0);
    }

    /**
     * 保存获得第一次申请密码时的时间
     *
     * @param time 当前的系统时间
     */
    final void saveFirstPSWTime(long time) {
        SharedPreferences.Editor editor = UserPrefs.getInstance(activity).getEditor();
        editor.putLong("tag_default_first_psw_time", time);
        editor.commit();
    }

    /**
     * 获得第一次申请密码时的时间
     *
     * @return 第一次申请密码的时间
     */
    private long getFirstPSWTime() {
        SharedPreferences sp = UserPrefs.getInstance(activity).getPreferences();
        // The default of 1 ms means that, with no stored time, the elapsed time is far above
        // LIMIT_TIME and no lockout starts.
        return sp.getLong("tag_default_first_psw_time", 1L);
    }

    /**
     * 界面关闭时保存申请密码的倒计时状态
     */
    final void savePswCommitTime(int times) {
        // Stored only while finishing, so the countdown state is recorded as the screen closes.
        if (isFinishing()) {
            SharedPreferences.Editor editor = UserPrefs.getInstance(activity).getEditor();
            editor.putInt("tag_default_psw_commit_refresh", times);
            editor.commit();
        }
    }

    /**
     * 获得申请密码的倒计时状态
     */
    private int getPswCommitTime() {
        // Read through UserPrefs.getPswCommitRefresh; a value of 1 means no countdown is pending.
        return UserPrefs.getInstance(activity).getPswCommitRefresh();
    }

}
