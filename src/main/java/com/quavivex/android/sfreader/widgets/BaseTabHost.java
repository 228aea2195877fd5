/*
 * TabHost that keeps its own tab-change listener. The constructors install a TabChangeListener on
 * the superclass, setOnTabChangedListener only stores the caller's listener, and notifyTabChanged
 * forwards a tab id to that stored listener when one is set.
 */
package com.quavivex.android.sfreader.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

public class BaseTabHost extends TabHost {
	private TabHost.OnTabChangeListener tabChangeListener;
	
	public BaseTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		installTabListener();
	}

	public BaseTabHost(Context context) {
		super(context);
		installTabListener();
	}
	
	private void installTabListener(){
		super.setOnTabChangedListener(new TabChangeListener(this));
	}
	
	@Override
	public void setCurrentTab(int index) {
		getCurrentTab();

		super.setCurrentTab(index);
	}

	@Override
	public void setOnTabChangedListener(OnTabChangeListener l) {
		// Does not call super, so the listener installed in the constructor stays in place; the
		// given listener is reached only through notifyTabChanged.
		tabChangeListener = l;
	}

	protected final void notifyTabChanged(String tabId) {
		if (tabChangeListener != null){
			tabChangeListener.onTabChanged(tabId);
		}
	}
}
