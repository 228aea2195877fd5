/*
 * ViewPager that decides whether a horizontal drag belongs to content on its current page before
 * paging itself. canScroll finds the child laid out at the current page and asks canScrollChild,
 * which walks that child's view tree. A locked ScrollLockable, or a nested pager that can still
 * move in the drag direction, makes this pager leave the gesture to the child.
 */
package com.quavivex.lereader.core.text.test;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

class NestedViewPager extends ViewPager {

    final ViewPagerTabHost host;

    public NestedViewPager(ViewPagerTabHost host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx,
            int x, int y) {
        final int count = getChildCount();
        // Pages are laid out width plus page margin apart. With width 1080, margin 20 and current
        // item 2, the current page's child starts at x 2200.
        final int scrollX = getWidth() + getPageMargin();
        final int currentX = getCurrentItem() * scrollX;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // Only the child whose left edge falls within the current page is checked, so
            // offscreen pages cannot claim the drag.
            if (child.getLeft() >= currentX && child.getLeft() < currentX + getWidth()) {
                // Touch coordinates are moved into the child's frame by adding v's scroll and
                // subtracting the child's left and top.
                if (canScrollChild(child, dx, v.getScrollX() + x - child.getLeft(), v.getScrollY() + y
                        - child.getTop())) {
                    checkV = true;
                    break;
                }
            }
        }
        // Returns the incoming checkV when no child claims the drag.
        return checkV;
    }

    /**
     * Returns true when v or any descendant should keep the drag. Plain views that are neither
     * locked nor groups return false.
     */
    private boolean canScrollChild(View v, int dx, int x, int y) {
        boolean scrollIfCan = false;
        if (!(v instanceof ScrollLockable && ((ScrollLockable) v).isScrollLocked())) {
            if (v instanceof NestedViewPager && ((NestedViewPager) v).getAdapter() != null) {
                final NestedViewPager vp = (NestedViewPager) v;
                final PagerAdapter patha = vp.getAdapter();
                final int childCount = vp.getChildCount();
                if (patha != null && patha.getCount() > 1
                        && childCount <= 1) {
                }

                final int count = patha.getCount();
                final int width = vp.getWidth() + vp.getPageMargin();
                final float previousX = Math.max(0, (vp.getCurrentItem() - 1) * width);
                // These bound the nested pager's scroll. With page width 100, count 3 and item 2,
                // maxX is 100 * min(3, 2) = 200.
                final float maxX = width * Math.min((vp.getCurrentItem() + 1), count - 1);
                // Positive dx is a drag toward earlier pages. It is allowed unless the nested
                // pager is on item 0 and scrolled to previousX or beyond; previousX is 0 on the
                // first item.
                if (dx > 0) {
                    if (!(vp.getCurrentItem() == 0 && vp.getScrollX() >= previousX)) {
                        scrollIfCan = true;
                    }
                } else {
                    // Negative dx is a drag toward later pages. It is refused only on the last
                    // item once scrollX is at or below maxX; in the example above, scrollX 200 on
                    // item 2 refuses it.
                    if (!(vp.getCurrentItem() == patha.getCount() - 1
                            && vp.getScrollX() <= maxX)) {
                        scrollIfCan = true;
                    }
                }
            }
            if (v instanceof ViewGroup) {
                final ViewGroup group = (ViewGroup) v;
                final int scrollX = v.getScrollX();
                final int scrollY = v.getScrollY();
                // Children are visited from last to first, topmost first, each with coordinates
                // shifted into its own frame.
                for (int i = group.getChildCount() - 1; i >= 0; i--) {
                    final View child = group.getChildAt(i);
                    if (canScrollChild(child, dx, x + scrollX
                            - child.getLeft(), y + scrollY - child.getTop())
                            || scrollIfCan) {
                        return true;
                    }
                }
            }
        } else {
            // A locked ScrollLockable reports true, so the enclosing pager treats the drag as
            // taken and does not page.
            return true;
        }
        return false;
    }

}
