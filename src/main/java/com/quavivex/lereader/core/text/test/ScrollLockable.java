package com.quavivex.lereader.core.text.test;

/**
 * 当该接口的实例添加到ViewPager中时，被锁定的页面
 * 将不再具备滑动功能。否则该类的子页面才可获得滑动。
 *
 */
public interface ScrollLockable {

	/**
	 * 如果返回true，将不允许被添加到ViewPager中后，不允许其滑动页面
	 * @return 是否锁定滑动页面
	 */
	public boolean isScrollLocked();
}
