package com.quavivex.lereader.core.text;

import com.quavivex.lereader.core.text.html.HtmlParser;
import com.quavivex.lereader.core.text.layout.LayoutListener;
import com.quavivex.lereader.core.text.layout.PageLayout;
import com.quavivex.lereader.core.text.layout.TextLayouter;
import com.quavivex.lereader.core.util.Logger2;

import java.lang.ref.SoftReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One source document of a {@link TextPager} (one chapter), together with the items it was laid out
 * into. The first load parses the source and lays it out; later loads only parse it again to get
 * back a tree that was dropped, and reuse the items already known.
 */
final class Page implements LayoutListener {

	/**
	 * Parsing and layout run one page at a time, off the main thread.
	 */
	private static final ExecutorService parseExecutor = Executors.newSingleThreadExecutor();

	final TextPager owner;
	final int index;

	/**
	 * The laid-out items, in order. Filled on the main thread by AddElementTask.
	 */
	final ItemDeque<PageLayout> items = new ItemDeque<PageLayout>();

	/**
	 * The tree the items are drawn from, or null while it is not in memory.
	 */
	StyleNode root;

	/**
	 * True once a layout of this page has finished, so items holds all of them.
	 */
	boolean loaded;

	/**
	 * True while the page is the current page or next to it; only then is the tree kept strongly.
	 */
	boolean bind;

	/**
	 * Milliseconds spent parsing and laying out this page.
	 */
	long runTime;

	StyleNode styleText;
	SoftReference<StyleNode> styleTextRef;

	/**
	 * Set when a load only parses again a page whose layout is known; ready is set when the new tree
	 * matches that layout.
	 */
	volatile boolean preload;
	volatile boolean ready;

	/**
	 * The tree of the load running now, for layoutFocusedResult.
	 */
	private volatile StyleNode focusedResult;

	private boolean loading;
	private volatile boolean laying;
	private int textLength = -1;

	Page(TextPager owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	/**
	 * Starts parsing this page in the background. The first load also lays it out; a page whose
	 * layout is known is only parsed again. Does nothing while a load of this page is running.
	 */
	final void load() {
		if (loading || owner.layout == null) {
			return;
		}
		TaskToken token = new TaskToken(owner, owner.lastUpdateTime);
		HtmlParser parser = HtmlParser.create(1, owner.listener.getRenderer(), owner.listener.getLayoutInfo(), token, owner.listener.getStyleSheet(),
				owner.textMetrics);
		if (parser == null) {
			return;
		}
		loading = true;
		owner.focusedPage = this;

		TextLayouter layouter = null;
		preload = loaded;
		ready = false;
		focusedResult = parser.getResult();
		if (!loaded) {
			laying = true;
			layouter = new TextLayouter(parser.getResult(), owner.layout, this, token);
		}
		Logger2.debug(TextPager.TAG, "load index=" + index + " layout=" + (layouter != null));
		parseExecutor.execute(new ParseTask(this, parser, token, layouter));
	}

	/**
	 * Called on the layout thread for each finished item; the item is handed to the main thread.
	 */
	@Override
	public final void onLineReady(TaskToken token, PageLayout line, int textLength) {
		this.textLength = textLength;
		TextPager.runOnMainThread(owner, new AddElementTask(this, token, line, textLength));
	}

	/**
	 * Only the current page and its neighbours keep their tree; other pages keep it only through a
	 * soft reference, and get it back from there while it has not been collected.
	 */
	final void setNearby(boolean nearby) {
		bind = nearby;
		if (!nearby) {
			styleText = null;
			root = null;
		} else if (styleText == null && styleTextRef != null) {
			styleText = styleTextRef.get();
		}
	}

	/**
	 * Returns the tree the items are drawn from, or null when it is not in memory.
	 */
	private StyleNode tree() {
		if (styleText != null) {
			root = styleText;
		} else if (root == null && styleTextRef != null) {
			root = styleTextRef.get();
		}
		return root;
	}

	/**
	 * Returns null for an index out of range, and also while the tree is not in memory, so the
	 * caller loads the page again.
	 */
	final PageLayout getItemAt(int itemIndex) {
		if (isOutOfRange(itemIndex) || tree() == null) {
			return null;
		}
		return items.get(itemIndex);
	}

	final boolean isOutOfRange(int itemIndex) {
		return itemIndex < 0 || itemIndex >= items.size();
	}

	/**
	 * True for a page whose layout finished without any item, which page searches step over.
	 */
	final boolean isFilled() {
		return loaded && items.isEmpty();
	}

	/**
	 * A range is locked while the text is not in memory, or when it lies outside the text.
	 */
	final boolean isLocked(int start, int end) {
		StyleNode node = tree();
		return node == null || start < 0 || end > node.getLength();
	}

	/**
	 * True when this page can be loaded now: no load of it is running and it has no tree or no
	 * finished layout.
	 */
	final boolean isLoaded() {
		return !loading && (!loaded || tree() == null);
	}

	/**
	 * The character offset the item starts at, or -1 when there is no such item yet.
	 */
	final int getOffsetAt(int itemIndex) {
		if (isOutOfRange(itemIndex)) {
			return -1;
		}
		return items.get(itemIndex).getStart();
	}

	/**
	 * Runs on the main thread when a load finished, before the tree is stored.
	 */
	static void finishLoad(Page page) {
		page.loading = false;
		page.root = null;
		if (page.laying) {
			page.laying = false;
			page.loaded = true;
		} else {
			// a tree parsed again for items already known: the host draws them once it is stored
			page.owner.refresh();
		}
	}

	/**
	 * Runs on the parse thread after a page whose layout is known was parsed again. When the new
	 * text no longer has the length the items were laid out for, the page is laid out again.
	 */
	static void layoutFocusedResult(Page page, TaskToken token) {
		StyleNode result = page.focusedResult;
		if (result == null || page.textLength < 0 || result.getLength() == page.textLength) {
			page.ready = true;
			return;
		}
		TextPager.runOnMainThread(page.owner, new ClearItemsTask(page, token));
		page.laying = true;
		TextLayouter layouter = new TextLayouter(result, page.owner.layout, page, token);
		layouter.layout(result.getLength() - 1);
		layouter.clearListener();
		page.ready = true;
	}

	/**
	 * Runs on the parse thread at the end of a load, also after a failed one; the rest is done on
	 * the main thread by FinishTask.
	 */
	static void postFinish(Page page, TaskToken token, StyleNode result, boolean laidOut) {
		page.focusedResult = null;
		TextPager.runOnMainThread(page.owner, new FinishTask(page, token, laidOut, result));
	}

	/**
	 * Runs after the items of a finished layout reached the page; the host draws again.
	 */
	static void refreshUnlessStale(Page page, TaskToken token) {
		if (!token.isStale()) {
			page.owner.refresh();
		}
	}

	/**
	 * Empties the items of a page before it is laid out again.
	 */
	private static final class ClearItemsTask implements Runnable {
		private final Page page;
		private final TaskToken token;

		ClearItemsTask(Page page, TaskToken token) {
			this.page = page;
			this.token = token;
		}

		@Override
		public final void run() {
			if (!token.isStale()) {
				page.items.clear();
			}
		}
	}
}
