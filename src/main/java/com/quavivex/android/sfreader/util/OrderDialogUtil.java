/*
 * Builds, configures and shows the book order dialog. showOrderDialog inflates the order panel
 * into an OrderDialog and labels the two payment radios with the order's cover, author and title
 * prices. It picks the payment modes to offer from the SIM operator type and SSO availability,
 * restores the saved pay mode, and wires OrderConfirmListener, PayModeCheckListener and
 * DialogCancelListener. The chosen mode travels through order.setUrl into the confirm listener. A
 * disabled or free order runs the confirm handler at once without showing anything.
 * RechargeReceiver also uses setButtonLabels to relabel the failure layout.
 */
package com.quavivex.android.sfreader.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.entity.BookMeta;
import com.quavivex.android.util.Logger2;
import com.quavivex.android.util.SimUtils;

import java.util.ArrayList;

/**
 * 订阅操作窗口生成。
 */
public final class OrderDialogUtil {
    /**
     * 生成并显示订阅对话框
     */
    public static void showOrderDialog(final Context context, final String title,
            final BookMeta order, final DialogCallback2 callback,
            final LayoutCallback layoutCallback) {
        /* 加载提示语 */
        String orderHint = context.getString(R.string.pay_hint, title);

        /*
         * 设置订阅动作的UI
         */
        final View orderLayout = LayoutInflater.from(context).inflate(
                R.layout.popup_order_dialog, null);
        // OrderDialog's constructor looks up views inside orderLayout, so the panel is inflated
        // first and only then added to the popup_content frame.
        final OrderDialog dialog = new OrderDialog(context, orderLayout);
        final FrameLayout orderFrame = (FrameLayout) dialog
                .findViewById(R.id.popup_content);
        orderFrame.addView(orderLayout);
        final TextView titleView = (TextView) dialog
                .findViewById(R.id.order_dialog_title);
        titleView.setText(orderHint);

        // The caller's DialogCallback2 does not go to the dialog; it reaches OrderConfirmListener
        // further down.
        dialog.setCallback(new NoOpDialogCallback());

        /* 找到对应的控件 */
        final LinearLayout view = (LinearLayout) dialog
                .findViewById(R.id.more_buttons);
        final CheckBox check = (CheckBox) dialog
                .findViewById(R.id.agree_wap_pay);
        final TextView pointHint = (TextView) dialog
                .findViewById(R.id.popup_dialog_readpoint_hint);
        final TextView hint = (TextView) dialog
                .findViewById(R.id.popup_dialog_sms_hint);
        final RadioButton chargeMode = (RadioButton) dialog
                .findViewById(R.id.chargeMode);
        final RadioButton readMode = (RadioButton) dialog
                .findViewById(R.id.readMode);
        final RadioGroup payMode = (RadioGroup) dialog
                .findViewById(R.id.userReadMode);
        final LinearLayout smsBuy = (LinearLayout) dialog
                .findViewById(R.id.sms_buy_loading_content);
        final FrameLayout popup = (FrameLayout) dialog
                .findViewById(R.id.popup_sms_content);
        final LinearLayout loadingLayout = (LinearLayout) dialog
                .findViewById(R.id.sms_buy_loading_layout);
        final LinearLayout buttons = (LinearLayout) dialog
                .findViewById(R.id.three_buttons);
        final LinearLayout orderPage = (LinearLayout) dialog
                .findViewById(R.id.popup_page_sub);
        final TextView order_dialog_becharge = (TextView) dialog
                .findViewById(R.id.order_dialog_becharge);
        final TextView sms_buy_loading_info = (TextView) dialog
                .findViewById(R.id.sms_buy_loading_info);
        final LinearLayout llItem2 = (LinearLayout) dialog
                .findViewById(R.id.ll_item_2);

        final TextView tvBeCharge = (TextView) dialog
                .findViewById(R.id.tv_be_charge);

        // The balance link text is underlined through an HTML u tag, and anti-aliasing is turned
        // on for its paint.
        tvBeCharge.setText(Html
                .fromHtml("<u>" + context.getString(R.string.be_charge_card_balance_sso) + "</u>"));
        tvBeCharge.getPaint().setAntiAlias(true);

        /* 根据不同环境为不同的订阅按钮赋不同的值 */
        boolean isFree = false;
        // The cover price takes precedence over the author price for the first radio's label and
        // for the free check.
        if (!TextUtils.isEmpty(order.getCover())) {
            /* 封面订阅 */
            chargeMode.setText(Html.fromHtml(context
                    .getString(R.string.order_cover_tips,
                            wrapInRedFont(order.getCover()))));
            // An empty or non-numeric price makes isFree log the exception and return false.
            isFree = isFree(order.getCover());
            isSmsFree(order.getCover());
        } else {
            /* 作者订阅 */
            if (!TextUtils.isEmpty(order.getAuthor())) {
                chargeMode.setText(Html.fromHtml(context
                        .getString(R.string.order_mult_tips,
                                wrapInRedFont(order.getAuthor()))));
            }
            isFree = isFree(order.getAuthor());
            isSmsFree(order.getAuthor());
        }
        if (!TextUtils.isEmpty(order.getTitle())) {
            /* 单章订阅 */
            readMode.setText(Html.fromHtml(context
                    .getString(R.string.order_chapter_tips,
                            wrapInRedFont(order.getTitle()))));
            // The title check runs last and overwrites isFree whenever a title is present, for
            // example cover "2" with title "0" yields true.
            isFree = isFree(order.getTitle());
            isSmsFree(order.getTitle());
        }

        final ArrayList<String> payModes = new ArrayList<String>();

        // Operator type 3 offers a second mode alongside read points: sms_order, after resetting
        // the SMS state, when SSO is unavailable, or sso_order otherwise. Every other operator
        // type gets read points only.
        int operatorType = SimUtils.getOperatorType(SimUtils
                .getImsi(context));
        if (3 == operatorType) {
            if (!AppUtils.isSsoAvailable(context)) {
                AppUtils.resetSmsState();
                payModes.add("sms_order");
                payModes.add("read_point_order");
            } else {
                payModes.add("sso_order");
                payModes.add("read_point_order");
            }
        } else {
            payModes.add("read_point_order");
        }

        // Re-evaluates the same condition to show the recharge row and the SSO help link and to
        // wire each to its screen.
        if (3 == SimUtils.getOperatorType(SimUtils.getImsi(context))
                && !AppUtils.isSsoAvailable(context)) {
            llItem2.setVisibility(View.VISIBLE);
            tvBeCharge.setVisibility(View.VISIBLE);
            tvBeCharge
                    .setOnClickListener(new SsoHelpClickListener(context));
            llItem2
                    .setOnClickListener(new RechargeClickListener(context));
        }

        // Removes sms_order again, so from here on the list holds either sso_order and
        // read_point_order, or read_point_order alone.
        if (payModes.contains("sms_order")) {
            payModes.remove("sms_order");
        }

        // For an order that is already selected, the radio labels switch to the selected_*
        // strings, using the tip2 variants when the order is also dirty.
        if (order.isSelected()) {

            // isSelected is already true inside this block, so this value equals isDirty.
            boolean isDiscount = order.isDirty() && order.isSelected();

            if (!TextUtils.isEmpty(order.getCover())) {
                if (isDiscount) {
                    chargeMode
                    .setText(Html.fromHtml(context
                            .getString(
                                    R.string.selected_cover_tip2,
                                    wrapInRedFont(order.getCover()))));
                } else {
                    chargeMode
                    .setText(Html.fromHtml(context
                            .getString(
                                    R.string.selected_cover_tips,
                                    wrapInRedFont(order.getCover()))));
                }
            } else if (!TextUtils.isEmpty(order.getAuthor())) {

                if (isDiscount) {
                    chargeMode
                    .setText(Html.fromHtml(context
                            .getString(
                                    R.string.selected_author_tip2,
                                    wrapInRedFont(order.getAuthor()))));
                } else {
                    chargeMode
                    .setText(Html.fromHtml(context
                            .getString(
                                    R.string.selected_author_tips,
                                    wrapInRedFont(order.getAuthor()))));
                }

            }
            if (!TextUtils.isEmpty(order.getTitle())) {
                if (isDiscount) {
                    readMode
                    .setText(Html.fromHtml(context
                            .getString(
                                    R.string.selected_title_tip2,
                                    wrapInRedFont(order.getTitle()))));
                } else {
                    readMode
                    .setText(Html.fromHtml(context
                            .getString(
                                    R.string.selected_title_tips,
                                    wrapInRedFont(order.getTitle()))));
                }
            }

            // A locked order shows the checkbox, labelled complete when the order is pinned and
            // cancel otherwise.
            if(order.isLocked()){
                check.setVisibility(View.VISIBLE);
                check.setText(context.getString(R.string.optional_purchase_cancel));
                if(order.isPinned()){
                    check.setText(context.getString(R.string.optional_purchase_complete));
                }
            }
            payModes.remove("sms_order");
        }

        // 只有阅读点一种支付方式时隐藏选项
        if (payModes.contains("read_point_order") && payModes.size() == 1) {
            // With read points as the only mode, the radio group is hidden and a single hint
            // describes the chapter price. The url is fixed to read_point_order here because no
            // radio change will ever set it.
            payMode.setVisibility(View.GONE);
            pointHint.setVisibility(View.VISIBLE);
            if (order.isSelected()) {
                pointHint
                .setText(Html.fromHtml(context
                        .getString(
                                R.string.selected_title_tips,
                                wrapInRedFont(order.getTitle()))));

            } else {
                pointHint
                .setText(Html.fromHtml(context
                        .getString(
                                R.string.order_chapter_tips,
                                wrapInRedFont(order.getTitle()))));

            }

            // A dirty, locked order overrides the text chosen just above with the tip2 variant.
            if (order.isDirty() && order.isLocked()) {
                pointHint
                .setText(Html.fromHtml(context
                        .getString(
                                R.string.selected_title_tip2,
                                wrapInRedFont(order.getTitle()))));
            }
            order.setUrl("read_point_order");
            Logger2.logFileWithTag("orderType_read_point", order.getUrl());

        }

        if (payModes.contains("sms_order")) {
            hint.setVisibility(View.VISIBLE);
        }

        // Attached before the saved mode is restored, so the setChecked calls below also fire this
        // listener and set the order url.
        payMode.setOnCheckedChangeListener(new PayModeCheckListener(payModes
                .contains("sms_order"), hint, order));

        // More than one mode means the radios are visible, so the saved choice is restored here
        // and saved again by OrderConfirmListener.
        boolean isSavePayModesOK = payModes.size() > 1;

        Logger2.logFileWithTag("isSavePayModesOK", String.valueOf(isSavePayModesOK));
        // 恢复上次保存的支付方式
        if (isSavePayModesOK) {
            // A stored or default pay_mode of 0 checks the first radio; any other value checks
            // readMode.
            int payMode1 = UserPrefs.getInstance(context).getPreferences()
                    .getInt("pay_mode", 0);
            if (payMode1 == 0) {
                chargeMode.setChecked(true);
            } else {
                readMode.setChecked(true);
            }
        }

        /* 确定订阅按钮监听 */
        final View.OnClickListener orderListener = new OrderConfirmListener(popup,
                loadingLayout, order_dialog_becharge, orderPage, llItem2, tvBeCharge,
                order, smsBuy, sms_buy_loading_info, context, buttons, chargeMode,
                readMode, check, callback, isSavePayModesOK, dialog);

        // Together with DialogCancelListener on the cancel button, this gives the close button and
        // the back key the same handling.
        dialog.setOnCancelListener(new EmptyCancelListener());

        /* 给关闭按钮与返回键赋予同样处理 */
        final View.OnClickListener cancelListener = new DialogCancelListener(dialog);

        final Button confirmBtn = (Button) dialog
                .findViewById(R.id.dialog_btn_ok);
        final Button cancelBtn = (Button) dialog
                .findViewById(R.id.dialog_btn_cancel);

        /*
         * 使用提供的Layout内容覆盖
         */
        if (layoutCallback != null) {
            // With a layout callback, the order is marked synced and the callback receives the
            // more_buttons container before the buttons are styled with the confirm label.
            order.markSynced();
            layoutCallback.onLayoutReady(view);
            DialogUtils
                    .styleTwoButtons(confirmBtn, R.string.order_button_confirm,
                            orderListener, cancelBtn, R.string.alert_dialog_cancel,
                            cancelListener);
        } else if (order.isSelected() && !order.isLocked()) {
            // A selected order that is not locked gets the selected label and a reload-labelled
            // second button, which is still wired to cancel.
            DialogUtils
                    .styleTwoButtons(confirmBtn, R.string.order_button_selected,
                            orderListener, cancelBtn, R.string.dialog_btn_reload,
                            cancelListener);
        } else {
            DialogUtils.styleTwoButtons(confirmBtn, R.string.order_button_default,
                    orderListener, cancelBtn, R.string.alert_dialog_cancel, cancelListener);
        }

        /* 开始显示窗口 */
        if (order.isEnabled() && !isFree) {
            // The cast means this path needs an Activity context; the isShowing check avoids a
            // second show call on an open dialog.
            if (!((Activity) context).isFinishing() && !dialog.isShowing()) {
                dialog.show();
            }
        } else {
            // A disabled or free order skips the dialog and runs the confirm logic directly; a
            // null view works because onClick never reads its argument.
            orderListener.onClick(null);
        }
    }

