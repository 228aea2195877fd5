/*
 * Draws an indicator drawable along the bottom, or with alignTop along the top, of the selected
 * tab, centered horizontally. Its size and position are computed lazily in dispatchDraw and cached
 * behind ready, which layout changes and setIndicator clear. Once ready, updateIndicatorOffset
 * slides it horizontally by a fraction of a tab's width.
 */
package com.quavivex.lereader.core.text.test;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabWidget;
import com.quavivex.lereader.core.util.AppContextHolder;

public class SlideTabWidget extends TabWidget {

	private Drawable indicator = null;
	private int padding = -1;
	private int titleId = 0;
	/**
	 * Position and size fields use -1 to mean not yet computed.
	 */
	private int indicatorTop = -1;
	private int indicatorLeft = -1;
	private int indicatorWidth = -1;
	/**
	 * A positive indicatorHeight is a fixed height; -1 takes the tab's height, and -2 takes the
	 * drawable's intrinsic height, or 3 dp when it has none.
	 */
	private int indicatorHeight = -1;

	private int currentTab = -1;
	/**
	 * Gap between the tab's left edge and the centered indicator, reused by updateIndicatorOffset.
	 */
	private int tabOffset = 0;

	private int offsetX = -1;
	private int offsetY = -1;

	/**
	 * Becomes true once a positive size and position are computed; dispatchDraw keeps recomputing
	 * while it is false.
	 */
	private boolean ready = false;

	private boolean alignTop = false;

	public SlideTabWidget(Context context) {
		super(context);
		initDefaults();
	}

	public SlideTabWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDefaults();
	}

	public SlideTabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDefaults();
	}

	private void initDefaults() {
		titleId = android.R.id.title;
		indicatorHeight = AppContextHolder.dipToPx(3.0F);
		padding = AppContextHolder.dipToPx(10.0F);
		offsetY = 0;
		offsetX = 0;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			ready = false;
		}
	}

	@Override
	public void setCurrentTab(int index) {
		currentTab = index;
		super.setCurrentTab(index);
		// Once ready, a tab change alone does not move the indicator; it moves only through
		// updateIndicatorOffset or a recompute.
		if (!ready) {
			postInvalidate();
		}
	}

	public final void setIndicator(Drawable drawable) {
		indicator = drawable;
		titleId = 0;
		indicatorHeight = -1;
		ready = false;
		postInvalidate();
	}

	/**
	 * For example, tab left 0, width 200, tabOffset 60 and percent 0.5 give indicatorLeft 160;
	 * ceil rounds partial pixels up.
	 */
	public final void updateIndicatorOffset(int tab, float percent) {
		if (!ready) {
			postInvalidate();
		} else {
			View view = getChildTabViewAt(tab);
			if (view != null) {
				int viewWidth = view.getWidth();
				indicatorLeft = view.getLeft() + tabOffset
						+ (int) Math.ceil(viewWidth * percent);
				postInvalidate();
			}
		}
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		boolean valid = ready;
		if (!valid) {
			if (indicator == null) {
				// The default is an opaque black ColorDrawable, which has no intrinsic size, so
				// the sizeless-drawable rules below apply.
				indicator = new ColorDrawable(0xFF000000);
			}
			int count = getChildCount();
			int minWidth = Integer.MAX_VALUE;
			int maxHeight = -1;
			View indicatorView = null;
			for (int i = 0; i < count; i++) {
				// Measures each tab's title child when one is found, otherwise the tab itself;
				// minWidth and maxHeight later cap the indicator.
				View view = getChildTabViewAt(i).findViewById(titleId);
				if (view == null) {
					view = getChildTabViewAt(i);
				}

				if (minWidth > view.getWidth()) {
					minWidth = view.getWidth();
				}
				if (maxHeight < view.getHeight()) {
					maxHeight = view.getHeight();
				}

				if (currentTab == i) {
					indicatorView = getChildTabViewAt(currentTab);
				}
			}

			// With no selected tab yet (currentTab -1 or out of range), valid stays false and
			// nothing is drawn.
			if (indicatorView != null) {

				if (indicator.getIntrinsicWidth() > 0
						&& indicator.getIntrinsicHeight() > 0) {
					if (indicatorHeight < 0) {
						if (indicatorHeight == -2) {
							indicatorHeight = indicator.getIntrinsicHeight();
							indicatorWidth = indicator.getIntrinsicWidth()
									- padding * 2;
						} else {
							indicatorHeight = indicatorView.getHeight();
							indicatorWidth = indicatorView.getWidth()
									- padding * 2;
						}
					} else {
						indicatorWidth = indicator.getIntrinsicWidth()
								- padding * 2;
					}
				} else {
					if (indicatorHeight < 0) {
						if (indicatorHeight == -2) {
							indicatorHeight = AppContextHolder.dipToPx(3.0F);
							indicatorWidth = minWidth - padding * 2;
						} else {
							indicatorHeight = indicatorView.getHeight();
							indicatorWidth = indicatorView.getWidth();
						}
					} else {
						// For example, a narrowest title of 120 px and padding of 20 px give width
						// 80; in a 200 px tab, tabOffset is then 60.
						indicatorWidth = minWidth - padding * 2;
					}
				}

				if (indicatorWidth > minWidth) {
					indicatorWidth = minWidth;
				}

				if (indicatorHeight > maxHeight) {
					indicatorHeight = maxHeight;
				}

				tabOffset = (indicatorView.getWidth() - indicatorWidth) / 2;
				indicatorLeft = indicatorView.getLeft() + tabOffset;
				if (alignTop) {
					indicatorTop = indicatorView.getTop();
				} else {
					indicatorTop = indicatorView.getBottom() - indicatorHeight;
				}
				// A non-positive size leaves ready false, so the next draw tries again.
				valid = indicatorWidth > 0 && indicatorHeight > 0;
				if (valid) {
					ready = true;
				}
			}
		}

		if (valid) {

			// Drawn before the children, so tab contents paint over the indicator; the clip keeps
			// drawing inside its bounds.
			canvas.save();
			indicator.setBounds(indicatorLeft + offsetX, indicatorTop + offsetY,
					indicatorLeft + indicatorWidth + offsetX, indicatorTop
							+ indicatorHeight + offsetY);
			canvas.clipRect(indicator.getBounds());
			indicator.draw(canvas);
			canvas.restore();

		}

		super.dispatchDraw(canvas);
	}

}
