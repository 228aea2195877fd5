/*
 * Shows a book's pages as swipeable images in a FrameLayout, with page layout and offsets supplied
 * by a TextPager that this view hosts. setContent stores the content and rebuilds the pager with a
 * loading hint on top. Layout passes and orientation changes feed the view bounds into the
 * TextPager. When the TextPager reports that the current page has been added, the hint is removed
 * and an adapter is attached. Navigation by swipe, tap or method call goes through setPosition,
 * which posts a delayed PageLoadTask instead of moving while the subclass's needsLoad says the
 * page is not ready.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.android.sfreader.R;
import com.quavivex.lereader.core.cartoon.CartoonPager;
import com.quavivex.lereader.core.cartoon.HackyViewPager;
import com.quavivex.lereader.core.cartoon.photoview.CartoonPageDrawable;
import com.quavivex.lereader.core.format.BookInfo2;
import com.quavivex.lereader.core.text.OrderMonthCommand;
import com.quavivex.lereader.core.text.TextConfig;
import com.quavivex.lereader.core.text.TextHost;
import com.quavivex.lereader.core.text.TextPager;
import com.quavivex.lereader.core.text.style.RectProvider;
import com.quavivex.lereader.core.text.test.MediaSourceListener;

import java.util.HashMap;

public abstract class BaseCartoonView extends FrameLayout implements OnPageChangeListener, OrderMonthCommand, TextHost, MediaSourceListener {
	
	protected Integer pageCount;
	protected String text;
	protected int currentIndex;
	/**
	 * Sub-position requested by setContent or jumpToPage, turned into an offset in onPageAdded
	 * once that page is laid out; -1 means nothing is pending.
	 */
	protected int pendingIndex;
	protected TextPager textLayout;
	/**
	 * Offset within the current page; starts at -1 and is -1 after jumpToPage finds no offset.
	 */
	protected int subIndex;
	protected Runnable pendingTask;
	
	private CartoonPager viewPager;
	FrameLayout hintLayout;
	/**
	 * Image views waiting for a drawable, keyed by pager index; an entry is filled and removed
	 * when that index is selected.
	 */
	private HashMap<Integer, ImageView> pendingImages = new HashMap<Integer, ImageView>();
	/**
	 * Zero means not yet measured; onConfigurationChanged sets both back to zero so the next read
	 * measures again.
	 */
	float cachedWidth;
	float cachedHeight;
	
	public static final String TAG = BaseCartoonView.class.getSimpleName();

	public BaseCartoonView(Context context) {
		super(context);
		// Only this constructor stores the activity, and the cast throws ClassCastException unless
		// the context is an Activity.
		this.activity = (Activity) context;
		init();
	}
	
	public BaseCartoonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public BaseCartoonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		setDrawingCacheEnabled(false);
		// canShowPage is abstract and runs here during construction, before any subclass field
		// initializers have run.
		textLayout = new TextPager(this.getContext(), this, canShowPage());
		
		subIndex = -1;
		currentIndex = -1;
		
	}
	
	/**
	 * Resetting the TextPager clears its ready state, so the next updateText call initializes it
	 * again with the new text, count and current page.
	 */
	public final void setContent(String xml, int pageCount, int pageIndex, int subIndex) { 
		this.pageCount = pageCount;
		text = xml;
		currentIndex = pageIndex;
		pendingIndex = subIndex;
		textLayout.reset();
		rebuildViews(getResources().getConfiguration().orientation);
	}
	
	// Lazily caches the page size reported by the text layout.
	static float getPageHeight(BaseCartoonView view) {
		// If getItemRect returns null the cache stays at zero, and the next call asks again.
		if (view.cachedHeight <= 0.0F) {
			Rect rect = view.textLayout.getItemRect(view.currentIndex, view.subIndex);
			if (rect != null) {
				view.cachedHeight = rect.height();
			}
		}
		return view.cachedHeight;
	}
	
	static float getPageWidth(BaseCartoonView view) {
		if (view.cachedWidth <= 0.0F) {
			Rect rect = view.textLayout.getItemRect(view.currentIndex, view.subIndex);
			if (rect != null) {
				view.cachedWidth = rect.width();
			}
		}
		return view.cachedWidth;
	}
	
	/**
	 * After this textLayout is null, so the other methods that use it need content set on a new
	 * instance.
	 */
	public void release(){
		textLayout.reloadAll();
		textLayout = null;
	}
	
	public void removeHintView() {
		removeView(hintLayout);
    }
	
	private Activity activity;
	
	private void rebuildViews(int orientation) {
		if (hintLayout == null) {
			hintLayout = new FrameLayout(getContext());
			hintLayout.setBackgroundResource(R.drawable.cartoon_hint_background);
			TextView hintView = new TextView(getContext());
			hintView.setText(getResources().getString(R.string.cartoon_loading));
			hintView.setTextColor(Color.BLACK);
			hintView.setTextSize(18);
			FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			hintParams.gravity = Gravity.CENTER;
			hintLayout.addView(hintView,hintParams);
		}
		// The hint is removed before it is added because addView throws if the child already has a
		// parent; this also keeps it under the pager added below.
		removeView(hintLayout);
		addView(hintLayout);
		
		if (viewPager != null) {
			removeView((View) viewPager);
		}
		// Portrait uses a plain HackyViewPager and landscape a CartoonPageView with a tap
		// listener; neither gets an adapter until onPageAdded.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			viewPager = new HackyViewPager(getContext());
		} else {
			CartoonPageView p = new CartoonPageView(this, getContext());
			viewPager = p.setTapListener(new PhotoTapListener(this));
		}
		viewPager.setPageMargin(10);
		viewPager.setOnPageChangeListener(this);
		addView((View) viewPager);
	}
	
	@Override  
    public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);  
		// Caches and the measured page size are dropped first, so the text is laid out again for
		// the new bounds before the pager is rebuilt.
		textLayout.releaseCaches();
		textLayout.reset();
		cachedWidth = 0.0F;
		cachedHeight = 0.0F;
		updateText();
		rebuildViews(newConfig.orientation);
	}
	
	protected abstract boolean canShowPage();
	
	public final void jumpToPage(int pageIndex) {
		// An offset of zero or more means the page is already laid out. Otherwise pendingIndex 0
		// asks onPageAdded to resolve offset 0 once the page arrives.
		int pos = textLayout.getOffset(pageIndex, 0);
		if (pos >= 0) {
			setPosition(pageIndex, pos);
		} else {
			pendingIndex = 0;
			setPosition(pageIndex, -1);
		}
	}

	protected final void setPosition(int pageIndex, int subIndex) {
		// If the page still needs loading, currentIndex is left alone and only a delayed refresh
		// is scheduled.
		if (needsLoad(pageIndex)) {
			scheduleRefresh();
		} else {
			currentIndex = pageIndex;
			this.subIndex = subIndex;
			viewPager.setCurrentItem(mapIndex(currentIndex));
			invalidate();
		}
	}
	
	private void scheduleRefresh() {
		// Any task already queued is cancelled, so only the newest request runs, 100 ms after the
		// last call.
		int savedPageIndex = currentIndex;
		this.invalidate();
		if (pendingTask != null) {
			removeCallbacks(pendingTask);
		}
		this.pendingTask = new PageLoadTask(this, savedPageIndex);
		postDelayed(pendingTask, 100);
	}

	protected abstract boolean needsLoad(int pageIndex);

	protected abstract boolean hasPage(int pageIndex, int subIndex);

	@Override
	public final boolean onSpanDraw(RectProvider r, RectF bounds) {
		return false;
	}

	@Override
	public final boolean drawLine(Canvas cs, int index) {
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The layout is reset only when the bounds changed, but updateText runs on every pass and
		// initializes only when the TextPager is not ready.
		if (changed) {
			textLayout.reset();
		}
		updateText();
	}

	private void updateText() {
		if (this.pageCount != null) {
			if (!textLayout.isReady()) {
				// The bounds are in parent coordinates and serve as both rectangles in TextConfig.
				Rect viewPort = new Rect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
				TextConfig config = new TextConfig(this.text, new TextPaint(), viewPort, viewPort, 0, 0, this);
				textLayout.init(config, this.pageCount, this.currentIndex);
				this.invalidate();
			}
		}
	}
	
	@Override
	public void onPlayStateChange(int state, String info) {
		post(new ViewRefreshTask2(this));
	}

	@Override
	public void onProgressChange(long currentTime, long totalTime, String errorDesc) {
	}
	
	@Override
	public final void drawOverlay(Canvas canvas, boolean flag) {
	}

	@Override
	public final void drawPage(Canvas canvas, int index, int offset, boolean flag) {
	}

	@Override
	public final void drawBackground(Canvas canvas, boolean flag) {
	}

	@Override
	public final void onPagesChanged(int oldCount, int index, int visibleCount) {
	}

	@Override
	public void onPageAdded(int pageCount, int index, int visibleCount) {
		// Runs only when the added page's number equals currentIndex; later pages arriving do not
		// rebuild the adapter.
		if (pageCount == currentIndex) {
			removeHintView();
			CartoonPagerAdapter adapter = new CartoonPagerAdapter(this, viewPager.isNativePager());
			viewPager.setAdapter(adapter);
			invalidate();
			
			if (pendingIndex != -1) {
				// A pending sub-position is cleared only when an offset is found; otherwise it
				// stays set for a later call.
				int pos = textLayout.getOffset(currentIndex, pendingIndex);
				if (pos >= 0) {
					subIndex = pos;
					pendingIndex = -1;
					textLayout.refresh();
				}
			}
			setPosition(currentIndex, subIndex);
		}
	}
	
	protected int getLoadedPages() {
		return textLayout.getPageCount();
	}
	
	/**
	 * Identity mapping between page index and pager item; toPosition below returns {index, 0}.
	 * Subclasses can override both together.
	 */
	protected int mapIndex(int index) {
		return index;
	}
	
	protected int[] toPosition(int index) {
		int[] result = new int[2];
		result[0] = index;
		return result;
	}
	
	@Override
	public void onPageSelected(int index) {
		int[] position = toPosition(index);
		// A selected page that still needs loading is refused: the pager is snapped back to the
		// current page.
		if (needsLoad(position[0])) {
			viewPager.setCurrentItem(mapIndex(currentIndex));
		} else {
			currentIndex = position[0];
			subIndex = position[1];
			
			scheduleRefresh();
			if (pendingImages.containsKey(index)) {
				ImageView view = pendingImages.get(index);
				view.setImageDrawable(new CartoonPageDrawable(textLayout, position));
				pendingImages.remove(index);
			}
		}
	}

	// Page view with the page number shown beneath the image.
	static View createPageView(BaseCartoonView view, Context context, int index, ImageView imageView) {
		FrameLayout layout = new FrameLayout(context);
		TextView numberView = new TextView(context);
		// Shows the one-based number, so index 0 shows "1". The image is added afterwards and is
		// drawn on top of it.
		numberView.setText(String.valueOf(index + 1));
		numberView.setTextColor(Color.WHITE);
		numberView.setTextSize(64);
		FrameLayout.LayoutParams numberParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		numberParams.gravity = Gravity.CENTER;
		layout.addView(numberView, numberParams);
		int[] position = view.toPosition(index);
		imageView.setImageDrawable(new CartoonPageDrawable(view.textLayout, position));
		layout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return layout;
	}

	@Override
	public final void refresh() {
		invalidate();
	}
	
	/**
	 * Example for an 800x1200 view: the centre box is x 300 to 500, y 450 to 750, and does
	 * nothing. In the top half x above 533 goes forward; in the bottom half x above 266 goes
	 * forward. Other points go back. The method always returns false.
	 */
	public final boolean onTapZone(float eventX, float eventY) {
		int screenWidth = getWidth();
		int screenHeight = getHeight();
		int centerWidth = screenWidth >> 2;
		int centerHeight = screenHeight >> 2;
		int left = (screenWidth - centerWidth) >> 1;
		int top = (screenHeight - centerHeight) >> 1;
		
		if(eventX > left && eventX < (screenWidth - left) && eventY >top && eventY < screenHeight - top){
			//点击中间
		}else if(eventY < screenHeight / 2 && eventX > screenWidth * 2 / 3
				|| (eventY > screenHeight / 2 && eventX > screenWidth / 3)){
			//点击右边
			viewPager.showNext();
		}else if (eventY < screenHeight / 2 && eventX < screenWidth * 2 / 3
				|| (eventY > screenHeight / 2 && eventX < screenWidth / 3)){
			//点击左边
			viewPager.showPrevious();
		}
		return false;
	}
	
	public final boolean hasPrevious() {
		return pageCount != null && currentIndex > 0;
	}

	public final boolean hasNext() {
		return pageCount != null && currentIndex < (pageCount - 1);
	}

	protected abstract void onFirstPage();
	protected abstract void onLastPage();
	
	@Override
	public BookInfo2 getBookInfo() {
		return null;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	boolean edgeEnabled = true;
	
	@Override
	public void onPageScrollStateChanged(int index) {
		// State 2 is ViewPager.SCROLL_STATE_SETTLING. A drag that settles clears the flag, so the
		// following idle does not report an edge. A drag that ends idle without settling, as at
		// either end, calls onFirstPage or onLastPage.
		if(index == 2){
			edgeEnabled = false;
		} else if (index == ViewPager.SCROLL_STATE_IDLE && edgeEnabled) {
			if(viewPager.getCurrentItem() == 0) {
				onFirstPage();
			} else if (viewPager.getCurrentItem() >= getLoadedPages() - 1) {
				// The last page is judged by how many pages the TextPager has loaded, not by
				// pageCount.
				onLastPage();
			}
		} else {
			edgeEnabled = true;
		}
	}

	public final int getLineCount() {
		return textLayout.getVisibleCount();
	}

	public final int getPageCount() {
		return textLayout.getPageCount();
	}
	
	public final void moveBack() {
		// findPrevPosition returns {page, offset} or null; null or a negative page leaves the
		// position unchanged.
		int[] index = textLayout.findPrevPosition(currentIndex, subIndex);
		if (index != null) {
			if (index[0] >= 0 && index[0] >= 0) {
				setPosition(index[0], index[1]);
			}
		}
	}

	public final void moveForward() {
		int[] index = textLayout.findNextPosition(currentIndex, subIndex);
		if (index != null) {
			if (index[0] >= 0) {
				setPosition(index[0], index[1]);
			}
		}
	}
	
	public final void prevPage() {
		// Moves by whole pages and ignores the sub-position; jumpToPage resets it to offset 0.
		if (hasPrevious()) {
			jumpToPage(currentIndex - 1);
		}
	}

	public final void nextPage() {
		if (hasNext()) {
			jumpToPage(currentIndex + 1);
		}
	}
	
	/**
	 * Always reports the event as consumed and does nothing with it.
	 */
	public final boolean onTouch(MotionEvent ev) {
		return true;
	}
}