    /**
     * Wraps text for Html.fromHtml, for example "3" becomes <font color="#ff0000">3</font>.
     */
    private static String wrapInRedFont(String content) {
        return "<font color=\"" + "#ff0000" + "\">" + content + "</font>";
    }

    /**
     * 判断当前书籍是否属于免费状态.
     */
    private static boolean isFree(String pricetext) {
        // Returns true only when the text parses to exactly zero, such as "0" or "0.00"; null,
        // empty or non-numeric text is logged and returns false.
        boolean isFree = false;
        try {
            Float price = Float.valueOf(pricetext);
            if (price == 0) {
                isFree = true;
            }
        } catch (Exception e) {
            Logger2.logException("OrderDialogBuildUtil isFree", e);
        }
        return isFree;
    }

    /**
     * 判断当前书籍是否属于短信订阅的免费状态.
     */
    private static boolean isSmsFree(String pricetext) {
        // Free for SMS when the price is zero or the text starts with the digit 0, for example
        // "0.5" counts while "1.0" does not; text that fails to parse is logged and returns false
        // before the prefix check.
        boolean isSMSFree = false;
        try {
            float price = Float.valueOf(pricetext);
            String priceStart = pricetext.substring(0, 1);
            if (price == 0 || "0".equals(priceStart)) {
                isSMSFree = true;
            }
        } catch (Exception e) {
            Logger2.logException("OrderDialogBuildUtil isSmsBuyFree", e);
        }
        return isSMSFree;
    }

    /**
     * 设置取消按钮与确认按钮的文案
     *
     * @param confirmBtn
     *            点击后执行默认操作的按钮
     * @param cancelBtn
     *            关闭窗口按钮
     */
    public static final void setButtonLabels(Button cancelBtn, Button confirmBtn) {
        // On API level 14 and above, the first argument gets the cancel text and the second the
        // download text; below level 14 the two texts are swapped.
        final int sdkVersion = Build.VERSION.SDK_INT;

        if (sdkVersion >= 14) {
            cancelBtn.setText(R.string.alert_dialog_cancel);
            confirmBtn.setText(R.string.dialog_btn_download);
        } else {
            cancelBtn.setText(R.string.dialog_btn_download);
            confirmBtn.setText(R.string.alert_dialog_cancel);
        }
    }

}
