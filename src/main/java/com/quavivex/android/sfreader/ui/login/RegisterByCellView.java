/*
 * Builds the phone-number registration screen and moves it through its steps by replacing the
 * children of the parent FrameLayout: phone entry, then the verification-code form, then the
 * password form shown after success. Listener classes in this package call back into the static
 * and package-private methods here. Request counts, the first request time and whether a countdown
 * is still pending are kept in UserPrefs shared preferences, so the limits persist after the
 * screen closes. requestVerityCode reads these values to choose between blocking the request,
 * reopening the code form, or running a LoadingTask that sends the code.
 */
package com.quavivex.android.sfreader.ui.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.DialogUtils;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.sfreader.widgets.SecondCountDownTimer;

/**
 * 注册选择界面视图类
 */

public final class RegisterByCellView extends LinearLayout {

    /**
     * Host activity; it is also the Context used for preferences, broadcasts and starting other
     * screens.
     */
    RegisterByCellActivity activity;
    /**
     * handler: 消息处理器
     */
    Handler handler = new Handler();
    /**
     * Parent container whose children are replaced at each step; the constructor casts it to
     * FrameLayout, so callers must pass one.
     */
    FrameLayout contentLayout;
    TextView titleView;
    ImageView logoView;
    Button firstButton;
    Button secondButton;
    CheckBox agreementCheckBox;
    EditText phoneET;
    /**
     * Resend hint text and the view showing it on the code form; both are set in
     * showVerityCodeView.
     */
    SpannableString spannableHint;
    TextView hintView;
    /**
     * inflater: 视图容器,用于填充更新的view
     */
    LayoutInflater inflater;
    String lastInput;
    /**
     * verityTimeKey: 获取验证码倒计时Key
     */
    private static String verityTimeKey = "refresh_get_verity_code_time";
    /**
     * registTimeKey: 注册时间Key
     */
    private static String registTimeKey = "refresh_regist_time";
    /**
     * The inflated registration layout, attached to this view; the buttons disabled during
     * throttling are looked up from it.
     */
    private View rootView;

    /**
     * 注册界面视图类的构造函数，初始化更新界面的一些控件变量
     *
     * @param context      上下文环境
     * @param contentLayout   当前注册view的父布局
     * @param title     更新界面标题栏文字
     * @param logoView  更新界面logo图标
     */

    public RegisterByCellView(RegisterByCellActivity context, ViewGroup contentLayout, View title, View logoView) {
        super(context);
        activity = context;
        this.contentLayout = (FrameLayout) contentLayout;
        this.titleView = (TextView) title;
        this.logoView = (ImageView) logoView;
        // 对填充view赋值
        inflater = LayoutInflater.from(context);
        // 得到当前view
        rootView = inflater.inflate(R.layout.layout_register_cellnum, this, true);

        firstButton = (Button) rootView.findViewById(R.id.firstButton);
        secondButton = (Button) rootView.findViewById(R.id.secondButton);
        agreementCheckBox = (CheckBox) rootView.findViewById(R.id.agree_read_box);
        phoneET = (EditText) rootView.findViewById(R.id.pupup_register_item_text_et_id);
        phoneET.addTextChangedListener(new RegisterCellTextWatcher(this,context));

        TextView protocolHint = (TextView) rootView.findViewById(R.id.protocol_hint_text_view);
        SpannableString protocolText = new SpannableString(context.getResources().getString(R.string.agree_read_protocol_text));
        String textStr = context.getResources().getString(R.string.agree_read_protocol_text).toString();
        String protocolTitle = context.getResources().getString(R.string.protocol_title).toString();
        // The protocol title must occur inside the agreement text, because indexOf returns -1
        // otherwise and setSpan rejects a negative start.
        int linkStart = textStr.indexOf(protocolTitle);
        int linkEnd = linkStart + protocolTitle.length();
        // Only the title's characters become the tappable link that opens the agreement.
        protocolText.setSpan(new ListenerClickSpan(new AgreementOpenClickListener(this, context)), linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolHint.setText(protocolText);
        // LinkMovementMethod is what lets spans in this text respond to taps.
        protocolHint.setMovementMethod(LinkMovementMethod.getInstance());
        PhoneSubmitClickListener phoneSubmitClickListener = new PhoneSubmitClickListener(this, context);
        CancelFinishClickListener cancelFinishClickListener = new CancelFinishClickListener(this, context);
        // The submit listener is passed with the first button and the finish listener with the
        // second.
        DialogUtils.bindButtonsDisableOne((Button) rootView.findViewById(R.id.firstButton), phoneSubmitClickListener,
                (Button) rootView.findViewById(R.id.secondButton), cancelFinishClickListener);
    }

    /**
     * Sends a code with the request limit applied; needSendCode and isFromOnlyGetVerityCode are
     * both true.
     */
    static void requestVerityCodeWithSend(RegisterByCellView view, String userName) {
        view.requestVerityCode(userName, true, true);
    }

    /**
     * Skips the request limit, with needSendCode false.
     */
    static void requestVerityCodeWithoutSend(RegisterByCellView view, String userName) {
        view.requestVerityCode(userName, false, false);
    }

    final void requestVerityCode(String userName, boolean needSendCode, boolean isFromOnlyGetVerityCode) {
        // Throttling applies only when isFromOnlyGetVerityCode is true. At a stored count of
        // exactly 2, within 120 seconds of the first request, a 60-second countdown starts instead
        // of a send, and the count returns to 0. A count above 2 is also reset to 0.
        if (isFromOnlyGetVerityCode) {
            if (getRegistTimes() == 2) {
                SharedPreferences sharedPreferences = UserPrefs.getInstance(activity).getPreferences();
                // The default of 1 ms puts the start near the epoch, so with no saved time the
                // elapsed time is far above 120 seconds and the request is not blocked.
                long startTime = sharedPreferences.getLong("tag_default_first_regist_time", 1L);
                // Example: a first request at T and this one at T+90 s gives 90 <= 120, so the
                // request is blocked; at T+130 s it goes through.
                if ((System.currentTimeMillis() -
                        startTime) / 1000 <= 120L) {
                    // 60000 ms is 60 seconds; RefreshCountdownListener receives the timer's
                    // callbacks.
                    SecondCountDownTimer instanceSecondTimer = new SecondCountDownTimer
                            (60000L,
                                    new RefreshCountdownListener(this));
                    instanceSecondTimer.start();
                    // On API 14 and above the second button is disabled, below it the first; the
                    // count is then reset so the next cycle starts fresh.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        rootView.findViewById(R.id.secondButton).setEnabled(false);
                    } else {
                        rootView.findViewById(R.id.firstButton).setEnabled(false);
                    }
                    saveRegistTimes(0);
                    return;
                }
            }
            if (getRegistTimes() > 2) {
                saveRegistTimes(0);
            }
        }
        // The runnable is built here but only runs inside the LoadingTask; note that
        // isFromOnlyGetVerityCode comes before needSendCode in its arguments.
        SendCodeRunnable runnable = new SendCodeRunnable(this, userName,
                isFromOnlyGetVerityCode, needSendCode);
        // A verity flag other than 1 means a countdown is still pending, so the code form is shown
        // without sending again; 1 sends through the task.
        if (getVerityRefreshTimes() != 1) {
            // 显示验证码界面
            showVerityCodeView(userName);
        } else {
            new LoadingTask(this, runnable).execute();
        }
    }

