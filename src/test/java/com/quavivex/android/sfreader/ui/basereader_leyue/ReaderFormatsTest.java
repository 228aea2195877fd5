/*
 * Opens books of each format from the shelf and checks the reader view chosen for it, its
 * chapters, paging, page turns and menu progress. Each test builds a book in memory (plain text,
 * EPUB, UMD, CEB or PDF) and writes it to the temporary folder with shelve. openFromShelf then
 * imports the file, taps its shelf row through CartoonBookTest.shelfRow, builds the reader from
 * the started intent, lays it out at 320×470 and idles until it has initialised or finished. Touch
 * helpers dispatch events to the activity, and turn, shown and seek idle the main looper so
 * animations finish before positions are read. The PDF tests create an empty libpdf.so in the
 * app's lib folder first, since without it the reader shows a dialog and finishes.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import static com.quavivex.android.Screens.find;
import static com.quavivex.android.Screens.idleFor;
import static com.quavivex.android.Screens.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.quavivex.android.AppTestRunner;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.entity.DownloadInfo;
import com.quavivex.android.sfreader.entity.FileInfo;
import com.quavivex.android.sfreader.presenter.DownloadPresenterLeyue;
import com.quavivex.android.sfreader.ui.basereader_leyue.view.BaseReaderView;
import com.quavivex.android.sfreader.ui.basereader_leyue.view.LeyueReaderView;
import com.quavivex.android.sfreader.ui.basereader_leyue.view.LeyueReaderView2;
import com.quavivex.android.sfreader.ui.basereader_leyue.view.NetEpubContentView;
import com.quavivex.android.sfreader.ui.basereader_leyue.view.PdfView;
import com.quavivex.android.sfreader.ui.basereader_leyue.view.ReaderHost;
import com.quavivex.android.sfreader.ui.basereader_leyue.view.TextPageView;
import com.quavivex.android.sfreader.wifiTransfer.ImportBookModel;
import com.quavivex.lereader.core.format.TocItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Books of every format opened from the shelf, the pages of a book, and page turns. Real fonts
 * (native graphics) measure the text, as the paging needs them.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderFormatsTest {

	/**
	 * Holds the book files each test writes; JUnit deletes the folder after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void theReadersContentsTabsBuildTheirLists() throws Exception {
		BaseReaderActivityLeyue reader = openFromShelf(shelve("两章.epub", epub("<p>第一章的文字。</p>", "<p>第二章的文字。</p>")));
		assertTrue(reader.isInit && !reader.isFinishing());
		TabHost tabs = find(reader.mCatalogView, TabHost.class);
		// Assumes the catalogue's TabHost has at least three tabs. Each one, once made current,
		// must hold a ListView under reader_tab_list_lv.
		for (int i = 0; i < 3; i++) {
			tabs.setCurrentTab(i);
			assertTrue(tabs.getCurrentView().findViewById(R.id.reader_tab_list_lv) instanceof ListView);
		}
	}

	@Test
	public void eachFormatOpensFromTheShelfInItsView() throws Exception {
		// The first chapter's body is repeated 80 times so the book runs past one page and a turn
		// moves the bookmark off offset 0.
		String text = "第一章 开始\n" + "这是第一章的正文。".repeat(80) + "\n第二章 继续\n这是第二章的正文。\n";
		// The same bytes in two encodings must yield the same two chapter titles, so the reader
		// has to detect the charset.
		for (String charset : new String[] { "UTF-8", "GBK" }) {
			BaseReaderActivityLeyue txt = openFromShelf(shelve(charset + ".txt", text.getBytes(charset)));
			assertTrue(txt.mReadView.getHost() instanceof TextPageView);
			assertEquals(Arrays.asList("第一章 开始", "第二章 继续"), hrefs(txt.mReadView.getHost()));
			// A tap at x 300, the right side of the 320-wide page, turns forward.
			turn(txt, 300);
			assertTrue(txt.mReadView.getHost().getCurrentBookmark().getPosition() > 0);
		}
		// Ten lines, each of 7 characters plus CR LF, give 90 characters.
		String first = "第一回的正文。\r\n".repeat(10);
		BaseReaderActivityLeyue umd = openFromShelf(shelve("两回.umd", umd("第一回", first, "第二回", "一。\n二。\n三。\n四。\n五。")));
		assertTrue(umd.mReadView.getHost() instanceof TextPageView);
		assertEquals(Arrays.asList("第一回", "第二回"), hrefs(umd.mReadView.getHost()));
		// the chapter offsets count the CR LF pairs that the text is read without
		umd.mReadView.getHost().gotoChapter(umd.mReadView.getHost().getChapterList().get(1));
		// For example, 90 characters less one for each of the 10 CR LF pairs is 80. Adding 1 for
		// the U+2029 that umd appends after each chapter gives 81.
		assertEquals(first.length() - 10 + 1, umd.mReadView.getHost().getCurrentBookmark().getPosition());

		BaseReaderActivityLeyue epub = openFromShelf(shelve("两章.epub", epub("<p>一</p>", "<p>二</p>")));
		assertTrue(epub.mReadView.getHost() instanceof LeyueReaderView);

		// a CEB file names its book in the store, whose chapters are read
		BaseReaderActivityLeyue ceb = openFromShelf(shelve("西游.ceb", ceb("<package><bookid>1001</bookid><bookname>西游记</bookname></package>")));
		assertTrue(ceb.mReadView.getHost() instanceof NetEpubContentView);
		assertEquals("第一回 灵根育孕源流出", ceb.mReadView.getHost().getCurrentChapter().getHref());

		// PDF needs the native library the app ships: without it the reader says so
		File pdf = shelve("三页.pdf", pdf(3));
		// Opened before libpdf.so exists, so the reader must show the unsupported dialog; clicking
		// its button must finish the activity.
		BaseReaderActivityLeyue noLibrary = openFromShelf(pdf);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(texts(dialog).contains("您的手机暂不支持打开PDF文档"));
		click(dialog, "确定");
		assertTrue(noLibrary.isFinishing());
		// as the installer unpacks it into the app's lib folder
		File lib = new File(RuntimeEnvironment.getApplication().getCacheDir().getParentFile(), "lib");
		assertTrue(lib.mkdirs() && new File(lib, "libpdf.so").createNewFile());
		// Clears the earlier dialog so the null check below sees only what the second open shows.
		ShadowDialog.reset();
		BaseReaderActivityLeyue withLibrary = openFromShelf(pdf);
		assertTrue(withLibrary.mReadView.getHost() instanceof PdfView);
		assertEquals(null, ShadowDialog.getLatestDialog());
		// For three pages this host reports 2 from getPageIndex, the last zero-based index.
		assertEquals(2, withLibrary.mReadView.getHost().getPageIndex());
		// Two slow upward drags are expected to leave the PDF on page index 1.
		drag(withLibrary, 400, 20);
		drag(withLibrary, 400, 20);
		assertEquals(1, withLibrary.mReadView.getHost().getCurrentChapterIndex());

		// An empty file must finish the reader at once, with a toast of that string resource.
		BaseReaderActivityLeyue empty = openFromShelf(shelve("空.txt", new byte[0]));
		assertTrue(empty.isFinishing());
		assertEquals(RuntimeEnvironment.getApplication().getString(2131231737), toastText());
	}

	@Test
	public void epubPagesFollowTheTextAndTheFontSize() throws Exception {
		// Each paragraph is cut to 101 characters by the ranged append, so 11 paragraphs give the
		// 1,111 characters named in the assert message.
		StringBuilder chapter = new StringBuilder();
		for (int i = 0; i < 11; i++) {
			chapter.append("<p>").append(("第" + i + "段，这是一段用来测试分页的文字。").repeat(10), 0, 101).append("</p>");
		}
		BaseReaderActivityLeyue reader = openFromShelf(shelve("分页.epub", epub(chapter.toString(), "<p>第二章。</p>")));
		BaseReaderView view = (BaseReaderView) reader.mReadView.getHost();
		// pages is getTotalPages less one. The loop below turns pages − 1 times from page 0 and
		// expects page index pages − 1, so the chapter's pages run from 0 to pages − 1.
		int pages = view.getTotalPages() - 1;
		assertTrue("pages of 1,111 characters: " + pages, pages > 1);

		// the body text is drawn: ink inside the text area, not the background colour alone
		Bitmap page = draw(view);
		// Sampled at x 1, inside the left margin, where no text is drawn.
		int background = page.getPixel(1, page.getHeight() / 2);
		int ink = 0;
		android.graphics.Rect body = view.getContentRect();
		// Every second pixel in both directions of the text area is checked. More than 200 samples
		// that differ from the margin colour show that text was drawn.
		for (int y = body.top; y < body.bottom; y += 2) {
			for (int x = body.left; x < body.right; x += 2) {
				ink += page.getPixel(x, y) != background ? 1 : 0;
			}
		}
		assertTrue(ink > 200);

		// next and previous pages stay in the chapter until its last page
		turn(reader, 300);
		assertEquals(Arrays.asList(0, 1), position(view));
		turn(reader, 20);
		assertEquals(Arrays.asList(0, 0), position(view));
		for (int i = 1; i < pages; i++) {
			turn(reader, 300);
		}
		assertEquals(Arrays.asList(0, pages - 1), position(view));
		// One turn past the last page must move to page 0 of chapter 1.
		turn(reader, 300);
		assertEquals(Arrays.asList(1, 0), position(view));

		// A larger font must repaginate. The idle waits until the pages are counted again, then
		// the chapter must have more pages than before.
		view.getReaderSettings().setFontSize(view.getReaderSettings().getFontSize() + 4);
		idleFor(5000, () -> view.getTotalPages() > 0);
		assertTrue(view.getTotalPages() - 1 > pages);
	}

	@Test
	public void onlineChaptersReadForStoreAndOtherStoreIds() throws Exception {
		// Shelf entries inserted with state 6 and no file. The numeric id reads from the store;
		// the id that is not a number goes to the other store.
		for (String[] book : new String[][] { { "1002", "红楼梦" }, { "ty1005", "聊斋志异" } }) {
			DownloadInfo info = new DownloadInfo();
			info.contentId = book[0];
			info.contentName = book[1];
			info.state = 6;
			assertTrue(DownloadPresenterLeyue.insertIfAbsent(info));
		}
		BaseReaderActivityLeyue store = openFromShelf("红楼梦");
		assertTrue(store.mReadView.getHost() instanceof NetEpubContentView);
		assertEquals("第一回 甄士隐梦幻识通灵", store.mReadView.getHost().getCurrentChapter().getHref());
		assertTrue(store.mReadView.getHost().getCurrentBookmark().getBookmarkName().contains("女娲补天"));

		// not a number: a book of the other store, its chapters from the open API
		BaseReaderActivityLeyue other = openFromShelf("聊斋志异");
		assertTrue(other.mReadView.getHost() instanceof LeyueReaderView2);
		// The reader keeps 1005, the shelf id without its ty prefix.
		assertEquals("1005", other.cebBookId);
		assertEquals(3, other.mReadView.getHost().getChapterList().size());
		assertEquals("考城隍", other.mReadView.getHost().getCurrentChapter().getHref());
		assertTrue(other.mReadView.getHost().getCurrentBookmark().getBookmarkName().contains("宋公病中"));
	}

	@Test
	public void pageTurnsAnimateAsTheSettingPicks() throws Exception {
		// Sixty repetitions give the first chapter a second page to turn to.
		File book = shelve("翻页.epub", epub("<p>" + "第一页的文字。".repeat(60) + "</p>", "<p>第二章。</p>"));
		// 0 curl, 1 slide; another value turns at once
		for (int type : new int[] { 0, 1, 5 }) {
			ReaderPreferences.getInstance(RuntimeEnvironment.getApplication()).setPageAnimation(type);
			BaseReaderActivityLeyue reader = openFromShelf(book);
			BaseReaderView view = (BaseReaderView) reader.mReadView.getHost();
			Bitmap before = draw(view);
			// The frame drawn 200 ms after the tap must still differ from the end state for curl
			// and slide, and already match it when there is no animation.
			tap(reader, 300);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
			Bitmap during = draw(view);
			// -1 skips the tap and only runs the frames until the turn settles.
			turn(reader, -1);
			Bitmap after = draw(view);
			assertEquals(Arrays.asList(0, 1), position(view));
			assertFalse(sameBody(view, after, before));
			assertEquals("type " + type, type == 5, sameBody(view, during, after));
			// Closed so that the next type opens the same book in a fresh reader.
			reader.finish();
		}
	}

	// ---- PDF page turns

	@Test
	public void pdfPagesTurnByTapsSwipeAndTheMenusButtons() throws Exception {
		File lib = new File(RuntimeEnvironment.getApplication().getCacheDir().getParentFile(), "lib");
		assertTrue(lib.mkdirs() && new File(lib, "libpdf.so").createNewFile());
		BaseReaderActivityLeyue reader = openFromShelf(shelve("三页.pdf", pdf(3)));
		ReaderHost pdf = reader.mReadView.getHost();
		assertEquals(0, pdf.getCurrentChapterIndex());
		// A right-side tap turns to page 1; shown idles 200 ms first.
		tap(reader, 300);
		assertEquals(1, shown(pdf));
		// a swipe to the left, which the screen's tap detector hands on once it moves
		long t = SystemClock.uptimeMillis();
		reader.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 280, 300, 0));
		reader.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 180, 300, 0));
		reader.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 60, 300, 0));
		assertEquals(2, shown(pdf));
		tap(reader, 20);
		assertEquals(1, shown(pdf));
		// the menu, opened by a tap in the middle
		tap(reader, 160);
		assertTrue(reader.mOverlay.isShowing());
		click(reader.mOverlay, "上一页");
		assertEquals(0, shown(pdf));
		click(reader.mOverlay, "下一页");
		assertEquals(1, shown(pdf));
	}

	@Test
	public void theMenusProgressCountsThePdfsPages() throws Exception {
		File lib = new File(RuntimeEnvironment.getApplication().getCacheDir().getParentFile(), "lib");
		assertTrue(lib.mkdirs() && new File(lib, "libpdf.so").createNewFile());
		BaseReaderActivityLeyue reader = openFromShelf(shelve("三页.pdf", pdf(3)));
		ReaderHost pdf = reader.mReadView.getHost();
		TextView progress = reader.mOverlay.progressText;
		tap(reader, 160);
		// The progress text is one-based against the zero-based page index, so page 0 shows 1/3.
		assertEquals("1/3", progress.getText().toString());
		click(reader.mOverlay, "下一页");
		assertEquals(Arrays.asList("2/3", 1), Arrays.asList(progress.getText().toString(), shown(pdf)));
		// the menu closed, a tap at the right side, and the menu again
		reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		tap(reader, 300);
		assertEquals(2, shown(pdf));
		tap(reader, 160);
		assertEquals("3/3", progress.getText().toString());
		// a tap at the start of the bar goes back to the first page
		seek(reader, 0);
		assertEquals(Arrays.asList("1/3", 0), Arrays.asList(progress.getText().toString(), shown(pdf)));
	}

	@Test
	public void theMenuShowsTheTextsPlaceAsItsFooterDoes() throws Exception {
		String text = "第一章 开始\n" + "这是第一章的正文。".repeat(80) + "\n第二章 继续\n" + "这是第二章的正文。".repeat(80) + "\n";
		BaseReaderActivityLeyue reader = openFromShelf(shelve("两章.txt", text.getBytes(StandardCharsets.UTF_8)));
		ReaderHost txt = reader.mReadView.getHost();
		// the footer's text: the offset of the page's first character in the book's length, in percent
		Supplier<String> footer = () -> new DecimalFormat("0.00").format(txt.getCurrentChapterIndex() * 100f / txt.getPageIndex()) + "%";
		turn(reader, 300);
		tap(reader, 160);
		assertTrue(txt.getCurrentChapterIndex() > 0);
		assertEquals(footer.get(), reader.mOverlay.progressText.getText().toString());
		// a tap three quarters along the bar goes there in the book
		seek(reader, 0.75f);
		// A tap at three quarters lands near but not exactly on 75%, so only the leading 7 is
		// checked.
		assertTrue(footer.get(), footer.get().startsWith("7"));
		assertEquals(footer.get(), reader.mOverlay.progressText.getText().toString());
	}

	/** A tap on the menu's progress bar, at the share of its width, the menu laid out as the screen shows it. */
	private static void seek(BaseReaderActivityLeyue reader, float share) {
		// Laid out first, because the bar has no width until a layout, and x is computed from its
		// width.
		View content = reader.getWindow().getDecorView();
		content.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
		content.layout(0, 0, 320, 470);
		SeekBar bar = reader.mOverlay.progressBar;
		// x lies inside the padded track. For example, with width 300 and paddings of 16, share
		// 0.75 gives 16 + 0.75 × 268 = 217.
		float x = bar.getPaddingLeft() + share * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
	}

	/** the page shown once the screen has drawn its frames */
	private static int shown(ReaderHost pdf) {
		// 200 ms of frames, so a page change started by the last event has taken effect before the
		// index is read.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		return pdf.getCurrentChapterIndex();
	}

	// ---- the shelf and the reader

	private File shelve(String name, byte[] data) throws IOException {
		// The name's extension picks the format the import detects.
		File file = new File(folder.getRoot(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		}
		return file;
	}

	/** Imports the file to the shelf (once), taps its row and opens the reader it starts. */
	private BaseReaderActivityLeyue openFromShelf(File file) throws Exception {
		// Imports on every call. The shelf title is the file name without its extension, for
		// example 两章.epub becomes 两章, so the name must contain a dot.
		new ImportBookModel(RuntimeEnvironment.getApplication()).addBook(new FileInfo(file.getPath(), file.getName(), null));
		return openFromShelf(file.getName().substring(0, file.getName().lastIndexOf('.')));
	}

	private BaseReaderActivityLeyue openFromShelf(String title) throws Exception {
		Intent read = CartoonBookTest.shelfRow(title);
		BaseReaderActivityLeyue reader = Robolectric.buildActivity(BaseReaderActivityLeyue.class, read).setup().get();
		// Either outcome ends the wait: some books, such as an empty file, finish instead of
		// initialising.
		idleFor(8000, () -> reader.isInit || reader.isFinishing());
		View content = reader.getWindow().getDecorView();
		// Paging needs a real size: the reader counts pages only once laid out at 320×470.
		content.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
		content.layout(0, 0, 320, 470);
		// Views that are not a BaseReaderView, such as the PDF view, do not wait for a page count.
		idleFor(8000, () -> reader.isFinishing() || !(reader.mReadView.getHost() instanceof BaseReaderView)
				|| ((BaseReaderView) reader.mReadView.getHost()).getTotalPages() > 0);
		return reader;
	}

	/** A tap at x, half-way down the page (-1: none), then frames drawn as the screen does until the turn ends. */
	private static void turn(BaseReaderActivityLeyue reader, float x) throws InterruptedException {
		if (x >= 0) {
			tap(reader, x);
		}
		View view = reader.mReadView.getContentView();
		// 30 frames of 50 ms, 1.5 s in all, each drawn, since the page views advance their turns
		// as they are drawn.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			view.draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
		}
	}

	private static void tap(Activity activity, float x) {
		long t = SystemClock.uptimeMillis();
		// y 300 is about half-way down the 470-high page; the up comes 50 ms after the down.
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 300, 0));
	}

	/** A slow drag up the page, from y to y2. */
	private static void drag(Activity activity, float y, float y2) {
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, y, 0));
		// Ten moves 100 ms apart reach y2 after one second. For example, from 400 to 20 they go
		// 362, 324, down to 20, and the up comes at 1.5 s.
		for (int i = 1; i <= 10; i++) {
			activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, 160, y + (y2 - y) * i / 10, 0));
		}
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 160, y2, 0));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
	}

	private static Bitmap draw(View view) {
		// Same size as the layout, so pixel coordinates match the content rect.
		Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The text areas of the two pages are alike (the footer's clock may differ). */
	private static boolean sameBody(BaseReaderView view, Bitmap a, Bitmap b) {
		// Compares only the rows of the text area, across the full width. Both bitmaps must be the
		// same size.
		android.graphics.Rect body = view.getContentRect();
		for (int y = body.top; y < body.bottom; y++) {
			for (int x = 0; x < a.getWidth(); x++) {
				if (a.getPixel(x, y) != b.getPixel(x, y)) {
					return false;
				}
			}
		}
		return true;
	}

	private static List<Integer> position(ReaderHost host) {
		// Chapter index first, then page index within it.
		return Arrays.asList(host.getCurrentChapterIndex(), host.getPageIndex());
	}

	private static List<String> hrefs(ReaderHost host) {
		List<String> names = new ArrayList<String>();
		for (TocItem item : host.getChapterList()) {
			// For these hosts the href holds the chapter's title, which the tests compare against.
			names.add(item.getHref());
		}
		return names;
	}

	/**
	 * Collects depth-first the text of every TextView, shown or not.
	 */
	static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			out.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return out;
	}

	static void click(View view, String text) {
		// Clicks every TextView with that text, not only the first, and still walks into its
		// children.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			view.performClick();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			click(((ViewGroup) view).getChildAt(i), text);
		}
	}

	// ---- book files

	/** An EPUB whose chapters (HTML bodies) are listed in its NCX as 第1章, 第2章, ... */
	static byte[] epub(String... chapters) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			StringBuilder manifest = new StringBuilder();
			StringBuilder spine = new StringBuilder();
			StringBuilder nav = new StringBuilder();
			// Chapter i becomes OEBPS/ci.html, listed in the manifest, the spine and the NCX in
			// the same order. The NCX labels are numbered from 1.
			for (int i = 0; i < chapters.length; i++) {
				manifest.append("<item id=\"c").append(i).append("\" href=\"c").append(i).append(".html\"/>");
				spine.append("<itemref idref=\"c").append(i).append("\"/>");
				nav.append("<navPoint playOrder=\"").append(i + 1).append("\"><navLabel><text>第").append(i + 1)
						.append("章</text></navLabel><content src=\"c").append(i).append(".html\"/></navPoint>");
				put(zip, "OEBPS/c" + i + ".html", "<html><body>" + chapters[i] + "</body></html>");
			}
			// The container names content.opf, whose spine names toc.ncx as its table of contents.
			put(zip, "META-INF/container.xml", "<container><rootfiles><rootfile full-path=\"OEBPS/content.opf\"/></rootfiles></container>");
			put(zip, "OEBPS/content.opf", "<package><manifest><item id=\"ncx\" href=\"toc.ncx\"/>" + manifest
					+ "</manifest><spine toc=\"ncx\">" + spine + "</spine></package>");
			put(zip, "OEBPS/toc.ncx", "<ncx><navMap>" + nav + "</navMap></ncx>");
		}
		return bytes.toByteArray();
	}

	static void put(ZipOutputStream zip, String name, String text) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		// Written as UTF-8, so Chinese text in chapters survives.
		zip.write(text.getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
	}

	/** A UMD text book of (title, text) chapters: type, chapter offsets, then titles and zlib text. */
	static byte[] umd(String... chapters) throws IOException {
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		ByteArrayOutputStream offsets = new ByteArrayOutputStream();
		ByteArrayOutputStream titles = new ByteArrayOutputStream();
		// Arguments come in title and text pairs, so an odd count throws on the missing text. The
		// offset recorded is the byte size of the text so far, before this chapter.
		for (int i = 0; i < chapters.length; i += 2) {
			offsets.write(le(text.size()));
			byte[] title = chapters[i].getBytes(StandardCharsets.UTF_16LE);
			// The title's length is written as a single byte ahead of its UTF-16LE bytes.
			titles.write(title.length);
			titles.write(title);
			// Each chapter ends in U+2029. In UTF-16LE each character is 2 bytes, so for the
			// test's first chapter of 90 characters plus U+2029 the second offset is 182.
			text.write((chapters[i + 1] + "\u2029").getBytes(StandardCharsets.UTF_16LE));
		}
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		try (DeflaterOutputStream out = new DeflaterOutputStream(zipped)) {
			text.writeTo(out);
		}
		ByteArrayOutputStream umd = new ByteArrayOutputStream();
		umd.write(new byte[] { (byte) 0x89, (byte) 0x9B, (byte) 0x9A, (byte) 0xDE });
		umd.write(new byte[] { '#', 1, 0, 0, 8, 1, 0, 0 });
		umd.write(new byte[] { '#', (byte) 0x83, 0, 0, 9 });
		umd.write(le(0x3000));
		// Each block's length counts 9 bytes beyond its data: the '$', the 4-byte id and the
		// 4-byte length itself.
		block(umd, 0x3000, offsets.toByteArray());
		umd.write(new byte[] { '#', (byte) 0x84, 0, 0, 9 });
		umd.write(le(0x4000));
		block(umd, 0x5000, zipped.toByteArray());
		block(umd, 0x4000, titles.toByteArray());
		return umd.toByteArray();
	}

	private static void block(ByteArrayOutputStream out, int id, byte[] data) throws IOException {
		out.write('$');
		out.write(le(id));
		out.write(le(9 + data.length));
		out.write(data);
	}

	/**
	 * Little-endian, lowest byte first; for example 0x3000 becomes 00 30 00 00.
	 */
	private static byte[] le(int v) {
		return new byte[] { (byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24) };
	}

	/** A CEB file: a 132-byte header, then a directory of one entry, the opf; numbers little-endian. */
	static byte[] ceb(String opf) {
		byte[] data = opf.getBytes(StandardCharsets.UTF_8);
		byte[] name = "book.opf".getBytes(StandardCharsets.UTF_8);
		// The first 132 bytes stay zero. The directory entry starts at 132 and the opf data at
		// 164.
		ByteBuffer b = ByteBuffer.allocate(132 + 32 + data.length).order(ByteOrder.LITTLE_ENDIAN);
		b.position(132);
		// A short of 1, a short of 0, the int 32, the data length, then the name's length and
		// bytes. For book.opf that is 2 + 2 + 4 + 4 + 2 + 8 = 22 bytes, inside the 32 reserved.
		b.putShort((short) 1).putShort((short) 0).putInt(32).putInt(data.length).putShort((short) name.length).put(name);
		b.position(132 + 32);
		b.put(data);
		return b.array();
	}

	/** A PDF of blank pages, its xref table giving each object's offset. */
	static byte[] pdf(int pages) {
		List<String> objects = new ArrayList<String>();
		StringBuilder kids = new StringBuilder();
		for (int i = 0; i < pages; i++) {
			// For 3 pages the kids are 3 0 R 4 0 R 5 0 R, since objects 1 and 2 are the catalog
			// and the page tree.
			kids.append(3 + i).append(" 0 R ");
		}
		objects.add("<< /Type /Catalog /Pages 2 0 R >>");
		objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
		for (int i = 0; i < pages; i++) {
			objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 300] >>");
		}
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		// The xref has one entry per object plus the free entry for object 0, which is also the
		// trailer's /Size.
		StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
		for (int i = 0; i < objects.size(); i++) {
			// The offset is taken before the object is appended, so it points at its "n 0 obj"
			// line. Each entry is exactly 20 bytes.
			xref.append(String.format("%010d 00000 n \n", pdf.length()));
			pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
		}
		// startxref gives where the xref section begins.
		int start = pdf.length();
		pdf.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
				.append(start).append("\n%%EOF\n");
		// All the text is ASCII, so each character is one byte and the string lengths used as
		// offsets equal byte offsets.
		return pdf.toString().getBytes(StandardCharsets.US_ASCII);
	}
}
