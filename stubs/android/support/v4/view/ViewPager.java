// Stand-in for the Android support library's ViewPager (android.support.v4.view.ViewPager): the old support
// library is not served by Maven Central as a jar. A small working pager: pages from a PagerAdapter side by
// side, one page wide each with pageMargin between them; a horizontal drag or fling turns the page, and
// setCurrentItem jumps or scrolls smoothly. Only the pages within offscreenPageLimit of the current one are
// kept.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Keeps ItemInfo records, sorted by position, for the pages the adapter has made; populate
 * rebuilds them around curItem, onLayout places each child one page step per position from the
 * left padding, and a scroll offset of step times curItem shows the current page. Touch input sets
 * isBeingDragged, performDrag scrolls with the finger, and on release setCurrentItemInternal
 * settles through the Scroller that computeScroll advances.
 */
public class ViewPager extends ViewGroup {

	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_DRAGGING = 1;
	public static final int SCROLL_STATE_SETTLING = 2;

	private static final int DEFAULT_OFFSCREEN_PAGES = 1;
	private static final int MAX_SETTLE_DURATION = 600;
	private static final int MIN_FLING_DISTANCE_DIP = 25;
	private static final int INVALID_POINTER = -1;

	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	/** One page the adapter made: its object and its position. */
	private static final class ItemInfo {
		Object object;
		int position;
	}

	private static final Comparator<ItemInfo> BY_POSITION = new Comparator<ItemInfo>() {
		@Override
		public int compare(ItemInfo lhs, ItemInfo rhs) {
			return lhs.position - rhs.position;
		}
	};

	private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
	private PagerAdapter adapter;
	private DataSetObserver observer;
	private int curItem;
	private int offscreenPageLimit = DEFAULT_OFFSCREEN_PAGES;
	private int pageMargin;
	private OnPageChangeListener listener;
	private int scrollState = SCROLL_STATE_IDLE;
	private boolean inLayout;

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	private int minimumVelocity;
	private int maximumVelocity;
	private int flingDistance;
	private boolean isBeingDragged;
	private boolean isUnableToDrag;
	private int activePointerId = INVALID_POINTER;
	private float lastMotionX;
	private float lastMotionY;
	private float initialMotionX;

	public ViewPager(Context context) {
		super(context);
		init(context);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minimumVelocity = configuration.getScaledMinimumFlingVelocity();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
		flingDistance = (int) (MIN_FLING_DISTANCE_DIP * context.getResources().getDisplayMetrics().density);
	}

