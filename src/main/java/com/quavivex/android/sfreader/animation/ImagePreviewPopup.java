/*
 * Shows an enlarged preview of an ImageView's bitmap in a full-screen transparent PopupWindow,
 * flipping it out from the image's on-screen position and back again. setSource records the view,
 * its window location and its bitmap. show builds the popup with a front and a back ImageView,
 * each driven by its own FlipAnimation, and posts a PopupDismissTask for shortly after the
 * flip-in. playDismissAnimations reverses both animations, and reset drops all state. A single
 * shared instance holds this state between calls.
 */
package com.quavivex.android.sfreader.animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.util.BitmapUtil;

public final class ImagePreviewPopup {
	/**
	 * Created on the first getInstance call and shared afterwards.
	 */
	private static ImagePreviewPopup instance;

	private Bitmap bitmap;

	private ImageView sourceView;

	private int[] location;

	private int[] sourceLocation;

	PopupWindow popup;

	/**
	 * Main-looper handler used to post the delayed dismiss check.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Set by a successful show and cleared by reset; playDismissAnimations animates only while it
	 * is true.
	 */
	private boolean showing = false;

	private FlipAnimation inAnimation, outAnimation;

	private ImagePreviewPopup() {
		this.location = new int[2];
	}

	public static ImagePreviewPopup getInstance() {
		if (instance == null) {
			instance = new ImagePreviewPopup();
		}
		return instance;
	}

	public final void setSource(ImageView imageView) {
		this.sourceView = imageView;
		if (this.sourceView != null) {
			this.sourceView.getLocationInWindow(this.location);
			// The cast requires the drawable to be a BitmapDrawable; any other drawable throws
			// ClassCastException here.
			this.bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
			this.sourceLocation = null;
		}
	}

	public final void show(DismissCheck condition) {
		// Any earlier popup is dismissed before a new one is built, so at most one preview is
		// open.
		this.showing = false;
		dismissPopup();
		// isShown is false for a detached or hidden source. In that case no popup is built and the
		// caller is asked canDismiss directly.
		if (sourceView != null && sourceView.isShown()) {
			showing = true;
			popup = new PopupWindow(sourceView.getContext());
			popup.setWidth(LayoutParams.MATCH_PARENT);
			popup.setHeight(LayoutParams.MATCH_PARENT);

			popup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			popup.setTouchable(true);
			popup.setTouchInterceptor(new PopupTouchListener(this));

			View inflate = LayoutInflater.from(sourceView.getContext()).inflate(R.layout.image_preview_popup, null);
			inflate.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);

			final PopupDismissTask task = new PopupDismissTask(this, condition);
			final ImageView imageView = this.sourceView;
			Resources res = imageView.getContext().getResources();
			DisplayMetrics dp = res.getDisplayMetrics();
			final ImageView front = (ImageView) inflate.findViewById(R.id.frontView);
			final ImageView back = (ImageView) inflate.findViewById(R.id.backView);
			// The source's window location and measured size give the rectangle the flip starts
			// from; both animations use the display size as their container.
			final int[] location = this.location;
			final int[] size = new int[] { imageView.getMeasuredWidth(), imageView.getMeasuredHeight() };

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) front.getLayoutParams();
			params.leftMargin = location[0];
			params.topMargin = location[1];
			params.width = size[0];
			params.height = size[1];
			front.setLayoutParams(params);
			// The front image rotates while it grows; the back one, built with false, only grows.
			this.inAnimation = new FlipAnimation(location[0], location[1], size[0], size[1], dp.widthPixels, dp.heightPixels, true);
			// fillAfter keeps the final transform after the animation ends, so the preview stays
			// enlarged.
			inAnimation.setFillAfter(true);
			this.inAnimation.setDuration(700);
			front.setAnimation(inAnimation);
			front.setImageBitmap(bitmap);

			back.setLayoutParams(params);
			this.outAnimation = new FlipAnimation(location[0], location[1], size[0], size[1], dp.widthPixels, dp.heightPixels, false);
			outAnimation.setFillAfter(true);
			this.outAnimation.setDuration(700);
			back.setImageBitmap(BitmapUtil.getBackBitmap((back.getContext())));
			back.setAnimation(outAnimation);

			// Only the front animation gets a listener; the back one has the same 700 duration and
			// ends with it.
			this.inAnimation.setAnimationListener(new FlipAnimationListener(this, task));

			this.popup.setContentView(inflate);
			this.popup.showAtLocation(sourceView, Gravity.NO_GRAVITY, 0, 0);
			// The task runs 800 ms after show (700 + 100). It is also handed to
			// FlipAnimationListener, and its done flag turns a second run into a no-op.
			this.handler.postDelayed(task, 100 + inAnimation.getDuration());
		} else {
			condition.canDismiss();
		}
	}

	private void dismissPopup() {
		// Dismisses only when the window is open and its content is actually on screen.
		if (popup != null && popup.isShowing() && popup.getContentView().isShown()) {
			popup.dismiss();
		}
	}

	public final void reset() {
		this.dismissPopup();
		this.popup = null;
		this.sourceView = null;
		this.inAnimation = (this.outAnimation = null);
		this.sourceLocation = null;
		this.bitmap = null;
		this.showing = false;
		// Requests a collection once the bitmap and views have been released.
		Runtime.getRuntime().gc();
	}

	public final void dismiss() {
		this.playDismissAnimations();
	}

	public final void playDismissAnimations() {
		// With no preview on screen there is nothing to reverse, so the state is simply reset.
		if (this.inAnimation == null || this.popup == null || !this.showing) {
			reset();
			return;
		}

		// Puts both animations into their reverse phase before they restart.
		this.inAnimation.setStartPosition(this.sourceLocation);
		this.outAnimation.setStartPosition(this.sourceLocation);

		// Replaces FlipAnimationListener, so the end of the reversed animation does not run the
		// dismiss check again.
		this.inAnimation.setAnimationListener(new DismissAnimationListener(this));

		ImageView finalDismissView = (ImageView) (this.popup.getContentView().findViewById(R.id.frontView));
		ImageView backView = (ImageView) (this.popup.getContentView().findViewById(R.id.backView));
		// startAnimation restarts the same animation instances from time zero.
		finalDismissView.startAnimation(inAnimation);
		backView.startAnimation(outAnimation);

	}
}
