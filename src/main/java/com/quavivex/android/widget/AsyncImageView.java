package com.quavivex.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quavivex.android.sfreader.util.ImageLoader;

/**
 * ImageView that shows a network image: a default image until the one at the url has been
 * loaded.
 */
public class AsyncImageView extends ImageView {

	private static ImageLoader sLoader;

	/** 当前要显示的图片地址 */
	String mUrl;
	/** 是否已显示网络图片 */
	boolean hasLoadNetImg;
	private int mDefaultResId;

	public AsyncImageView(Context context) {
		super(context);
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Image shown while none is loaded; 0 shows nothing.
	 */
	public void setDefaultImageResource(int resId) {
		mDefaultResId = resId;
		if (!hasLoadNetImg) {
			setImageResource(resId);
		}
	}

	/**
	 * Shows the image at url once it is loaded; an empty url shows the default image.
	 */
	public void setImageUrl(String url) {
		if (TextUtils.equals(url, mUrl) && hasLoadNetImg) {
			return;
		}
		mUrl = url;
		hasLoadNetImg = false;
		if (mDefaultResId != 0) {
			setImageResource(mDefaultResId);
		} else {
			setImageDrawable(null);
		}
		if (TextUtils.isEmpty(url)) {
			return;
		}
		synchronized (AsyncImageView.class) {
			if (sLoader == null) {
				sLoader = new ImageLoader(getContext().getApplicationContext());
			}
		}
		Bitmap bitmap = sLoader.fetchBitmap(String.valueOf(url.hashCode()), url, new WeakImageLoadListener(this));
		if (bitmap != null) {
			setImageBitmap(bitmap);
			hasLoadNetImg = true;
		}
	}

	public String getImageUrl() {
		return mUrl;
	}

	public boolean hasLoadNetImg() {
		return hasLoadNetImg;
	}
}
