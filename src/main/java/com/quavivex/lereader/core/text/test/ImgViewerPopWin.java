/*
 * Full-screen, focusable popup that hosts an ImgViewer over a dimmed backdrop and ties the
 * window's life to the viewer's animations. As the ToggleListener, it fades the backdrop out when
 * a close animation starts and dismisses the window once the close finishes. Callers drive it
 * through show and hide.
 */
package com.quavivex.lereader.core.text.test;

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

public class ImgViewerPopWin extends PopupWindow implements ToggleListener {

	private Context context;

	private FrameLayout backdrop;
	ImgViewer imageView;

	public ImgViewerPopWin(Context context) {
		this(context, "#E0000000");
	}

	private ImgViewerPopWin(Context context, String backdrop) {
		super(context);
		// Animations are later loaded with this application context.
		this.context = context.getApplicationContext();
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		setBackgroundDrawable(null);
		setFocusable(true);

		imageView = new ImgViewer(context);
		imageView.setListener(this);

		this.backdrop = new FrameLayout(context);
		// The backdrop color string is read by Color.parseColor in its hex ARGB form.
		this.backdrop.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor(backdrop)));
		this.backdrop.setAnimation(AnimationUtils.loadAnimation(this.context,
				android.R.anim.fade_in));

		BackKeyLayout mainView = new BackKeyLayout(this, context);
		mainView.addView(this.backdrop, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// Added after the backdrop, so the viewer draws on top of it.
		mainView.addView(imageView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		setContentView(mainView);
	}
	
	public final void show(Drawable drawable, Rect originRect,View parent) {
		// Positions the window only when it is not already showing; later calls just swap the
		// image.
		if (!isShowing()) {
			setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			setHeight(ViewGroup.LayoutParams.FILL_PARENT);
			showAtLocation(parent, Gravity.LEFT | Gravity.TOP, 0, 0);
		}

		imageView.setImage(drawable, originRect);
		// Restarting the fade-in also replaces a fill-after fade-out left by a previous close.
		backdrop.startAnimation(AnimationUtils.loadAnimation(context,
				android.R.anim.fade_in));
	}

	public final void hide() {
		imageView.clearImage();

		if (isShowing()) {
			dismiss();
		}

	}

	@Override
	public final void onVisibilityChanged(boolean visible) {
		if (!visible) {
			// Posted rather than run directly, because this callback arrives from inside the
			// viewer's onDraw or touch handling.
			imageView.post(new PopDismissTask(this));
		}
	}

	@Override
	public final void onEnabledChanged(boolean enabled) {
		if (!enabled) {
			Animation a = AnimationUtils.loadAnimation(context,
					android.R.anim.fade_out);
			// fillAfter keeps the backdrop faded until the next show restarts its animation.
			a.setFillAfter(true);
			backdrop.startAnimation(a);
		}
	}

}
