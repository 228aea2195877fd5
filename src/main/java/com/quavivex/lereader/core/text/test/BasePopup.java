/*
 * Base for popups tied to an anchor view. The constructor builds a transparent, focusable
 * PopupWindowImpl whose content is a PopupContentLayout, and the view from createContentView is
 * placed inside it the first time the popup is shown. Key events reach onKeyEvent through that
 * layout. Dismissal reaches onDismiss and then the optional dismissListener through
 * PopupDismissListener. Subclasses supply content and override the hooks, and callers use show,
 * showAtOffset or showAtLocation, then dismiss.
 */
package com.quavivex.lereader.core.text.test;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BasePopup {
	private View contentView;
	private Context context;
	protected View anchorView;
	private PopupWindowImpl popupWindow;
	/**
	 * Optional extra listener, called after onDismiss; may be null.
	 */
	PopupWindow.OnDismissListener dismissListener;

	public BasePopup(View anchorView) {
		this(anchorView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public BasePopup(View anchorView, int width, int height) {
		this.anchorView = anchorView;
		this.context = anchorView.getContext();

		popupWindow = new PopupWindowImpl(this, context);
		// A fully transparent drawable gives PopupWindow a non-null background without anything
		// being visible behind the content.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
		popupWindow.setWidth(width);
		popupWindow.setHeight(height);
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
		popupWindow.setTouchable(true);
		// Focusable lets the popup receive key events, which PopupContentLayout forwards to
		// onKeyEvent.
		popupWindow.setFocusable(true);

		PopupContentLayout contentLayout = new PopupContentLayout(this,
				context);
		contentLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		popupWindow.setContentView(contentLayout);
	}

	public final Context getContext() {
		return context;
	}

	public final Resources getResources() {
		return context.getResources();
	}

	public final String getString(int id) {
		return context.getResources().getString(id);
	}

	public final LayoutInflater getLayoutInflater() {
		return LayoutInflater.from(context);
	}

	public final String getString(int id, Object... args) {
		return context.getResources().getString(id, args);
	}

	protected abstract View createContentView();

	protected void onShow() {
	}

	protected void onDismiss() {
	}

	/**
	 * Return true to consume the key event; false lets the content layout dispatch it normally.
	 */
	protected boolean onKeyEvent(KeyEvent event) {
		return false;
	}

	public final PopupWindow getPopupWindow() {
		return popupWindow;
	}

	public final boolean isShowing() {
		return popupWindow.isShowing();
	}

	public final void show() {
		// Gravity 0 with no offset puts the popup at the top-left of the anchor's window, not next
		// to the anchor.
		showAtLocation(anchorView, 0, 0, 0);
	}

	public final void showAtOffset(int xOffset, int yOffset) {
		showAtLocation(anchorView, 0, xOffset, yOffset);
	}

	/**
	 * Does nothing while already showing. Content is created at most once. If createContentView
	 * returns null, the placeholder stays empty and creation is tried again on the next show.
	 */
	public void showAtLocation(View parent, int gravity, int x, int y) {
		if (!popupWindow.isShowing()) {
			if (contentView == null) {
				contentView = createContentView();
				if (contentView != null) {
					((ViewGroup) popupWindow.getContentView()).removeAllViews();
					((ViewGroup) popupWindow.getContentView())
							.addView(contentView);
				}
			}
			// onShow runs before the window appears, so subclasses can update content first.
			onShow();
			popupWindow.showAtLocation(parent, gravity, x, y);
		}
	}

	public void dismiss() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
}
