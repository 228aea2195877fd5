/*
 * Hosts an ImgViewer in a popup window over a translucent dark background, and closes the popup
 * once the viewer's exit animation ends. The viewer reports to it as its VisibilityListener: an
 * exit start fades the background out, and an exit end posts a PopupDismissRunnable built on this
 * popup. show sizes the popup to the parent's visible display frame and passes the image and its
 * starting rectangle to the viewer.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class ImgViewerPopWin extends PopupWindow implements VisibilityListener {
	private Context context;
	private FrameLayout background;
	ImgViewer imageViewer;

	public ImgViewerPopWin(Context context) {
		// An ARGB colour string: black with alpha 0xE0.
		this(context, "#E0000000");
	}

	/**
	 * @param color
	 *            默认颜色（背景色）。
	 */
	private ImgViewerPopWin(Context context, String color) {
		super(context);
		// The application context is kept for loading animations later, while the views are built
		// with the given context.
		this.context = context.getApplicationContext();
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// The popup itself has no background; the dimming comes from the FrameLayout.
		setBackgroundDrawable(null);
		setFocusable(true);

		this.imageViewer = new ImgViewer(context);
		this.imageViewer.setListener(this);

		this.background = new FrameLayout(context);
		this.background.setBackgroundDrawable(new ColorDrawable(Color.parseColor(color)));
		this.background.setAnimation(AnimationUtils.loadAnimation(this.context, android.R.anim.fade_in));

		// BackKeyLayout is given this popup. The viewer is added after the background so it draws
		// on top.
		BackKeyLayout keyLayout = new BackKeyLayout(this, context);
		keyLayout.addView(this.background, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		keyLayout.addView(this.imageViewer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		setContentView(keyLayout);
	}

	public final void show(Drawable drawable, Rect rect, View parent) {
		Rect r = new Rect();
		parent.getWindowVisibleDisplayFrame(r);
		// Size and position are set only on the first show; later calls just replace the image and
		// restart the fade-in.
		if (!isShowing()) {
			setWidth(r.width());
			setHeight(r.height());
			showAtLocation(parent, Gravity.TOP | Gravity.LEFT, 0, r.top);
		}
		imageViewer.setImage(drawable, rect);
		background.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
	}

	public final void hide() {
		// The viewer is cleared before dismissing, so a later show starts from a fresh image
		// state.
		imageViewer.reset();
		if (isShowing()) {
			dismiss();
		}
	}

	@Override
	public final void onPrimaryChange(boolean flag) {
		if (!flag) {
			// Posted to the viewer's queue rather than run inline, so it runs after the current
			// draw or touch handling returns.
			imageViewer.post(new PopupDismissRunnable(this));
		}
	}

	@Override
	public final void onSecondaryChange(boolean flag) {
		if (!flag) {
			Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
			// Fill-after keeps the background faded out until the popup is dismissed.
			animation.setFillAfter(true);
			background.startAnimation(animation);
		}
	}
}
