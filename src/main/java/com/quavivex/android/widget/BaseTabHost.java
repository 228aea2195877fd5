package com.quavivex.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The TabHost of this package: com.quavivex.lereader.core.text.test.BaseTabHost, which reports
 * tab changes through dispatchTabChanged, with that method open to the classes here.
 */
public class BaseTabHost extends com.quavivex.lereader.core.text.test.BaseTabHost {

	public BaseTabHost(Context context) {
		super(context);
	}

	public BaseTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void dispatchTabChanged(String tabId) {
		super.dispatchTabChanged(tabId);
	}
}
