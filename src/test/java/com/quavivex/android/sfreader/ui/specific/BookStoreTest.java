/*
 * Tests the store screens under Robolectric without running any page script. Each test builds an
 * activity and waits with idleFor until its asynchronous load shows. The test then acts as the
 * page: it calls the WebViewClient callbacks and the JavaScript bridge methods, and fetches over
 * HTTP the same JSON the page's script would fetch. Server data comes from the base URL the
 * bridge's getServer returns or from the aireader.server system property, so every test needs that
 * server reachable. The shared static helpers are used in a fixed order: build a screen, click,
 * then start the activity the click queued.
 */
package com.quavivex.android.sfreader.ui.specific;

import static com.quavivex.android.Screens.clickText;
import static com.quavivex.android.Screens.find;
import static com.quavivex.android.Screens.idleFor;
import static com.quavivex.android.Screens.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavivex.android.AppTestRunner;
import com.quavivex.android.sfreader.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/**
 * The book store tab of the main screen: its four pages and their links, search, subject pages,
 * the ad banner with the partner page it opens, and the monthly packages. No page script runs
 * here: a page's data is read as its script would read it, from the JSON API that its "bookcity"
 * object names.
 */
@RunWith(AppTestRunner.class)
public class BookStoreTest {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Gathers text depth-first in child order, so a label appears as often as it is shown. Tests
	 * check membership with contains, so the order and any duplicates do not matter.
	 */
	static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// isShown is false if this view or any ancestor is not visible. Hidden and empty labels
		// are therefore left out, which lets tests assert that a prompt or banner has gone.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/**
	 * Picks the first public method, inherited ones included, whose name and parameter count
	 * match; parameter types are not compared. Arguments must already have the declared types,
	 * which is why onLoadFinish is passed the string "0" and not a number. With no match this
	 * throws NoSuchMethodException; an exception inside the method comes back wrapped by invoke.
	 */
	static Object call(Object bridge, String method, Object... args) throws Exception {
		for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
			if (m.getName().equals(method) && m.getParameterCount() == args.length) {
				return m.invoke(bridge, args);
			}
		}
		throw new NoSuchMethodException(method);
	}

	/** the JSON answer of a GET, an error answer too */
	static JsonObject getJson(String url) throws Exception {
		// Any code other than 200 reads the error stream, so a failing answer's body is still
		// parsed. Its body must be a JSON object, as with the missing subject whose errorCode is
		// checked further down.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = connection.getResponseCode() == 200 ? connection.getInputStream()
				: connection.getErrorStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	/**
	 * Unlike getJson, openStream throws on an error status, so this only returns the body of a
	 * successful GET.
	 */
	static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Reads a page packaged under the app's assets, so a test can check that the script really
	 * asks for the path it fetches itself.
	 */
	static String asset(String path) throws Exception {
		try (InputStream in = app().getAssets().open(path)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Takes the intent that a click queued and removes it from the queue, so the click must come
	 * first and each queued intent serves one call. The manifest lookup checks that the intent
	 * resolves to the expected class before that activity is created, started and resumed with the
	 * same intent.
	 */
	static <T extends Activity> T start(Class<T> type) {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(type.getName(), app().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Only the first WebView under the root is read; the value is null until that view has been
	 * asked to load something.
	 */
	static String lastUrl(View root) {
		return shadowOf(find(root, WebView.class)).getLastLoadedUrl();
	}

	/** the main screen with the store tab picked */
	static View storeTab() throws Exception {
		// Child 1 of the tab widget is the store tab. The click switches to it, and the store's
		// web views are built from that click.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View root = main.getWindow().getDecorView();
		((android.widget.TabHost) main.findViewById(R.id.main_tab_host)).getTabWidget().getChildTabViewAt(1).performClick();
		// The store is ready once a BaseWebView exists and has loaded a URL; both parts are needed
		// because the view may appear before its load.
		idleFor(3000, () -> find(root, BaseWebView.class) != null && lastUrl(find(root, BaseWebView.class)) != null);
		return root;
	}

	/** the welcome screen (which fetches the ads), then the store tab of the main screen */
	static View storeTabWithBanner() throws Exception {
		// The welcome screen fetches the ads into UserPrefs. The test waits until that JSON is
		// stored, because the banner reads it from there.
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		idleFor(8000, () -> com.quavivex.android.sfreader.util.UserPrefs.getInstance(app()).getBroadcastAdJson() != null);
		// Drops whatever the welcome screen queued, so a later start sees only the intent of the
		// click under test.
		shadowOf(app()).clearNextStartedActivities();
		return storeTab();
	}

	@Test
	public void storePagesShowServerDataAndOpenBooksAndCategories() throws Exception {
		View root = storeTab();
		// Each row holds the tab label, the asset path under html/, and the script function the
		// app calls when the page finishes. The views array is parallel to it by index.
		String[][] pages = { { "推荐", "bookRecommend/bookCityRecommend.html", "GetJSON" },
				{ "分类", "bookType/bookType.html", "GetJSON" }, { "榜单", "bookRank/ranks.html", "GetJSON_bookRanks" },
				{ "特价", "special/bookCitySpecial.html", "GetJSON" } };
		Class<?>[] views = { BookCityRecommendView.class, BookCityClassifyView.class, BookCitySaleView.class,
				BookCitySpecialOfferView.class };
		for (int i = 0; i < pages.length; i++) {
			assertTrue(clickText(find(root, BookCityView.class), pages[i][0]));
			// A final copy of the loop index, so the lambda below can use it.
			int n = i;
			idleFor(3000, () -> find(root, views[n].asSubclass(View.class)) != null
					&& lastUrl(find(root, views[n].asSubclass(View.class))) != null);
			BaseWebView page = (BaseWebView) find(root, views[i].asSubclass(View.class));
			WebView web = page.webView;
			String url = "file:///android_asset/html/" + pages[i][1];
			assertEquals(url, shadowOf(web).getLastLoadedUrl());
			// the loaded page has its function called for the data, and asks the JSON API for it
			shadowOf(web).getWebViewClient().onPageFinished(web, url);
			assertEquals("javascript:" + pages[i][2] + "()", shadowOf(web).getLastLoadedUrl());
			String html = asset("html/" + pages[i][1]);
			assertTrue(html.contains("function " + pages[i][2] + "()"));
			// Group 1 is the path of the first BookCity.get call in the page's HTML. Appended to
			// getServer it gives the URL the script would ask for.
			Matcher path = Pattern.compile("BookCity.get\\('([^']+)'").matcher(html);
			assertTrue(path.find());
			Object bridge = shadowOf(web).getJavascriptInterface("bookcity");
			JsonObject data = getJson(call(bridge, "getServer") + path.group(1));
			assertEquals("0", data.get("errorCode").getAsString());
			// The recommend page keeps its books under bjtjBookRecommends; the other three pages
			// keep theirs under leyue_list.
			String list = i == 0 ? "bjtjBookRecommends" : "leyue_list";
			assertTrue(data.getAsJsonArray(list).size() > 0);
			// the page tells it has shown them: the loading view goes
			call(bridge, "onLoadFinish", "0");
			idleFor(1000, () -> page.loaded);
			assertTrue(page.loaded && page.contentView.isShown());
			if (i == 0) {
				String book = data.getAsJsonArray(list).get(0).getAsJsonObject().get("bookId").getAsString();
				assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "leyue://bookinfo/" + book));
				assertEquals("leyue://bookinfo/" + book, start(ContentInfoActivityLeyue.class).getIntent()
						.getStringExtra("goto_leyue_book_detail_tag"));
			} else if (i == 1) {
				// a category's books, as the page's ShowType asks for them
				JsonObject type = data.getAsJsonArray(list).get(0).getAsJsonObject();
				// Fetches the same typeBooks request the page makes for a category. The number of
				// books returned must equal the bookNum the category list gave.
				JsonObject books = getJson(call(bridge, "getServer") + "/bookcity/typeBooks?typeId="
						+ type.get("typeId").getAsString());
				assertEquals(type.get("bookNum").getAsInt(), books.getAsJsonArray("leyue_list").size());
				assertTrue(html.contains("/bookcity/typeBooks"));
			}
		}
	}

	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void searchShowsHotWordsAndAKeywordsResultsThatOpenTheirBooks() throws Exception {
		View store = storeTab();
		store.findViewById(R.id.main_search_btn).performClick();
		SearchListActivity search = start(SearchListActivity.class);
		View root = search.getWindow().getDecorView();
		com.quavivex.android.widget.SearchKeyWordView words = search.mSearchKeyWordView;
		// Null until the hot words have come from the server.
		idleFor(5000, () -> words.getSelectedWords() != null);
		assertTrue(words.isShown() && words.getHeight() > 0 && words.getSelectedWords().size() > 0);
		// a swipe on the words once the keyboard has squeezed their view to no height lays them out again
		words.layout(words.getLeft(), words.getTop(), words.getRight(), words.getTop());
		// Down at x 0 and up at the last pixel of the width make one horizontal swipe across the
		// whole view.
		words.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
		words.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, words.getWidth() - 1, 0, 0));
		// Checked right after the swipe, with no layout pass run, so the height is still 0 while
		// the word set must stay non-empty.
		assertTrue(words.getHeight() == 0 && words.getSelectedWords().size() > 0);

		// an empty keyword gives its tip
		search.findViewById(R.id.search_btn).performClick();
		// An empty edit field does not search; it only shows this toast.
		assertEquals("请输入您要搜索的内容", toastText());

		search.mEditView.setText("红楼");
		search.findViewById(R.id.search_btn).performClick();
		idleFor(1000, () -> lastUrl(root) != null);
		String url = lastUrl(root);
		// The keyword goes into the query string URL-encoded as UTF-8, followed by the user id.
		assertTrue(url, url.startsWith("file:///android_asset/html/search/searchList.html?keyword="
				+ URLEncoder.encode("红楼", "UTF-8") + "&userId="));
		WebView web = find(root, WebView.class);
		// Finishing the result page shows the web view and hides the hot-word layout.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		idleFor(500, () -> web.isShown());
		assertTrue(web.isShown() && !search.mSearchKeywordLayout.isShown());
		// the page's search, as its script asks for it
		String html = asset("html/search/searchList.html");
		// This exact call ties the test's request to the script: the first page asks with start 0,
		// and the test uses 10 for the script's PAGE count.
		assertTrue(html.contains("BookCity.get('/search/books', { keyword: keyword(), start: found.length, count: PAGE }"));
		Object bridge = shadowOf(web).getJavascriptInterface("bookcity");
		JsonObject found = getJson(call(bridge, "getServer") + "/search/books?keyword="
				+ URLEncoder.encode("红楼", "UTF-8") + "&start=0&count=10");
		// The server is expected to match exactly one book for this keyword.
		assertEquals(1, found.get("total").getAsInt());
		JsonObject book = found.getAsJsonArray("leyue_list").get(0).getAsJsonObject();
		assertEquals("红楼梦", book.get("bookName").getAsString());
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "leyue://bookinfo/1002"));
		assertEquals("1002", start(ContentInfoActivityLeyue.class).getIntent().getStringExtra("goto_leyue_book_detail_tag"));
	}

	@Test
	public void aSubjectOfTheRecommendPageShowsItsBooksAndAMissingOneItsError() throws Exception {
		View store = storeTab();
		WebView page = find(store, BookCityRecommendView.class).webView;
		JsonObject recommend = getJson(call(shadowOf(page).getJavascriptInterface("bookcity"), "getServer")
				+ "/bookcity/recommend");
		JsonObject subject = recommend.getAsJsonArray("firstBookSubjects").get(0).getAsJsonObject();
		String name = subject.get("subjectName").getAsString();
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
				"leyue://subject/" + subject.get("subjectId").getAsString() + "#" + URLEncoder.encode(name, "UTF-8"));
		SubjectDetailActivity detail = start(SubjectDetailActivity.class);
		View root = detail.getWindow().getDecorView();
		assertTrue(texts(root).contains(name));
		String url = lastUrl(root);
		// The subject id reaches the detail page as its url parameter, before the # and name.
		assertTrue(url.startsWith("file:///android_asset/html/bookSubject/detail.html?url=" + subject.get("subjectId").getAsString() + "#"));
		// the page's data, as its script asks for it: the subject's books
		assertTrue(asset("html/bookSubject/detail.html").contains("BookCity.get('/bookcity/subject', { subjectId: subject }"));
		WebView web = find(root, WebView.class);
		Object bridge = shadowOf(web).getJavascriptInterface("bookcity");
		JsonObject books = getJson(call(bridge, "getServer") + "/bookcity/subject?subjectId=" + subject.get("subjectId").getAsString());
		assertEquals(subject.get("bookNum").getAsInt(), books.getAsJsonArray("leyue_list").size());
		String book = books.getAsJsonArray("leyue_list").get(0).getAsJsonObject().get("bookId").getAsString();
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "leyue://bookinfo/" + book));
		assertEquals(book, start(ContentInfoActivityLeyue.class).getIntent().getStringExtra("goto_leyue_book_detail_tag"));

		// a subject that does not exist: the page shows the app's text of the answer's code
		JsonObject missing = getJson(call(bridge, "getServer") + "/bookcity/subject?subjectId=99");
		assertEquals("20206", missing.get("errorCode").getAsString());
		assertEquals("专题不存在", call(bridge, "getErrorMessage", "20206"));
	}

	@Test
	public void theBannerShowsTheServersAdsOpensTheShownOneAndCloses() throws Exception {
		View root = storeTabWithBanner();
		com.quavivex.android.widget.BroadCastAdvertisementView banner = find(root,
				com.quavivex.android.widget.BroadCastAdvertisementView.class);
		// The same broadcast list the welcome screen stored, fetched again so the test knows each
		// ad's fields and order.
		JsonObject ads = getJson(System.getProperty("aireader.server") + "/zhs/bookcity/broadcast");
		JsonObject first = ads.getAsJsonArray("leyue_list").get(0).getAsJsonObject();
		assertTrue(banner.isShown());
		assertTrue(texts(banner).contains(first.get("subjectName").getAsString()));
		// the first ad is the monthly zone: a tap opens it with the products' ids
		assertEquals("4", first.get("type").getAsString());
		banner.performClick();
		assertEquals(first.get("linkValue").getAsString(), start(MonthlyPaymentActivity.class).getIntent()
				.getStringExtra("goto_monthly_payment_zone_tag"));
		// After the close button the banner is no longer shown, and texts would no longer list its
		// ad.
		banner.findViewById(R.id.close_btn).performClick();
		assertTrue(!banner.isShown());
	}

	@Test
	public void theBannersNextAdOpensThePartnerPageWhoseShakesReachIt() throws Exception {
		View root = storeTabWithBanner();
		com.quavivex.android.widget.BroadCastAdvertisementView banner = find(root,
				com.quavivex.android.widget.BroadCastAdvertisementView.class);
		JsonObject ad = getJson(System.getProperty("aireader.server") + "/zhs/bookcity/broadcast")
				.getAsJsonArray("leyue_list").get(1).getAsJsonObject();
		assertEquals("3", ad.get("type").getAsString());
		// the banner moves on to the next ad, and a tap opens that one's page
		idleFor(10000, () -> texts(banner).contains(ad.get("subjectName").getAsString()));
		banner.performClick();
		SensorManager sensors = (SensorManager) app().getSystemService(android.content.Context.SENSOR_SERVICE);
		// The accelerometer is registered before the partner screen starts, so getDefaultSensor
		// finds one when the page asks for shakes.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ThirdUrlActivity partner = start(ThirdUrlActivity.class);
		View page = partner.getWindow().getDecorView();
		assertTrue(texts(page).contains(ad.get("subjectName").getAsString()));
		String url = lastUrl(page);
		// The partner URL is the ad's linkValue with the user id appended as a query.
		assertTrue(url.startsWith(ad.get("linkValue").getAsString() + "?userId="));
		// The page is fetched from its own server to check that it really asks for shakes and
		// handles them.
		String html = get(url);
		assertTrue(html.contains("android.beginShake()") && html.contains("function onShake()"));

		// the page asks for shakes; a shake calls its onShake
		WebView web = find(page, WebView.class);
		Object shakes = shadowOf(web).getJavascriptInterface("android");
		call(shakes, "beginShake");
		// beginShake may act on a later message, so the test waits for the flag before sending any
		// reading.
		idleFor(1000, () -> partner.isAccessShakeOpt);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// A single reading of 25 on the x axis is enough for the activity to call the page's
		// onShake.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 25, 0, 0 }).build());
		assertEquals("javascript:onShake()", shadowOf(web).getLastLoadedUrl());
		// cannotShake turns the flag off again, after which readings are no longer passed to the
		// page.
		call(shakes, "cannotShake");
		idleFor(1000, () -> !partner.isAccessShakeOpt);
		assertTrue(!partner.isAccessShakeOpt);
	}

	/** a China Telecom phone with the carrier's account app */
	static void carrierPhone(android.content.Context screen) {
		// The subscriber id and the installed package are what the app checks to offer phone
		// billing. Nothing else about the carrier is set up.
		shadowOf((android.telephony.TelephonyManager) screen.getSystemService(android.content.Context.TELEPHONY_SERVICE))
				.setSubscriberId("460030912345678");
		android.content.pm.PackageInfo sso = new android.content.pm.PackageInfo();
		sso.packageName = "cn.com.chinatelecom.account";
		sso.applicationInfo = new android.content.pm.ApplicationInfo();
		sso.applicationInfo.packageName = sso.packageName;
		shadowOf(app().getPackageManager()).installPackage(sso);
	}

	/** the order of a monthly package on its screen: the answer the user sees */
	static String orderMonthly(MonthlyPaymentDetailActivity detail, boolean phoneBill) throws Exception {
		if (phoneBill) {
			// The carrier setup must be in place before the order button is pressed, since the
			// dialog decides its options when it opens.
			carrierPhone(detail);
		}
		idleFor(5000, () -> detail.findViewById(R.id.monthly_order_btn).isShown());
		detail.findViewById(R.id.monthly_order_btn).performClick();
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		View view = dialog.getWindow().getDecorView();
		assertTrue(dialog.isShowing() && texts(view).contains("订购：包月专区"));
		// the phone bill is offered beside read points only where the carrier bills
		assertEquals(phoneBill, texts(view).contains("话费支付"));
		// The result of this click is not checked. Without the option nothing is clicked and read
		// points stay chosen.
		clickText(view, "话费支付");
		assertTrue(clickText(view, "订购"));
		idleFor(5000, () -> !dialog.isShowing());
		// The order's outcome reaches the user only as a toast, so the latest toast text is
		// returned.
		return toastText();
	}

	@Test
	public void theMonthlyZoneListsItsPackagesAndTheirBooksAndAnOrderGetsTheBillingAnswer() throws Exception {
		// a reader signed in to Tianyi before: the monthly status and order need the session
		com.quavivex.android.sfreader.presenter.UserSession.getInstance(app()).setAccessToken("ty-access-100001");
		// The first ad is type "4", so this click opens the monthly zone.
		find(storeTabWithBanner(), com.quavivex.android.widget.BroadCastAdvertisementView.class).performClick();
		MonthlyPaymentActivity zone = start(MonthlyPaymentActivity.class);
		View root = zone.getWindow().getDecorView();
		idleFor(5000, () -> texts(root).contains("包月专区"));
		// The package price must be shown and the retry prompt absent, which means the session was
		// accepted.
		assertTrue(texts(root).contains("价格：500　阅点价：500阅点") && !texts(root).contains("暂无个人信息，点击重试"));
		android.widget.ListView packages = find(root, android.widget.ListView.class);
		packages.performItemClick(packages.getChildAt(0), 0, 0);

		MonthlyPaymentDetailActivity detail = start(MonthlyPaymentDetailActivity.class);
		View page = detail.getWindow().getDecorView();
		idleFor(5000, () -> texts(page).contains("我要包月") && texts(page).contains("红楼梦"));
		List<String> shown = texts(page);
		assertTrue(shown.contains("价格：500分/月（或500阅点）") && shown.contains("状态：未包月") && shown.contains("我要包月")
				&& shown.contains("红楼梦"));
		// the header, the product's three books and the loading footer
		android.widget.ListView books = find(page, android.widget.ListView.class);
		assertEquals(5, books.getCount());
		// a book opens its detail
		books.performItemClick(books.getChildAt(1), 1, 0);
		assertEquals("1002", ((com.quavivex.android.reader.data.ContentInfo) start(ContentInfoActivity.class).getIntent()
				.getSerializableExtra("content_info")).getBookId());

		// the order by phone bill: the billing stand-in's answer
		assertEquals("包月订购未成功：支付未完成：天翼支付在此不可用", orderMonthly(detail, true));
	}

	@Test
	public void aMonthlyOrderInReadPointsNeedsEnoughOfThem() throws Exception {
		// a phone without the carrier's billing: read points are the one way to pay
		com.quavivex.android.sfreader.presenter.UserSession.getInstance(app()).setAccessToken("ty-access-100001");
		// The first product of the server's monthly list is converted with Gson to the type the
		// detail screen expects. That lets the screen be built directly, without the zone.
		JsonObject product = getJson(System.getProperty("aireader.server") + "/openapi/monthly/list")
				.getAsJsonObject("response").getAsJsonArray("product_list").get(0).getAsJsonObject();
		Intent intent = new Intent(app(), MonthlyPaymentDetailActivity.class).putExtra("goto_monthly_product_content_tag",
				new com.google.gson.Gson().fromJson(product, com.quavivex.android.reader.data.MonthlyProduct.class));
		MonthlyPaymentDetailActivity detail = Robolectric.buildActivity(MonthlyPaymentDetailActivity.class, intent).setup().get();
		// The package costs 500 read points and this account holds 300, so the order is refused
		// with both numbers in the message.
		assertEquals("包月订购未成功：阅点余额不足：需要500阅点，余额300阅点", orderMonthly(detail, false));
	}

	@Test
	public void aStorePageThatFailsOffersARetryAndAsksAnewOnRefresh() throws Exception {
		View root = storeTab();
		BaseWebView page = find(root, BookCityRecommendView.class);
		WebView web = page.webView;
		// The URL of the recommend page, saved so the retry can be checked to load exactly the
		// same page.
		String url = shadowOf(web).getLastLoadedUrl();
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		Object bridge = shadowOf(web).getJavascriptInterface("bookcity");
		// the data could not be had: the retry prompt in place of the page, whose tap loads it again
		call(bridge, "onLoadFinish", "-1");
		View retry = page.findViewById(R.id.web_retry_image);
		idleFor(1000, () -> retry.isShown());
		assertTrue(retry.isShown() && !page.contentView.isShown() && !page.loaded);
		retry.performClick();
		idleFor(1000, () -> url.equals(shadowOf(web).getLastLoadedUrl()));
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		call(bridge, "onLoadFinish", "0");
		idleFor(1000, () -> page.loaded);
		assertTrue(page.contentView.isShown() && !retry.isShown());
		// the page's refresh link asks for its data in place
		call(bridge, "refresh");
		idleFor(1000, () -> "javascript:GetJSON()".equals(shadowOf(web).getLastLoadedUrl()));
		assertEquals("javascript:GetJSON()", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void eachKindOfAdOpensItsScreen() throws Exception {
		View root = storeTabWithBanner();
		com.quavivex.android.widget.BroadCastAdvertisementView banner = find(root,
				com.quavivex.android.widget.BroadCastAdvertisementView.class);
		com.google.gson.JsonArray ads = getJson(System.getProperty("aireader.server") + "/zhs/bookcity/broadcast")
				.getAsJsonArray("leyue_list");
		String server = System.getProperty("aireader.server") + "/zhs";
		// Ads 0 and 1 are covered by the tests above, so the loop starts at 2. Each step waits
		// until ad i is shown and ad i-1 has gone, so the click hits the right ad.
		for (int i = 2; i < ads.size(); i++) {
			JsonObject ad = ads.get(i).getAsJsonObject();
			String name = ad.get("subjectName").getAsString();
			String before = ads.get(i - 1).getAsJsonObject().get("subjectName").getAsString();
			idleFor(20000, () -> texts(banner).contains(name) && !texts(banner).contains(before));
			// Clears any intent left from an earlier step, so start sees only this click's intent.
			shadowOf(app()).clearNextStartedActivities();
			banner.performClick();
			String type = ad.get("type").getAsString();
			if ("1".equals(type)) {
				// a book: its detail
				assertEquals(ad.get("linkValue").getAsString(), start(ContentInfoActivityLeyue.class).getIntent()
						.getStringExtra("goto_leyue_book_detail_tag"));
			} else {
				// a subject column lists its subjects, a subject its books
				SubjectDetailActivity subject = start(SubjectDetailActivity.class);
				// Type "6" is a subject column, shown with zhuantilanmu.html and a fixed title.
				// Any other type apart from "1" opens detail.html titled with the ad's name.
				String page = "6".equals(type) ? "zhuantilanmu.html" : "detail.html";
				assertEquals("file:///android_asset/html/bookSubject/" + page + "?url=" + ad.get("subjectUrl").getAsString()
						+ "#" + name, lastUrl(subject.getWindow().getDecorView()));
				assertTrue(texts(subject.getWindow().getDecorView()).contains("6".equals(type) ? "专题栏目" : name));
				// The column answer lists subjects and the subject answer lists books; either must
				// be non-empty.
				JsonObject data = getJson(server + ("6".equals(type) ? "/bookcity/subjects?columnId=" : "/bookcity/subject?subjectId=")
						+ ad.get("subjectUrl").getAsString());
				assertTrue(data.getAsJsonArray("leyue_list").size() > 0);
			}
		}
	}

	@Test
	public void aMonthlyZoneWithoutItsProductsSaysSo() throws Exception {
		// The zone extra is a comma-separated list of product ids. These two ids match no product,
		// so the zone shows its retry text instead of its heading.
		Intent intent = new Intent(app(), MonthlyPaymentActivity.class).putExtra("goto_monthly_payment_zone_tag", "98,99");
		View root = Robolectric.buildActivity(MonthlyPaymentActivity.class, intent).setup().get().getWindow().getDecorView();
		idleFor(5000, () -> texts(root).contains("暂无个人信息，点击重试"));
		assertTrue(texts(root).contains("暂无个人信息，点击重试") && !texts(root).contains("包月专区："));
	}
}
