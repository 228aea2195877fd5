/*
 * Supplies tab content for RegisterByCellActivity. Whatever the tag, it returns a new FrameLayout
 * with id 1 holding a fresh RegisterCellView, built from the activity's content layout, title view
 * and divider line.
 */
package com.quavivex.android.sfreader.ui.login;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;

/**
 * RegisterByCellActivity的内部类,用于创建tab内容视图
 */
final class RegisterTabContentFactory implements TabHost.TabContentFactory {

	final RegisterByCellActivity activity;

	RegisterTabContentFactory(RegisterByCellActivity activity) {
		this.activity = activity;
	}

	@Override
	public View createTabContent(String tag) {
		
		FrameLayout fl = new FrameLayout(activity.getApplicationContext());
		fl.setId(1);
    	fl.addView(new RegisterCellView(activity,
    			activity.mContentLayout,activity.mTitleTV,activity.divideLine));
        return fl;
	}

}
