/*
 * Keeps a list of Page objects, each holding PageLayout items addressed as (page, item) pairs, and
 * draws one such item per call. init builds the pages, loads the start page and queues the others
 * for preloading, alternating after and before the start page. Each draw call binds the item at
 * the current position and its next and previous neighbours, detaches other active items, draws
 * the requested item through one of two picture caches, and loads at most one queued page. Search
 * and offset methods turn (page, item) pairs into neighbouring or global positions. Span edits,
 * refresh and span callbacks invalidate the caches by storing the key (-1, -1).
 */
package com.quavivex.lereader.core.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;

import com.quavivex.lereader.core.cache.TextCache;
import com.quavivex.lereader.core.util.AppContextHolder;
import com.quavivex.lereader.core.util.Logger2;
import com.quavivex.lereader.core.text.html.ViewMetrics;
import com.quavivex.lereader.core.text.layout.LayoutSpan;
import com.quavivex.lereader.core.text.layout.PageLayout;

import java.util.ArrayList;

public class TextPager implements StyleListener {

	/**
	 * Indexed by page number; init adds pages in order, so position i holds the page built with
	 * index i.
	 */
	ArrayList<Page> pages;
	/**
	 * Items bound during draw calls; after each draw only the current item and its next and
	 * previous neighbours stay here.
	 */
	private ItemDeque<PageLayout> activeItems;

	/**
	 * Page indices waiting to load; draw takes one from the front per call while no page is
	 * focused, and prefetchPage moves a page to the front.
	 */
	ItemDeque<Integer> preloadQueue;
	/**
	 * init adds every page index here; getVisibleCount subtracts its size.
	 */
	ItemDeque<Integer> freeSlots;

	TextCache cacheManager;
	Handler mainHandler;

	TextConfig layout;
	TextHost listener;
	ViewMetrics textMetrics;

	/**
	 * Stamped by init, reset and reloadAll; volatile, so a write on one thread is seen by reads on
	 * other threads.
	 */
	volatile long lastUpdateTime;

	/**
	 * Null means the total is unknown: getTotalCount then returns -1 and both global offset
	 * methods give up.
	 */
	Integer totalCount;
	int loadedCount;

	/**
	 * While this is non-null, draw starts no queued preload and only promotes missing pages in the
	 * queue; prefetchPage never promotes this page.
	 */
	Page focusedPage;
	/**
	 * Item bound for a drawn position other than the current one; kept out of activeItems so the
	 * reclaim loop in draw does not detach it.
	 */
	private PageLayout pendingItem;

	/**
	 * currentCache records the item at the current position, neighborCache the item at any other
	 * drawn position, and baseCache supplies a 1x1 picture for drawPlain of newly bound
	 * neighbours.
	 */
	private PageCache currentCache;
	private PageCache neighborCache;
	private PageCache baseCache;

	private boolean dirty;
	private boolean preloadAll;

	static final String TAG = TextPager.class.getSimpleName();

	/**
	 * draw returns STATE_EMPTY when not ready or when the listener's drawLine handled the call,
	 * STATE_READY after drawing an item, and STATE_WAITING when the item is not yet available.
	 */
	public static int STATE_INVALID = -2;
	public static int STATE_EMPTY = -1;
	public static int STATE_READY = 0;
	public static int STATE_WAITING = 1;

	public TextPager(Context context, TextHost listener) {
		this(context, listener, true);
	}

	public TextPager(Context context, TextHost listener, boolean preloadAll) {
		AppContextHolder.init(context.getApplicationContext());

		this.listener = listener;
		pages = new ArrayList<Page>();
		activeItems = new ItemDeque<PageLayout>();
		preloadQueue = new ItemDeque<Integer>();
		freeSlots = new ItemDeque<Integer>();
		// Main-looper handler used by runOnMainThread to post work from other threads.
		mainHandler = new Handler(Looper.getMainLooper());
		cacheManager = new TextCache();

		baseCache = new SimpleCache();
		neighborCache = new SimpleCache();
		currentCache = new SimpleCache();
		this.preloadAll = preloadAll;
	}

