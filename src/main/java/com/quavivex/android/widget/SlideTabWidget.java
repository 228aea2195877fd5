/*
 * Draws an indicator strip beneath the selected tab of a TabWidget, or above it after
 * setAlignToTop. The strip's size and position are computed lazily in dispatchDraw and cached
 * while indicatorValid is true. A layout change or any setter clears the flag, and the next draw
 * recomputes. While pages are dragged, updateIndicatorOffset only moves the cached x position.
 * Without a drawable, a black ColorDrawable is used.
 */
package com.quavivex.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabWidget;

import com.quavivex.android.sfreader.util.DisplayUtils;

/**
 * 选项卡控件，在当前选项卡的底部（或顶部）绘制一个指示横条，横条可随滑动偏移。
 */
public class SlideTabWidget extends TabWidget {

	private Drawable indicatorDrawable = null;
	private int indicatorPadding = -1; // 指示器和title的默认差距
	private int titleId = 0; // 选项卡Title的id;
	private int indicatorY = -1; // 指示器的位置
	private int indicatorX = -1; // 指示器的位置
	private int indicatorWidth = -1; // 指示器的宽度， 保存这个宽度避免每次都要尝试读取intrinsic和计算那个宽度
	private int indicatorHeight = -1; // 指示器材的高度
	private int currentTab = -1; // 当前的TAB
	private int indicatorInset = 0; // 横条相对选项卡的左上角的偏移X
	private int extraOffsetX = -1; // 横条额外的偏移X
	private int extraOffsetY = -1; // 横条额外的偏移
	private boolean indicatorValid = false; // 当前选项卡的指示器是否有效
	private boolean alignToTop = false;

	public SlideTabWidget(Context context) {
		super(context);
		initDefaults();
	}

