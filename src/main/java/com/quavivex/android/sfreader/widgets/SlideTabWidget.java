/*
 * Tab strip that paints an indicator bar along the bottom of the current tab before it draws the
 * tabs. dispatchDraw works out the bar's rectangle and caches it until a changed layout, a tab
 * switch or reset clears mIsDrawInitRes. setCurrentTab records the index the draw pass uses to
 * find the current tab view.
 */
package com.quavivex.android.sfreader.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabWidget;

import com.quavivex.android.sfreader.util.DisplayUtils;

public class SlideTabWidget extends TabWidget {

	public SlideTabWidget(Context context) {
		super(context);
		init();
	}

	public SlideTabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SlideTabWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private Drawable mIndicatorIcon = null;
	private int mIndicatorPadding = -1;
	private int mTitleResId = 0;
	/**
	 * Cached indicator rectangle in this widget's coordinates; -1 means not yet computed.
	 */
	private int mFitIndicatorY = -1, mFitIndicatorX = -1;
	private int mFitIndicatorW = -1, mFitIndicatorH = -1;
	private int mCurrentTab = -1, offsetX = 0;
	/**
	 * Extra offsets added to the indicator bounds at draw time; init sets both to 0.
	 */
	private int dx = -1, dy = -1;
	private boolean mIsDrawInitRes = false;
	private boolean mDrawAtTop = false;

	private void init() {
		mTitleResId = android.R.id.title;
		mFitIndicatorH = DisplayUtils.dpToPx(3.0F);
		mIndicatorPadding = DisplayUtils.dpToPx(10.0F);
		dy = 0;
		dx = 0;
	}


	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if(changed){
			// Child positions may have moved, so the next draw works out the rectangle again.
			mIsDrawInitRes = false;
		}
	}
	

	@Override
	public void setCurrentTab(int index) {
		mCurrentTab = index;
		super.setCurrentTab(index);
		// A tab change drops the cached geometry and posts a redraw.
		mIsDrawInitRes = false;
		postInvalidate();
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		boolean isDrawIndicator = true;
		if (!mIsDrawInitRes) {
			if (mIndicatorIcon == null) {
				// A ColorDrawable has no intrinsic size, so the width falls back to the padding
				// rule and the height keeps its 3dp default.
				mIndicatorIcon = new ColorDrawable(Color.BLACK);
			}
			int textMaxW = Integer.MAX_VALUE, itemH = -1;
			View currentTabView = null;
			int tabCount = getChildCount();
			for (int i = 0; i < tabCount; i++) {
				View curTabView = getChildTabViewAt(i);
				View textView = curTabView.findViewById(mTitleResId);
				if (textView == null) {
					textView = curTabView;
				}
				// textMaxW ends as the smallest title width across tabs, and itemH as the largest
				// title height.
				if (textMaxW > textView.getWidth()) {
					textMaxW = textView.getWidth();
				}
				itemH = itemH < textView.getHeight() ? textView.getHeight() : itemH;
				if (mCurrentTab == i) {
					currentTabView = getChildTabViewAt(mCurrentTab);
				}
			}
			if(currentTabView != null){
				if (mIndicatorIcon.getIntrinsicWidth() > 0 && mIndicatorIcon.getIntrinsicHeight() > 0) {
					mFitIndicatorW = mIndicatorIcon.getIntrinsicWidth();
					mFitIndicatorH = mIndicatorIcon.getIntrinsicHeight();
				} else {
					//计算出给定文本宽度需要的宽度
					mFitIndicatorW = mIndicatorPadding * 2 + textMaxW;
				}
				// The 10dp padding makes the padded width larger than textMaxW, so this clamp
				// makes the bar exactly the narrowest title's width.
				if (mFitIndicatorW > textMaxW) {
					mFitIndicatorW = textMaxW;
				}
				if (mFitIndicatorH > itemH) {
					mFitIndicatorH = itemH;
				}
				// Centres the bar in the current tab: a 120px tab with an 80px bar gives offsetX
				// 20.
				offsetX = (currentTabView.getWidth() - mFitIndicatorW) / 2;
				mFitIndicatorX = currentTabView.getLeft() + offsetX;
				if (mDrawAtTop) {
					mFitIndicatorY = currentTabView.getTop();
				} else {
					mFitIndicatorY = currentTabView.getBottom() - mFitIndicatorH;
				}
				// Before the first layout the widths are 0, so nothing is cached or drawn and the
				// next draw tries again.
				if(mFitIndicatorW > 0 && mFitIndicatorH > 0){
					mIsDrawInitRes = true;
				}
				isDrawIndicator = mIsDrawInitRes;
			}else{
				isDrawIndicator = false;
			}
		}
		if (isDrawIndicator) {
			canvas.save();
			mIndicatorIcon.setBounds(mFitIndicatorX + dx, mFitIndicatorY + dy, mFitIndicatorX + mFitIndicatorW + dx,
					mFitIndicatorY + mFitIndicatorH + dy);
			canvas.clipRect(mIndicatorIcon.getBounds());
			mIndicatorIcon.draw(canvas);
			canvas.restore();
		}
		// The indicator is painted first, so the tab views drawn afterwards sit on top of it.
		super.dispatchDraw(canvas);
	}
	
	/**
	 * Drops the drawable and geometry so the next draw rebuilds them. Height restarts at the 3dp
	 * default.
	 */
	public final void reset() {
		mIndicatorIcon = null;
		mTitleResId = android.R.id.title;
		mFitIndicatorH = DisplayUtils.dpToPx(3.0F);
		mIsDrawInitRes = false;
		postInvalidate();
	}
}