	/**
	 * 初始化阅读器
	 * 
	 * @param layout
	 *            阅读器配置
	 * @param pageCount
	 *            初始化页数
	 * @param startIndex
	 *            起始索引
	 */
	public final void init(TextConfig layout, int pageCount, int startIndex) {
		// A non-positive count returns at once and leaves all earlier state in place.
		if (pageCount <= 0)
			return;
		Logger2.debug(TAG, "init start");

		this.textMetrics = new ViewMetrics((int) layout.getPaint().getTextSize(), layout.getBounds());
		this.layout = layout;

		lastUpdateTime = System.currentTimeMillis();
		// Storing the key (-1, -1) invalidates each cache, so the next draw re-records its
		// picture.
		currentCache.put(-1, -1, null);
		neighborCache.put(-1, -1, null);
		baseCache.put(-1, -1, null);
		// The pending item is detached before the reference is dropped, because it is not in
		// activeItems and recycleActiveItems would miss it.
		if (pendingItem != null && pendingItem.isAttached())
			pendingItem.detach();
		pendingItem = null;
		pages.clear();
		preloadQueue.clear();
		freeSlots.clear();
		totalCount = null;
		loadedCount = 0;

		recycleActiveItems();

		for (int i = 0; i < pageCount; i++) {
			Page page = new Page(this, i);
			pages.add(page);
			freeSlots.add(i);
		}

		// The start page is loaded directly below, so the loop queues preloadLimit - 1 other
		// pages.
		int preloadLimit = preloadAll ? pageCount : Math.min(3, pageCount);
		int item = startIndex + 1;

		// Indices alternate after and before the start and never hit it; with startIndex 5 the
		// order is 6, 4, 7, 3, 8, 2. Out-of-range indices are skipped without counting, so near an
		// end the queue fills from the other side.
		for (int i = 0; i < preloadLimit - 1;) {
			if (item >= 0 && item < pageCount) {
				preloadQueue.add(item);
				i++;
			}

			// 交替添加前后页到预加载队列
			if (item < startIndex)
				item = (2 * startIndex) - item + 1;
			else
				item = (2 * startIndex) - item;
		}

		// Pages next to the start are marked nearby before the start page loads.
		updateVisibility(startIndex);
		Page firstPage = pages.get(startIndex);
		firstPage.load();
		listener.onPageAdded(-1, 0, pages.size());
	}

	/**
	 * 是否预加载全部页
	 * 
	 * @return
	 */
	public final boolean isPreloadAll() {
		return this.preloadAll;
	}

	/**
	 * Detaches each attached item, then empties the list.
	 */
	private void recycleActiveItems() {
		for (PageLayout item : activeItems) {
			if (!item.isAttached())
				continue;
			item.detach();
		}
		activeItems.clear();
	}

	/**
	 * Marks each page within one of currentPage as nearby and clears the rest; for currentPage 4
	 * only pages 3, 4 and 5 stay nearby.
	 */
	private void updateVisibility(int currentPage) {
		for (int i = 0; i < pages.size(); i++) {
			Page page = pages.get(i);
			page.setNearby(Math.abs(currentPage - i) <= 1);
		}
	}

	/**
	 * The item always goes into activeList, the draw call's keep list, so the reclaim loop spares
	 * it. It is bound only if it was not already active, and it is returned only when newly bound,
	 * so the caller draws it just once. Null when the page has no item there.
	 */
	private PageLayout loadItem(int pageIndex, int itemIndex, ArrayList<PageLayout> activeList) {
		Page targetPage = pages.get(pageIndex);
		PageLayout item = targetPage.getItemAt(itemIndex);
		if (item == null)
			return null;

		activeList.add(item);
		StyleNode spanData = targetPage.root;
		boolean needsDrawUpdate = false;

		if (!activeItems.contains(item)) {
			activeItems.addLast(item);
			needsDrawUpdate = startLoad(pageIndex, itemIndex, item, spanData);
		}

		return needsDrawUpdate ? item : null;
	}

	/**
	 * 查找下一个可用位置
	 * 
	 * @param startPage
	 * @param startOffset
	 * @return
	 */
	public final int[] findNextPosition(int startPage, int startOffset) {
		// Null for a page index out of range.
		if (startPage < 0 || startPage >= pages.size())
			return null;
		return searchForward(pages.get(startPage), startOffset);
	}