	public SlideTabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDefaults();
	}

	public SlideTabWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDefaults();
	}

	private void initDefaults() {
		titleId = android.R.id.title;
		indicatorHeight = DisplayUtils.dpToPx(3.0F); // 默认为3dp
		indicatorPadding = DisplayUtils.dpToPx(10.0F);
		extraOffsetX = 0;
		extraOffsetY = 0;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Tab positions may have moved, so the cached indicator is recomputed on the next draw.
		if(changed){
			indicatorValid = false;
		}
	}

	@Override
	public void setCurrentTab(int index) {
		// Stored before the base call because dispatchDraw uses it to find the tab to measure; a
		// valid cache keeps the old x, and moving the strip is left to updateIndicatorOffset.
		currentTab = index;
		super.setCurrentTab(index);
		if (!indicatorValid) {
			postInvalidate();
		}
	}

	public final void setIndicator(Drawable drawable) {
		int scaledPixels = DisplayUtils.dpToPx(3.0F);
		applyIndicator(scaledPixels, drawable);
	}

	public final void setIndicatorWithPadding(int heightPadding,
			Drawable drawable) {
		applyIndicator(heightPadding, drawable);
	}

	private void applyIndicator(int heightPadding, Drawable drawable) {
		// The value becomes the indicator height, clamped at 0. Setting titleId to 0 makes
		// measurement look for a child with that id, falling back to the tab view itself.
		int finalHeight = heightPadding < 0 ? 0 : heightPadding;
		indicatorDrawable = drawable;
		titleId = 0;
		indicatorHeight = finalHeight;
		indicatorValid = false;
		postInvalidate();
	}

	/**
	 * 当左右滑动的时候更改
	 * 
	 * @param position
	 * @param offset
	 */
	public final void updateIndicatorOffset(int position, float offset) {
		if (!indicatorValid) {
			postInvalidate();
			return;
		}

		// Shifts the strip from the tab at position by offset times that tab's width, keeping the
		// current tab's inset; e.g. a 200 px tab at left 0 with inset 60 and offset 0.5 puts x at
		// 160.
		View tabView = getChildTabViewAt(position);
		if (tabView != null) {
			int size = tabView.getWidth();
			indicatorX = tabView.getLeft() + indicatorInset
					+ (int) Math.ceil(size * offset);
			postInvalidate();
		}
	}

	public final void setIndicatorPadding(int padding) {
		indicatorPadding = padding;
		indicatorValid = false;
		postInvalidate();
	}

	public final void setOffsetX(int x) {
		extraOffsetX = x;
		indicatorValid = false;
		postInvalidate();
	}

	public final void setOffsetY(int y) {
		extraOffsetY = y;
		indicatorValid = false;
		postInvalidate();
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		boolean valid = indicatorValid;
		if (!valid) {
			if (indicatorDrawable == null) {
				indicatorDrawable = new ColorDrawable(Color.BLACK);
			}
			View currentTabView = null;
			int childCount = getChildCount();
			View tabTitle = null;
			int minTitleWidth = Integer.MAX_VALUE;
			int maxTitleHeight = -1;

			for (int i = 0; i < childCount; i++) {
				View childTabView = getChildTabViewAt(i);
				// When no child matches titleId, the whole tab view is measured.
				tabTitle = childTabView.findViewById(titleId);
				if (tabTitle == null) {
					tabTitle = childTabView;
				}
				minTitleWidth = minTitleWidth > tabTitle.getWidth() ? tabTitle
						.getWidth() : minTitleWidth;
				maxTitleHeight = maxTitleHeight < tabTitle.getHeight() ? tabTitle
						.getHeight() : maxTitleHeight;
				if (currentTab == i) {
					currentTabView = getChildTabViewAt(currentTab);
				}
			}
			if (currentTabView != null) {
				// 计算出横条的宽度,优先使用drawable的宽度
				if (indicatorDrawable.getIntrinsicWidth() > 0
						&& indicatorDrawable.getIntrinsicHeight() > 0) {
					indicatorWidth = indicatorDrawable.getIntrinsicWidth();
					indicatorHeight = indicatorDrawable.getIntrinsicHeight();
				} else {
					// With non-negative padding this is always clamped back to minTitleWidth just
					// below; e.g. titles of 80 and 120 px with 20 px padding give 120, then 80.
					indicatorWidth = minTitleWidth + 2 * indicatorPadding;
				}

				// 根据 标题的宽度调整横条的宽度
				if (indicatorWidth > minTitleWidth) {
					indicatorWidth = minTitleWidth;
				}

				if (indicatorHeight > maxTitleHeight) {
					indicatorHeight = maxTitleHeight;
				}

				// Centres the strip in the current tab; e.g. a 200 px tab and an 80 px strip give
				// an inset of 60.
				indicatorInset = (currentTabView.getWidth() - indicatorWidth)/2 ;
				indicatorX = currentTabView.getLeft() + indicatorInset;
				if (alignToTop) {
					indicatorY = currentTabView.getTop();
				} else {
					indicatorY = currentTabView.getBottom() - indicatorHeight;
				}
				// Before the first layout the widths are 0, so the cache stays invalid and the
				// next draw tries again.
				if (indicatorWidth > 0 && indicatorHeight > 0) {
					indicatorValid = true;
					valid = true;
				}
			}
		}

		// The strip is drawn before the children, so tab content paints over it; the clip keeps
		// the drawable within its bounds.
		if (valid) {
			canvas.save();
			indicatorDrawable.setBounds(indicatorX + extraOffsetX, indicatorY
					+ extraOffsetY, indicatorX + indicatorWidth
					+ extraOffsetX, indicatorY + indicatorHeight
					+ extraOffsetY);
			canvas.clipRect(indicatorDrawable.getBounds());
			indicatorDrawable.draw(canvas);
			canvas.restore();
		}
		super.dispatchDraw(canvas);
	}

	/**
	 * Takes effect only the next time the indicator is recomputed; this method does not
	 * invalidate.
	 */
	public final void setAlignToTop() {
		alignToTop = true;
	}

}
