/*
 * ViewPager whose canScroll decides whether a horizontal drag belongs to content inside the page
 * on screen rather than to page turning. It searches that page's view tree for a ScrollableChild
 * that reports isScrollable, or for a nested NestedScrollPager that can still move in the drag
 * direction.
 */
package com.quavivex.android.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

class NestedScrollPager extends ViewPager {
	
	final ViewPagerTabHost tabHost;

	public NestedScrollPager(ViewPagerTabHost parent, Context context) {
		super(context);
		tabHost = parent;
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		int childCount = getChildCount();
		// One page step including the margin; for example, width 480 with margin 20 on page 2
		// gives scrollX 1000, the left edge expected for that page's child.
		int width = getWidth() + getPageMargin();
		int scrollX = getCurrentItem() * width;
		// Only the child shown on the current page is checked
		for (int i = 0; i < childCount; ++i) {
			View child = getChildAt(i);
			if (child.getLeft() < scrollX
					|| child.getLeft() >= scrollX + getWidth()) {
				continue;
			}
			int scrolledLeft = v.getScrollX();
			int scrolledTop = v.getScrollY();
			if (canScrollChild(child, dx,
					x + scrolledLeft - child.getLeft(),
					y + scrolledTop - child.getTop())) {
				// checkV doubles as the result, so the incoming value is returned when no child of
				// the current page can scroll.
				checkV = true;
				break;
			}
		}
		return checkV;
	}

	private boolean canScrollChild(View v, int dx, int x, int y) {
		boolean result = false;
		if (v instanceof ScrollableChild && ((ScrollableChild) v).isScrollable()) {
			result = true;
		} else if (v instanceof ViewGroup) {
			boolean pass = false;
			if (v instanceof NestedScrollPager && ((NestedScrollPager) v).getAdapter() != null) {
				// A nested pager claims the scroll unless it is at the edge
				// in the direction of dx
				NestedScrollPager pager = (NestedScrollPager) v;
				PagerAdapter adapter = pager.getAdapter();
				int l = pager.getChildCount();
				if ((adapter != null && adapter.getCount() > 1) && l <= 1) {
				}
				int count = adapter.getCount();
				int mPageMargin = pager.getPageMargin();
				int width = pager.getWidth() + mPageMargin;
				// range1 is the previous page's left edge, at least 0, and range2 is the next
				// page's left edge, capped at the last page; width 500 on page 2 of 4 gives 500
				// and 1500.
				float range1 = Math.max(0,
						(pager.getCurrentItem() - 1) * width);
				float range2 = width * Math.min(pager.getCurrentItem() + 1,
						count - 1);
				// A positive dx passes unless the nested pager is on page 0 with scrollX not below
				// range1, which is 0 there; the else branch mirrors this at the last page against
				// range2.
				if (dx > 0) {
					pass = (pager.getCurrentItem() != 0 || pager.getScrollX() < range1);
				} else {
					pass = (pager.getCurrentItem() != count - 1 || pager
							.getScrollX() > range2);
				}
			}
			ViewGroup parent = (ViewGroup) v;
			int scrolledLeft = v.getScrollX();
			int scrolledTop = v.getScrollY();
			// Children are tried from last to first; pass makes the first child succeed, but a
			// group with no children returns false whatever pass is.
			for (int i = parent.getChildCount() - 1; i >= 0; --i) {
				View child = parent.getChildAt(i);
				if (canScrollChild(child, dx,
						x + scrolledLeft - child.getLeft(),
						y + scrolledTop - child.getTop()) || pass) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

}
