/*
 * Walks the app's main screens under Robolectric: welcome and guide on a first and a later start,
 * the shelf's rows, edit bar and Back handling, the single-book welcome, local import with and
 * without a folder scan, the tab bar, push and store links, and the store page's server data.
 * Shelf tests seed books with storedBook, which writes a DownloadInfo straight into
 * DownloadPresenterLeyue before MainActivity is built, so the shelf finds them on its first load.
 * No activity launches another here: each test pops the intent the shadow application recorded and
 * builds the next activity from it. Lists are measured and laid out by hand at 480 by 800 so their
 * children exist before items are clicked.
 */
package com.quavivex.android.sfreader.ui.specific;

import static com.quavivex.android.Screens.clickText;
import static com.quavivex.android.Screens.find;
import static com.quavivex.android.Screens.idleFor;
import static com.quavivex.android.Screens.texts;
import static com.quavivex.android.Screens.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quavivex.android.AppTestRunner;
import com.quavivex.android.sfreader.entity.DownloadInfo;
import com.quavivex.android.sfreader.presenter.DownloadPresenterLeyue;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Tests share no fields. Books go through DownloadPresenterLeyue's static methods, and each test
 * uses content ids of its own, since storedBook rejects an id already present.
 */
@RunWith(AppTestRunner.class)
public class MainFlowTest {

