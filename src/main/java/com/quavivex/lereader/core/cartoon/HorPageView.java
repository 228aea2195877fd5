/*
 * Vertically stacked page view for landscape that keeps only the current page and its neighbours
 * as children, laid out top to bottom with pageMargin between them. Touch events feed a
 * GestureDetector and a ScaleGestureDetector. Drags and pinches add to offsetX, offsetY and scale,
 * which the next onLayout consumes to move the current page, clamp it and switch currentPage when
 * it passes the middle of the view. Flings and page turns drive a Scroller whose steps run()
 * applies, reposting itself until the scroll ends. Pages come from a PagerAdapter called with a
 * null container.
 */
package com.quavivex.lereader.core.cartoon;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.quavivex.lereader.core.cartoon.photoview.PhotoTapListener;

public class HorPageView extends ViewGroup implements GestureDetector.OnGestureListener,
		ScaleGestureDetector.OnScaleGestureListener, PageController, Runnable {
	/**
	 * Counts isLayoutReady calls that could not compute a fit; from the seventh such call on, it
	 * reports ready anyway.
	 */
	int retryCount = 0;
	/**
	 * Integer.MAX_VALUE means the fit has not been computed yet. Once set, the value scaled by
	 * scale/minScale is the horizontal slack allowed past the page edges in scrolling, snapping,
	 * flinging and reset.
	 */
	private int verticalMargin = Integer.MAX_VALUE;
	/**
	 * Zoom factor applied on top of fit-to-width when children are measured.
	 */
	float scale;
	float minScale = 1.0f;
	float maxScale = 5.0f;
	boolean flingDisabled = false;
	private VelocityTracker velocityTracker;
	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleDetector;
	private Scroller scroller;
	protected int currentPage;
	private boolean touchActive;
	private boolean scaling;
	private boolean ignoreScroll;
	private int offsetY;
	private int offsetX;
	private int lastScrollX;
	private int lastScrollY;
	private int touchSlop;
	private int minFlingVelocity;
	private int maxFlingVelocity;
	private float downX;
	private float downY;
	private float upX;
	private float upY;
	private PagerAdapter adapter;
	/**
	 * Live page views keyed by adapter position; onLayout removes any key more than one away from
	 * currentPage.
	 */
	private final SparseArray<View> views = new SparseArray<View>( 3 );
	private ViewPager.OnPageChangeListener pageChangeListener;
	private int pageMargin = 10;
	/**
	 * When set, the next onLayout discards every page and starts over at the horizontal slack
	 * offset.
	 */
	boolean resetPending;
	PhotoTapListener tapListener;

	private void init( Context context ) {
		scale = minScale;
		gestureDetector = new GestureDetector( this );
		scaleDetector = new ScaleGestureDetector( context, this );
		scroller = new Scroller( context );
		gestureDetector.setOnDoubleTapListener(new HorPageTapListener(this));
		ViewConfiguration configuration = ViewConfiguration.get( context );
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	private void scrollToView( View view ) {
		Rect bounds = computeScrollBounds(
				offsetX + view.getLeft(),
				offsetY + view.getTop(),
				offsetX + view.getLeft() + view.getMeasuredWidth(),
				offsetY + view.getTop() + view.getMeasuredHeight() );
		Point scrollOffset = toScrollOffset( bounds );
		if(scrollOffset.x != 0 || scrollOffset.y != 0) {
			lastScrollX = lastScrollY = 0;
			scroller.startScroll( 0, 0, scrollOffset.x, scrollOffset.y, 400 );
			post( this );
		}
	}

	/**
	 * Returns the range of shifts that keep the rect inside the view: left..right for x and
	 * top..bottom for y. Content narrower than the view gives an inverted range, which collapses
	 * to the centring shift. Example: width 1000 and rect 100..700 give l=300, r=-100, both
	 * becoming 100, so the rect moves to 200..800. A rect 0..1500 gives -500..0.
	 */
	private Rect computeScrollBounds( int left, int top, int right, int bottom ) {
		int l = getWidth() - right;
		int r = -left;
		int t = getHeight() - bottom;
		int b = -top;
		if( l > r ) {
			l = r = (l + r)/2;
		}
		if( t > b ) {
			t = b = (t + b)/2;
		}
		return new Rect( l, t, r, b );
	}

	/**
	 * Clamps a zero shift into the range, giving zero when allowed and otherwise the nearer end.
	 * Range 100..100 gives 100, -500..0 gives 0 and -300..-100 gives -100.
	 */
	private static Point toScrollOffset( Rect bounds ) {
		return new Point(
				Math.min( Math.max( 0, bounds.left ), bounds.right ),
				Math.min( Math.max( 0, bounds.top ), bounds.bottom ) );
	}

	private boolean isFlingVelocity( float velocity ) {
		return Math.abs( velocity ) > minFlingVelocity;
	}

	/**
	 * All current pages are dropped, so the next layout instantiates them from the new adapter.
	 */
	public void setAdapter( PagerAdapter adapter ) {
		this.adapter = adapter;
		views.clear();
		removeAllViewsInLayout();
		requestLayout();
	}

	/**
	 * Each step adds the scroller's movement since the previous step to the offsets. Every scroll
	 * here starts at 0,0, so starters zero lastScrollX and lastScrollY first.
	 */
	@Override
	public void run() {
		if( !scroller.isFinished() && scroller.computeScrollOffset() ) {
			int x = scroller.getCurrX();
			int y = scroller.getCurrY();
			offsetX += x - lastScrollX;
			offsetY += y - lastScrollY;
			lastScrollX = x;
			lastScrollY = y;
			requestLayout();
			post(this);
		}
	}

	// Integer.MIN_VALUE means the content size is not known
	public float getContentWidth() {
		return Integer.MIN_VALUE;
	}

	/**
	 * Subclasses that know their content size override both methods.
	 */
	public float getContentHeight() {
		return Integer.MIN_VALUE;
	}

	/**
	 * Keeps the focus point fixed: its distance from the page's left and top changes by the scale
	 * ratio, and the offset takes up the difference. Example: a focus 200 px right of the page's
	 * left edge, with scale going from 1 to 2, gives offsetX -= 200. The new size itself comes
	 * from onMeasure on the requested layout.
	 */
	final void applyScale(float scale, float px, float py) {
		float oldScale = this.scale;
		this.scale = scale;
		float scaleDiff = this.scale / oldScale;
		View view = views.get( currentPage );
		if( view != null ) {
			int x = (int)px - (offsetX + view.getLeft());
			int y = (int)py - (offsetY + view.getTop());
			offsetX += x - x * scaleDiff;
			offsetY += y - y * scaleDiff;
			requestLayout();
		}
	}

	@Override
	public boolean onScale( ScaleGestureDetector detector ) {
		float newScale = scale * detector.getScaleFactor();
		// Pinches are kept between minScale and maxScale.
		newScale = Math.min( Math.max( newScale, minScale ), maxScale );
		applyScale( newScale, detector.getFocusX(), detector.getFocusY() );
		return true;
	}

	@Override
	public boolean onScaleBegin( ScaleGestureDetector detector ) {
		scaling = true;
		// Offsets are cleared at the start of a pinch, and drags are ignored until the finger
		// lifts, so a pinch does not also pan.
		offsetY = offsetX = 0;
		ignoreScroll = true;
		return true;
	}

	@Override
	public void onScaleEnd( ScaleGestureDetector detector ) {}

	@Override
	public boolean onDown( MotionEvent e ) {
		// A touch stops any running scroll or fling.
		scroller.forceFinished( true );
		return false;
	}

	@Override
	public void onShowPress( MotionEvent e ) {}

	@Override
	public boolean onSingleTapUp( MotionEvent e ) {
		return false;
	}

	@Override
	public boolean onScroll( MotionEvent e1, MotionEvent e2, float dx, float dy ) {
		if( !ignoreScroll ) {
			View view = views.get( currentPage );
			// Horizontal drags are limited: dragging right is checked against the page's left edge
			// and dragging left against its right edge and the display width, each allowed
			// overscroll px of slack. Vertical drags pass through unchanged.
			float overscroll = (verticalMargin * scale)/(minScale);
			if( dx < 0 ) {
				float diff = view.getLeft() - overscroll;
				if(diff >= 0 || diff > dx) {
					dx = diff;
				}
			} else if( dx > 0 ) {
				float diff = getResources().getDisplayMetrics().widthPixels - overscroll;
				diff -= view.getMeasuredWidth() + view.getLeft();
				if(diff >= 0 || Math.abs( diff ) < dx) {
					dx = -diff;
				}
			}
			offsetX -= dx;
			offsetY -= dy;
			requestLayout();
		}
		return true;
	}

	@Override
	public void onLongPress( MotionEvent e ) {}

	@Override
	public boolean onFling( MotionEvent e1, MotionEvent e2, float dx, float dy ) {	
			// Flings are started in onTouchEvent from the VelocityTracker instead.
			return false;
	}

	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
		super.onMeasure( widthMeasureSpec, heightMeasureSpec );
		int count = getChildCount();
		for( int i = 0; i < count; i++ ) {
			measureChild( getChildAt( i ) );
		}
	}

	/**
	 * Measures the child unconstrained to get its natural size, then remeasures it exactly at this
	 * view's width times scale, with the height in proportion. Example: view 1000 wide, child
	 * 500x800, scale 1.5: fit is 2, result 1500x2400.
	 */
	private void measureChild(View child) {
		if(child != null) {
			child.measure( 0, 0 );
			float fitToWidthScale = (float)getWidth()/(float)child.getMeasuredWidth();
			child.measure(
					MeasureSpec.EXACTLY | (int)(fitToWidthScale * child.getMeasuredWidth() * scale),
					MeasureSpec.EXACTLY | (int)(fitToWidthScale * child.getMeasuredHeight() * scale)
					);
		}
	}

	/**
	 * Returns the cached page, or asks the adapter to build one without a container and then adds
	 * it at index 0 and measures it. Returns null only when no adapter is set.
	 */
	private View instantiatePage(int position) {
		View view = views.get(position);
		if( view == null ) {
			if( adapter == null ) {
				return null;
			}
			view = (View)adapter.instantiateItem( null, position );
			LayoutParams lp = view.getLayoutParams();
			if(lp == null) {
				lp = new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
			}
			addViewInLayout( view, 0, lp, true );
			views.append( position, view );
			measureChild( view );
		}
		return view;
	}

	final void scheduleRetryReset() {
		// The Handler binds to the calling thread's looper; the task runs 100 ms later.
		new Handler().postDelayed(new RetryResetTask(this), 100);
	}

	final void resetOffsets() {
		lastScrollX = lastScrollY = offsetX = offsetY = 0;
	}

	/**
	 * Content size unknown on both axes (MIN_VALUE) needs no fitting. On the first call with
	 * positive sizes it swaps the display sides in landscape, then sets scale = h /
	 * (contentWidth*w/contentHeight), minScale to that and maxScale to twice that, and
	 * verticalMargin = (h - scale*h)/2. Example: landscape display 1600x1000 gives w=1000, h=1600;
	 * content 2000x1000 gives ratio 2000, scale 0.8 and margin 160. Other calls return true only
	 * once retries run out.
	 */
	public final boolean isLayoutReady() {
		// 添加重试功能
		if(getContentWidth() == Integer.MIN_VALUE && getContentHeight() == Integer.MIN_VALUE) {
			return true;
		} else {
			if(verticalMargin == Integer.MAX_VALUE && getContentWidth() > 0 && getContentHeight() > 0) {
				final float xFactor = getResources().getDisplayMetrics().widthPixels;
				final float yFactor = getResources().getDisplayMetrics().heightPixels;
				float w, h;
				if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					w = yFactor;
					h = xFactor;
				} else {
					w = xFactor;
					h = yFactor;
				}
				float contentRatio = getContentWidth() * w / getContentHeight();
				float fitToWidthScale = h/contentRatio;
				verticalMargin = (int)((h - fitToWidthScale * h)/2);
				scale = fitToWidthScale;
				minScale = scale;
				maxScale = scale * 2;
				return true;
			} else {
				return retryCount++ > 5;
			}
		}
	}

	@Override
	protected void onLayout( boolean changed, int l, int t, int r, int b ) {
		// Read before the page switch below, so the switch is judged from the page as last laid
		// out.
		View currentView = views.get( currentPage );
		if( !resetPending ) {
			if( currentView != null ) {
				// Half the margin is added so the switch happens in the middle of the gap between
				// pages.
				int currentY = offsetY + currentView.getBottom() + pageMargin/2;
				if( currentY < getHeight()/2 && currentPage + 1 < adapter.getCount() ) {
					currentPage++;
					notifyPageSelected( currentPage );
				}
				currentY = offsetY + currentView.getTop() - pageMargin/2;
				if( currentY >= getHeight()/2 && currentPage > 0 ) {
					currentPage--;
					notifyPageSelected( currentPage );
				}
			}
			int n = views.size();
			// Keys are copied first because removing entries while indexing the SparseArray would
			// shift later positions.
			int[] keys = new int[n];
			for( int i = 0; i < n; i++ ) {
				keys[i] = views.keyAt( i );
			}
			for( int i = 0; i < n; i++ ) {
				int key = keys[i];
				if( key < currentPage - 1 || key > currentPage + 1 ) {
					View child = views.get( key );
					removeViewInLayout( child );
					views.remove( key );
				}
			}
		} else {
			resetPending = false;
			offsetX = (int)((verticalMargin * scale)/(minScale));
			offsetY = 0;
			int n = views.size();
			for( int i = 0; i < n; i++ ) {
				View child = views.valueAt( i );
				removeViewInLayout( child );
			}
			views.clear();
			post( this );
		}

		// A new page has no position yet, so the offsets alone give its left and top; an existing
		// page moves by them.
		boolean pageInstantiated = views.get( currentPage ) == null;
		currentView = instantiatePage( currentPage );
		if( currentView != null ) {
			int currentLeft = pageInstantiated ? offsetX : currentView.getLeft() + offsetX;
			int currentTop = pageInstantiated ? offsetY : currentView.getTop() + offsetY;
			// The offsets are used up here; gestures and the scroller add to them again before the
			// next pass.
			offsetY = offsetX = 0;
			int currentRight = currentLeft + currentView.getMeasuredWidth();
			int currentBottom = currentTop + currentView.getMeasuredHeight();
			// While a finger is down or the scroller runs, a page that fits is centred, and a
			// wider page is only pulled back when one of its edges comes inside the view. At rest,
			// computeScrollBounds clamps both cases. Only the x part of the shift is used.
			if( touchActive || !scroller.isFinished() ) {
				if(currentView.getMeasuredWidth() <= getWidth()) {
					Rect bounds = computeScrollBounds( currentLeft, currentTop, currentRight, currentBottom );
					Point scrollOffset = toScrollOffset( bounds );
					currentLeft += scrollOffset.x;
					currentRight += scrollOffset.x;
				} else if(currentView.getMeasuredWidth() > getWidth()) {
					if(currentLeft > 0) {
						currentLeft = 0;
						currentRight = 0 + currentView.getMeasuredWidth();
					} else if(currentRight < getWidth()) {
						currentRight = getWidth();
						currentLeft = getWidth() - currentView.getMeasuredWidth();
					}
				}
			} else {
				Rect bounds = computeScrollBounds( currentLeft, currentTop, currentRight, currentBottom );
				Point scrollOffset = toScrollOffset( bounds );
				currentLeft += scrollOffset.x;
				currentRight += scrollOffset.x;
			}
			// The first page's top cannot go below the view's top, and the last page's bottom
			// cannot rise above the view's bottom.
			if(currentPage == 0 && currentTop > 0) {
				currentTop = 0;
				currentBottom = 0 + currentView.getMeasuredHeight();
			}
			if(currentPage == (adapter.getCount() - 1) && currentBottom < getHeight()) {
				currentBottom = getHeight();
				currentTop = getHeight() - currentView.getMeasuredHeight();
			}
			currentView.layout( currentLeft, currentTop, currentRight, currentBottom );
			// 处理上一页
			if( currentPage > 0 ) {
				// Neighbours share the current page's left edge and sit pageMargin above and below
				// it.
				View previousView = instantiatePage( currentPage - 1 );
				previousView.layout(
						currentLeft,
						currentTop - previousView.getMeasuredHeight() - pageMargin,
						currentLeft + previousView.getMeasuredWidth(),
						currentTop - pageMargin
						);
			}
			// 处理下一页
			if( currentPage + 1 < adapter.getCount() ) {
				View nextView = instantiatePage( currentPage + 1 );
				nextView.layout(
						currentLeft,
						currentBottom + pageMargin,
						currentLeft + nextView.getMeasuredWidth(),
						currentBottom + pageMargin + nextView.getMeasuredHeight()
						);
			}
			invalidate();
		}
	}

	/**
	 * Runs only when no scroll is in progress. If the page's left edge is more than overscroll px
	 * right of zero, or its right edge more than overscroll px left of the display width, it
	 * starts an animated scroll back. The result tells onTouchEvent to skip the fling.
	 */
	final boolean snapToBounds() {
		View view = views.get( currentPage );
		if( view != null && scroller.isFinished() ) {
			lastScrollX = lastScrollY = 0;
			float overscroll = (verticalMargin * scale)/(minScale);
			float diff = view.getLeft() - overscroll;
			if(diff > 0) {
				scroller.startScroll( 0, 0, (int)-diff, 0 );
				post( this );
				return true;
			}
			diff = getResources().getDisplayMetrics().widthPixels - overscroll;
			diff -= view.getMeasuredWidth() + view.getLeft();
			if(diff > 0) {
				scroller.startScroll( 0, 0, (int)diff, 0 );
				post( this );
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent( MotionEvent event ) {
		// One tracker is obtained per gesture and recycled on up or cancel.
		if( velocityTracker == null ) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement( event );
		gestureDetector.onTouchEvent( event );
		scaleDetector.onTouchEvent( event );
		switch( event.getAction() ) {
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				ignoreScroll = false;
				touchActive = false;
				scaling = false;
				boolean snapped = false;
				// With flingDisabled set, no snap happens and the fling check below still runs.
				if(!flingDisabled) {
					snapped = snapToBounds();
				}
				if( velocityTracker != null && !snapped ) {
					upX = event.getX();
					upY = event.getY();
					float length = PointF.length( upX - downX, upY - downY );
					VelocityTracker velocity = velocityTracker;
					velocity.computeCurrentVelocity( 1000, maxFlingVelocity );
					float yVelocity = velocity.getYVelocity();
					float xVelocity = velocity.getXVelocity();
					// A fling needs speed above the system minimum on either axis and a travel
					// from the down point beyond the touch slop.
					if( (isFlingVelocity( yVelocity ) || isFlingVelocity( xVelocity )) && Math.abs( length ) > touchSlop ) {
						int overscroll = (int)((verticalMargin * scale)/(minScale));
						// Flinging left can go as far as bringing the page's right edge to the
						// display width minus overscroll; flinging right can go the distance
						// between the left edge and overscroll.
						int minX = 0, maxX = 0;
						View view = views.get( currentPage );
						if(view != null) {
							if(xVelocity < 0) {
								maxX = 0;
								minX = view.getLeft();
								minX = -Math.abs(view.getMeasuredWidth() + overscroll - getResources().getDisplayMetrics().widthPixels + minX);
							} else {
								maxX = Math.abs(view.getLeft() - overscroll);
								minX = 0;
							}
						}
						// Vertically the fling is open in its own direction and stops at zero in
						// the other.
						int minY = yVelocity < 0 ? Integer.MIN_VALUE + 1 : 0;
						int maxY = yVelocity < 0 ? 0 : Integer.MAX_VALUE;
						// The fling starts at 0,0, so markers and pending offsets are zeroed
						// first.
						resetOffsets();
						scroller.fling( 0, 0, (int)xVelocity, (int)yVelocity, minX, maxX, minY, maxY );
						post( this );
					}
				}
				if( velocityTracker != null ) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			}
			case MotionEvent.ACTION_DOWN: {
				if( !scroller.isFinished() ) {
					scroller.abortAnimation();
				}
				touchActive = true;
				downX = event.getX();
				downY = event.getY();
				break;
			}
		}
		// Every event is consumed so that this view keeps receiving the whole gesture.
		return true;
	}

	private void notifyPageSelected( int position ) {
		if( pageChangeListener != null ) {
			pageChangeListener.onPageSelected( position );
		}
	}
	
	@Override
	public final void showNextPage() {
		// With a known content size it scrolls up one display height over 400 ms and leaves
		// onLayout to switch currentPage. Otherwise it scrolls the next page into view, but only
		// if that page already exists.
		if( getContentHeight() != Integer.MIN_VALUE ) {
			lastScrollY = lastScrollX = 0;
			scroller.startScroll( 0, 0, 0, -getResources().getDisplayMetrics().heightPixels, 400 );
			post( this );
		} else {
			View view = views.get( currentPage + 1 );
			if( view != null ) {
				scrollToView( view );
			}
		}
	}

	@Override
	public final void showPreviousPage() {
		if( getContentHeight() != Integer.MIN_VALUE ) {
			lastScrollY = lastScrollX = 0;
			scroller.startScroll( 0, 0, 0, getResources().getDisplayMetrics().heightPixels, 400 );
			post( this );
		} else {
			View view = views.get( currentPage - 1 );
			if( view != null ) {
				scrollToView( view );
			}
		}
	}
	
	@Override
	public int getCurrentItem() {
		return currentPage;
	}

	@Override
	public void setCurrentItem(int index) {
		// Out-of-range indexes are ignored. The listener hears of the change at once, and a reset
		// task follows 100 ms later.
		if( index >= 0 && index < adapter.getCount() ) {
			currentPage = index;
			notifyPageSelected( currentPage );
			scheduleRetryReset();
		}
	}

	@Override
	public void setPageMargin(int margin) {
		pageMargin = margin;
	}

	@Override
	public void setOnPageChangeListener(
			ViewPager.OnPageChangeListener onPageChangeListener) {
		pageChangeListener = onPageChangeListener;
	}

	/**
	 * Returns this so the call can be chained after the constructor, as CartoonView does.
	 */
	public final PageController setTapListener(PhotoTapListener listener) {
		tapListener = listener;
		return this;
	}

	@Override
	public final boolean isNativePager() {
		return false;
	}

	public HorPageView( Context context ) {
		super( context );
		init( context );
	}

	public HorPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init( context );
	}

	public HorPageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init( context );
	}

}
