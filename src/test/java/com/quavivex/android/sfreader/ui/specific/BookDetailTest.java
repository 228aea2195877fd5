/*
 * Drives the book detail screens through Robolectric the way a user would: each test opens a
 * screen, waits with idleFor until expected texts show, then clicks on visible text and follows
 * the started intent to the next screen. The static helpers lay a root out at 480 x 800 before
 * reading it, so lists have built their row views before anything scans them. The tests share the
 * application's preference and session singletons, which the @Before step resets to a guest before
 * each test. started() drains the queue of started activities, so each call sees only the starts
 * made since the previous one, and next() builds the activity from what it found. login() stores a
 * user straight from the API's answer and skips the login screen.
 */
package com.quavivex.android.sfreader.ui.specific;

import static com.quavivex.android.Screens.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quavivex.android.Screens;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quavivex.android.AppTestRunner;
import com.quavivex.android.reader.data.ContentInfo;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.login.LeYueLoginHelper;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.presenter.DownloadPresenterLeyue;
import com.quavivex.android.sfreader.presenter.UserSession;
import com.quavivex.android.sfreader.ui.basereader_leyue.BaseReaderActivityLeyue;
import com.quavivex.android.sfreader.ui.login_leyue.UserLoginActivityLeYue;
import com.quavivex.android.sfreader.ui.pay.AlipayRechargeActivity;
import com.quavivex.android.sfreader.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The book detail and what it offers, each reached from the store's link to a book (the open-API
 * detail from the intent the monthly and order lists make), then by clicks on what shows.
 */
@RunWith(AppTestRunner.class)
public class BookDetailTest {

	/**
	 * The one application used by started(), login() and the preference and session singletons.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void guestWithACard() {
		// a fresh look at this test's preferences: nobody is logged in, nor signed in to Tianyi
		UserPrefs.getInstance(app).release();
		// A null token is the state in which a Tianyi purchase is refused, as the portal-book test
		// relies on.
		UserSession.getInstance(app).setAccessToken(null);
		// mountCard is an instance method of DownloadFlowTest, so it is called on a fresh instance
		// made only for that.
		new DownloadFlowTest().mountCard();
	}

	/** the texts a view shows, after a layout at a phone's size */
	static List<String> texts(View root) {
		// Both sizes are EXACTLY, so the root is laid out at phone size whatever it asks for.
		// Without this layout an AbsListView has no child rows, and clickRow and the getChildAt
		// calls in the tests would find nothing.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		// A new list each time, because Screens.texts adds into the list it is given.
		return Screens.texts(root, new ArrayList<String>());
	}

	static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	static boolean showsAll(Activity activity, String... shown) {
		// containsAll ignores order and duplicates, and one missing text is enough to return
		// false.
		return texts(activity).containsAll(java.util.Arrays.asList(shown));
	}

	/** taps the text where it shows under root, as a finger on it would (its clickable parent takes it) */
	static void click(View root, String text) {
		// Called only to lay the tree out; its list is dropped.
		texts(root);
		View view = shown(root, text);
		// The message is the text itself, so a failure names the text that was not on screen.
		assertTrue(text, view != null);
		// Climbs to the first clickable ancestor. If none is clickable, the click goes to the
		// topmost View reached.
		while (!view.isClickable() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	static void click(Activity activity, String text) {
		click(activity.getWindow().getDecorView(), text);
	}

	static void click(Dialog dialog, String text) {
		click(dialog.getWindow().getDecorView(), text);
	}

	static View shown(View view, String text) {
		// An exact whole-text match on a view that is currently shown. Hidden views with the same
		// text are skipped, and a text that is only a substring does not count.
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		// Depth first, in child order, so the first shown match wins. A leaf ends the loop at once
		// because the condition checks instanceof.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = shown(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** taps the row that shows the text, in the first list under root */
	static void clickRow(View root, String text) {
		texts(root);
		// root must hold an AbsListView; only the first one found is searched.
		AbsListView list = Screens.find(root, AbsListView.class);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Screens.texts(list.getChildAt(i), new ArrayList<String>()).contains(text)) {
				// Child indexes count from the first visible row. For example, if row 5 is first
				// visible and the match is child 2, position 7 and that position's adapter id are
				// passed on.
				int position = list.getFirstVisiblePosition() + i;
				list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
				return;
			}
		}
		// Only rows that are laid out are searched, so a row scrolled out of view ends here.
		throw new AssertionError("no row shows " + text);
	}

	/** the next screen the app started, built as Android would */
	<T extends Activity> T next(Class<T> type) {
		// setup takes the activity through create, start and resume with the intent from
		// started().
		return Robolectric.buildActivity(type, started(type)).setup().get();
	}

	/** the latest start of a screen of the type (links resolved as Android does), null when there was none since the last look */
	Intent started(Class<? extends Activity> type) {
		Intent found = null;
		// The loop empties the whole queue, consuming starts of other types too, and the last
		// matching start wins.
		for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null;) {
			// Resolving through the package manager lets an implicit intent count for the activity
			// the manifest maps it to.
			android.content.pm.ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
			if (target != null && type.getName().equals(target.activityInfo.name)) {
				found = intent;
			}
		}
		return found;
	}

