package com.quavivex.lereader.core.pdf;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Shows the pages of a document from an adapter, either one page at a time (single layout) or all
 * pages in one vertical scroll (continuous layout); in both a tap at a side, a horizontal fling or
 * the page calls turn the page. Subclasses mark search hits on the pages as they are shown and are
 * told when the page changes.
 */
public abstract class PdfReaderView extends FrameLayout {

	public static final int LAYOUT_CONTINUOUS = 1;
	public static final int LAYOUT_SINGLE = 2;

	protected int layoutType = LAYOUT_SINGLE;
	protected int currentPage;

	private Adapter adapter;
	private ListView listView;
	private View pageView;
	private final GestureDetector gestureDetector;

	public PdfReaderView(Context context) {
		super(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (isAutoScrolling() || Math.abs(velocityX) < Math.abs(velocityY)) {
					return false;
				}
				gotoPage(velocityX < 0 ? currentPage + 1 : currentPage - 1);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				gotoPage(e.getX() > getWidth() / 2 ? currentPage + 1 : currentPage - 1);
				return true;
			}
		});
		// quick taps each turn a page
		gestureDetector.setOnDoubleTapListener(null);
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		rebuild();
	}

	public final Adapter getAdapter() {
		return adapter;
	}

	public final int getCurrentPage() {
		return currentPage;
	}

	public final void setContinuousLayout() {
		if (layoutType != LAYOUT_CONTINUOUS) {
			layoutType = LAYOUT_CONTINUOUS;
			rebuild();
		}
	}

	public final void setSingleLayout() {
		if (layoutType != LAYOUT_SINGLE) {
			layoutType = LAYOUT_SINGLE;
			rebuild();
		}
	}

	private int pageCount() {
		return adapter != null ? adapter.getCount() : 0;
	}

	private void rebuild() {
		removeAllViews();
		listView = null;
		pageView = null;
		if (adapter == null) {
			return;
		}
		if (layoutType == LAYOUT_CONTINUOUS && adapter instanceof ListAdapter) {
			listView = new ListView(getContext());
			listView.setDividerHeight((int) (8 * getResources().getDisplayMetrics().density));
			listView.setAdapter((ListAdapter) adapter);
			listView.setRecyclerListener(new AbsListView.RecyclerListener() {
				@Override
				public void onMovedToScrapHeap(View view) {
					view.destroyDrawingCache();
				}
			});
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					if (visibleItemCount > 0 && firstVisibleItem != currentPage) {
						currentPage = firstVisibleItem;
						clearStaleSearch(currentPage);
					}
					for (int i = 0; i < view.getChildCount(); i++) {
						showPage(firstVisibleItem + i, view.getChildAt(i));
					}
				}
			});
			addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			listView.setSelection(currentPage);
		} else {
			showSingle(currentPage);
		}
	}

	private void showSingle(int page) {
		if (adapter == null || page < 0 || page >= pageCount()) {
			return;
		}
		View view = adapter.getView(page, pageView, this);
		if (view != pageView) {
			if (pageView != null) {
				removeView(pageView);
			}
			pageView = view;
			addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		showPage(page, view);
	}

	private void showPage(int page, View view) {
		if (view instanceof PdfPageView) {
			((PdfPageView) view).setNightMode(isNightMode());
		}
		highlightSearchResult(page, view);
	}

	/**
	 * Shows the page; pages outside the document are ignored. Before an adapter is set the page is
	 * only remembered.
	 */
	public void gotoPage(int page) {
		if (adapter == null) {
			currentPage = Math.max(0, page);
			return;
		}
		if (page < 0 || page >= pageCount()) {
			return;
		}
		currentPage = page;
		clearStaleSearch(page);
		if (listView != null) {
			listView.setSelection(page);
		} else {
			showSingle(page);
		}
	}

	/**
	 * Marks the search hits on every page shown again, then tells the subclass.
	 */
	public final void refreshViews() {
		if (listView != null) {
			int first = listView.getFirstVisiblePosition();
			for (int i = 0; i < listView.getChildCount(); i++) {
				showPage(first + i, listView.getChildAt(i));
			}
		} else if (pageView != null) {
			showPage(currentPage, pageView);
		}
		invalidate();
		onRefresh();
	}

	/**
	 * Moves one screen down in the continuous layout, or to the next page; false at the end.
	 */
	public boolean nextPageVertical() {
		if (listView != null) {
			if (!listView.canScrollVertically(1)) {
				return false;
			}
			listView.smoothScrollBy(listView.getHeight(), 300);
			return true;
		}
		int before = currentPage;
		gotoPage(currentPage + 1);
		return currentPage != before;
	}

	/**
	 * Moves one screen up in the continuous layout, or to the previous page; false at the start.
	 */
	public boolean previousPageVertical() {
		if (listView != null) {
			if (!listView.canScrollVertically(-1)) {
				return false;
			}
			listView.smoothScrollBy(-listView.getHeight(), 300);
			return true;
		}
		int before = currentPage;
		gotoPage(currentPage - 1);
		return currentPage != before;
	}

	/**
	 * Pages show no selectable text, so there is no selection to clear.
	 */
	public void clearSelection() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (listView != null) {
			boolean scrolled = listView.dispatchTouchEvent(event);
			return gestureDetector.onTouchEvent(event) || scrolled;
		}
		return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}

	/**
	 * Called for every page view shown, to mark the search hits of that page on it.
	 */
	public abstract void highlightSearchResult(int pageIndex, View view);

	/**
	 * Called when the page shown changes.
	 */
	public abstract void clearStaleSearch(int pageIndex);

	/**
	 * Night mode shows the pages with inverted colours.
	 */
	public boolean isNightMode() {
		return false;
	}

	/**
	 * While the view scrolls by itself, flings do not turn pages.
	 */
	public boolean isAutoScrolling() {
		return false;
	}

	/**
	 * Called after refreshViews.
	 */
	public void onRefresh() {
	}
}
