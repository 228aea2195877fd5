/*
 * Runs the startup sequence around a loading dialog. start checks connectivity and then shows a
 * Wi-Fi or retry dialog, or calls proceed, possibly after checkNetwork has waited for mobile data.
 * proceed starts a SplashStepTask that runs pendingTask and then onComplete. That task posts
 * status codes back as StatusRunnables on the main-thread handler, and onStatus turns them into
 * dialog text or toasts. The stopped flag is shared with the step task and the listeners: it is
 * true before start and after stop.
 */
package com.quavivex.android.sfreader.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.widget.TextView;

import com.quavivex.android.core.Suspendable;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.util.ActionCallback;
import com.quavivex.android.sfreader.util.AppUtil;
import com.quavivex.android.sfreader.util.AppUtils;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.sfreader.util.ViewClickCallback;
import com.quavivex.android.util.NetworkUtil;

/**
 * Presenter for the checks run before the application starts:
 * <ol type="1">
 * <li>Optionally prompts for network settings when no network is connected.</li>
 * <li>Waits for the mobile data connection when needed.</li>
 * <li>Runs the pending task and then the completion callback.</li>
 * </ol>
 */

public class SplashPresenter extends BasePresenter implements Suspendable {

    /** Activity. */
    Activity activity;

    /** Callback once completed. */
    Runnable onComplete;

    /** Current task. */
    private Suspendable currentStep;

    /**
     * Bound to the main looper, so status and hide runnables run on the UI thread whichever thread
     * posts them.
     */
    private Handler mainHandler;

    /**
     * start's main path runs only while this is true; proceed, resume and the step task act only
     * while it is false.
     */
    boolean stopped;

    private Dialog loadingDialog;

    /**
     * Set by markTimeout and cleared by start; StatusRunnable reads it after a -3 status.
     */
    boolean timedOut;

    /**
     * Set by RetryClickListener; when it is null, the step task goes straight to onComplete.
     */
    ProgressRunnable pendingTask;

    private boolean requireNetwork;

    /** Data connection listener while registered, otherwise null. */
    private PhoneStateListener dataListener;

    /** Creates the presenter. */
    public SplashPresenter(Activity a, Runnable c, boolean requireAccess) {
        // The presenter begins stopped, so the first start runs onStart.
        this.stopped = true;
        this.timedOut = false;
        this.requireNetwork = false;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.activity = a;
        this.onComplete = c;
        this.requireNetwork = requireAccess;
    }

    /** Creates the presenter without requiring network access. */
    public SplashPresenter(Activity a, Runnable c) {
        this(a, c, false);
    }

    @Override
    public final void start() {
        // With no connection and network required, only the Wi-Fi settings dialog is shown, and
        // nothing proceeds until start is called again.
        if (!NetworkUtil.isNetworkConnected(activity)
                && this.requireNetwork) {
            ViewClickCallback clickCallback = new WifiSettingsClickListener(this);
            ActionCallback restoreCallback = new EmptyCallback(this);
            AppUtil.showWifiSettingsDialog(activity, clickCallback, restoreCallback);
        }
        else if (this.stopped) {
            if (this.stopped) {
                this.stopped = false;
                this.onStart();
            }
            this.timedOut = false;
            // The AppUtils and NetworkUtil checks can disagree. If AppUtils reports no connection
            // but NetworkUtil does, the retry path runs at once without a dialog; if both report
            // none, the retry dialog asks the user.
            if (!AppUtils.isNetworkConnected(activity)) {
                ViewClickCallback clickListener = new RetryClickListener(this);
                if (NetworkUtil.isNetworkConnected(activity)) {
                    clickListener.onViewClick(null);
                }
                else {
                    ResumeCallback cancelListener = new ResumeCallback(this);
                    AppUtil.showRetryDialog(activity, clickListener, cancelListener);
                }
            }
            else {
                // When connected, it proceeds with whatever pendingTask already holds, which may
                // be null.
                this.proceed();
            }
        }
    }

