package com.quavivex.lereader.core.cartoon;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * A pager of cartoon pages: the native ViewPager in portrait, or the zooming HorPageView.
 */
public interface CartoonPager {

	void setAdapter(PagerAdapter adapter);

	void setPageMargin(int margin);

	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	int getCurrentItem();

	void setCurrentItem(int index);

	/**
	 * True for the native ViewPager, whose pages zoom by themselves.
	 */
	boolean isNativePager();

	void showNextPage();

	void showPreviousPage();

	default void showNext() {
		showNextPage();
	}

	default void showPrevious() {
		showPreviousPage();
	}
}
