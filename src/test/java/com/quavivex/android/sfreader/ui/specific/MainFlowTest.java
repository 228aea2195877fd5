package com.quavivex.android.sfreader.ui.specific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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

@RunWith(AppTestRunner.class)
public class MainFlowTest {

	/** Lets background threads post to the main thread, and runs what they posted. */
	static void idleFor(long millis, java.util.function.BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
	}

	static List<String> texts(View view, List<String> out) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}

	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void launcherGoesOnToTheMainScreen() throws Exception {
		ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
		idleFor(8000, () -> welcome.get().isFinishing());
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.get().isFinishing());
	}

	@Test
	public void mainScreenShowsTheShelfUnderItsTabBar() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		android.widget.TabHost host = (android.widget.TabHost) main.findViewById(com.quavivex.android.sfreader.R.id.main_tab_host);
		android.widget.TabWidget tabs = host.getTabWidget();
		assertEquals(2, tabs.getTabCount());
		assertEquals(java.util.Arrays.asList("书架"), texts(tabs.getChildTabViewAt(0), new ArrayList<String>()));
		assertEquals(java.util.Arrays.asList("书城"), texts(tabs.getChildTabViewAt(1), new ArrayList<String>()));
		assertEquals(0, host.getCurrentTab());
	}

	@Test
	public void pushAndStoreLinksReachTheirScreens() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		Intent push = new Intent(com.tencent.android.tpush.XGPushBaseReceiver.ACTION_FEEDBACK)
				.putExtra("type", "showed").putExtra("msgId", 77L).putExtra("title", "新书上架")
				.putExtra("custom_content", "{\"book\":\"1001\"}");
		app.sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
		com.quavivex.android.sfreader.entity.NotifyMessage stored = com.quavivex.android.sfreader.dao.NotifyRecordDao
				.getInstance(app).queryRecords().get(0);
		assertEquals("77", stored.getMsgId());
		assertTrue(stored.getMsgJsonStr().contains("\"args\":\"1001\""));

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((android.widget.TabHost) main.findViewById(com.quavivex.android.sfreader.R.id.main_tab_host)).setCurrentTab(1);
		find(main.getWindow().getDecorView(), BaseWebView.class).openLink("leyue://bookinfo/1001");
		Intent link = shadowOf(app).getNextStartedActivity();
		assertEquals(ContentInfoActivityLeyue.class.getName(),
				app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
		assertEquals("leyue://bookinfo/1001", link.getStringExtra("goto_leyue_book_detail_tag"));
	}

	@Test
	public void shelfListsAStoredBookAndStoreShowsServerData() throws Exception {
		DownloadInfo book = new DownloadInfo();
		book.contentId = "shelf-test-1";
		book.contentName = "书架上的测试书";
		book.state = 6;
		book.timestamp = System.currentTimeMillis();
		assertTrue(DownloadPresenterLeyue.insertIfAbsent(book));

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View root = main.getWindow().getDecorView();
		idleFor(3000, () -> texts(root, new ArrayList<String>()).contains("书架上的测试书"));
		assertTrue(texts(root, new ArrayList<String>()).contains("书架上的测试书"));

		// The store tab: its first page loads the recommend page, whose script reads the store
		// data from the server the page's "bookcity" object names (no script runs here, so the
		// test reads it the same way).
		((android.widget.TabHost) main.findViewById(com.quavivex.android.sfreader.R.id.main_tab_host)).setCurrentTab(1);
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
		Object bridge = shadowOf(page).getJavascriptInterface("bookcity");
		String server = (String) bridge.getClass().getMethod("getServer").invoke(bridge);
		String answer;
		try (InputStream in = new URL(server + "/bookcity/recommend").openStream()) {
			answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		com.google.gson.JsonObject json = com.google.gson.JsonParser.parseString(answer).getAsJsonObject();
		String firstTitle = json.getAsJsonArray("bjtjBookRecommends").get(0).getAsJsonObject()
				.get("bookName").getAsString();
		String data = new String(java.nio.file.Files.readAllBytes(
				java.nio.file.Paths.get("stubs/com/quavivex/stubserver/books.json")), StandardCharsets.UTF_8);
		assertTrue(data.contains("\"" + firstTitle + "\""));
	}
}