    /**
     * 显示注册验证码界面
     */

    final void showVerityCodeView(String userName) {
        // Replaces the current form with the code form and resets the title.
        logoView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.input_verity_code_text);
        contentLayout.removeAllViews();
        View contentView = inflater.inflate(R.layout.layout_reister_verity_item, null);
        contentLayout.addView(contentView);

        hintView = (TextView) contentView.findViewById(R.id.verity_hint_id);
        spannableHint = new SpannableString(activity.getString(R.string.resend_show_text));
        // Characters 12 to 15 of the resend text become the ResendSpan, so the string must be at
        // least 16 characters long or setSpan throws.
        spannableHint.setSpan(new ResendSpan(this, userName), 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintView.setText(spannableHint);
        hintView.setMovementMethod(LinkMovementMethod.getInstance());
        EditText phoneEditText = (EditText) contentView.findViewById(2131296551);
        CheckBox infoCheckBox = (CheckBox) contentView.findViewById(2131296552);
        // The code field, the checkbox and the phone number go to RegisterClickListener, which
        // handles the continue button.
        RegisterClickListener listener_one = new RegisterClickListener(this, phoneEditText, userName, infoCheckBox);
        CloseClickListener listener_two = new CloseClickListener(this);
        // Resumes the code countdown only if one was still pending when the screen last closed.
        refreshCountdown(verityTimeKey);
        Button continueButton = (Button) contentView.findViewById(R.id.firstButton);
        Button cancelButton = (Button) contentView.findViewById(R.id.secondButton);
        DialogUtils.styleTwoButtons(continueButton,
                R.string.login_verity_text, listener_one, cancelButton, R.string.finish_title_text, listener_two);
    }

