/*
 * A view implementing this and returning true from isScrollable makes NestedScrollPager report
 * that the drag can scroll inside the page.
 */
package com.quavivex.android.widget;

public interface ScrollableChild {

	boolean isScrollable();

}