    final void checkNetwork() {
        // Wi-Fi connected, no network available or roaming each proceed at once. With Wi-Fi
        // enabled and cellular available, proceeding instead waits for the data connection
        // listener.
        if (NetworkUtil.isWifiConnected(activity)
                || !NetworkUtil.isNetworkAvailable(activity)
                || NetworkUtil.isRoaming(activity)) {
            this.proceed();
        }
        else if (AppUtils.isWifiEnabled(activity)) {
            this.postStatus(20L);
            if (NetworkUtil.isCellularAvailable(activity)) {
                // Proceed once the data connection comes up.
                this.unregisterDataListener();
                this.dataListener = new DataConnectionListener(this);
                MyAndroidApplication.getInstance().getTelephonyManager().listen(this.dataListener,
                        PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
            }
            else {
                this.proceed();
            }
        }
        else {
            this.proceed();
        }
    }

    protected final void postHideAndResume() {
        this.mainHandler.post(new HideAndResumeRunnable(this));
    }

    final void proceed() {
        if (!activity.isFinishing()) {
            if (!this.stopped) {
                // With no pending task, the dialog is shown at once: 60 sets the initializing text
                // and -3 marks the timeout, which shows the dialog.
                if (this.pendingTask == null && this.onComplete != null) {
                    this.postStatus(60L);
                    this.postStatus(-3L);
                }
                // A new step task is made on each proceed and kept so resume can forward to it.
                this.currentStep = new SplashStepTask(this);
                this.currentStep.start();
            }
        }
    }

    final void stop() {
        if (!this.stopped) {
            // The flag guard makes repeated stop calls unregister and run onStop only once.
            this.stopped = true;
            this.unregisterDataListener();
            this.onStop();
        }
    }

    private void unregisterDataListener() {
        if (this.dataListener != null) {
            MyAndroidApplication.getInstance().getTelephonyManager().listen(this.dataListener,
                    PhoneStateListener.LISTEN_NONE);
            this.dataListener = null;
        }
    }

    @Override
    public final void resume() {
        // Only a running presenter resumes: it stops, forwards resume to the current step, then
        // hides the dialog.
        if (!this.stopped) {
            this.stop();
            if (this.currentStep != null) {
                this.currentStep.resume();
            }
            this.hideLoading();
        }
    }

    protected boolean canCancel() {
        return true;
    }

    private Dialog getLoadingDialog() {
        // The dialog is made once and reused; hideLoading also calls this, so hiding can create
        // the dialog.
        if (this.loadingDialog == null) {
            this.loadingDialog = AppUtil.createLoadingDialog(this.activity);
            this.loadingDialog.setOnCancelListener(new SplashCancelListener(this));
            this.loadingDialog.setContentView(R.layout.layout_loading);
        }
        return this.loadingDialog;
    }

    private TextView getMessageView() {
        TextView textView = null;
        // This returns null until the dialog exists, so text updates before then are dropped.
        if (this.loadingDialog != null) {
            textView = (TextView)this.loadingDialog.findViewById(R.id.sf_loading_msg_tv);
        }
        return textView;
    }

    final void showLoading() {
        if (!activity.isFinishing()) {
            if (!this.getLoadingDialog().isShowing()) {
                this.getLoadingDialog().show();
            }
        }
    }

    final void hideLoading() {
        if (!activity.isFinishing()) {
            if (this.getLoadingDialog().isShowing()) {
                this.getLoadingDialog().dismiss();
            }
        }
    }

    protected void markTimeout() {
        // Protected hook; StatusRunnable hides the dialog after a -3 only if an override leaves
        // timedOut false.
        this.timedOut = true;
        this.showLoading();
    }

    final void postStatus(long status) {
        this.mainHandler.post(new StatusRunnable(this, status));
    }

    protected void onStatus(long status) {
        // 20, 40 and 60 set the dialog message, -1 and -2 show a toast, and other codes such as
        // 100 change nothing here.
        if (status == 20L) {
            TextView messageView = this.getMessageView();
            if (messageView != null) {
                messageView.setText(R.string.sf_status_connecting);
            }
        }
        else if (status == 40L) {
            TextView messageView = this.getMessageView();
            if (messageView != null) {
                messageView.setText(R.string.sf_status_connect);
            }
        }
        else if (status == 60L) {
            TextView messageView = this.getMessageView();
            if (messageView != null) {
                messageView.setText(R.string.sf_status_initializing);
            }
        }
        else if (status == -1L) {
            ToastUtils.showShortToastRes(activity, R.string.sf_err_network);
        }
        else if (status == -2L) {
            ToastUtils.showShortToastRes(activity, R.string.sf_err_initialize);
        }
    }

    protected void onStart() {
    }

    protected void onStop() {
    }

    @Override
    public final boolean isReady() {
        // True before start and after stop.
        return this.stopped;
    }
}
