package com.quavivex.android.app;

import android.view.View;

/**
 * 应用各界面的Activity基类。标题栏按钮的点击经onMenuButtonClick以菜单项（ID见MenuIds）交给
 * onOptionsItemSelected处理
 */
public abstract class BaseContextActivity extends AbsContextActivity {

	/** 当前Activity，供内部类及回调使用 */
	public final BaseContextActivity this_ = this;
	/** 同this_ */
	public final BaseContextActivity _this = this;

	/**
	 * Hands a title bar button click, named by a MenuIds id, to onOptionsItemSelected.
	 * 
	 * @return true when the click was handled
	 */
	public boolean onMenuButtonClick(int menuId) {
		return onOptionsItemSelected(new EmptyMenuItem(menuId));
	}

	/**
	 * Puts view in the screen's title bar until resetTitleBar; screens with a title bar override
	 * both.
	 */
	public void setTitleView(View view) {
	}

	public void resetTitleBar() {
	}
}
