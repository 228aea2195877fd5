/*
 * Builds the content of the phone registration tab: a FrameLayout that wraps a new
 * RegisterByCellView. That view shares the activity's content layout, title view and divider line.
 * refreshRegistTimer is called on the view before it is added and handed back to the TabHost.
 */
package com.quavivex.android.sfreader.ui.login;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;

final class RegisterTabContentFactory2 implements TabHost.TabContentFactory {
    final RegisterByCellActivity activity;

    RegisterTabContentFactory2(RegisterByCellActivity registerbycellactivity) {
        this.activity = registerbycellactivity;
    }

    public final View createTabContent(String s) {
        FrameLayout framelayout = new FrameLayout(
                this.activity.getApplicationContext());
        framelayout.setId(0);
        RegisterByCellView registerbycellview = new RegisterByCellView(
                this.activity, this.activity.mContentLayout,
                this.activity.mTitleTV, this.activity.divideLine);
        registerbycellview.refreshRegistTimer();
        framelayout.addView(registerbycellview);
        return framelayout;
    }

}