	public void setAdapter(PagerAdapter newAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
			adapter.startUpdate(this);
			for (ItemInfo ii : items) {
				adapter.destroyItem(this, ii.position, ii.object);
			}
			adapter.finishUpdate(this);
			items.clear();
			scrollTo(0, 0);
		}
		adapter = newAdapter;
		curItem = 0;
		if (adapter != null) {
			if (observer == null) {
				observer = new DataSetObserver() {
					@Override
					public void onChanged() {
						dataSetChanged();
					}

					@Override
					public void onInvalidated() {
						dataSetChanged();
					}
				};
			}
			adapter.registerDataSetObserver(observer);
			populate();
		}
		requestLayout();
	}

	public PagerAdapter getAdapter() {
		return adapter;
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Animates only once the pager has a width; the library class instead animates whenever its
	 * first layout has happened.
	 */
	public void setCurrentItem(int item) {
		setCurrentItemInternal(item, getWidth() > 0, false, 0);
	}

	public void setCurrentItem(int item, boolean smoothScroll) {
		setCurrentItemInternal(item, smoothScroll, false, 0);
	}

	public int getCurrentItem() {
		return curItem;
	}

	/** How many pages are kept on each side of the current one; at least 1. */
	public void setOffscreenPageLimit(int limit) {
		if (limit < DEFAULT_OFFSCREEN_PAGES) {
			limit = DEFAULT_OFFSCREEN_PAGES;
		}
		if (limit != offscreenPageLimit) {
			offscreenPageLimit = limit;
			populate();
		}
	}

	public int getOffscreenPageLimit() {
		return offscreenPageLimit;
	}

	/** Gap between pages in pixels. */
	public void setPageMargin(int marginPixels) {
		pageMargin = marginPixels;
		requestLayout();
	}

	public int getPageMargin() {
		return pageMargin;
	}

	private int getClientWidth() {
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}

	/** Distance in scroll pixels from one page to the next. */
	private int getPageStep() {
		return getClientWidth() + pageMargin;
	}

	private void setScrollState(int newState) {
		if (scrollState == newState) {
			return;
		}
		scrollState = newState;
		if (listener != null) {
			listener.onPageScrollStateChanged(newState);
		}
	}

	private void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
		if (adapter == null || adapter.getCount() <= 0) {
			return;
		}
		if (!always && curItem == item && !items.isEmpty()) {
			return;
		}
		if (item < 0) {
			item = 0;
		} else if (item >= adapter.getCount()) {
			item = adapter.getCount() - 1;
		}
		boolean dispatchSelected = curItem != item;
		curItem = item;
		populate();
		int destX = getPageStep() * item;
		if (smoothScroll) {
			smoothScrollTo(destX, velocity);
			if (dispatchSelected && listener != null) {
				listener.onPageSelected(item);
			}
		} else {
			if (dispatchSelected && listener != null) {
				listener.onPageSelected(item);
			}
			completeScroll();
			scrollTo(destX, 0);
			pageScrolled(destX);
		}
	}

	private void smoothScrollTo(int x, int velocity) {
		if (getChildCount() == 0) {
			return;
		}
		int sx = getScrollX();
		int dx = x - sx;
		if (dx == 0) {
			completeScroll();
			populate();
			setScrollState(SCROLL_STATE_IDLE);
			return;
		}
		setScrollState(SCROLL_STATE_SETTLING);
		int width = Math.max(1, getClientWidth());
		int duration;
		velocity = Math.abs(velocity);
		// With a velocity, the library class sets the time to four times the distance over the
		// speed, not three.
		if (velocity > 0) {
			// A fast fling settles fast: the time the remaining distance takes at that speed, tripled.
			duration = 3 * Math.round(1000 * Math.abs((float) dx / velocity));
		} else {
			// One full page takes the longest; shorter distances take less.
			float pageDelta = (float) Math.abs(dx) / (width + pageMargin);
			duration = (int) ((pageDelta + 1) * 100 * 2);
		}
		duration = Math.min(duration, MAX_SETTLE_DURATION);
		scroller.startScroll(sx, 0, dx, 0, duration);
		postInvalidateOnAnimation();
	}

	@Override
	public void computeScroll() {
		if (!scroller.isFinished() && scroller.computeScrollOffset()) {
			int x = scroller.getCurrX();
			if (getScrollX() != x) {
				scrollTo(x, 0);
				pageScrolled(x);
			}
			postInvalidateOnAnimation();
			return;
		}
		if (scrollState == SCROLL_STATE_SETTLING) {
			completeScroll();
		}
	}

	private void completeScroll() {
		boolean settling = scrollState == SCROLL_STATE_SETTLING;
		if (settling) {
			scroller.abortAnimation();
			int x = scroller.getCurrX();
			if (getScrollX() != x) {
				scrollTo(x, 0);
			}
			setScrollState(SCROLL_STATE_IDLE);
			populate();
		}
	}

	/** Tells the listener which page is at the left edge and how far the next one has come in. */
	private void pageScrolled(int xpos) {
		int step = getPageStep();
		if (listener == null || step <= 0) {
			return;
		}
		int position = xpos / step;
		int offsetPixels = xpos - position * step;
		float offset = (float) offsetPixels / step;
		listener.onPageScrolled(position, offset, offsetPixels);
	}

	/**
	 * Makes the pages within offscreenPageLimit of the current one and drops the others.
	 */
	private void populate() {
		if (adapter == null) {
			return;
		}
		// No check is made that the count matches the one at the last notifyDataSetChanged; the
		// library class throws IllegalStateException in that case.
		int count = adapter.getCount();
		adapter.startUpdate(this);
		int start = Math.max(0, curItem - offscreenPageLimit);
		int end = Math.min(count - 1, curItem + offscreenPageLimit);
		for (int i = items.size() - 1; i >= 0; i--) {
			ItemInfo ii = items.get(i);
			if (ii.position < start || ii.position > end) {
				items.remove(i);
				adapter.destroyItem(this, ii.position, ii.object);
			}
		}
		for (int pos = start; pos <= end; pos++) {
			if (infoForPosition(pos) == null) {
				ItemInfo ii = new ItemInfo();
				ii.position = pos;
				ii.object = adapter.instantiateItem(this, pos);
				items.add(ii);
			}
		}
		Collections.sort(items, BY_POSITION);
		ItemInfo current = infoForPosition(curItem);
		if (current != null) {
			adapter.setPrimaryItem(this, curItem, current.object);
		}
		adapter.finishUpdate(this);
		// During measure the new pages are measured and laid out in this same pass.
		if (!inLayout) {
			requestLayout();
		}
	}

	private ItemInfo infoForPosition(int position) {
		for (ItemInfo ii : items) {
			if (ii.position == position) {
				return ii;
			}
		}
		return null;
	}

	private ItemInfo infoForChild(View child) {
		for (ItemInfo ii : items) {
			if (adapter.isViewFromObject(child, ii.object)) {
				return ii;
			}
		}
		return null;
	}

	/** Asks the adapter where each page went after its data changed. */
	void dataSetChanged() {
		int count = adapter.getCount();
		int newCurrItem = curItem;
		adapter.startUpdate(this);
		for (int i = items.size() - 1; i >= 0; i--) {
			ItemInfo ii = items.get(i);
			int newPos = adapter.getItemPosition(ii.object);
			if (newPos == PagerAdapter.POSITION_UNCHANGED) {
				continue;
			}
			if (newPos == PagerAdapter.POSITION_NONE) {
				items.remove(i);
				adapter.destroyItem(this, ii.position, ii.object);
				if (curItem == ii.position) {
					newCurrItem = Math.max(0, Math.min(curItem, count - 1));
				}
			} else if (ii.position != newPos) {
				if (ii.position == curItem) {
					newCurrItem = newPos;
				}
				ii.position = newPos;
			}
		}
		adapter.finishUpdate(this);
		Collections.sort(items, BY_POSITION);
		if (newCurrItem >= count) {
			newCurrItem = count - 1;
		}
		// Pages past the new end are dropped and pages the count now allows are made; the current page
		// stays in view.
		if (count > 0) {
			setCurrentItemInternal(Math.max(0, newCurrItem), false, true, 0);
		} else {
			populate();
		}
	}

	@Override
	public void addView(View child, int index, LayoutParams params) {
		if (inLayout) {
			addViewInLayout(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	@Override
	public void removeView(View view) {
		if (inLayout) {
			removeViewInLayout(view);
		} else {
			super.removeView(view);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int childWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int childHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		inLayout = true;
		populate();
		inLayout = false;
		int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, childWidth), MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, childHeight), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(widthSpec, heightSpec);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw) {
			// The current page stays in view at the new width.
			scroller.abortAnimation();
			int x = getPageStep() * curItem;
			scrollTo(x, 0);
			if (scrollState == SCROLL_STATE_SETTLING) {
				setScrollState(SCROLL_STATE_IDLE);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (adapter == null) {
			return;
		}
		int step = getPageStep();
		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			ItemInfo ii = infoForChild(child);
			if (ii == null) {
				continue;
			}
			// Every page is one full client width here; the library class sizes each page by the
			// adapter's getPageWidth.
			int left = paddingLeft + step * ii.position;
			child.layout(left, paddingTop, left + child.getMeasuredWidth(), paddingTop + child.getMeasuredHeight());
		}
		if (scrollState == SCROLL_STATE_IDLE && getScrollX() != step * curItem) {
			scrollTo(step * curItem, 0);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		scroller.abortAnimation();
		super.onDetachedFromWindow();
	}

	/**
	 * Whether v or a child of it under (x, y) can scroll horizontally by dx; checkV says whether v itself
	 * counts.
	 */
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			int scrollX = v.getScrollX();
			int scrollY = v.getScrollY();
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);
				if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
						&& y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
						&& canScroll(child, true, dx, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
					return true;
				}
			}
		}
		return checkV && v.canScrollHorizontally(-dx);
	}

	private boolean canDrag() {
		return adapter != null && adapter.getCount() > 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			endDrag();
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN) {
			if (isBeingDragged) {
				return true;
			}
			if (isUnableToDrag) {
				return false;
			}
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = initialMotionX = ev.getX();
			lastMotionY = ev.getY();
			activePointerId = ev.getPointerId(0);
			isUnableToDrag = false;
			scroller.computeScrollOffset();
			if (scrollState == SCROLL_STATE_SETTLING
					&& Math.abs(scroller.getFinalX() - scroller.getCurrX()) > touchSlop) {
				// A touch during settling catches the page where it is.
				scroller.abortAnimation();
				isBeingDragged = true;
				requestParentDisallowInterceptTouchEvent(true);
				setScrollState(SCROLL_STATE_DRAGGING);
			} else {
				completeScroll();
				isBeingDragged = false;
			}
			break;
		case MotionEvent.ACTION_MOVE: {
			int pointerIndex = ev.findPointerIndex(activePointerId);
			if (pointerIndex < 0) {
				break;
			}
			float x = ev.getX(pointerIndex);
			float dx = x - lastMotionX;
			float xDiff = Math.abs(dx);
			float y = ev.getY(pointerIndex);
			float yDiff = Math.abs(y - lastMotionY);
			if (dx != 0 && canScroll(this, false, (int) dx, (int) x, (int) y)) {
				// A child takes this drag.
				lastMotionX = x;
				lastMotionY = y;
				isUnableToDrag = true;
				return false;
			}
			if (xDiff > touchSlop && xDiff * 0.5f > yDiff) {
				isBeingDragged = true;
				requestParentDisallowInterceptTouchEvent(true);
				setScrollState(SCROLL_STATE_DRAGGING);
				lastMotionX = dx > 0 ? initialMotionX + touchSlop : initialMotionX - touchSlop;
				lastMotionY = y;
			} else if (yDiff > touchSlop) {
				isUnableToDrag = true;
			}
			if (isBeingDragged) {
				performDrag(x);
			}
			break;
		}
		case MotionEvent.ACTION_POINTER_UP:
			onSecondaryPointerUp(ev);
			break;
		default:
			break;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		return isBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!canDrag()) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			scroller.abortAnimation();
			lastMotionX = initialMotionX = ev.getX();
			lastMotionY = ev.getY();
			activePointerId = ev.getPointerId(0);
			break;
		case MotionEvent.ACTION_MOVE: {
			int pointerIndex = ev.findPointerIndex(activePointerId);
			if (pointerIndex < 0) {
				break;
			}
			float x = ev.getX(pointerIndex);
			if (!isBeingDragged) {
				float xDiff = Math.abs(x - lastMotionX);
				float yDiff = Math.abs(ev.getY(pointerIndex) - lastMotionY);
				if (xDiff > touchSlop && xDiff > yDiff) {
					isBeingDragged = true;
					requestParentDisallowInterceptTouchEvent(true);
					lastMotionX = x - initialMotionX > 0 ? initialMotionX + touchSlop : initialMotionX - touchSlop;
					setScrollState(SCROLL_STATE_DRAGGING);
				}
			}
			if (isBeingDragged) {
				performDrag(x);
			}
			break;
		}
		case MotionEvent.ACTION_UP:
			if (isBeingDragged) {
				velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
				int initialVelocity = (int) velocityTracker.getXVelocity(activePointerId);
				int pointerIndex = ev.findPointerIndex(activePointerId);
				float x = pointerIndex >= 0 ? ev.getX(pointerIndex) : lastMotionX;
				int totalDelta = (int) (x - initialMotionX);
				int nextPage = determineTargetPage(initialVelocity, totalDelta);
				setCurrentItemInternal(nextPage, true, true, initialVelocity);
			}
			activePointerId = INVALID_POINTER;
			endDrag();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (isBeingDragged) {
				setCurrentItemInternal(curItem, true, true, 0);
			}
			activePointerId = INVALID_POINTER;
			endDrag();
			break;
		case MotionEvent.ACTION_POINTER_DOWN: {
			int index = ev.getActionIndex();
			lastMotionX = ev.getX(index);
			activePointerId = ev.getPointerId(index);
			break;
		}
		case MotionEvent.ACTION_POINTER_UP:
			onSecondaryPointerUp(ev);
			int pointerIndex = ev.findPointerIndex(activePointerId);
			if (pointerIndex >= 0) {
				lastMotionX = ev.getX(pointerIndex);
			}
			break;
		default:
			break;
		}
		return true;
	}

	/** Moves the pages with the finger, never past the first or last page. */
	private void performDrag(float x) {
		float deltaX = lastMotionX - x;
		lastMotionX = x;
		int step = getPageStep();
		float scrollX = getScrollX() + deltaX;
		float leftBound = step * Math.max(0, firstItemPosition());
		float rightBound = step * Math.max(0, lastItemPosition());
		// The drag stops at the first or last page with no edge glow, where the library class
		// draws an overscroll effect.
		if (scrollX < leftBound) {
			scrollX = leftBound;
		} else if (scrollX > rightBound) {
			scrollX = rightBound;
		}
		// The fraction is carried over so slow drags still move.
		lastMotionX += scrollX - (int) scrollX;
		scrollTo((int) scrollX, getScrollY());
		pageScrolled((int) scrollX);
	}

	private int firstItemPosition() {
		return items.isEmpty() ? 0 : items.get(0).position;
	}

	private int lastItemPosition() {
		return items.isEmpty() ? 0 : items.get(items.size() - 1).position;
	}

	/**
	 * A fling goes one page in its direction; a slow release goes to the page that shows the most.
	 */
	private int determineTargetPage(int velocity, int deltaX) {
		int step = getPageStep();
		if (step <= 0) {
			return curItem;
		}
		int currentPage = getScrollX() / step;
		float pageOffset = (float) (getScrollX() - currentPage * step) / step;
		int target;
		if (Math.abs(deltaX) > flingDistance && Math.abs(velocity) > minimumVelocity) {
			target = velocity > 0 ? currentPage : currentPage + 1;
		} else {
			// A slow release rounds at half a page; the library class rounds at 0.4 or 0.6 of a
			// page depending on the drag's direction.
			target = (int) (currentPage + pageOffset + 0.5f);
		}
		if (!items.isEmpty()) {
			target = Math.max(firstItemPosition(), Math.min(target, lastItemPosition()));
		}
		return target;
	}

	private void onSecondaryPointerUp(MotionEvent ev) {
		int pointerIndex = ev.getActionIndex();
		int pointerId = ev.getPointerId(pointerIndex);
		if (pointerId == activePointerId) {
			int newPointerIndex = pointerIndex == 0 ? 1 : 0;
			lastMotionX = ev.getX(newPointerIndex);
			activePointerId = ev.getPointerId(newPointerIndex);
			if (velocityTracker != null) {
				velocityTracker.clear();
			}
		}
	}

	private void endDrag() {
		isBeingDragged = false;
		isUnableToDrag = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	private void requestParentDisallowInterceptTouchEvent(boolean disallow) {
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(disallow);
		}
	}
}
