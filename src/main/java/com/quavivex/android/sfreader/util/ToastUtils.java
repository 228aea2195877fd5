/*
 * Shows short or long toasts through one shared Toast whose custom layout is re-inflated for each
 * message. It is positioned bottom-centre, 100 dp above the edge. cancelToast hides whatever is
 * showing.
 */
package com.quavivex.android.sfreader.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivex.android.sfreader.R;

public final class ToastUtils {
	/**
	 * Shared by all calls, so a new message replaces the view and duration of the previous toast.
	 */
	private static Toast toast;
	
	public static void showShortToastRes(Context context, int resId) {
		showShortToast(context, context.getString(resId));
	}
	
	public static void showLongToastRes(Context context, int resId) {
		// Unlike the short variants, the long ones show even an empty message, in which case the
		// message view is hidden.
		createToast(context, context.getString(resId), Toast.LENGTH_LONG).show();
	}

	public static void showLongToast(Context context, String message) {
		createToast(context, message, Toast.LENGTH_LONG).show();
	}

	public static void showShortToast(Context context, String message) {
		// Null or empty messages are dropped without showing anything.
		if (!TextUtils.isEmpty(message))
			createToast(context, message, Toast.LENGTH_SHORT).show();
	}
	

	// Reuses a single Toast instance with a custom layout
	private static Toast createToast(Context context, String message, int length) {
		if (toast == null) {
			// Built on the application context so the static field holds no reference to the
			// caller's Context.
			toast = new Toast(context.getApplicationContext());
		}
		
		toast.setDuration(length);
		// dpToPx(100.0F) converts 100 dp to pixels for the vertical offset from the bottom.
		toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, DisplayUtils.dpToPx(100.0F));
		
		
		// A fresh view is inflated on every call and replaces the toast's previous view.
		View toastView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.lib_toast, null);
		toast.setView(toastView);
		
		TextView titleTv = (TextView) toastView.findViewById(R.id.toast_title);
		final String title = null;
		if (!TextUtils.isEmpty(title)) {
			titleTv.setVisibility(View.VISIBLE);
			titleTv.setText(title);
		} else {
			titleTv.setVisibility(View.GONE);
		}
		
		
		TextView tv = (TextView) toastView.findViewById(R.id.toast_message);
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		if (!TextUtils.isEmpty(message)) {
			tv.setVisibility(View.VISIBLE);
			tv.setText(message);
		} else {
			tv.setVisibility(View.GONE);
		}

		return toast;
	}

	public static void cancelToast() {
		if (toast != null) {
			toast.cancel();
		}
	}

}
