/*
 * Drives a book download end to end under Robolectric. A detail screen's read button queues the
 * book in DownloadPresenterLeyue, and MainActivity's shelf shows the queued row.
 * runDownloadService then replays the service start the application recorded, so DownloadService
 * fetches the file. The tests follow the row's state text through watchState, the file written
 * under AppConfig.bookDir, and which activities get started afterwards. Order matters: the
 * download must be queued before runDownloadService looks for its service start, and the watcher
 * must be attached before the service runs, because it records only texts set after it was added.
 */
package com.quavivex.android.sfreader.ui.specific;

import static com.quavivex.android.Screens.find;
import static com.quavivex.android.Screens.idleFor;
import static com.quavivex.android.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.quavivex.android.AppTestRunner;
import com.quavivex.android.download.DownloadService;
import com.quavivex.android.reader.data.ContentInfoLeyue;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.entity.DownloadInfo;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.presenter.DownloadPresenterLeyue;
import com.quavivex.android.sfreader.presenter.DownloadPresenterLeyue$DatchDownloadsUIRunnadle;
import com.quavivex.android.sfreader.ui.basereader_leyue.BaseReaderActivityLeyue;
import com.quavivex.android.sfreader.ui.basereader_leyue.ShareParams;
import com.quavivex.android.sfreader.util.AppConfig;
import com.quavivex.lereader.core.format.FormatPlugin;
import com.quavivex.lereader.core.format.FormatPluginFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * A book's download from its detail screen, run by the download service that the application
 * starts, to the book shelf and the file the reader opens; and a download whose URL fails.
 */
@RunWith(AppTestRunner.class)
public class DownloadFlowTest {

	/**
	 * The Robolectric application whose shadow records activity and service starts instead of
	 * performing them; every lookup of a started intent below pops from its queues.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Set only by runDownloadService, so it stays null in any test that never reaches that call;
	 * the teardown checks for this.
	 */
	private ServiceController<DownloadService> service;

