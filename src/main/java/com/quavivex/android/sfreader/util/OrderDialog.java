/*
 * Order dialog whose own dismiss and show handlers stay installed, while listeners supplied by the
 * caller are only stored in fields. DismissHandler and ShowHandler read those fields and the view
 * fields here. The two handlers share rechargeReceiver: it is registered on show and unregistered
 * on dismiss. Show and dismiss are skipped while an owning activity is finishing.
 */
package com.quavivex.android.sfreader.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.viewModel.BaseDialog;

final class OrderDialog extends BaseDialog {

    /**
     * Reference to this dialog, passed by the handlers to forwarded listeners and dismissed by
     * RechargeReceiver.
     */
    Dialog self = this;
    TextView progressText;
    TextView statusText;
    Button confirmButton;
    Button cancelButton;
    LinearLayout retryPanel;
    LinearLayout buttonPanel;
    LinearLayout resultPanel;
    TextView resultTitle;
    DialogInterface.OnDismissListener dismissListener;
    DialogInterface.OnShowListener showListener;
    /**
     * Created during field initialization with this instance, so both handlers exist before
     * onCreate installs them.
     */
    private DialogInterface.OnDismissListener internalDismissListener = new DismissHandler(this);
    private DialogInterface.OnShowListener internalShowListener = new ShowHandler(this);
    private DialogCallback callback;
    BroadcastReceiver rechargeReceiver;
    private Activity activity;
    private View rootView;

    /**
     * The first six views are looked up in rootView, the inflated order panel, and the last two in
     * the dialog's own content. If an id is absent, the field stays null.
     */
    public OrderDialog(final Context context, final View rootView) {
        super(context, R.style.BaseDialog);
        // Only an Activity context turns on the finishing checks in show and dismiss.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        this.rootView = rootView;
        // The content view must be set before the two lookups through this.findViewById below.
        this.setContentView(R.layout.dialog_order_builder);
        this.progressText = (TextView) this.rootView.findViewById(R.id.sms_buy_loading_info);
        this.statusText = (TextView) this.rootView.findViewById(R.id.order_dialog_becharge);
        this.confirmButton = (Button) this.rootView.findViewById(R.id.dialog_btn_ok);
        this.cancelButton = (Button) this.rootView.findViewById(R.id.dialog_btn_cancel);
        this.retryPanel = (LinearLayout) this.rootView.findViewById(R.id.sms_buy_loading_layout);
        this.buttonPanel = (LinearLayout) this.rootView.findViewById(R.id.popup_page_sub);
        this.resultPanel = (LinearLayout) this.findViewById(R.id.sms_buy_loading_content);
        this.resultTitle = (TextView) this.findViewById(R.id.order_dialog_title);
    }

    public final void setCallback(final DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    protected final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Calls the superclass setters directly because the overrides below only store the
        // listener; this keeps the internal handlers as the real dialog listeners.
        super.setOnDismissListener(this.internalDismissListener);
        super.setOnShowListener(this.internalShowListener);
    }

    @Override
    public final void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        // Stored for DismissHandler to forward to, instead of replacing the internal handler.
        this.dismissListener = listener;
    }

    @Override
    public final void setOnShowListener(final DialogInterface.OnShowListener listener) {
        this.showListener = listener;
    }

    @Override
    public final void show() {
        // Skips the call while the owning activity is finishing; a context that is not an Activity
        // always proceeds.
        if (this.activity == null || !this.activity.isFinishing()) {
            super.show();
        }
    }

    @Override
    public final void dismiss() {
        if (this.activity == null || !this.activity.isFinishing()) {
            super.dismiss();
        }
    }
}
