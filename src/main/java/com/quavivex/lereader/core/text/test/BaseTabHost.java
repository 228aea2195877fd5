/*
 * Wraps TabHost so that tab changes are forwarded by the view itself. init registers a
 * TabChangeForwarder with the superclass, while the overridden setOnTabChangedListener only stores
 * the caller's listener, which dispatchTabChanged calls when it is set.
 */
package com.quavivex.lereader.core.text.test;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

/**
 * 
 * 包装一下TabHost，由自身转发标签切换事件.
 * 
 *
 */
public class BaseTabHost extends TabHost
{
	public BaseTabHost(Context context)
	{
		super(context);
		init();
	}

	public BaseTabHost(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}
	
	private void init()
	{
		// Calls super directly because the override below would only store the forwarder instead
		// of registering it.
		super.setOnTabChangedListener(new TabChangeForwarder(this));
		onInit();
	}
	
	/**
	 * 供子类进行初始化工作.
	 */
	protected void onInit()
	{
		
	}
	
	@Override
	public void setCurrentTab(int index)
	{
		getCurrentTab();
		super.setCurrentTab(index);
	}
	
	private OnTabChangeListener tabChangeListener; 
	@Override
	public void setOnTabChangedListener(OnTabChangeListener l)
	{
		this.tabChangeListener = l;
	}
	
	protected void dispatchTabChanged(String tabName)
	{
		if (tabChangeListener != null)
		{
			tabChangeListener.onTabChanged(tabName);
		}
	}
}
