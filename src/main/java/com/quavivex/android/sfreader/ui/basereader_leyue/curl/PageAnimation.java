package com.quavivex.android.sfreader.ui.basereader_leyue.curl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Base class for animations. 
 */
public abstract class PageAnimation {

	public static PageAnimation create(Context context, int type) {
		PageAnimation anim = null;
		// Types 0 to 2 map to one implementation each; any other value returns null.
		if (type == 0) {
			// PageCurl
			anim = new PageCurlAnimation(context);
		} else if (1 == type) {
			// Slide
			anim = new SlidePageAnimation(context);
		} else if (2 == type) {
			// Curl
			anim = new CurlPageAnimation(context);
		}
		return anim;
	}

	protected Context context;

	PageAnimation(Context context) {
		this.context = context;
	}

	public final Resources getResources() {
		return context.getResources();
	}

	/**
	 * 执行动画
	 * @param fromPage
	 * @param toPage
	 * @param forward
	 * @param host
	 */
	public abstract void startAnimation(int fromPage, int toPage, boolean forward, PageHost host);

	/**
	 * 处理触摸事件
	 * @param event
	 * @param host
	 */
	public abstract void handleTouchEvent(MotionEvent event, PageHost host);

	/** @return true if the animation drew the page and needs a repaint */
	public abstract boolean drawPage(Canvas canvas, PageHost host);

	/**
	 * 停止动画
	 * @param host
	 */
	public abstract void abortAnimation(PageHost host);

	/**
	 * True when no page turn is running.
	 */
	public abstract boolean isFinished();
}
