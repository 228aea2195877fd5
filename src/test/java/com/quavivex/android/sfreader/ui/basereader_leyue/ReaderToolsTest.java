package com.quavivex.android.sfreader.ui.basereader_leyue;

import static com.quavivex.android.Screens.clickText;
import static com.quavivex.android.Screens.find;
import static com.quavivex.android.Screens.idleFor;
import static com.quavivex.android.Screens.texts;
import static com.quavivex.android.Screens.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.quavivex.android.AppTestRunner;
import com.quavivex.android.sfreader.dao.BookDigestDB;
import com.quavivex.android.sfreader.entity.FileInfo;
import com.quavivex.android.sfreader.entity.ReadingPosition;
import com.quavivex.android.sfreader.ui.basereader_leyue.view.BaseReaderView;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.sfreader.wifiTransfer.ImportBookModel;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The reader's tools, each from the shelf as a user reaches them: the contents and bookmarks, the
 * place read, the settings, digests and the search in the book.
 */
@RunWith(AppTestRunner.class)
public class ReaderToolsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Three chapters; the second holds the word 宝藏 once. */
	private File book() throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < 40; i++) {
			body.append("<p>第").append(i).append("段，读书的人在这里停留，看见山和水。</p>");
		}
		return epub("工具测试书.epub", body.toString(), "<p>第二章开头。山里藏着宝藏。</p>" + body, "<p>第三章只有一句。</p>");
	}

	@Test
	public void contentsJumpToAChapterAndBookmarksListAndDelete() throws Exception {
		ActivityController<BaseReaderActivityLeyue> reader = openFromShelf(book(), "工具测试书");
		BaseReaderActivityLeyue activity = reader.get();
		BaseReaderView view = (BaseReaderView) activity.mReadView.getHost();

		menu(activity, "目录");
		ListView contents = tabList(activity, "目录");
		assertEquals(3, contents.getCount());
		assertTrue(texts(contents, new ArrayList<String>()).contains("第二章"));
		contents.performItemClick(contents.getChildAt(2), 2, 2);
		idleFor(1000, () -> view.getCurrentChapterIndex() == 2);
		assertEquals(2, view.getCurrentChapterIndex());
		assertEquals(View.GONE, activity.mCatalogLay.getVisibility());

		menu(activity, "书签");
		assertEquals("书签添加成功", toastText());
		menu(activity, "目录");
		ListView marks = tabList(activity, "书签");
		assertEquals(1, marks.getCount());
		assertTrue(texts(marks, new ArrayList<String>()).contains("第三章"));
		marks.getOnItemLongClickListener().onItemLongClick(marks, marks.getChildAt(0), 0, 0);
		clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
		assertEquals("书签删除成功", toastText());
		assertEquals(0, marks.getCount());
	}

	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void theContentsOfATextBookJumpToTheChapterTapped() throws Exception {
		File txt = folder.newFile("三章.txt");
		java.nio.file.Files.write(txt.toPath(), ("第一章 雨夜\n" + "雨下了一夜，河水涨了。".repeat(200) + "\n第二章 渡口\n渡口有船。\n第三章 归途\n回家了。\n")
				.getBytes(StandardCharsets.UTF_8));
		BaseReaderActivityLeyue activity = openFromShelf(txt, "三章").get();
		com.quavivex.android.sfreader.ui.basereader_leyue.view.ReaderHost host = activity.mReadView.getHost();
		tap(activity);
		assertTrue(host.getCurrentChapterIndex() > 0);
		assertEquals("第一章 雨夜", host.getCurrentChapter().getHref());

		menu(activity, "目录");
		ListView contents = tabList(activity, "目录");
		assertEquals(3, contents.getCount());
		contents.performItemClick(contents.getChildAt(2), 2, 2);
		assertEquals("第三章 归途", host.getCurrentChapter().getHref());
		assertEquals(View.GONE, activity.mCatalogLay.getVisibility());
	}

	@Test
	public void aReopenedBookOpensWhereItWasLeftLoggedInOrNot() throws Exception {
		File book = book();
		for (String user : new String[] { null, "100001" }) {
			UserPrefs.getInstance(RuntimeEnvironment.getApplication()).setUserId(user);
			ActivityController<BaseReaderActivityLeyue> reader = openFromShelf(book, "工具测试书");
			BaseReaderView view = (BaseReaderView) reader.get().mReadView.getHost();
			int chapter = user == null ? 1 : 0;
			menu(reader.get(), "目录");
			ListView contents = tabList(reader.get(), "目录");
			contents.performItemClick(contents.getChildAt(chapter), chapter, chapter);
			clickText(menuShown(reader.get()), "下一页");
			String left = view.getCurrentChapterIndex() + "/" + view.getPageIndex();
			assertTrue(left, !(chapter + "/0").equals(left));
			reader.pause().stop().destroy();

			ActivityController<BaseReaderActivityLeyue> again = openFromShelf(book, "工具测试书");
			BaseReaderView reopened = (BaseReaderView) again.get().mReadView.getHost();
			assertEquals(left, reopened.getCurrentChapterIndex() + "/" + reopened.getPageIndex());
			again.pause().stop().destroy();
		}
	}

	@Test
	public void settingsTakeEffectNightModeIsKeptAndMoreOpensTheReadingSettings() throws Exception {
		File book = book();
		ActivityController<BaseReaderActivityLeyue> reader = openFromShelf(book, "工具测试书");
		BaseReaderActivityLeyue activity = reader.get();
		BaseReaderView view = (BaseReaderView) activity.mReadView.getHost();
		int day = view.getReaderSettings().getBackgroundColor();
		float size = view.getReaderSettings().getTextSize();

		clickText(menuShown(activity), "设置");
		android.widget.SeekBar font = activity.mOverlay.fontSizeBar;
		font.setProgress(font.getProgress() + 3);
		shadowOf(font).getOnSeekBarChangeListener().onStopTrackingTouch(font);
		int spacing = view.getReaderSettings().getLineSpacing();
		clickText(activity.mOverlay, "+");
		idleFor(2000, () -> false);
		assertTrue(view.getReaderSettings().getTextSize() > size);
		assertEquals(spacing + 1, view.getReaderSettings().getLineSpacing());
		clickText(activity.mOverlay, "夜间");
		int night = view.getReaderSettings().getBackgroundColor();
		assertTrue(night != day);
		reader.pause().stop().destroy();

		// the night mode is kept, the day mode brings the saved one back
		activity = openFromShelf(book, "工具测试书").get();
		view = (BaseReaderView) activity.mReadView.getHost();
		assertEquals(night, view.getReaderSettings().getBackgroundColor());
		clickText(menuShown(activity), "设置");
		clickText(activity.mOverlay, "日间");
		assertEquals(day, view.getReaderSettings().getBackgroundColor());

		// 更多 opens the reading settings, where the volume keys are set to turn pages
		activity.dismissMenu();
		menu(activity, "更多");
		Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ReaderSettingActivity.class.getName(), more.getComponent().getClassName());
		ReaderSettingActivity settings = Robolectric.buildActivity(ReaderSettingActivity.class, more).setup().get();
		clickText(settings.getWindow().getDecorView(), "音量键翻页");
		settings.finish();
		int page = view.getGlobalPage();
		activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(page + 1, view.getGlobalPage());
	}

	/** a press finds its character in the lines of the page, laid out with real fonts */
	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void selectedTextIsKeptAsADigestListedJumpedToAndDeleted() throws Exception {
		ActivityController<BaseReaderActivityLeyue> reader = openFromShelf(book(), "工具测试书");
		BaseReaderActivityLeyue activity = reader.get();
		BaseReaderView view = (BaseReaderView) activity.mReadView.getHost();
		menu(activity, "目录");
		ListView contents = tabList(activity, "目录");
		contents.performItemClick(contents.getChildAt(1), 1, 1);

		// held still past the long press time, then dragged along the first line
		select(activity, 40, 60, 220);
		assertEquals("已添加到书摘", toastText());
		ReadingPosition digest = BookDigestDB.getInstance().getValidDigests().get(0);
		assertEquals(activity.getBookId(), digest.getTitle());
		assertEquals("第二章", digest.getEndText());
		assertEquals(1, digest.getChapterIndex());
		assertTrue(digest.getPageText(), digest.getPageText().length() > 3);
		assertEquals(digest.getPageText().length(), digest.getLineNo());
		// nobody is logged in: the server refused it, it waits to be synced
		idleFor(2000, () -> false);
		assertEquals(1, BookDigestDB.getInstance().getUnsyncedDigests().size());

		// the reader's digest tab lists it; a tap goes back to it from another chapter
		menu(activity, "目录");
		ListView contentsAgain = tabList(activity, "目录");
		contentsAgain.performItemClick(contentsAgain.getChildAt(0), 0, 0);
		menu(activity, "目录");
		ListView digests = tabList(activity, "书摘");
		assertEquals(java.util.Arrays.asList(digest.getPageText(), "第二章"), texts(digests, new ArrayList<String>()));
		digests.performItemClick(digests.getChildAt(0), 0, 0);
		assertEquals(1, view.getCurrentChapterIndex());
		assertTrue(view.getCurrentBookmark().getPosition() <= digest.getPageNo());

		menu(activity, "目录");
		digests = tabList(activity, "书摘");
		digests.getOnItemLongClickListener().onItemLongClick(digests, digests.getChildAt(0), 0, 0);
		clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
		assertEquals("书摘删除成功", toastText());
		assertEquals(0, digests.getCount());
		assertTrue(BookDigestDB.getInstance().getValidDigests().isEmpty());

		// logged in, the server keeps a new digest: synced, with the server's note id
		UserPrefs.getInstance(activity).setUserId("100001");
		activity.hideCatalogView();
		select(activity, 40, 60, 220);
		idleFor(3000, () -> BookDigestDB.getInstance().getUnsyncedDigests().isEmpty());
		assertTrue(BookDigestDB.getInstance().getUnsyncedDigests().isEmpty());
		ReadingPosition synced = BookDigestDB.getInstance().getValidDigests().get(0);
		assertTrue(synced.getRemark(), synced.getRemark().matches("\\d+"));
		assertEquals(1, synced.getStartOffset());
	}

	@Test
	public void searchFindsAWordInTheBookOrSaysItIsNotThere() throws Exception {
		BaseReaderActivityLeyue activity = openFromShelf(book(), "工具测试书").get();
		BaseReaderView view = (BaseReaderView) activity.mReadView.getHost();
		search(activity, "宝藏");
		assertEquals(1, view.getCurrentChapterIndex());
		search(activity, "书里没有的词");
		assertEquals("未找到相关内容", toastText());
		search(activity, "");
		assertEquals("请输入要搜索的内容", toastText());

		// a TXT book: the search key goes on to the next match, the button back to the one before
		File txt = folder.newFile("文本书.txt");
		java.nio.file.Files.write(txt.toPath(), ("第一章 开始\n山里藏着宝藏。\n第二章 中间\n" + "读书的人在这里停留。\n".repeat(200)
				+ "第三章 结尾\n又一处宝藏。\n").getBytes("GBK"));
		activity = openFromShelf(txt, "文本书").get();
		com.quavivex.android.sfreader.ui.basereader_leyue.view.ReaderHost text = activity.mReadView.getHost();
		search(activity, "宝藏");
		assertEquals("第一章 开始", text.getCurrentChapter().getHref());
		search(activity, "宝藏");
		assertEquals("第三章 结尾", text.getCurrentChapter().getHref());
		clickText(activity.mOverlay, "上一个");
		assertEquals("第一章 开始", text.getCurrentChapter().getHref());

		// a PDF is searched page by page (PdfSearchTask); the stand-in of the PDF library finds no text
		File lib = new File(RuntimeEnvironment.getApplication().getCacheDir().getParentFile(), "lib");
		assertTrue(lib.mkdirs() && new File(lib, "libpdf.so").createNewFile());
		File pdf = folder.newFile("两页.pdf");
		java.nio.file.Files.write(pdf.toPath(), ("%PDF-1.4\n1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n"
				+ "2 0 obj\n<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >>\nendobj\n"
				+ "3 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 300] >>\nendobj\n"
				+ "4 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 300] >>\nendobj\n"
				+ "trailer\n<< /Root 1 0 R >>\n%%EOF\n").getBytes(StandardCharsets.US_ASCII));
		activity = openFromShelf(pdf, "两页").get();
		search(activity, "宝藏");
		idleFor(3000, () -> "未找到相关内容".equals(toastText()));
		assertEquals("未找到相关内容", toastText());
		search(activity, "");
		assertEquals("请输入要搜索的内容", toastText());
	}

	// ---- the page turn animation, chosen in the reading settings

	@Test
	public void moreChoosesThePageTurnAnimationThatTheNextTurnRuns() throws Exception {
		// the shelf opens the book with no animation: a turn is done at once
		BaseReaderActivityLeyue activity = openFromShelf(book(), "工具测试书").get();
		BaseReaderView view = (BaseReaderView) activity.mReadView.getHost();
		menu(activity, "更多");
		ReaderSettingActivity settings = Robolectric.buildActivity(ReaderSettingActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		View root = settings.getWindow().getDecorView();
		assertTrue(texts(root, new ArrayList<String>()).containsAll(java.util.Arrays.asList("翻页效果", "仿真翻页", "平滑翻页", "卷帘翻页")));
		clickText(root, "平滑翻页");
		settings.finish();

		// the next turn slides: the page moves on once the slide has run its frames
		int page = view.getGlobalPage();
		clickText(menuShown(activity), "下一页");
		assertEquals(page, view.getGlobalPage());
		android.graphics.Canvas canvas = new android.graphics.Canvas(
				android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888));
		idleFor(3000, () -> {
			view.draw(canvas);
			return view.getGlobalPage() == page + 1;
		});
		assertEquals(page + 1, view.getGlobalPage());
	}

	/** laid out with real fonts, the book has pages enough to roll through */
	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void theCurlRollsOnAtAReadingPaceATapHoldsItAndLeavingEndsIt() throws Exception {
		File book = book();
		ActivityController<BaseReaderActivityLeyue> reader = openFromShelf(book, "工具测试书");
		BaseReaderActivityLeyue activity = reader.get();
		BaseReaderView view = (BaseReaderView) activity.mReadView.getHost();
		effect(activity, "卷帘翻页");

		// 下一页 starts the roll: the next page is uncovered over 45 s, then the one after it
		int page = view.getGlobalPage();
		clickText(menuShown(activity), "下一页");
		activity.dismissMenu();
		frames(view, 20000);
		assertEquals(page, view.getGlobalPage());
		frames(view, 30000);
		assertEquals(page + 1, view.getGlobalPage());

		// a tap on the page holds it, another lets it go on
		tap(activity);
		frames(view, 120000);
		assertEquals(page + 1, view.getGlobalPage());
		tap(activity);
		frames(view, 45000);
		assertEquals(page + 2, view.getGlobalPage());

		// closed while it rolls, the book opens again where it was left
		reader.pause().stop().destroy();
		activity = openFromShelf(book, "工具测试书").get();
		view = (BaseReaderView) activity.mReadView.getHost();
		assertEquals(page + 2, view.getGlobalPage());

		// a side tap starts it too; choosing another effect ends it on the page it was uncovering
		effect(activity, "卷帘翻页");
		tap(activity);
		frames(view, 1000);
		effect(activity, "平滑翻页");
		frames(view, 120000);
		assertEquals(page + 3, view.getGlobalPage());
	}

	// ---- helpers

	/** 更多, then the page turn effect with the name in the reading settings. */
	private static void effect(BaseReaderActivityLeyue activity, String name) throws InterruptedException {
		menu(activity, "更多");
		ReaderSettingActivity settings = Robolectric.buildActivity(ReaderSettingActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		clickText(settings.getWindow().getDecorView(), name);
		settings.finish();
	}

	/** The page drawn a frame each 500 ms of the clock for the time given. */
	private static void frames(View view, long millis) {
		android.graphics.Canvas canvas = new android.graphics.Canvas(
				android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888));
		for (long t = 0; t < millis; t += 500) {
			view.draw(canvas);
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
		}
	}

	/** A tap on the right of the page, off the middle that opens the menu. */
	private static void tap(BaseReaderActivityLeyue activity) {
		touch(activity, MotionEvent.ACTION_DOWN, 280, 400, 0);
		touch(activity, MotionEvent.ACTION_UP, 280, 400, 50);
	}

	/** 搜索 in the menu, the key typed and the keyboard's search key pressed. */
	private static void search(BaseReaderActivityLeyue activity, String key) throws InterruptedException {
		if (!activity.mOverlay.isShowing() || !activity.mOverlay.inputEdit.isShown()) {
			menu(activity, "搜索");
		}
		activity.mOverlay.inputEdit.setText(key);
		activity.mOverlay.inputEdit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		idleFor(500, () -> false);
	}

	/** On the page shown, a press at (x, y) held still past the long press time, dragged to (toX, y) and lifted. */
	private static void select(BaseReaderActivityLeyue activity, float x, float y, float toX) {
		activity.getWindow().getDecorView().draw(new android.graphics.Canvas(
				android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888)));
		long hold = android.view.ViewConfiguration.getLongPressTimeout() + 100;
		touch(activity, MotionEvent.ACTION_DOWN, x, y, 0);
		touch(activity, MotionEvent.ACTION_MOVE, x + 1, y, hold);
		touch(activity, MotionEvent.ACTION_MOVE, toX, y, hold + 100);
		touch(activity, MotionEvent.ACTION_UP, toX, y, hold + 200);
	}

	/** A tap in the middle of the page shows the menu; its root. */
	private static View menuShown(BaseReaderActivityLeyue activity) throws InterruptedException {
		if (!activity.mOverlay.isShowing()) {
			touch(activity, MotionEvent.ACTION_DOWN, 160, 235, 0);
			touch(activity, MotionEvent.ACTION_UP, 160, 235, 50);
		}
		layout(activity);
		return activity.mOverlay;
	}

	/** Puts the file on the shelf as an imported book and taps its row; the reader it starts, open. */
	private ActivityController<BaseReaderActivityLeyue> openFromShelf(File file, String title) throws Exception {
		// pages turn at once: the turn animations are not these tests' subject
		ReaderPreferences.getInstance(RuntimeEnvironment.getApplication()).setPageAnimation(-1);
		new ImportBookModel(RuntimeEnvironment.getApplication()).addBook(new FileInfo(file.getPath(), file.getName(), null));
		Intent read = CartoonBookTest.shelfRow(title);
		ActivityController<BaseReaderActivityLeyue> reader = Robolectric.buildActivity(BaseReaderActivityLeyue.class, read).setup();
		BaseReaderActivityLeyue activity = reader.get();
		idleFor(5000, () -> activity.isInit || activity.isFinishing());
		layout(activity);
		idleFor(3000, () -> !(activity.mReadView.getHost() instanceof BaseReaderView)
				|| ((BaseReaderView) activity.mReadView.getHost()).getTotalPages() > 0);
		// the first reading's tip over the page goes with a tap on it
		clickText(activity.getWindow().getDecorView(), "点击屏幕中间打开菜单，点击两侧翻页");
		return reader;
	}

	private static void layout(android.app.Activity activity) throws InterruptedException {
		View content = activity.getWindow().getDecorView();
		content.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
		content.layout(0, 0, 320, 470);
		idleFor(300, () -> false);
	}

	/** A tap in the middle of the page opens the menu; a tap on the entry runs it. */
	private static void menu(BaseReaderActivityLeyue activity, String entry) throws InterruptedException {
		GridView grid = find(menuShown(activity), GridView.class);
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (texts(grid.getChildAt(i), new ArrayList<String>()).contains(entry)) {
				grid.performItemClick(grid.getChildAt(i), i, i);
				layout(activity);
				return;
			}
		}
		throw new AssertionError(entry + " not in the menu " + texts(grid, new ArrayList<String>()));
	}

	/** Opens the tab of the contents panel with the title and gives its list. */
	private static ListView tabList(BaseReaderActivityLeyue activity, String tab) throws InterruptedException {
		clickText(activity.mCatalogView, tab);
		layout(activity);
		View page = ((android.widget.TabHost) find(activity.mCatalogView, android.widget.TabHost.class)).getCurrentView();
		return find(page, ListView.class);
	}

	private static long downTime;

	/** A touch of the page at (x, y), after millis from the last down. */
	private static void touch(android.app.Activity activity, int action, float x, float y, long millis) {
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = SystemClock.uptimeMillis();
		}
		activity.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + millis, action, x, y, 0));
	}

	private File epub(String name, String... chapters) throws Exception {
		File file = folder.newFile(name);
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			put(zip, "META-INF/container.xml", "<container><rootfiles><rootfile full-path=\"OEBPS/content.opf\"/></rootfiles></container>");
			StringBuilder manifest = new StringBuilder();
			StringBuilder spine = new StringBuilder();
			StringBuilder nav = new StringBuilder();
			String[] names = { "第一章", "第二章", "第三章" };
			for (int i = 0; i < chapters.length; i++) {
				manifest.append("<item id=\"c").append(i).append("\" href=\"c").append(i).append(".html\"/>");
				spine.append("<itemref idref=\"c").append(i).append("\"/>");
				nav.append("<navPoint playOrder=\"").append(i + 1).append("\"><navLabel><text>").append(names[i])
						.append("</text></navLabel><content src=\"c").append(i).append(".html\"/></navPoint>");
				put(zip, "OEBPS/c" + i + ".html", "<html><body>" + chapters[i] + "</body></html>");
			}
			put(zip, "OEBPS/content.opf", "<package><metadata><title>" + name + "</title></metadata><manifest>" + manifest
					+ "<item id=\"ncx\" href=\"toc.ncx\"/></manifest><spine toc=\"ncx\">" + spine + "</spine></package>");
			put(zip, "OEBPS/toc.ncx", "<ncx><navMap>" + nav + "</navMap></ncx>");
		}
		return file;
	}

	private static void put(ZipOutputStream zip, String name, String text) throws Exception {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(text.getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
	}

}
