/*
 * Abstract view that shows a book's pages as images. It holds a TextPager for the content and one
 * page controller chosen by screen orientation. On a configuration change it resets the layout,
 * drops its children and builds either a ViewPager for portrait or a HorPageView for landscape,
 * each fed by a fresh CartoonPagerAdapter and reporting page changes back here. The text layout is
 * initialized only after startPosition is set, using this view's own bounds. Taps from either
 * pager arrive through PhotoTapForwarder and turn pages by where they land.
 */
package com.quavivex.lereader.core.cartoon;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.quavivex.bookformats.R;
import com.quavivex.lereader.core.text.OrderMonthCommand;
import com.quavivex.lereader.core.text.TextConfig;
import com.quavivex.lereader.core.text.TextHost;
import com.quavivex.lereader.core.text.TextPager;
import com.quavivex.lereader.core.text.test.MediaSourceListener;

public abstract class CartoonView extends FrameLayout implements OnPageChangeListener, OrderMonthCommand, TextHost, MediaSourceListener {
	
	public static final String TAG = CartoonView.class.getSimpleName();
	
	/**
	 * Size of the current item, filled lazily by the page views; zero or less means unknown.
	 */
	float cachedWidth, cachedHeight;
	protected TextPager textLayout;
	protected int pageIndex;
	protected int pageOffset;
	private PageController pager;
	protected Integer startPosition;
	protected String text;
	private CartoonPagerAdapter pagerAdapter;
	
	public CartoonView(Context context) {
		super(context);
		init();
	}

	public CartoonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CartoonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setDrawingCacheEnabled(false);
		textLayout = new TextPager(getContext(), this);
		// -1 marks no page chosen yet; pageIndex goes to getItemRect and pageOffset to
		// textLayout.init.
		pageIndex = -1;
		pageOffset = -1;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		textLayout.reset();
		layoutContent();
		int orientation = newConfig.orientation;
		setBackgroundResource(R.drawable.book_second_cover);
		removeAllViews();
		if(Configuration.ORIENTATION_PORTRAIT == orientation) {
			pager = new HackyViewPager(getContext());
		} else {
			pager = new CartoonHorPageView(this, getContext()).setTapListener(new PhotoTapForwarder(this));
		}
		// Only the native ViewPager gets zoomable photo views; HorPageView does its own pinch and
		// double-tap zoom.
		pagerAdapter = new CartoonPagerAdapter(this, pager.isNativePager());
		pager.setAdapter(pagerAdapter);
		pager.setPageMargin(10);
		pager.setOnPageChangeListener(this);
		addView((View)pager);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if(changed) {
			// 大小改变后，清缓存，重新排版
			textLayout.reset();
		}
		layoutContent();
	}

	private void layoutContent() {
		// Nothing is laid out until startPosition is set, and an already-ready layout is not
		// initialized again.
		if(startPosition != null && !textLayout.isReady()) {
			Rect fullRect = new Rect(getLeft(), getTop(), getRight(), getBottom());
			// The view's bounds in its parent's coordinates serve as both rects, with a default
			// TextPaint.
			TextConfig config = new TextConfig(text, new TextPaint(), fullRect, fullRect, 0, 0, this);
			textLayout.init(config, startPosition, pageOffset);
			invalidate();
		}
	}

	public final boolean handleTap(float x, float y) {
		int width = getWidth();
		int height = getHeight();
		// w and h are three quarters of the size, so left and top are three eighths. On an
		// 800x1200 view the dead zone runs from x 300 to 500 and y 450 to 750, and taps there do
		// nothing. Outside it, the top half turns forward only right of two thirds of the width,
		// the bottom half right of one third, and the rest turns back.
		int w = width - (width >> 2);
		int h = height - (height >> 2);
		int left = w >> 1;
		int top = h >> 1;
		if(!(x > left && x < width - left && y > top && y < height - top)) {
			if ((y < height / 2 && x > width * 2 / 3) || (y > height / 2 && x > width / 3)) {
				pager.showNextPage();
			} else if ((y < height / 2 && x < width * 2 / 3) || (y > height / 2 && x < width / 3)) {
				pager.showPreviousPage();
			}
		}
		// The tap is reported as unhandled even when it turned a page.
		return false;
	}
	
}