	/**
	 * Steps to offset + 1; past the end of a page it moves on to the next one. Returns {-1, -1}
	 * when a page it needs is not loaded, null at the last page or at a loaded next page that is
	 * not filled, and otherwise continues from a filled next page at offset 0. Example: page 2
	 * with 5 items, offset 4 gives offset 5, out of range, so it returns {3, 0} if page 3 has item
	 * 0.
	 */
	private int[] searchForward(Page page, int offset) {
		while (true) {
			int nextOffset = offset + 1;
			int pageNum = page.index;

			if (page.isOutOfRange(nextOffset)) {
				if (!page.loaded)
					return new int[] { -1, -1 };

				pageNum++;
				if (pageNum < 0 || pageNum >= pages.size())
					return null;

				Page nextPage = pages.get(pageNum);
				if (!nextPage.isOutOfRange(0))
					return new int[] { pageNum, 0 };

				if (!nextPage.loaded)
					return new int[] { -1, -1 };

				if (!nextPage.isFilled())
					return null;

				offset = 0;
				page = nextPage;
			} else
				return new int[] { pageNum, nextOffset };
		}
	}

	/**
	 * 查找上一个可用位置
	 * 
	 * @param startPage
	 * @param startOffset
	 * @return
	 */
	public final int[] findPrevPosition(int startPage, int startOffset) {
		if (startPage < 0 || startPage >= pages.size())
			return null;
		return searchBackward(pages.get(startPage), startOffset);
	}

	/**
	 * Steps to offset - 1. Only -1 crosses to the previous page: unloaded gives {-1, -1}, not
	 * filled gives its last item index, and filled restarts there at offset 0, which steps back
	 * once more. Any other out-of-range offset gives null.
	 */
	private int[] searchBackward(Page page, int offset) {
		while (true) {
			int nextOffset = offset - 1;
			int pageNum = page.index;

			if (page.isOutOfRange(nextOffset)) {
				if (nextOffset == -1) {
					pageNum--;
					if (pageNum < 0 || pageNum >= pages.size())
						return null;

					Page prevPage = pages.get(pageNum);
					if (!prevPage.loaded)
						return new int[] { -1, -1 };

					if (!prevPage.isFilled())
						return new int[] { pageNum, prevPage.items.size() - 1 };

					offset = 0;
					page = prevPage;
					continue;
				}

				return null;
			}

			return new int[] { pageNum, nextOffset };
		}
	}

	public final boolean isDirty() {
		return this.dirty;
	}

	/**
	 * Items that are already attached are left alone and give false; otherwise the item is bound
	 * with a callback carrying its page and item indices, and the call gives true.
	 */
	private boolean startLoad(int page, int offset, PageLayout item, StyleNode dirtySpan) {
		if (item.isAttached())
			return false;

		item.bind(this, dirtySpan, new PageDrawCallback(this, page, offset));
		return true;
	}

	/**
	 * 阅读器是否就绪
	 */
	public final boolean isReady() {
		// layout is set only by init, so this stays false until init has run with a positive
		// count.
		return layout != null && listener != null && pages.size() > 0;
	}

	/**
	 * 重置
	 */
	public final void reset() {
		// Emptying pages makes isReady false until the next init; queues and active items are left
		// as they are.
		lastUpdateTime = System.currentTimeMillis();
		pages.clear();
		currentCache.put(-1, -1, null);
		neighborCache.put(-1, -1, null);
		baseCache.put(-1, -1, null);
	}

