/*
 * A NestedViewPager tied to a ViewPagerTabHost, which it keeps as host2, that leaves touch
 * interception entirely to its parent class.
 */
package com.quavivex.lereader.core.text.test;

import android.content.Context;
import android.view.MotionEvent;

final class ViewPagerTabHostView extends NestedViewPager {
 final ViewPagerTabHost host2;

 ViewPagerTabHostView(ViewPagerTabHost host, Context context) {
     super(host, context);
     this.host2 = host;
 }

 @Override
 public final boolean onInterceptTouchEvent(final MotionEvent event) {
     return super.onInterceptTouchEvent(event);
 }
}
