/*
 * Two distinct ids, so onOptionsItemSelected can tell the left and right buttons apart.
 */
package com.quavivex.android.app;

/**
 * 标题栏按钮的菜单ID，按钮点击以EmptyMenuItem交给onOptionsItemSelected
 */
public final class MenuIds {

	public static final int LEFT_BUTTON = 0x7f7f0001;
	public static final int RIGHT_BUTTON = 0x7f7f0002;

	private MenuIds() {
	}
}