	@Test
	public void firstStartShowsTheGuideThenTheMainScreen() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
		// The welcome screen finishes by itself; once it is finishing, its single recorded start
		// on a first run must be the guide.
		idleFor(8000, () -> welcome.get().isFinishing());
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(GuiderActivity.class.getName(), next.getComponent().getClassName());
		GuiderActivity guide = Robolectric.buildActivity(GuiderActivity.class, next).setup().get();
		find(guide.getWindow().getDecorView(), android.support.v4.view.ViewPager.class).setCurrentItem(4);
		// Jumps the pager to index 4 and clicks that page's view, taken straight from the guide's
		// pageViews list. Every recorded start is then drained, so the check does not depend on
		// the order of the starts.
		guide.pageViews.get(4).performClick();
		List<String> started = new ArrayList<String>();
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;) {
			started.add(i.getComponent().getClassName());
		}
		// the main screen, with the user's info (or the login screen) over it
		assertTrue(started.contains(MainActivity.class.getName()));
		assertTrue(guide.isFinishing());

		// A second welcome in the same application, after the guide was passed, must record
		// MainActivity as its next start.
		ActivityController<WelcomeActivity> again = Robolectric.buildActivity(WelcomeActivity.class).setup();
		idleFor(8000, () -> again.get().isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** a downloaded book (state 6) on the shelf, stored later by the given milliseconds */
	static void storedBook(String contentId, String name, int later) {
		// Writes the book straight into the presenter's table with no download. Its timestamp is
		// now plus later, so later values 1, 2 and 3 give three books stored 1 ms apart.
		DownloadInfo book = new DownloadInfo();
		book.contentId = contentId;
		book.contentName = name;
		book.state = 6;
		book.timestamp = System.currentTimeMillis() + later;
		// insertIfAbsent must return true, so seeding a content id that is already stored fails
		// the calling test here.
		assertTrue(DownloadPresenterLeyue.insertIfAbsent(book));
	}

	@Test
	public void shelfEditBarDeletesPickedBooksAndARowOpensItsBook() throws Exception {
		// Positions on the shelf are looked up by title below rather than assumed from this
		// insertion order.
		for (int i = 1; i <= 3; i++) {
			storedBook("edit-test-" + i, "待删的书" + i, i);
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View root = main.getWindow().getDecorView();
		idleFor(3000, () -> texts(root, new ArrayList<String>()).contains("待删的书3"));
		android.widget.AbsListView shelf = find(root, android.widget.AbsListView.class);
		// Lays the shelf out by hand so getChildAt returns real row views for the clicks below.
		shelf.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		shelf.layout(0, 0, 480, 800);
		int first = -1;
		int second = -1;
		// Reads each position's view model title to find the first two books; first and second
		// start at -1 before the scan.
		for (int i = 0; i < shelf.getCount(); i++) {
			String title = ((com.quavivex.android.sfreader.model.bookShelf.BookShelfViewModelLeyue.ItemViewModel) shelf
					.getItemAtPosition(i)).bTitle.get();
			if ("待删的书1".equals(title)) {
				first = i;
			} else if ("待删的书2".equals(title)) {
				second = i;
			}
		}

		// a tap on a row hands the reader the book and its path
		shelf.performItemClick(shelf.getChildAt(first), first, shelf.getItemIdAtPosition(first));
		// The row click records the reader's start. Its ShareParams carry the book id and, in the
		// summary, a path ending in the id plus .epub.
		Intent read = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		com.quavivex.android.sfreader.ui.basereader_leyue.ShareParams params = (com.quavivex.android.sfreader.ui.basereader_leyue.ShareParams) read
				.getSerializableExtra("extra_reader_book");
		assertEquals("edit-test-1", params.getBookId());
		assertTrue(params.getSummary().endsWith("/edit-test-1.epub"));

		// a long press shows the edit bar in place of the title bar; nothing picked gives the tip
		shelf.getOnItemLongClickListener().onItemLongClick(shelf, shelf.getChildAt(first), first, 0);
		// After the long press, this click on the same row leaves nothing picked, as the tip after
		// the delete click shows.
		shelf.performItemClick(shelf.getChildAt(first), first, 0);
		View delete = main.findViewById(com.quavivex.android.sfreader.R.id.btnDelete);
		assertTrue(delete.isShown());
		delete.performClick();
		assertEquals("请选择要删除的书籍", toastText());

		// two picked, deleted after the confirm dialog
		shelf.performItemClick(shelf.getChildAt(first), first, 0);
		shelf.performItemClick(shelf.getChildAt(second), second, 0);
		delete.performClick();
		// The latest shown dialog must ask for confirmation; clicking the button labelled with the
		// ok string confirms, and the wait ends when the second book's title is gone.
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(texts(dialog.getWindow().getDecorView(), new ArrayList<String>()).contains("确定要删除选中的书籍吗？"));
		clickText(dialog.getWindow().getDecorView(), main.getString(com.quavivex.android.sfreader.R.string.ok));
		idleFor(3000, () -> !texts(root, new ArrayList<String>()).contains("待删的书2"));
		List<String> shown = texts(root, new ArrayList<String>());
		// Only the two picked books leave; the third stays on the shelf.
		assertTrue(!shown.contains("待删的书1") && !shown.contains("待删的书2") && shown.contains("待删的书3"));
	}

	@Test
	public void singleBookWelcomeShelvesItsBookAndKeepsTheMonthlyProducts() throws Exception {
		// The single-book welcome finishes, starts MainActivity, and stores the
		// recommended-subject memo preference. The wait polls that preference through the
		// welcome's context before its value is checked.
		ActivityController<WelcomeActivity_SingleBook> welcome = Robolectric.buildActivity(WelcomeActivity_SingleBook.class).setup();
		idleFor(8000, () -> welcome.get().isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		idleFor(5000, () -> com.quavivex.android.sfreader.dao.UserInfoPrefs.getInstance(welcome.get())
				.getPreferences().getString("tag_BookCityRecommendedSubject_memo", null) != null);
		// the monthly subject's product ids, which my monthly products read
		assertEquals("3", com.quavivex.android.sfreader.dao.UserInfoPrefs.getInstance(welcome.get())
				.getPreferences().getString("tag_BookCityRecommendedSubject_memo", null));
		// Book 1001 must also be in the presenter's table under this name, put there by the
		// welcome without any tap.
		assertEquals("西游记", DownloadPresenterLeyue.getDownloadByKey("1001").contentName);
		welcome.destroy();
	}

	@Test
	public void localImportPutsAPickedBookOnTheShelf() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		// Mounts the card and writes a short UTF-8 text book at its root, the file the import list
		// should offer.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		java.io.File book = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "本地的书.txt");
		java.nio.file.Files.write(book.toPath(), "第一章 开始\n从前有座山。".getBytes(StandardCharsets.UTF_8));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The import button opens a popup window, which the shadow returns as the latest one. Its
		// local-import button records the start from which ImportLocalActivity is built.
		main.findViewById(com.quavivex.android.sfreader.R.id.main_import_btn).performClick();
		View local = shadowOf(app).getLatestPopupWindow().getContentView()
				.findViewById(com.quavivex.android.sfreader.R.id.import_local_btn);
		assertEquals("本地导入", ((TextView) local).getText().toString());
		local.performClick();
		com.quavivex.android.sfreader.ui.importlocal.ImportLocalActivity screen = Robolectric.buildActivity(
				com.quavivex.android.sfreader.ui.importlocal.ImportLocalActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		View root = screen.getWindow().getDecorView();
		// Laid out by hand so the file list has row views to click.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		android.widget.ListView list = find(root, android.widget.ListView.class);
		// Clicks each row whose first text starts with the file name; startsWith allows more text
		// after the name in that row.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i), new ArrayList<String>()).get(0).startsWith("本地的书.txt")) {
				list.performItemClick(list.getChildAt(i), i, i);
			}
		}
		// The assert requires clickText to report a click. MainActivity, a separate activity, then
		// shows the book under its name without .txt.
		assertTrue(clickText(root, screen.getString(com.quavivex.android.sfreader.R.string.import_local_to_bookshelf)));
		View shelf = main.getWindow().getDecorView();
		idleFor(3000, () -> texts(shelf, new ArrayList<String>()).contains("本地的书"));
		assertTrue(texts(shelf, new ArrayList<String>()).contains("本地的书"));
	}

	@Test
	public void mainScreenShowsTheShelfUnderItsTabBar() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		android.widget.TabHost host = (android.widget.TabHost) main.findViewById(com.quavivex.android.sfreader.R.id.main_tab_host);
		android.widget.TabWidget tabs = host.getTabWidget();
		// Exactly two tabs, each tab view holding a single label; the shelf tab, index 0, is
		// selected at start, which is why other tests call setCurrentTab(1) to reach the store.
		assertEquals(2, tabs.getTabCount());
		assertEquals(java.util.Arrays.asList("书架"), texts(tabs.getChildTabViewAt(0), new ArrayList<String>()));
		assertEquals(java.util.Arrays.asList("书城"), texts(tabs.getChildTabViewAt(1), new ArrayList<String>()));
		assertEquals(0, host.getCurrentTab());
	}

	@Test
	public void pushAndStoreLinksReachTheirScreens() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		// Builds the push library's feedback broadcast by hand: a showed type, message id 77 as a
		// long, a title, and custom JSON naming book 1001.
		Intent push = new Intent(com.tencent.android.tpush.XGPushBaseReceiver.ACTION_FEEDBACK)
				.putExtra("type", "showed").putExtra("msgId", 77L).putExtra("title", "新书上架")
				.putExtra("custom_content", "{\"book\":\"1001\"}");
		app.sendBroadcast(push);
		// Idling the main looper lets the broadcast reach its receiver. The first stored record
		// must then hold the id as the string 77 and message JSON whose args field is 1001.
		shadowOf(Looper.getMainLooper()).idle();
		com.quavivex.android.sfreader.entity.NotifyMessage stored = com.quavivex.android.sfreader.dao.NotifyRecordDao
				.getInstance(app).queryRecords().get(0);
		assertEquals("77", stored.getMsgId());
		assertTrue(stored.getMsgJsonStr().contains("\"args\":\"1001\""));

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((android.widget.TabHost) main.findViewById(com.quavivex.android.sfreader.R.id.main_tab_host)).setCurrentTab(1);
		find(main.getWindow().getDecorView(), BaseWebView.class).openLink("leyue://bookinfo/1001");
		// The package manager resolves the recorded intent to ContentInfoActivityLeyue through the
		// manifest, and the link itself travels in the goto_leyue_book_detail_tag extra.
		Intent link = shadowOf(app).getNextStartedActivity();
		assertEquals(ContentInfoActivityLeyue.class.getName(),
				app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
		assertEquals("leyue://bookinfo/1001", link.getStringExtra("goto_leyue_book_detail_tag"));
	}

	@Test
	public void shelfListsAStoredBookAndStoreShowsServerData() throws Exception {
		storedBook("shelf-test-1", "书架上的测试书", 0);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View root = main.getWindow().getDecorView();
		idleFor(3000, () -> texts(root, new ArrayList<String>()).contains("书架上的测试书"));
		assertTrue(texts(root, new ArrayList<String>()).contains("书架上的测试书"));

		// The store tab: its first page loads the recommend page, whose script reads the store
		// data from the server the page's "bookcity" object names (no script runs here, so the
		// test reads it the same way).
		((android.widget.TabHost) main.findViewById(com.quavivex.android.sfreader.R.id.main_tab_host)).setCurrentTab(1);
		// The wait ends once any WebView in the window has a recorded load; the recommend view's
		// own WebView is then looked up to check its URL.
		idleFor(3000, () -> {
			WebView web = find(root, WebView.class);
			return web != null && shadowOf(web).getLastLoadedUrl() != null;
		});
		WebView page = find(find(root, BookCityRecommendView.class), WebView.class);
		assertEquals("file:///android_asset/html/bookRecommend/bookCityRecommend.html",
				shadowOf(page).getLastLoadedUrl());
		try (InputStream html = main.getAssets().open("html/bookRecommend/bookCityRecommend.html")) {
			assertTrue(new String(html.readAllBytes(), StandardCharsets.UTF_8).contains("GetJSON"));
		}
		// The page exposes a JavaScript interface named bookcity. Reflection calls its getServer,
		// and the recommend answer is then fetched from that server over plain URL streams.
		Object bridge = shadowOf(page).getJavascriptInterface("bookcity");
		String server = (String) bridge.getClass().getMethod("getServer").invoke(bridge);
		String answer;
		try (InputStream in = new URL(server + "/bookcity/recommend").openStream()) {
			answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		com.google.gson.JsonObject json = com.google.gson.JsonParser.parseString(answer).getAsJsonObject();
		// The first bjtjBookRecommends entry's bookName must appear, quoted, in the stub server's
		// books.json, read relative to the working directory.
		String firstTitle = json.getAsJsonArray("bjtjBookRecommends").get(0).getAsJsonObject()
				.get("bookName").getAsString();
		String data = new String(java.nio.file.Files.readAllBytes(
				java.nio.file.Paths.get("stubs/com/quavivex/stubserver/books.json")), StandardCharsets.UTF_8);
		assertTrue(data.contains("\"" + firstTitle + "\""));
	}

	// ---- the import screen's title bar; Back in the shelf's edit mode

	@Test
	public void localImportTitleBarScansTheFoldersAndGoesBack() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		java.io.File dir = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "书/小说");
		// mkdirs returns false when the folders already exist, so a folder left by an earlier run
		// fails here.
		assertTrue(dir.mkdirs());
		java.nio.file.Files.write(new java.io.File(dir, "深处的书.txt").toPath(), "第一章\n山。".getBytes(StandardCharsets.UTF_8));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(com.quavivex.android.sfreader.R.id.main_import_btn).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView()
				.findViewById(com.quavivex.android.sfreader.R.id.import_local_btn).performClick();
		com.quavivex.android.sfreader.ui.importlocal.ImportLocalActivity screen = Robolectric.buildActivity(
				com.quavivex.android.sfreader.ui.importlocal.ImportLocalActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		View root = screen.getWindow().getDecorView();
		// All three title bar texts must appear somewhere in the import screen's window.
		assertTrue(texts(root, new ArrayList<String>()).containsAll(java.util.Arrays.asList("返回", "本地导入", "扫描书籍")));

		// the scan lists the book two folders down
		assertTrue(clickText(root, "扫描书籍"));
		// The wait lets the scan finish; its count text must report exactly one book found.
		idleFor(3000, () -> texts(root, new ArrayList<String>()).contains("找到书籍： 1"));
		// Laid out only after the scan, so the list's single child reflects the scan's result.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		android.widget.ListView list = find(root, android.widget.ListView.class);
		assertEquals(1, list.getChildCount());
		assertTrue(texts(list, new ArrayList<String>()).get(0).startsWith("深处的书.txt"));

		assertTrue(clickText(root, "返回"));
		// The Back text finishes the import screen rather than leaving it open.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void backInTheShelfsEditModeLeavesItThenBackGoesOn() throws Exception {
		storedBook("back-test-1", "编辑中的书", 0);
		// the user touches the screen: touch mode
		org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View root = main.getWindow().getDecorView();
		idleFor(3000, () -> texts(root, new ArrayList<String>()).contains("编辑中的书"));
		android.widget.AbsListView shelf = find(root, android.widget.AbsListView.class);
		shelf.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		shelf.layout(0, 0, 480, 800);
		// The long-press listener is called directly on the first row to enter edit mode; the
		// visible delete button proves edit mode is on.
		shelf.getOnItemLongClickListener().onItemLongClick(shelf, shelf.getChildAt(0), 0, 0);
		View delete = main.findViewById(com.quavivex.android.sfreader.R.id.btnDelete);
		assertTrue(delete.isShown());

		// A full Back press is sent as a down then an up event. The first press only leaves edit
		// mode, hiding delete and showing the import button again while the activity keeps
		// running.
		main.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
		assertTrue(!main.isFinishing() && !delete.isShown());
		assertTrue(main.findViewById(com.quavivex.android.sfreader.R.id.main_import_btn).isShown());

		// With edit mode already left, the same Back press now reaches the activity and finishes
		// it.
		main.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}
}
