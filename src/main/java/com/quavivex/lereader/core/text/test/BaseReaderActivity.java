package com.quavivex.lereader.core.text.test;

import android.app.Activity;
import android.view.MotionEvent;

import com.quavivex.lereader.core.format.FormatPlugin;
import com.quavivex.lereader.core.text.html.CssStyleMatcher;
import com.quavivex.lereader.core.text.html.ResourceLoader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the reading screens of a book opened through a {@link FormatPlugin}. It holds the open
 * book (mPlugin, and secretKey when its entries are encrypted) and the reading view, and builds the
 * helpers the view works with: images and style sheets are read from the book, the menu and the
 * catalog act on the view, and touches the view does not take inside the toolbar area open the
 * menu. Subclasses show the menu, the catalog and the content.
 */
public abstract class BaseReaderActivity extends Activity {

	final BaseReaderActivity this_ = this;

	protected FormatPlugin mPlugin;
	protected String secretKey;
	protected BaseReadView mReadView;

	/**
	 * Decodes images off the main thread.
	 */
	final ExecutorService mSyncThreadPool = Executors.newFixedThreadPool(2);

	/**
	 * The area whose taps open the menu.
	 */
	protected int toolbarLP;
	protected int toolbarTP;
	protected int toolbarRP;
	protected int toolbarBP;

	private ResourceLoader imageProvider;
	private CssStyleMatcher styleSheets;
	private ReaderMenuCallback menuCallback;
	private CatalogSource catalogSource;
	private LongPressDetector touchDetector;

	/**
	 * Reads images (decrypted when needed) from the open book.
	 */
	protected final ResourceLoader getImageProvider() {
		if (imageProvider == null) {
			imageProvider = new ImageProvider(this);
		}
		return imageProvider;
	}

	/**
	 * Style sheets read from the open book.
	 */
	protected final CssStyleMatcher getStyleSheets() {
		if (styleSheets == null) {
			styleSheets = new CssStyleMatcher(new ChapterTextLoader(this));
		}
		return styleSheets;
	}

	protected final ReaderMenuCallback getMenuCallback() {
		if (menuCallback == null) {
			menuCallback = new ReaderMenuController(this);
		}
		return menuCallback;
	}

	protected final CatalogSource getCatalogSource() {
		if (catalogSource == null) {
			catalogSource = new ReaderNavigator(this);
		}
		return catalogSource;
	}

	/**
	 * Touches go to the reading view first, then to the toolbar area.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mReadView != null) {
			if (touchDetector == null) {
				touchDetector = new LongPressDetector(new ReaderTouchHandler(this));
			}
			if (touchDetector.onTouchEvent(ev)) {
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDestroy() {
		mSyncThreadPool.shutdownNow();
		super.onDestroy();
	}

	abstract void showMenu();

	abstract void showReaderCatalogView();

	abstract void showReaderContentView();
}