    /**
     * 显示密码界面并通知登录状态变化
     */
    static void showRegisterSuccessView(RegisterByCellView view) {
        // Shows the password form after registration: the field starts masked, the toggle listener
        // switches it, and a login-state broadcast goes out before the buttons are wired.
        view.logoView.setVisibility(View.VISIBLE);
        view.titleView.setVisibility(View.VISIBLE);
        view.titleView.setText(2131231846);
        view.contentLayout.removeAllViews();
        View contentView = view.inflater.inflate(2130903119, null);
        view.contentLayout.addView(contentView);
        EditText passwordEditText = (EditText) contentView.findViewById(2131296556);
        ImageView passwordToggle = (ImageView) contentView.findViewById(2131296557);
        passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordToggle.setBackgroundResource(2130837888);
        passwordToggle.setOnClickListener(new PasswordToggleListener(view, passwordEditText, passwordToggle));
        // Any component listening for this action is told the login state changed as soon as the
        // password form appears.
        view.activity.sendBroadcast(new Intent("com.quavivex.android.action.ACTION_USER_LOGIN_STATE_CHANGE"));
        PasswordSubmitClickListener confirmListener = new PasswordSubmitClickListener(view, passwordEditText);
        ExitClickListener exitListener = new ExitClickListener(view);
        // The first button confirms the password and the second one exits.
        DialogUtils.styleTwoButtons((Button) contentView.findViewById(R.id.firstButton), 2131230927, confirmListener,
                (Button) contentView.findViewById(2131296558), R.string.finish_title_text, exitListener);
    }

    /**
     * 判断字符串中是否含有空白字符
     */
    static boolean containsWhitespace(String s) {
        // Stops at the first whitespace character; an empty string returns false and a null string
        // throws.
        boolean found = false;
        int length = s.length();
        for (int index = 0; index < length; index++) {
            if (Character.isWhitespace(s.charAt(index))) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * 刷新注册倒计时
     */
    public final void refreshRegistTimer() {
        // Resumes the registration countdown only when its saved flag is not 1.
        refreshCountdown(registTimeKey);
    }

    static void openChangePwdActivity(RegisterByCellView view) {
        // Starts UserChangePwdActivity from the host activity; this view stays where it is.
        Intent intent = new Intent();
        intent.setClass(view.activity, UserChangePwdActivity.class);
        view.activity.startActivity(intent);
    }

    /**
     * 刷新界面倒计时View
     *
     * @param timeKey 倒计时Key
     */
    private void refreshCountdown(String timeKey) {
        // The key only selects which countdown to resume: a saved flag of 1 means none is pending,
        // and any other value posts that countdown's runnable to the handler. Keys other than the
        // two constants do nothing.
        if (registTimeKey.equals(timeKey)) {
            boolean isRunning = getRegistRefreshTimes() != 1;
            if (isRunning) {
                handler.post(new CountdownRunnable(this));
            }
        } else if (verityTimeKey.equals(timeKey)) {
            boolean isRunning = getVerityRefreshTimes() != 1;
            if (isRunning) {
                handler.post(new AgreementCountdownRunnable(this));
            }
        }
    }

    /**
     * 保存获取验证码的次数
     */
    final void saveRegistTimes(int times) {
        // commit writes synchronously, so the new count is stored before the next getRegistTimes
        // read.
        SharedPreferences.Editor editor = UserPrefs.getInstance(activity).getEditor();
        editor.putInt("tag_default_regist_times", times);
        editor.commit();
    }

    /**
     * 获得当前用户获取验证码的次数
     *
     * @return times 当前用户获取验证码的次数
     */
    final int getRegistTimes() {
        SharedPreferences sp = UserPrefs.getInstance(activity).getPreferences();
        // Defaults to 0 when no request has been counted yet.
        return sp.getInt("tag_default_regist_times", 0);
    }

    static void saveFirstRegistTime(RegisterByCellView view, long time) {
        // Stores the time that opens the 120-second window checked in requestVerityCode.
        SharedPreferences.Editor editor = UserPrefs.getInstance(view.activity).getEditor();
        editor.putLong("tag_default_first_regist_time", time);
        editor.commit();
    }

    static void saveRegistRefresh(RegisterByCellView view, int times) {
        // Saved only while the host activity is finishing, so the countdown state is recorded as
        // the screen closes.
        if (view.activity.isFinishing()) {
            SharedPreferences.Editor editor = UserPrefs.getInstance(view.activity).getEditor();
            editor.putInt("tag_default_refresh", times);
            editor.commit();
        }
    }

    /**
     * 获得注册登录时间限制
     */
    final int getRegistRefreshTimes() {
        // Read through UserPrefs.getRegistRefresh rather than through a key in this class.
        return UserPrefs.getInstance(activity).getRegistRefresh();
    }

    static void saveVerityRefresh(RegisterByCellView view, int times) {
        // Same rule as saveRegistRefresh: nothing is saved unless the activity is finishing.
        if (view.activity.isFinishing()) {
            SharedPreferences.Editor editor = UserPrefs.getInstance(view.activity).getEditor();
            editor.putInt("tag_default_verity_code_refresh", times);
            editor.commit();
        }
    }

    /**
     * 获得验证码时间限制
     */
    final int getVerityRefreshTimes() {
        SharedPreferences sp = UserPrefs.getInstance(activity).getPreferences();
        // Defaults to 1, the no-countdown value, so when nothing is stored codes are sent through
        // LoadingTask.
        return sp.getInt("tag_default_verity_code_refresh", 1);
    }
}