	/**
	 * 给指定页指定范围的字符添加Span
	 * 
	 * @param page
	 * @param span
	 * @param start
	 * @param end
	 */
	public final void setSpan2(int page, Object span, int start, int end) {
		// When not ready or the page is out of range, nothing happens and no refresh runs.
		if (isReady() && (page >= 0 && page < pages.size())) {
			Page targetPage = pages.get(page);
			// The span is applied only when the range is not locked, but refresh runs either way.
			// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
			if (!targetPage.isLocked(start, end)) {
				targetPage.root.getTextContent().setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			refresh();
		}
	}

	/**
	 * 移除指定页的Span
	 * 
	 * @param page
	 * @param span
	 */
	public final void removeSpan2(int page, Object span) {
		if (isReady() && (page >= 0 && page < pages.size())) {
			Page targetPage = pages.get(page);
			if (targetPage.root != null) {
				targetPage.root.getTextContent().removeSpan(span);
			}

			refresh();
		}
	}

	/**
	 * 提取指定位置的文本
	 * 
	 * @param page
	 * @param start
	 * @param end
	 * @return
	 */
	public final String getText(int page, int start, int end) {
		if (!isReady())
			return null;
		if (page >= 0 && page < this.pages.size()) {
			Page pageItem = pages.get(page);
			// An empty or reversed range, or a locked first character, gives null.
			if (start >= end || pageItem.isLocked(start, start + 1))
				return null;
			// end is clamped to the text length; with length 100 and end 120 the substring ends at
			// 100.
			int fixedEnd = pageItem.root.getLength() < end ? pageItem.root.getLength() : end;
			return pageItem.root.getTextContent().subSequence(start, fixedEnd).toString();
		}
		return null;
	}

	/**
	 * 命中检测，返回点击的字符索引
	 * 
	 * @param paginationIndex
	 * @param pageIndex
	 * @param clickX
	 * @param clickY
	 * @return
	 */
	public final int hitTestIndex(int paginationIndex, int pageIndex, int clickX, int clickY) {
		// Returns -1 when not ready, when the position is out of range or when no item exists;
		// otherwise the item's findOffset result.
		if (!isReady())
			return -1;
		if ((paginationIndex >= 0 && paginationIndex < pages.size())) {
			Page page = pages.get(paginationIndex);
			if (page.isOutOfRange(pageIndex))
				return -1;

			PageLayout item = page.getItemAt(pageIndex);
			return item == null ? -1 : item.findOffset(clickX, clickY, false);
		}
		return -1;
	}

	/**
	 * 获取指定字符索引的位置
	 * 
	 * @param paginationIndex
	 * @param pageIndex
	 * @param index
	 * @return
	 */
	public final Rect getCharRect(int paginationIndex, int pageIndex, int index) {
		if (!isReady())
			return null;
		if ((paginationIndex >= 0 && paginationIndex < pages.size())) {
			Page page = pages.get(paginationIndex);
			if (page.isOutOfRange(pageIndex))
				return null;

			PageLayout item = page.getItemAt(pageIndex);
			return item == null ? null : item.getBounds(index);
		}
		return null;
	}

	/**
	 * 获取指定行的文本起点位置
	 * 
	 * @param paginationIndex
	 * @param pageIndex
	 * @return
	 */
	public final int getLineTop(int paginationIndex, int pageIndex) {

		if (!isReady())
			return -1;
		if ((paginationIndex >= 0 && paginationIndex < pages.size())) {
			Page page = pages.get(paginationIndex);
			if (page.isOutOfRange(pageIndex))
				return -1;

			PageLayout item = page.getItemAt(pageIndex);
			// The item's own start value; -1 marks any failed lookup, as in getLineBottom.
			return item == null ? -1 : item.getStart();
		}
		return -1;
	}

	/**
	 * 获取指定行的文本终点位置
	 * 
	 * @param paginationIndex
	 * @param pageIndex
	 * @return
	 */
	public final int getLineBottom(int paginationIndex, int pageIndex) {

		if (!isReady())
			return -1;
		if ((paginationIndex >= 0 && paginationIndex < pages.size())) {
			Page page = pages.get(paginationIndex);
			if (page.isOutOfRange(pageIndex))
				return -1;

			PageLayout item = page.getItemAt(pageIndex);
			return item == null ? -1 : item.getEnd();
		}
		return -1;
	}

	/**
	 * Moves a page to the front of the preload queue when it reports isLoaded, is not the focused
	 * page and is not already first; removing it first keeps the queue free of duplicates.
	 */
	private void prefetchPage(int pageIndex) {
		if (pageIndex < 0 || pageIndex >= pages.size())
			return;

		Page page = pages.get(pageIndex);
		Integer nextInQueue = preloadQueue.peekFirst();
		if (nextInQueue == null) {
			// An empty queue counts as -1, which never equals a valid page index.
			nextInQueue = -1;
		}

		if (page.isLoaded() && !page.equals(this.focusedPage) && nextInQueue.intValue() != pageIndex) {
			preloadQueue.remove(Integer.valueOf(pageIndex));
			preloadQueue.addFirst(pageIndex);
		}
	}

	/**
	 * 获取当前阅读器布局
	 * 
	 * @return
	 */
	public final TextConfig getLayout() {
		return this.layout;
	}

	/**
	 * 获取位置对应的分页和偏移量
	 * 
	 * @param position
	 * @return
	 */
	public final int[] getPagePosition(int position) {
		// Subtracts each page's item count until the position fits; with sizes 3 and 4, position 5
		// becomes 2 on page 1, giving {1, 2}. Null past the last item.
		if (pages.size() > 0) {
			for (int i = 0; i < pages.size(); i++) {
				Page page = pages.get(i);
				ItemDeque<PageLayout> items = page.items;
				if (items.size() > position) {
					return new int[] { i, position };
				}
				position -= items.size();
			}
		}
		return null;
	}

	/**
	 * 绘制内容
	 * 
	 * @param canvas
	 * @param paginationIndex
	 * @param paginationIndex2
	 * @param currentPage
	 * @param pageIndex
	 */
	public final int draw(Canvas canvas, int paginationIndex, int paginationIndex2, int currentPage, int pageIndex) {
		// (paginationIndex, paginationIndex2) is the position to draw; (currentPage, pageIndex) is
		// the current reading position used for preloading and binding.
		int result = STATE_EMPTY;

		if (!isReady()) {
			// Not ready: only the overlay is drawn and STATE_EMPTY is returned.
			listener.drawOverlay(canvas, this.dirty);
		} else {
			updateVisibility(currentPage);
			prefetchPage(currentPage - 1);
			prefetchPage(currentPage + 1);

			// When drawLine returns true the listener has drawn the line itself, so item drawing
			// is skipped and STATE_EMPTY stays, but preloading below still runs.
			if (!listener.drawLine(canvas, paginationIndex2)) {
				ArrayList<PageLayout> purgeList = new ArrayList<PageLayout>();
				// purgeList collects the items to keep; reclaims is a snapshot of activeItems
				// taken before this draw binds anything.
				ArrayList<PageLayout> reclaims = new ArrayList<PageLayout>(activeItems);
				loadItem(currentPage, pageIndex, purgeList);

				Page activePage = pages.get(currentPage);
				int[] nextPos = searchForward(activePage, pageIndex);
				// nextPos[0] >= 0 rules out the {-1, -1} result for a page that is not yet loaded.
				if (nextPos != null && nextPos[0] >= 0) {
					PageLayout floatingItem = loadItem(nextPos[0], nextPos[1], purgeList);
					if (floatingItem != null) {
						floatingItem.drawPlain(baseCache.getPicture(1, 1));
					}
				}

				int[] prevPos = searchBackward(activePage, pageIndex);
				if (prevPos != null && prevPos[0] >= 0) {
					PageLayout floatingItem = loadItem(prevPos[0], prevPos[1], purgeList);
					if (floatingItem != null) {
						floatingItem.drawPlain(baseCache.getPicture(1, 1));
					}
				}

				// Any item that was active before this draw but is not among the kept ones leaves
				// activeItems and is detached.
				for (PageLayout item : reclaims) {
					if (!purgeList.contains(item) && activeItems.remove(item) && item.isAttached()) {
						item.detach();
					}
				}

				Page targetPage = pages.get(paginationIndex);
				// The drawn page is marked nearby even when it is far from currentPage.
				targetPage.setNearby(true);

				PageLayout item = targetPage.getItemAt(paginationIndex2);
				if (item != null) {
					StyleNode spanData = targetPage.root;

					// For a position other than the current one, the item becomes the pending item
					// and is bound, unless it is the attached pending item already or is active; a
					// previous pending item is detached unless it is active. At the current
					// position the pending item is dropped unless it is active.
					if (paginationIndex != currentPage || paginationIndex2 != pageIndex) {
						if (!item.equals(this.pendingItem) || !this.pendingItem.isAttached()) {
							if (item.equals(this.pendingItem))
								this.pendingItem = null;
							if (!activeItems.contains(item)) {
								if (this.pendingItem != null && !activeItems.contains(this.pendingItem)) {
									if (this.pendingItem.isAttached())
										this.pendingItem.detach();
									pendingItem = null;
								}

								this.pendingItem = item;
								startLoad(paginationIndex, paginationIndex2, item, spanData);
							}
						}
					} else if (pendingItem != null && !activeItems.contains(pendingItem)) {
						if (pendingItem.isAttached())
							this.pendingItem.detach();
						pendingItem = null;
					}

					// A floating item sets dirty, and while dirty is true every item draw skips
					// drawOverlay; isDirty exposes the flag.
					boolean isDynamic = this.dirty || item.isFloating();

					if (paginationIndex == currentPage && paginationIndex2 == pageIndex) {
						// Each cache is keyed by (page, item); the item is recorded into a
						// margin-sized picture only when the key changes, and later draws replay
						// that picture.
						if (!currentCache.contains(paginationIndex, paginationIndex2)) {
							currentCache.put(paginationIndex, paginationIndex2, item);
							item.draw(currentCache.getPicture(layout.getMargins().width(), layout.getMargins().height()));
						}

						if (isDynamic) {
							dirty = true;
							currentCache.draw(canvas);
						} else {
							currentCache.draw(canvas);
							listener.drawOverlay(canvas, this.dirty);
						}
					} else {
						if (!neighborCache.contains(paginationIndex, paginationIndex2)) {
							neighborCache.put(paginationIndex, paginationIndex2, item);
							item.draw(neighborCache.getPicture(layout.getMargins().width(), layout.getMargins().height()));
						}

						if (isDynamic) {
							dirty = true;
							neighborCache.draw(canvas);
						} else {
							neighborCache.draw(canvas);
							listener.drawOverlay(canvas, dirty);
						}
					}

					result = STATE_READY;
				} else if (targetPage.isLoaded()) {
					if (this.focusedPage == null) {
						targetPage.load();
					} else {
						prefetchPage(paginationIndex);
					}

					result = STATE_WAITING;
					listener.drawOverlay(canvas, this.dirty);
				} else {
					result = STATE_WAITING;
					listener.drawOverlay(canvas, this.dirty);
				}
			}

			// Only one queued page loads per draw call, so preloading spreads over successive
			// frames.
			if (this.focusedPage == null) {
				Integer task = preloadQueue.pollFirst();
				if (task != null) {
					Page targetPage2 = pages.get(task.intValue());
					targetPage2.load();
				}
			}
		}
		return result;
	}

	/**
	 * 根据索引获取偏移量
	 * 
	 * @param paginationIndex
	 * @param pageIndex
	 * @return
	 */
	public final int getOffset(int paginationIndex, int pageIndex) {
		if (!isReady()) {
			return -1;
		}

		if (paginationIndex >= 0 && paginationIndex < pages.size()) {
			Page page = pages.get(paginationIndex);
			return page.getOffsetAt(pageIndex);
		}

		return -1;
	}

	@Override
	public final void onSpanChanged(LayoutSpan item) {
		if (item instanceof PageLayout) {
			// 清理缓存
			if (this.currentCache.remove((PageLayout) item)) {
				this.currentCache.put(-1, -1, null);
			}

			// 清理邻近页缓存
			if (this.neighborCache.remove((PageLayout) item)) {
				this.neighborCache.put(-1, -1, null);
			}
		}

		listener.refresh();
	}

	/**
	 * 获取指定位置矩形区域
	 * 
	 * @param paginationIndex
	 * @param pageIndex
	 * @return
	 */
	public final Rect getItemRect(int paginationIndex, int pageIndex) {
		// Unlike the other lookups there is no isReady check; an empty page list still returns
		// null.
		if ((paginationIndex >= 0 && paginationIndex < pages.size())) {
			Page page = pages.get(paginationIndex);
			if (page.isOutOfRange(pageIndex))
				return null;
			PageLayout item = page.getItemAt(pageIndex);
			if (item != null) {
				return item.getHighlightRect();
			}
		}
		return null;
	}

	/**
	 * 刷新阅读器
	 */
	public final void refresh() {
		// Cache invalidation runs first, so the listener's redraw records fresh pictures.
		clearSelection();
		listener.refresh();
	}

	/**
	 * 重置已缓存的绘制内容
	 */
	public final void clearSelection() {
		// Only invalidates the keys, unlike releaseCaches, which clears the caches; does nothing
		// when not ready.
		if (isReady()) {
			currentCache.put(-1, -1, null);
			neighborCache.put(-1, -1, null);
			baseCache.put(-1, -1, null);
		}
	}

	/**
	 * 回收缓存
	 */
	public final void releaseCaches() {
		currentCache.clear();
		neighborCache.clear();
		baseCache.clear();
	}

	/**
	 * 重新加载所有
	 */
	public final void reloadAll() {
		// Clears the text cache and detaches all active items, so the next draw binds them again;
		// pages and queues are kept.
		if (isReady()) {
			cacheManager.clear();
			lastUpdateTime = System.currentTimeMillis();
			recycleActiveItems();

			currentCache.clear();
			neighborCache.clear();
			baseCache.clear();
		}
	}

	/**
	 * 获取指定页项的长度
	 */
	public final int getPageLength(int page) {
		if ((page >= 0 && page < pages.size())) {
			Page pageTarget = pages.get(page);
			// -1 while the page's loaded field is false.
			return pageTarget.loaded ? pageTarget.items.size() : -1;
		}
		return -1;
	}

	public final int getTotalCount() {
		return this.totalCount == null ? -1 : totalCount.intValue();
	}

	/**
	 * 根据当前页索引获取全局偏移量
	 * 
	 * @param currentPage
	 * @param pageIndex
	 * @return
	 */
	public final int getGlobalOffset(int currentPage, int pageIndex) {
		if (getTotalCount() == -1) {
			return -1;
		}
		int globalOffset = 0;
		// Adds the item counts of earlier pages and then pageIndex, relying on pages being in
		// index order; with sizes 3, 4 and 2, page 1 item 2 gives 3 + 2 = 5.
		for (Page page : pages) {
			if (page.index < currentPage) {
				globalOffset += page.items.size();
			} else if (page.index == currentPage) {
				globalOffset += pageIndex;
			} else {
				break;
			}
		}
		return globalOffset;
	}

	/**
	 * 根据全局偏移量获取当前页索引和偏移量
	 * 
	 * @param pageIndex
	 * @return
	 */
	public final int[] getPageForOffset(int pageIndex) {
		// Inverse of getGlobalOffset: offset 5 with sizes 3 and 4 gives {1, 2}. Gives null when
		// the total is unknown (-1) or not above the offset.
		if (getTotalCount() > pageIndex) {
			for (int i = 0; i < pages.size(); i++) {
				Page page = pages.get(i);
				if (pageIndex < page.items.size()) {
					return new int[] { i, pageIndex };
				}
				pageIndex -= page.items.size();
			}
		}
		return null;
	}

	/**
	 * 处理触摸事件
	 * 
	 * @param view
	 * @param x
	 * @param y
	 * @param page
	 * @param pageIndex
	 * @return
	 */
	public final boolean handleTouch(View view, int x, int y, int page, int pageIndex) {
		if ((page >= 0 && page < pages.size())) {
			Page pageTarget = pages.get(page);
			if (!pageTarget.isOutOfRange(pageIndex)) {
				PageLayout item = pageTarget.getItemAt(pageIndex);
				if (item != null) {
					// True only when the item consumes the touch.
					if (item.handleTouch(view, x, y)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 可见页数量
	 * 
	 * @return
	 */
	public final int getVisibleCount() {
		// Right after init both sizes equal the page count, so this returns 0 then.
		return pages.size() - freeSlots.size();
	}

	/**
	 * 总页数量
	 * 
	 * @return
	 */
	public final int getPageCount() {
		return pages.size();
	}

	/**
	 * 在主线程执行任务，非主线程时投递到主线程
	 */
	static void runOnMainThread(TextPager pager, Runnable runnable) {
		// Off the main thread the runnable is posted and runs later; on it, the runnable runs
		// before this returns.
		if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
			pager.mainHandler.post(runnable);
		} else {
			runnable.run();
		}
	}
}