	/** The shelf row of the book named title, null while the shelf does not show it. */
	static View row(MainActivity main, String title) {
		// Scans only the grid's current children, the rows laid out at this moment, comparing each
		// title text exactly and returning the first match; a missing grid also yields null
		// instead of throwing.
		GridView grid = (GridView) main.findViewById(R.id.book_shelf_grid);
		for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
			View row = grid.getChildAt(i);
			if (title.equals(((TextView) row.findViewById(R.id.book_shelf_item_title)).getText().toString())) {
				return row;
			}
		}
		// Reached on an empty or not yet filled shelf as well, which is why callers poll this
		// through idleFor before using the row.
		return null;
	}

	/** What the row's state shows, each text as it is set. */
	static List<String> watchState(View row) {
		// Index 0 holds the text shown when watching starts, and each later set appends in order
		// with no deduplication. Checks therefore read shown.get(0) for the starting state and use
		// contains for what came after.
		final List<String> shown = new ArrayList<String>();
		final TextView state = (TextView) row.findViewById(R.id.book_shelf_item_state);
		shown.add(state.getText().toString());
		// Only afterTextChanged records anything; the other two callbacks exist because
		// TextWatcher requires them. The listener is tied to this one TextView instance.
		state.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				shown.add(s.toString());
			}
		});
		return shown;
	}

	@Before
	public void mountCard() {
		// Runs before every test: marks the card mounted and registers 100000 blocks with 50000
		// free and 50000 available for its directory, so code that checks the card's state or
		// space finds room.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
	}

	/** Runs the download service as Android would for the start the application asked for. */
	void runDownloadService() {
		Intent start;
		// Pops recorded service starts until one names DownloadService, discarding starts of other
		// services; the loop body is empty because the popping happens in the condition. If the
		// queue runs dry, start is null and the next assertion fails.
		while ((start = shadowOf(app).getNextStartedService()) != null
				&& !DownloadService.class.getName().equals(start.getComponent().getClassName())) {
		}
		assertNotNull("the application starts the download service", start);
		assertEquals(DownloadService.ACTION_START_DOWNLOAD, start.getAction());
		// Builds the service from the very intent the application sent, then delivers one start
		// command with flags 0 and start id 1. The controller is kept so the teardown can destroy
		// it.
		service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
	}

	@After
	public void stopDownloadService() {
		// Skipped when no test step built the service, since service then keeps its initial null.
		if (service != null) {
			service.destroy();
		}
	}

	@Test
	public void bookDownloadedFromItsDetailLandsOnTheShelfAndOpens() throws Exception {
		// The store page's link to the book opens its detail.
		MainActivity store = Robolectric.buildActivity(MainActivity.class).setup().get();
		((android.widget.TabHost) store.findViewById(R.id.main_tab_host)).setCurrentTab(1);
		// The link only records an activity start, so the intent is popped from the shadow and the
		// detail is built from it by hand.
		find(store.getWindow().getDecorView(), BaseWebView.class).openLink("leyue://bookinfo/1005");
		Intent link = shadowOf(app).getNextStartedActivity();
		ContentInfoActivityLeyue detail = Robolectric.buildActivity(ContentInfoActivityLeyue.class, link).setup().get();
		final Button read = (Button) detail.findViewById(R.id.content_info_read_btn);
		// The wait is followed by the same check as an assertion, so a wait that ends without the
		// button text still fails here and reports the text it found.
		idleFor(5000, () -> "立即阅读".equals(read.getText().toString()));
		assertEquals("立即阅读", read.getText().toString());

		read.performClick();
		// Polls the presenter's table by content id. The queued entry already carries a file path
		// ending in /books/1005.epub before the test has run the service.
		idleFor(5000, () -> DownloadPresenterLeyue.getDownloadByKey("1005") != null);
		DownloadInfo queued = DownloadPresenterLeyue.getDownloadByKey("1005");
		assertTrue(queued.filePath, queued.filePath.endsWith("/books/1005.epub"));

		// The shelf shows the queued book; the service then downloads it.
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The shelf is built after the book is queued, and the wait confirms it lists the row
		// before anything reads it.
		idleFor(3000, () -> row(main, "聊斋志异") != null);
		List<String> shown = watchState(row(main, "聊斋志异"));
		assertEquals("等待下载", shown.get(0));
		// The watcher is attached before this call, so index 0 is the waiting text and every later
		// state text is captured.
		runDownloadService();
		// The wait ends when the entry's state reaches 3 and the row's state view is hidden; the
		// null check on row guards the findViewById call that follows it.
		idleFor(10000, () -> DownloadPresenterLeyue.getDownloadByKey("1005").state == 3 && row(main, "聊斋志异") != null
				&& !row(main, "聊斋志异").findViewById(R.id.book_shelf_item_state).isShown());

		// Only membership is checked: the list may hold any number of texts in between, so neither
		// their order nor their count is fixed.
		assertTrue(shown.toString(), shown.contains("下载中"));
		assertTrue(shown.toString(), shown.contains("100%"));
		assertFalse(row(main, "聊斋志异").findViewById(R.id.book_shelf_item_state).isShown());
		assertTrue(texts(main.getWindow().getDecorView(), new ArrayList<String>()).contains("聊斋志异"));

		// The file is an EPUB of the book's three chapters, which the reader's format code opens.
		File file = new File(AppConfig.bookDir + "1005.epub");
		// The file opened through FormatPluginFactory must parse with the book's title and three
		// table-of-contents entries. Its first resource, read through readCover and decoded as
		// UTF-8, must hold an h3 heading.
		assertTrue(file.isFile());
		FormatPlugin book = FormatPluginFactory.open(file.getPath(), null);
		assertEquals("聊斋志异", book.getBookInfo().title);
		assertEquals(3, book.getTocItems().size());
		String first = new String(book.readCover(book.getResourceNames().get(0)).getData(), StandardCharsets.UTF_8);
		assertTrue(first, first.contains("<h3>"));
		// Before opening it the reader asks the server for the file's key: the file has none.
		assertNull(ApiProcess4Leyue.getInstance().getBookDecodeInfo("1005", null).decrypt());

		// The detail, told the download finished, opens the book from that file.
		idleFor(2000, () -> false);
		// The wait just above uses a condition that never holds, so it only lets pending work run
		// before the next recorded start is read; that start must be the reader.
		Intent reader = shadowOf(app).getNextStartedActivity();
		assertEquals(BaseReaderActivityLeyue.class.getName(), reader.getComponent().getClassName());
	}

	@Test
	public void downloadWhoseUrlFailsShowsTheFailedState() throws Exception {
		// Builds the content info by hand instead of opening a detail screen. Its file path points
		// at the server named by the aireader.server system property, for id 1099.
		ContentInfoLeyue info = new ContentInfoLeyue();
		info.setBookId("1099");
		info.setBookName("无处可下的书");
		info.setFilePath(System.getProperty("aireader.server") + "/zhs/book/file/1099.epub");
		ArrayList<ContentInfoLeyue> list = new ArrayList<ContentInfoLeyue>();
		list.add(info);
		// Queues through the batch entry with a DownloadPresenterLeyue$DatchDownloadsUIRunnadle on
		// the application and the book download type; the wait below confirms the entry exists
		// before the shelf is built.
		DownloadPresenterLeyue.startBatchDownload(list, new DownloadPresenterLeyue$DatchDownloadsUIRunnadle(app),
				"VALUE_DOWNLOAD_TYPE_BOOK");
		idleFor(5000, () -> DownloadPresenterLeyue.getDownloadByKey("1099") != null);

		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The row must be on the shelf before the service runs, so the failure has a row to mark.
		idleFor(3000, () -> row(main, "无处可下的书") != null);
		runDownloadService();
		// The wait needs both the entry's state at 4 and the failed text somewhere in the window.
		// The asserts below then pin that text to this row's visible state view.
		idleFor(10000, () -> DownloadPresenterLeyue.getDownloadByKey("1099").state == 4
				&& texts(main.getWindow().getDecorView(), new ArrayList<String>()).contains("下载失败"));

		assertEquals(4, DownloadPresenterLeyue.getDownloadByKey("1099").state);
		TextView state = (TextView) row(main, "无处可下的书").findViewById(R.id.book_shelf_item_state);
		assertTrue(state.isShown());
		assertEquals("下载失败", state.getText().toString());
		// File.length() returns 0 for a missing file, so this holds both when no file was written
		// and when an empty one was.
		assertFalse(new File(AppConfig.bookDir + "1099.epub").length() > 0);
	}

	// ---- the open shelf follows a download

	@Test
	public void openShelfFollowsADownloadAndOnlyItsDetailOpensTheBook() throws Exception {
		// Starting from the empty-shelf text proves that any row seen later comes from the
		// download queued in this test.
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idleFor(3000, () -> texts(main.getWindow().getDecorView(), new ArrayList<String>()).contains("书架上还没有书"));
		assertTrue(texts(main.getWindow().getDecorView(), new ArrayList<String>()).contains("书架上还没有书"));
		((android.widget.TabHost) main.findViewById(R.id.main_tab_host)).setCurrentTab(1);
		BaseWebView store = find(main.getWindow().getDecorView(), BaseWebView.class);
		// two details open: a free book's, then one with a trial
		Button[] read = new Button[2];
		// Each pair is a content id and the button text its detail shows once loaded. The second
		// detail stays open so the end of the test can show that it never starts the reader.
		String[][] books = { { "1005", "立即阅读" }, { "1006", "免费试读" } };
		for (int i = 0; i < 2; i++) {
			store.openLink("leyue://bookinfo/" + books[i][0]);
			read[i] = (Button) Robolectric.buildActivity(ContentInfoActivityLeyue.class, shadowOf(app).getNextStartedActivity())
					.setup().get().findViewById(R.id.content_info_read_btn);
			// The lambda needs an effectively final index, hence the copy of i.
			final int n = i;
			idleFor(5000, () -> books[n][1].equals(read[n].getText().toString()));
		}
		// quick taps on the first queue its book, then find it queued: the shelf reads its books
		// again for each, all at once
		read[0].performClick();
		read[0].performClick();
		read[0].performClick();
		// Polls with real sleeps rather than looper idling: at most 100 tries of 20 ms, about two
		// seconds, ending as soon as the entry exists. A further fixed 300 ms follows before the
		// shelf is read.
		for (int i = 0; i < 100 && DownloadPresenterLeyue.getDownloadByKey("1005") == null; i++) {
			Thread.sleep(20);
		}
		Thread.sleep(300);
		idleFor(5000, () -> row(main, "聊斋志异") != null);
		List<String> shown = watchState(row(main, "聊斋志异"));
		assertEquals("等待下载", shown.get(0));
		runDownloadService();
		// This wait checks only that the state view hid; the captured list must still contain
		// 100%.
		idleFor(10000, () -> !row(main, "聊斋志异").findViewById(R.id.book_shelf_item_state).isShown());
		assertTrue(shown.toString(), shown.contains("100%"));
		assertFalse(row(main, "聊斋志异").findViewById(R.id.book_shelf_item_state).isShown());

		// the reader opens once, from the detail whose book it is
		idleFor(2000, () -> false);
		List<String> opened = new ArrayList<String>();
		// Drains every recorded activity start and keeps the book id from the ShareParams extra of
		// each reader start. A list of exactly ["1005"] means neither the second detail nor the
		// repeated taps opened another reader.
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;) {
			if (BaseReaderActivityLeyue.class.getName().equals(i.getComponent().getClassName())) {
				opened.add(((ShareParams) i.getSerializableExtra("extra_reader_book")).getBookId());
			}
		}
		assertEquals(Arrays.asList("1005"), opened);
	}
}