	/** the detail a store page's link to the book opens, once it shows the book */
	ContentInfoActivityLeyue detail(String bookId, String title) throws Exception {
		MainActivity store = Robolectric.buildActivity(MainActivity.class).setup().get();
		((android.widget.TabHost) store.findViewById(R.id.main_tab_host)).setCurrentTab(1);
		// Opening the book's link in the store tab's web view is what starts the detail, with the
		// id taken from the link.
		Screens.find(store.getWindow().getDecorView(), BaseWebView.class).openLink("leyue://bookinfo/" + bookId);
		ContentInfoActivityLeyue detail = next(ContentInfoActivityLeyue.class);
		// Waits up to 5 s for the title and the comments entry. For an unknown id, callers pass
		// the error text as the title.
		idleFor(5000, () -> showsAll(detail, title, "查看全部书评"));
		// the comments, the recommended books and whether the user collected it follow the book
		idleFor(800, () -> false);
		return detail;
	}

	/** logs the user in as the login screen does once the server has taken the password */
	void login(String account, String password) throws Exception {
		// The first argument is passed as "0"; whatever login returns is saved as the logged-in
		// user.
		LeYueLoginHelper.saveLoginUser(app, ApiProcess4Leyue.getInstance().login("0", account, password));
	}

	/** the latest toast's message, "" before any */
	static String toast() {
		// Guards against no toast yet, so waits and assertions can compare against "".
		return org.robolectric.shadows.ShadowToast.getLatestToast() == null ? "" : Screens.toastText();
	}

