/*
 * Abstract base for a page-turn effect: it receives turn requests and touch events and draws
 * static or animated frames onto a PageView.
 */
package com.quavivex.lereader.core.text.test;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class PageAnimation {

	protected Context context;

	PageAnimation(Context context) {
		this.context = context;
	}

	public abstract void startTurn(int curIndex, int targetIndex, boolean flipNext, PageView view);
	public abstract void onTouch(MotionEvent event, PageView view);

	public abstract void drawStatic(PageView view);

	public abstract boolean drawFrame(Canvas canvas, PageView view);

	public abstract boolean isFinished();
}
