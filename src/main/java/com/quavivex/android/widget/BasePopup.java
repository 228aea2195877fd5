/*
 * Base for popups anchored to a view, built on a PopupWindow subclass. The constructor sets up the
 * window once: transparent background, toast animation, the given size, touch and focus enabled,
 * and a PopupContentLayout as root so key events reach onKeyEvent. Subclasses supply their content
 * through createContentView, which runs lazily on the first show. Window dismissal runs onDismiss
 * and then any external dismissListener, through PopupDismissListener.
 */
package com.quavivex.android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public abstract class BasePopup {
    private Context context;
    protected View anchorView;
    /**
     * Null until the first successful createContentView call, then kept for the life of the popup.
     */
    private View contentView;
    private PopupWindowHost popupWindow;
    /**
     * Package-visible so PopupDismissListener can call it after the onDismiss hook; null means no
     * external listener.
     */
    PopupWindow.OnDismissListener dismissListener;
    
    public BasePopup(View anchorView) {
    	this(anchorView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BasePopup(View anchorView, int width, int height) {
        this.anchorView = anchorView;
        this.context = anchorView.getContext();
        popupWindow = new PopupWindowHost(this, context);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        popupWindow.setTouchable(true);
        // Focus lets key events reach the PopupContentLayout root and, through it, onKeyEvent.
        popupWindow.setFocusable(true);
        // The root is never replaced later; only its children change when content is created.
        popupWindow.setContentView(new PopupContentLayout(this, this.context));
    }

    protected abstract View createContentView();

    /**
     * 取消Popup
     */
    public void dismiss() {
        // Only a showing popup is dismissed, which in turn triggers the dismiss callbacks.
        if (popupWindow.isShowing()) {
        	popupWindow.dismiss();
        }
    }

    public final Context getContext() {
        return context;
    }

    public final String getString(int resId, Object ... formatArgs) {
        return context.getResources().getString(resId, formatArgs);
    }

    public final String getString(int resId) {
        return context.getResources().getString(resId);
    }

    public final Resources getResources() {
        return context.getResources();
    }

    public final LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    public final boolean isShowing() {
        return popupWindow.isShowing();
    }

    public final PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * 在指定坐标弹出
     * xOffset,x坐标
     * yOffset,y坐标
     */
    public final void showAtOffset(int xOffset, int yOffset) {
        // Gravity.NO_GRAVITY makes the offsets plain window coordinates.
        showAtLocation(anchorView, Gravity.NO_GRAVITY, xOffset, yOffset);
    }

    /**
     * 以Gravity.DISPLAY_CLIP_VERTICAL方式弹出
     * yOffset,y坐标
     */
    public final void showAtGravity(int yOffset) {
        // x is fixed at 0; only the vertical position is chosen by the caller.
        showAtLocation(anchorView, Gravity.DISPLAY_CLIP_VERTICAL, 0, yOffset);
    }

    /**
     * 在指定位置弹出
     * parent
     * gravity 如：Gravity.BOTTOM，Gravity.CENTER_HORIZONTAL
     * x
     * y
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Calling this while the popup is already showing does nothing, so onShow does not run
        // twice.
        if (!popupWindow.isShowing()) {
            // Content is created once; if createContentView returns null, contentView stays null
            // and creation is tried again on the next show.
            if (contentView == null) {
                contentView = createContentView();
                if (contentView != null) {
                    ((ViewGroup) popupWindow.getContentView()).removeAllViews();
                    ((ViewGroup) popupWindow.getContentView()).addView(contentView);
                }
            }
            // onShow runs on every show, before the window appears, so subclasses can refresh
            // content first.
            onShow();
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
    }

    /**
     * 弹出前回调
     */
    protected void onShow() {
    }

    /**
     * 关闭Popup后回调
     */
    protected void onDismiss() {
    }

    /**
     * 处理keyEvent
     */
    protected boolean onKeyEvent(KeyEvent event) {
        // Returning false leaves the event to normal FrameLayout dispatch.
        return false;
    }

    /**
     * 调整输入法模式为：SOFT_INPUT_ADJUST_PAN | SOFT_INPUT_STATE_HIDDEN
     */
    public final void adjustSoftInput() {
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