	@Test
	public void detailShowsEachBooksOwnValues() throws Exception {
		ContentInfoActivityLeyue free = detail("1005", "聊斋志异");
		idleFor(3000, () -> showsAll(free, "搜神记"));
		List<String> shown = texts(free);
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("作者：蒲松龄", "价格：0阅点", "立即阅读",
				"借狐鬼花妖写人间百态，短篇文言小说集。", "暂无书评，快来发表第一条吧", "相关推荐", "搜神记")));
		// A free book offers reading but no buy button.
		assertFalse(shown.contains("购买"));

		ContentInfoActivityLeyue paid = detail("1001", "西游记");
		// The first comment and a recommendation load after the title, so the test waits for both.
		idleFor(3000, () -> showsAll(paid, "行者", "红楼梦"));
		shown = texts(paid);
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("作者：吴承恩", "价格：300阅点", "免费试读",
				"购买", "积分免费换书", "大闹天宫一段百读不厌，孙悟空的本事写得活灵活现。", "三国演义")));
		// the most liked comment first, at most three
		assertTrue(shown.indexOf("行者") < shown.indexOf("八戒") && shown.indexOf("八戒") < shown.indexOf("取经人"));
		// a tap on the intro shows it whole, with the fold
		click(paid, "唐僧师徒四人西行取经，一路降妖除魔，历经八十一难。");
		assertTrue(texts(paid).contains("收起"));

		// The unknown id shows the retry text in place of a title, and no read button.
		ContentInfoActivityLeyue unknown = detail("9999", "请求失败，点击重试");
		assertFalse(texts(unknown).contains("立即阅读"));
	}

	@Test
	public void openApiDetailFromTheMonthlyListShowsTheBookAndItsCatalogue() throws Exception {
		// Only the id is set on the row; the open-API detail loads the rest of the book itself.
		ContentInfo row = new ContentInfo();
		row.setBookId("1002");
		Activity monthly = Robolectric.buildActivity(MainActivity.class).setup().get();
		ContentInfoActivity.openActitiy(monthly, row);
		ContentInfoActivity detail = next(ContentInfoActivity.class);
		idleFor(5000, () -> showsAll(detail, "红楼梦"));
		List<String> shown = texts(detail);
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("作者：曹雪芹", "阅读4780次", "9.6分",
				"价格：2.40元", "购买并下载", "共3章")));
		// The 9.6 score shows as 4.8 stars, half of it on the five-star bar.
		assertEquals(4.8f, ((RatingBar) detail.findViewById(R.id.cartoon_score)).getRating(), 0.01f);

		// The chapter count doubles as the entry to the catalogue.
		click(detail, "共3章");
		CatalogListActivity catalog = next(CatalogListActivity.class);
		idleFor(5000, () -> showsAll(catalog, "第三回 托内兄如海荐西宾"));
		assertTrue(texts(catalog).toString(), showsAll(catalog, "红楼梦", "第一回 甄士隐梦幻识通灵", "第二回 贾夫人仙逝扬州城"));
		// a tap on a chapter only takes it as the clicked one
		clickRow(catalog.findViewById(R.id.module_catalog_list), "第二回 贾夫人仙逝扬州城");
		assertNull(shadowOf(app).getNextStartedActivity());

		// buying, as the Tianyi user signed in to the portal (its id and state, as the portal's sign-in keeps them):
		// the phone bill goes to the carrier, which refuses, then read points pay
		UserSession.getInstance(app).setAccessToken("ty-access-100001");
		UserPrefs.getInstance(app).setUserId("100001");
		UserPrefs.getInstance(app).setLoggedIn(true);
		row.setBookId("1001");
		ContentInfoActivity.openActitiy(monthly, row);
		ContentInfoActivity unpaid = next(ContentInfoActivity.class);
		idleFor(5000, () -> showsAll(unpaid, "西游记", "购买并下载"));
		BookStoreTest.carrierPhone(unpaid);
		click(unpaid, "购买");
		// the two pay ways show as the order's two lines: the phone bill first, read points second
		click(ShadowDialog.getLatestDialog(), "批量订购：吴承恩");
		click(ShadowDialog.getLatestDialog(), "订购");
		// Waits for any toast at all, then checks that it is the carrier's refusal.
		idleFor(5000, () -> !toast().isEmpty());
		assertEquals("服务器繁忙，请稍后重试", toast());
		// A refused order leaves the buy button in place.
		assertTrue(showsAll(unpaid, "购买并下载"));
		click(unpaid, "购买");
		click(ShadowDialog.getLatestDialog(), "单章订购：西游记");
		click(ShadowDialog.getLatestDialog(), "订购");
		// Waits for this exact toast, since the earlier refusal toast is still the latest until
		// then.
		idleFor(5000, () -> toast().equals("购买成功"));
		assertEquals("购买成功", toast());
		idleFor(5000, () -> showsAll(unpaid, "已购买"));
		assertTrue(texts(unpaid).toString(), showsAll(unpaid, "已购买"));

		row.setBookId("9999");
		ContentInfoActivity.openActitiy(monthly, row);
		ContentInfoActivity failed = next(ContentInfoActivity.class);
		// The condition never holds, so the wait runs its whole 3 s while the failed request
		// settles.
		idleFor(3000, () -> false);
		// an unknown book leaves the screen without a book, as the view model drops a null answer
		assertFalse(texts(failed).toString(), showsAll(failed, "购买并下载"));
	}

	@Test
	public void tryReadingAPaidBookDownloadsItsTrial() throws Exception {
		ContentInfoActivityLeyue detail = detail("1003", "三国演义");
		click(detail, "免费试读");
		// The trial is stored under the book id, and isOrder false marks it as a trial rather than
		// a bought copy.
		idleFor(5000, () -> DownloadPresenterLeyue.getDownloadByKey("1003") != null);
		assertFalse(DownloadPresenterLeyue.getDownloadByKey("1003").isOrder);
		// A trial does not change the button.
		assertTrue(texts(detail).contains("免费试读"));
	}

	@Test
	public void catalogueListsTheChaptersAndATapOpensTheReaderThere() throws Exception {
		ContentInfoActivityLeyue detail = detail("1001", "西游记");
		click(detail, "目录");
		BookCatalogListActivity catalog = next(BookCatalogListActivity.class);
		idleFor(5000, () -> showsAll(catalog, "第四回 官封弼马心何足"));
		ListView list = (ListView) catalog.findViewById(R.id.catalog_list);
		// Lays the list out so getChildAt returns rows.
		texts(catalog);
		// the chapters to be paid for are marked while the book is not bought
		assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.flag_view).getVisibility());
		assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.flag_view).getVisibility());
		clickRow(list, "第三回 四海千山皆拱伏");
		Intent reader = started(BaseReaderActivityLeyue.class);
		// The third chapter was tapped, and the reader gets its zero-based index, 2.
		assertEquals(2, reader.getIntExtra("extra_reader_chapter_index", -1));
	}

	@Test
	public void commentsShowHotAndLatestAndADetailTakesALikeWhileAGuestReplyAsksForLogin() throws Exception {
		ContentInfoActivityLeyue detail = detail("1001", "西游记");
		click(detail, "查看全部书评");
		BookCommentActivity comments = next(BookCommentActivity.class);
		idleFor(5000, () -> showsAll(comments, "最热", "最新", "八戒"));
		List<String> hot = texts(Screens.find(comments.getWindow().getDecorView(), BookCommentHotPanel.class));
		List<String> latest = texts(Screens.find(comments.getWindow().getDecorView(), BookCommentLatestPanelView.class));
		// Both panels show the same three comments in different orders: hot is 行者, 八戒, 取经人 and
		// latest is 八戒, 取经人, 行者.
		assertTrue(hot.toString(), hot.indexOf("行者") < hot.indexOf("八戒") && hot.indexOf("八戒") < hot.indexOf("取经人"));
		assertTrue(latest.toString(), latest.indexOf("八戒") < latest.indexOf("取经人") && latest.indexOf("取经人") < latest.indexOf("行者"));

		clickRow(Screens.find(comments.getWindow().getDecorView(), BookCommentHotPanel.class), "行者");
		BookCommentDetailActivity one = next(BookCommentDetailActivity.class);
		idleFor(5000, () -> showsAll(one, "同感，尤其是花果山那几回。"));
		assertTrue(showsAll(one, "大闹天宫一段百读不厌，孙悟空的本事写得活灵活现。", "取经人", "12", "1"));
		click(one, "赞");
		// The like count shown goes from 12 to 13.
		idleFor(3000, () -> showsAll(one, "13"));
		assertEquals("点赞成功", toast());
		click(one, "回复");
		// A guest's reply is sent to the login screen instead.
		assertTrue(started(UserLoginActivityLeYue.class) != null);

		// a book nobody commented on: its tip opens the page to write the first comment
		ContentInfoActivityLeyue none = detail("1005", "聊斋志异");
		idleFor(5000, () -> showsAll(none, "暂无书评，快来发表第一条吧"));
		click(none, "暂无书评，快来发表第一条吧");
		BookCommentActivity1 write = next(BookCommentActivity1.class);
		idleFor(5000, () -> showsAll(write, "暂无书评"));
	}

	@Test
	public void aUserPostsACommentWithItsStarsAndRepliesToIt() throws Exception {
		// Logged in first, so the comment and the reply are posted as this user.
		login("newreader", "654321");
		ContentInfoActivityLeyue detail = detail("1002", "红楼梦");
		click(detail, "写书评");
		Dialog dialog = ShadowDialog.getLatestDialog();
		click(dialog, "发表");
		// Empty content is refused with a toast while the dialog stays open.
		assertEquals("请输入内容", toast());
		((EditText) dialog.findViewById(R.id.comment_edit)).setText("判词写得真妙");
		((RatingBar) dialog.findViewById(R.id.comment_rating_bar)).setRating(4);
		// Four stars show as 8.0 points, twice the star count, the same scale as 4.8 stars for
		// 9.6.
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("8.0分"));
		click(dialog, "发表");
		idleFor(5000, () -> showsAll(detail, "判词写得真妙"));
		assertEquals("评论发表成功", toast());
		ListView list = (ListView) detail.findViewById(R.id.lv_book_comment);
		texts(detail);
		// The text's parent is the row, which also holds the author's name and stars.
		View mine = (View) shown(list, "判词写得真妙").getParent();
		assertTrue(Screens.texts(mine, new ArrayList<String>()).contains("新读者"));
		assertEquals(4f, ((RatingBar) mine.findViewById(R.id.comment_item_stars)).getRating(), 0.01f);

		clickRow(list, "判词写得真妙");
		BookCommentDetailActivity one = next(BookCommentDetailActivity.class);
		idleFor(5000, () -> showsAll(one, "判词写得真妙"));
		click(one, "回复");
		ReplyCommentActivity reply = next(ReplyCommentActivity.class);
		((EditText) reply.findViewById(R.id.reply_comment_edit)).setText("我也最爱这一段");
		click(reply, "发送");
		// The reply screen closes itself once the reply is sent.
		idleFor(5000, () -> reply.isFinishing());
		assertEquals("回复成功", toast());
		idleFor(5000, () -> showsAll(one, "我也最爱这一段"));
		assertTrue(showsAll(one, "新读者"));
	}

	@Test
	public void collectedBookShowsCollectedAndLeavesTheFavouritesList() throws Exception {
		ContentInfoActivityLeyue guest = detail("1003", "三国演义");
		click(guest, "收藏");
		// A guest who taps collect is sent to log in.
		assertTrue(started(UserLoginActivityLeYue.class) != null);

		login("bookfan", "654321");
		ContentInfoActivityLeyue detail = detail("1003", "三国演义");
		click(detail, "收藏");
		idleFor(5000, () -> showsAll(detail, "取消收藏"));
		assertEquals("收藏成功", toast());
		// A freshly opened detail shows the collected state again, so the state is loaded with the
		// book.
		ContentInfoActivityLeyue again = detail("1003", "三国演义");
		idleFor(5000, () -> showsAll(again, "取消收藏"));

		// the user centre's favourites
		Activity centre = Robolectric.buildActivity(MainActivity.class).setup().get();
		centre.startActivity(new Intent(centre, CollectBookActivity.class));
		CollectBookActivity favourites = next(CollectBookActivity.class);
		idleFor(5000, () -> showsAll(favourites, "三国演义"));
		assertTrue(showsAll(favourites, "作者：罗贯中"));
		AbsListView list = Screens.find(favourites.getWindow().getDecorView(), AbsListView.class);
		// A long press first; after it, a tap on the row checks the row's box.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		clickRow(list, "三国演义");
		assertTrue(((android.widget.CheckBox) list.getChildAt(0).findViewById(R.id.collect_item_check)).isChecked());
		// The right button deletes the checked books.
		favourites.getRightBtnView().performClick();
		idleFor(5000, () -> !showsAll(favourites, "三国演义"));
		assertEquals("删除成功", toast());

		ContentInfoActivityLeyue after = detail("1003", "三国演义");
		idleFor(3000, () -> false);
		assertFalse(texts(after).contains("取消收藏"));
		// Back to the plain collect button once the book has left the favourites.
		assertTrue(texts(after).contains("收藏"));
	}

	@Test
	public void sharePanelOffersTheServicesAndTellsOfTheirFailure() throws Exception {
		ContentInfoActivityLeyue detail = detail("1001", "西游记");
		click(detail, "分享");
		// The panel is read from the private field mSharePopup, so renaming that field breaks this
		// test.
		PopupWindow panel = org.robolectric.util.ReflectionHelpers.getField(detail, "mSharePopup");
		assertTrue(panel.isShowing());
		View content = panel.getContentView();
		assertTrue(texts(content).containsAll(java.util.Arrays.asList("新浪微博", "腾讯微博", "微信好友", "易信", "取消")));
		click(content, "新浪微博");
		// Tapping a service closes the panel before the service answers.
		assertFalse(panel.isShowing());
		assertEquals("尚未授权微博账号，请先绑定", toast());
		click(detail, "分享");
		// The popup is read again after the panel reopens, rather than reusing the earlier
		// reference.
		click(org.robolectric.util.ReflectionHelpers.<PopupWindow>getField(detail, "mSharePopup").getContentView(), "微信好友");
		assertEquals("未安装微信", toast());
	}

	@Test
	public void pointsExchangeTheBookWhenThereAreEnough() throws Exception {
		login("newreader", "654321");
		ContentInfoActivityLeyue detail = detail("1006", "搜神记");
		click(detail, "积分免费换书");
		ScoreExchangeBookActivity exchange = next(ScoreExchangeBookActivity.class);
		// This user holds 50 points against the 100 needed, so the exchange is refused.
		assertTrue(texts(exchange).toString(), showsAll(exchange, "搜神记", "兑换所需积分：", "100", "我的积分：", "50"));
		click(exchange, "立即兑换");
		assertEquals("积分不足，分享可获得更多积分！", toast());

		login("bookfan", "654321");
		// Opened before the exchange and kept open, so the last assertion can check that it stayed
		// unbought.
		ContentInfoActivityLeyue other = detail("1001", "西游记");
		ContentInfoActivityLeyue mine = detail("1006", "搜神记");
		click(mine, "积分免费换书");
		ScoreExchangeBookActivity enough = next(ScoreExchangeBookActivity.class);
		// This user holds 300 points, enough for the 100 needed.
		assertTrue(showsAll(enough, "300"));
		click(enough, "立即兑换");
		idleFor(5000, () -> enough.isFinishing());
		idleFor(3000, () -> showsAll(mine, "立即阅读"));
		ContentInfoActivityLeyue later = detail("1006", "搜神记");
		idleFor(3000, () -> showsAll(later, "立即阅读"));
		assertFalse(texts(later).contains("购买"));
		// the exchange was for 搜神记 alone
		assertTrue(showsAll(other, "免费试读", "购买"));
	}

	@Test
	public void aBuyMarksOnlyTheDetailOfItsOwnBook() throws Exception {
		login("shopper", "654321");
		ContentInfoActivityLeyue below = detail("1008", "浮生六记");
		idleFor(3000, () -> showsAll(below, "唐诗三百首"));
		// The recommendation grid on the 1008 detail opens the 唐诗三百首 detail.
		clickRow(below.findViewById(R.id.content_info_recommend_grid), "唐诗三百首");
		ContentInfoActivityLeyue recommended = next(ContentInfoActivityLeyue.class);
		idleFor(5000, () -> showsAll(recommended, "作者：蘅塘退士", "购买"));
		click(recommended, "购买");
		// Item 0 is the same first pay choice the read-point buys below use.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		idleFor(5000, () -> showsAll(recommended, "立即阅读"));
		idleFor(1000, () -> false);
		assertEquals("购买成功", toast());
		// The detail underneath, for another book, keeps its unbought buttons.
		assertTrue(showsAll(below, "免费试读", "购买"));
		// Nor is 1008 downloaded as bought.
		assertTrue(DownloadPresenterLeyue.getDownloadByKey("1008") == null || !DownloadPresenterLeyue.getDownloadByKey("1008").isOrder);
	}

	@Test
	public void readPointsBuyTheBookAndTooFewLeadToPayingOrRecharging() throws Exception {
		ContentInfoActivityLeyue guest = detail("1004", "水浒传");
		// A guest who taps buy is sent to log in.
		click(guest, "购买");
		assertTrue(started(UserLoginActivityLeYue.class) != null);

		login("bookfan", "654321");
		ContentInfoActivityLeyue detail = detail("1004", "水浒传");
		click(detail, "购买");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		idleFor(5000, () -> showsAll(detail, "立即阅读"));
		assertFalse(texts(detail).contains("购买"));
		// the bought book is downloaded as bought
		idleFor(5000, () -> DownloadPresenterLeyue.getDownloadByKey("1004") != null);
		// isOrder true marks the download as a bought copy, not a trial.
		assertTrue(DownloadPresenterLeyue.getDownloadByKey("1004").isOrder);

		login("newreader", "654321");
		// This user cannot pay for 1008 with read points, so the first choice fails.
		ContentInfoActivityLeyue few = detail("1008", "浮生六记");
		click(few, "购买");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		idleFor(5000, () -> "购买失败，请稍后重试".equals(toast()));
		assertEquals("购买失败，请稍后重试", toast());
		assertTrue(texts(few).contains("免费试读"));
		click(few, "购买");
		// Item 1 leads to the Alipay confirmation dialog instead.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		idleFor(5000, () -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
				.contains("即将跳转到支付宝完成支付，支付完成后请返回本页面"));
		click(ShadowDialog.getLatestDialog(), "购买");
		assertTrue(started(AlipayRechargeActivity.class) != null);
		// the order stays unpaid: the detail looks at it four times, 15 s apart, then says so
		String unpaid = app.getString(R.string.book_recharge_fail_with_net_error);
		// Four checks 15 s apart span 45 s from the first to the last, so 50 s leaves some margin.
		idleFor(50000, () -> unpaid.equals(toast()));
		assertEquals(unpaid, toast());
	}

	@Test
	public void aPortalBookPaidInReadPointsIsRefusedWithoutATianyiAccount() throws Exception {
		login("bookfan", "654321");
		Activity store = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The extras mark the book as a portal book and carry its own book id.
		Navigator.startContentInfoWithExtras(store, "1002", "extra_boolean_is_surfingreader", true, "extra_string_lebook_id", "1002");
		ContentInfoActivityLeyue detail = next(ContentInfoActivityLeyue.class);
		idleFor(5000, () -> showsAll(detail, "红楼梦", "购买"));
		idleFor(2000, () -> false);
		click(detail, "购买");
		Dialog choice = ShadowDialog.getLatestDialog();
		assertTrue(texts(choice.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("阅点支付", "240阅点")));
		ListView ways = (ListView) choice.findViewById(R.id.recharge_way_item_lv);
		// the list may gain focus more than once before a way is chosen
		ways.requestFocus();
		ways.clearFocus();
		ways.requestFocus();
		clickRow(ways, "阅点支付");
		click(choice, "确定");
		idleFor(5000, () -> "购买失败，请稍后重试".equals(toast()));
		assertEquals("购买失败，请稍后重试", toast());
		// The refusal follows from the session token the @Before step cleared, and the detail
		// stays unbought.
		assertTrue(showsAll(detail, "免费试读"));
	}

	// ---- 我的订单: the store's own orders

	@Test
	public void aBookBoughtWithReadPointsShowsInMyOrdersAndItsRowOpensIt() throws Exception {
		login("bookfan", "654321");
		ContentInfoActivityLeyue detail = detail("1007", "唐诗三百首");
		click(detail, "购买");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		idleFor(5000, () -> showsAll(detail, "立即阅读"));

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The user centre is reached by its tab label, read from resources.
		click(main, main.getString(R.string.main_user_center));
		UserInfoActivity centre = next(UserInfoActivity.class);
		click(centre, "我的订单");
		MyOrderActivity orders = next(MyOrderActivity.class);
		idleFor(5000, () -> showsAll(orders, "唐诗三百首"));
		assertTrue(showsAll(orders, "作者：蘅塘退士"));
		// A row in the orders opens the book's detail, which shows it as bought.
		clickRow(orders.getWindow().getDecorView(), "唐诗三百首");
		ContentInfoActivityLeyue book = next(ContentInfoActivityLeyue.class);
		idleFor(5000, () -> showsAll(book, "唐诗三百首", "立即阅读"));
		assertTrue(showsAll(book, "唐诗三百首", "立即阅读"));
	}

	// covers

	@Test
	public void theDetailShowsTheCoverTheServerDrewForEachBook() throws Exception {
		// A store tab with its banner, built by BookStoreTest.
		View store = BookStoreTest.storeTabWithBanner();
		android.webkit.WebView page = Screens.find(store, BookCityRecommendView.class).webView;
		String[][] books = { { "1001", "西游记", "#c0392b" }, { "1002", "红楼梦", "#b03060" } };
		for (String[] book : books) {
			// Calls the page's web view client with the book link directly, as a tap on the link
			// inside the page would.
			shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "leyue://bookinfo/" + book[0]);
			ContentInfoActivityLeyue detail = next(ContentInfoActivityLeyue.class);
			android.widget.ImageView cover = (android.widget.ImageView) detail.findViewById(R.id.content_info_cover);
			// Waits until a bitmap has replaced whatever the cover showed first.
			idleFor(5000, () -> cover.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
			android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) cover.getDrawable()).getBitmap();
			// the server draws a 300 x 400 cover in the book's colour
			assertEquals(book[1], 300, shown.getWidth());
			// The pixel at (150, 20) is near the top middle of the 300-wide cover and must match
			// the book's colour.
			assertEquals(book[1], android.graphics.Color.parseColor(book[2]), shown.getPixel(150, 20));
		}
	}
}
