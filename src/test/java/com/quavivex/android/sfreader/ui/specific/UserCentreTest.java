/*
 * Drives the user centre's screens under Robolectric, each starting from a freshly built main
 * screen and its user centre entry, and checks what the user would see: texts, started intents,
 * dialogs and toasts. Server state is also read over HTTP from the base URL in the aireader.server
 * system property. The helpers share Robolectric's global records: the queue of started intents,
 * the toast count and the latest dialog. Each step therefore reads the newest entry right after
 * the action that made it. open() relies on the click really starting an activity, and build()
 * fails early when the intent targets a different screen. freshStart() clears the static sign-in,
 * session and message state before every test, so one test's sign-in or records cannot change
 * another's outcome.
 */
package com.quavivex.android.sfreader.ui.specific;

import static com.quavivex.android.Screens.clickText;
import static com.quavivex.android.Screens.idleFor;
import static com.quavivex.android.Screens.texts;
import static com.quavivex.android.Screens.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quavivex.android.Screens;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivex.android.AppTestRunner;
import com.quavivex.android.app.EntityCache;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.dao.NotifyRecordDao;
import com.quavivex.android.sfreader.presenter.UserSession;
import com.quavivex.android.sfreader.ui.login_tianyiandleyue.UserLoginLeYueNewActivity;
import com.quavivex.android.sfreader.util.UserPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The user centre's screens, each reached from the main screen's 我的 and its entry, against the
 * stand-in server (books.json's user 书虫, 13800000000 / 123456, with the Tianyi account
 * ty-access-100001 bound to it).
 */
@RunWith(AppTestRunner.class)
public class UserCentreTest {

	@Before
	public void freshStart() {
		// These singletons are static, so without this reset a user signed in by an earlier test
		// would still be signed in here.
		UserPrefs.getInstance(RuntimeEnvironment.getApplication()).release();
		EntityCache.saveUserInfo(null);
		UserSession.getInstance(RuntimeEnvironment.getApplication()).setAccessToken(null);
		// Drops the static record store reference, so message records held through it by an
		// earlier test are not seen here.
		NotifyRecordDao.instance = null;
		// and no portal session of an earlier test's sign-in
		com.quavivex.android.sfreader.cache.SessionManager session = com.quavivex.android.sfreader.cache.SessionManager.getInstance();
		// Every session field is nulled, not just the user id, because any one left set could
		// still mark the portal as signed in.
		session.setUserId(null);
		session.saveCookie(null);
		session.setMobile(null);
		session.saveUsername(null);
	}

	/**
	 * Returns whatever texts() collects from the whole window into a new empty list; tests compare
	 * indexOf results on it to check on-screen order.
	 */
	static List<String> shown(Activity activity) {
		return texts(activity.getWindow().getDecorView(), new ArrayList<String>());
	}

	/**
	 * Same collection for a dialog, whose views live in its own window rather than the activity's.
	 */
	static List<String> shown(Dialog dialog) {
		return texts(dialog.getWindow().getDecorView(), new ArrayList<String>());
	}

	/** the screen a started intent opens */
	static <T extends Activity> T build(Class<T> type, Intent next) {
		// A null intent (nothing was started) fails here with a NullPointerException; a different
		// target fails the assertion before any screen is built.
		assertEquals(type.getName(), next.getComponent().getClassName());
		// setup() takes the activity through create, start and resume, so its views exist and its
		// first loads have begun.
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** clicks the shown view with the text, then builds the screen that the click started */
	static <T extends Activity> T open(Activity from, String label, Class<T> type) {
		// The label is the assertion message, so a missing view names itself;
		// getNextStartedActivity consumes the queued intent, so each call sees only the screen
		// started after the previous one.
		assertTrue(label, clickText(from.getWindow().getDecorView(), label));
		return build(type, shadowOf(from).getNextStartedActivity());
	}

	/** clicks the view; the message of the toast that follows ("" for none) */
	static String click(View view) throws InterruptedException {
		// Counting toasts before the click tells a new toast apart from one left by an earlier
		// step.
		int before = ShadowToast.shownToastCount();
		assertTrue(view.performClick());
		// Waits until a new toast appears or the 5000 limit passes; a screen that shows no toast
		// returns "" rather than failing.
		idleFor(5000, () -> ShadowToast.shownToastCount() > before);
		return ShadowToast.shownToastCount() > before ? toastText() : "";
	}

	static String click(Activity activity, String label) throws InterruptedException {
		// A one-element array serves as the out parameter of the recursive search; it stays null
		// when no visible view carries the label.
		View[] found = new View[1];
		find(activity.getWindow().getDecorView(), label, found);
		assertTrue(label, found[0] != null);
		return click(found[0]);
	}

	/**
	 * Depth-first search for a shown TextView whose text equals the label exactly; the loop stops
	 * as soon as found[0] is set, so the first match in child order wins. isShown() skips views
	 * that are hidden themselves or under a hidden parent.
	 */
	private static void find(View view, String text, View[] found) {
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			found[0] = view;
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount() && found[0] == null; i++) {
				find(((ViewGroup) view).getChildAt(i), text, found);
			}
		}
	}

	/**
	 * Throws ClassCastException when the id belongs to a view that is not an EditText, and a
	 * NullPointerException when the screen has no such id.
	 */
	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** lays the list out, so that its rows are there to tap */
	static AbsListView list(Activity activity, int id) {
		// AbsListView creates its child rows only during layout, so without this measure and
		// layout getChildAt would return null for every position.
		AbsListView list = (AbsListView) activity.findViewById(id);
		// An exact 480 by 1600 size gives room for several rows, so the first positions all get
		// child views.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		return list;
	}

	static void tapRow(AbsListView list, int position) {
		// Child index is used as the adapter position, which only holds while the list is scrolled
		// to the top, as it is right after list() lays it out. performItemClick hands the row to
		// the list's item click listener.
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
	}

	/**
	 * From the main screen: 我的, then 登录 as books.json's user centre user 读书人 (1000 read points,
	 * 250 points), whose Tianyi account (bound earlier) the open API knows; the user centre.
	 */
	static UserInfoActivity loggedInCentre(MainActivity main) throws Exception {
		// Signs in through the real login screen rather than by setting preferences, so the app's
		// own post-login work runs.
		UserInfoActivity centre = open(main, main.getString(R.string.main_user_center), UserInfoActivity.class);
		UserLoginLeYueNewActivity login = open(centre, "登录", UserLoginLeYueNewActivity.class);
		type(login, R.id.user_account_input, "13900000201");
		type(login, R.id.user_input, "123456");
		// The login screen reports success by this toast; any other message means the sign-in
		// failed.
		assertEquals("登录成功", click(login, "登录"));
		// Robolectric does not pass results between separately built activities, so the login's
		// result code is handed to the centre here. The intent must match the one the centre
		// started for a result, so that its request code is found.
		shadowOf(centre).receiveResult(new Intent(centre, UserLoginLeYueNewActivity.class), shadowOf(login).getResultCode(), null);
		// The user name appears only after the centre has reloaded its data following the result.
		idleFor(5000, () -> shown(centre).contains("读书人"));
		// the account bound to the Tianyi one, as TianYiInfoModel keeps its token
		UserSession.getInstance(centre).setAccessToken("ty-access-100201");
		return centre;
	}

	static String fetch(String path) throws java.io.IOException {
		// A missing aireader.server property yields a "null" prefixed URL that throws; the whole
		// body is read as UTF-8, and try-with-resources closes the stream on any outcome.
		try (java.io.InputStream in = new java.net.URL(System.getProperty("aireader.server") + path).openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	static com.quavivex.android.sfreader.entity.ReadingPosition digest(String bookId, String bookName, int chapter,
			String text, long time) {
		// Note the mapping: bookId goes into the title, bookName into the start text and the
		// digest text into the page text; the digest screens group and label by these fields.
		com.quavivex.android.sfreader.entity.ReadingPosition digest = new com.quavivex.android.sfreader.entity.ReadingPosition();
		digest.setTitle(bookId);
		digest.setStartText(bookName);
		digest.setChapterIndex(chapter);
		digest.setPageText(text);
		digest.setTimestamp(time);
		// Stored straight in the local digest database, so the screens find it without any server
		// round trip.
		com.quavivex.android.sfreader.dao.BookDigestDB.getInstance().insertDigest(digest, false);
		return digest;
	}

	static MainActivity main() {
		// A new main screen on each call, so no state from a previous screen of the same test
		// carries over.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void messagesListNewestFirstATapMarksOneReadAndOpensItsBookAndDeleteRemovesTheChecked() throws Exception {
		// Two push feedback broadcasts of type "showed" stand for notifications the device
		// displayed, each recorded as an unread message.
		android.app.Application app = RuntimeEnvironment.getApplication();
		String[][] pushes = { { "91", "新书上架", "{\"book\":\"1001\"}" }, { "92", "限时特价", "{\"book\":\"1002\"}" } };
		for (String[] push : pushes) {
			app.sendBroadcast(new Intent(com.tencent.android.tpush.XGPushBaseReceiver.ACTION_FEEDBACK).putExtra("type", "showed")
					.putExtra("msgId", Long.parseLong(push[0])).putExtra("title", push[1]).putExtra("custom_content", push[2]));
			// Running the main looper lets the receiver handle each broadcast before the next one
			// is sent.
			shadowOf(Looper.getMainLooper()).idle();
			// Spacing the two records more than a second apart gives them different times, so the
			// newest-first order checked below is decided.
			Thread.sleep(1100);
		}
		MainActivity main = main();
		UserInfoActivity centre = open(main, main.getString(R.string.main_user_center), UserInfoActivity.class);
		MyMessagesActivity messages = open(centre, "我的消息", MyMessagesActivity.class);
		idleFor(3000, () -> shown(messages).contains("新书上架"));
		List<String> texts = shown(messages);
		assertTrue(texts.contains("我的消息（2）"));
		// The offer was pushed second and is newer, so it must appear above the new-book message.
		assertTrue(texts.indexOf("限时特价") < texts.indexOf("新书上架"));

		AbsListView rows = list(messages, R.id.my_message_list);
		// Newest first means row 1 is the older new-book message, whose custom content names book
		// 1001; the tap marks it read, so the count drops from 2 to 1.
		tapRow(rows, 1);
		Intent book = shadowOf(messages).getNextStartedActivity();
		assertEquals(ContentInfoActivityLeyue.class.getName(), book.getComponent().getClassName());
		assertEquals("leyue://bookinfo/1001", book.getStringExtra("goto_leyue_book_detail_tag"));
		assertTrue(shown(messages).contains("我的消息（1）"));

		// a long press: check boxes; the checked one goes after the confirm
		rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
		// Row 0 is the still-unread offer; checking it selects only that message for deletion.
		list(messages, R.id.my_message_list).getChildAt(0).findViewById(R.id.my_message_item_check).performClick();
		assertTrue(clickText(messages.getWindow().getDecorView(), "删除"));
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(shown(confirm).contains("确定删除选中的消息吗？"));
		assertTrue(clickText(confirm.getWindow().getDecorView(), "确定"));
		idleFor(2000, () -> !shown(messages).contains("限时特价"));
		// Only the two message titles are kept for comparison, because the screen shows other
		// texts around them.
		assertEquals(Arrays.asList("新书上架"), Arrays.asList(shown(messages).stream()
				.filter(t -> t.equals("新书上架") || t.equals("限时特价")).toArray()));
		// The deletion also reaches the database, not just the list, and the remaining message is
		// read, so the header shows no count.
		assertEquals(1, NotifyRecordDao.getInstance(app).queryRecords().size());
		assertTrue(shown(messages).contains("我的消息"));
	}

	@Test
	public void aMessageOneUserOfTheDeviceReadsStaysUnreadForTheOther() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		UserPrefs prefs = UserPrefs.getInstance(app);
		// Each broadcast is recorded under the user id set just before it, so the same message 93
		// yields one record per user.
		prefs.setLoggedIn(true);
		for (String user : new String[] { "100001", "100101" }) {
			prefs.setUserId(user);
			app.sendBroadcast(new Intent(com.tencent.android.tpush.XGPushBaseReceiver.ACTION_FEEDBACK).putExtra("type", "showed")
					.putExtra("msgId", 93L).putExtra("title", "好书推荐").putExtra("custom_content", "{\"book\":\"1003\"}"));
			shadowOf(Looper.getMainLooper()).idle();
		}
		MainActivity main = main();
		UserInfoActivity centre = open(main, main.getString(R.string.main_user_center), UserInfoActivity.class);
		MyMessagesActivity messages = open(centre, "我的消息", MyMessagesActivity.class);
		idleFor(3000, () -> shown(messages).contains("好书推荐"));
		// The second user, still current, sees one unread message.
		assertTrue(shown(messages).contains("我的消息（1）"));
		// Tapping marks only this user's record read; the header loses its count.
		tapRow(list(messages, R.id.my_message_list), 0);
		assertTrue(shown(messages).contains("我的消息"));

		// the other user's copy is still unread
		prefs.setUserId("100001");
		MyMessagesActivity other = open(centre, "我的消息", MyMessagesActivity.class);
		idleFor(3000, () -> shown(other).contains("好书推荐"));
		assertTrue(shown(other).contains("我的消息（1）"));
	}

	@Test
	public void digestsListByBookOpenToTheirBookAndChapterAreSentToTheServerAndDelete() throws Exception {
		long now = System.currentTimeMillis();
		// Two digests of one book at chapter indexes 0 and 2, the second one second newer;
		// together they make the "2条书摘" group.
		digest("1003", "三国演义", 0, "桃园结为兄弟", now - 2000);
		digest("1003", "三国演义", 2, "董卓率军进洛阳", now - 1000);
		// A download record for the same book id, alongside the digests.
		com.quavivex.android.sfreader.entity.DownloadInfo book = new com.quavivex.android.sfreader.entity.DownloadInfo();
		book.contentId = "1003";
		book.contentName = "三国演义";
		book.filePath = "/sdcard/sfreader/books/1003.epub";
		book.state = 6;
		com.quavivex.android.sfreader.presenter.DownloadPresenterLeyue.insertIfAbsent(book);

		UserInfoActivity centre = loggedInCentre(main());
		MyDigestActivity digests = open(centre, "我的书摘", MyDigestActivity.class);
		idleFor(5000, () -> shown(digests).contains("三国演义"));
		assertTrue(shown(digests).contains("2条书摘"));
		// sent to the server when the screen opened
		idleFor(3000, () -> {
			try {
				return fetch("/zhs/digest/list?userId=100201&bookId=1003").contains("董卓率军进洛阳");
			} catch (java.io.IOException e) {
				return false;
			}
		});
		assertTrue(fetch("/zhs/digest/list?userId=100201&bookId=1003").contains("桃园结为兄弟"));

		tapRow(list(digests, R.id.my_digest_list), 0);
		MyDigestInfoActivity info = build(MyDigestInfoActivity.class, shadowOf(digests).getNextStartedActivity());
		idleFor(3000, () -> shown(info).contains("桃园结为兄弟"));
		List<String> texts = shown(info);
		// Chapter index 2 is shown as 第3章 and index 0 as 第1章, one more than the stored index.
		assertTrue(texts.containsAll(Arrays.asList("三国演义", "共2条书摘", "第3章", "第1章")));
		// In the book's list the newer chapter-2 digest sits above the older one.
		assertTrue(texts.indexOf("董卓率军进洛阳") < texts.indexOf("桃园结为兄弟"));
		// Row 0 is the chapter-2 digest, so the reader must be opened at index 2; the -1 default
		// fails the check if the extra is missing.
		tapRow(list(info, R.id.my_digest_info_list), 0);
		Intent read = shadowOf(info).getNextStartedActivity();
		assertEquals(com.quavivex.android.sfreader.ui.basereader_leyue.BaseReaderActivityLeyue.class.getName(),
				read.getComponent().getClassName());
		assertEquals(2, read.getIntExtra("extra_reader_chapter_index", -1));

		// Deleting row 0 removes the newer digest after the confirm, leaving the count at 1.
		list(info, R.id.my_digest_info_list).getChildAt(0).findViewById(R.id.my_digest_info_item_delete).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(shown(confirm).contains("确定要删除这条书摘吗？"));
		assertTrue(clickText(confirm.getWindow().getDecorView(), "确定"));
		idleFor(2000, () -> !shown(info).contains("董卓率军进洛阳"));
		assertTrue(shown(info).containsAll(Arrays.asList("共1条书摘", "桃园结为兄弟")));
	}

	@Test
	public void ordersListTheOpenApisOrderedBooksAndATapOpensTheBook() throws Exception {
		UserInfoActivity centre = loggedInCentre(main());
		MyOrderActivity orders = open(centre, "我的订单", MyOrderActivity.class);
		// Orders come from the open API with the token set during sign-in, so the wait covers that
		// network call.
		idleFor(5000, () -> shown(orders).contains("三国演义"));
		assertTrue(shown(orders).contains("作者：罗贯中"));
		tapRow(list(orders, R.id.my_order_list), 0);
		Intent detail = shadowOf(orders).getNextStartedActivity();
		assertEquals(ContentInfoActivity.class.getName(), detail.getComponent().getClassName());
		// The book is passed as a serialized ContentInfo rather than as an id string.
		assertEquals("1003", ((com.quavivex.android.reader.data.ContentInfo) detail.getSerializableExtra("content_info"))
				.getBookId());
	}

	@Test
	public void monthlyProductsOpenWithTheStoresMonthlySubjectAndListTheOrderedOne() throws Exception {
		// the launcher keeps the store's monthly subject (its product ids)
		org.robolectric.android.controller.ActivityController<WelcomeActivity> welcome = Robolectric
				.buildActivity(WelcomeActivity.class).setup();
		// The launcher finishes itself once its startup work, including keeping the monthly
		// subject, is done.
		idleFor(8000, () -> welcome.get().isFinishing());
		// it logged this device in: out, and in as the user
		MainActivity main = main();
		// The launcher had signed the device in, so the user is signed out first; the returned
		// login screen is not used, and loggedInCentre then starts from the same main screen.
		open(open(main, main.getString(R.string.main_user_center), UserInfoActivity.class), "退出登录",
				com.quavivex.android.sfreader.ui.login_leyue.UserLoginActivityLeYue.class);
		UserInfoActivity centre = loggedInCentre(main);
		// no entry on the user centre yet: opened as the user centre's UserInfoMonthProductCommand does
		centre.startActivity(new Intent(centre, MyMonthProductActivity.class));
		// The start intent is taken from the centre's queue and built, as for a screen opened by a
		// click.
		MyMonthProductActivity monthly = build(MyMonthProductActivity.class, shadowOf(centre).getNextStartedActivity());
		idleFor(5000, () -> shown(monthly).contains("您还没有订购包月产品"));
		Activity zone = open(monthly, "去包月专区看看", MonthlyPaymentActivity.class);
		// The zone is opened for product id "3", the id that is subscribed with read points below.
		assertEquals("3", zone.getIntent().getStringExtra("goto_monthly_payment_zone_tag"));

		// ordered with read points (as the monthly zone does), it lists
		assertTrue(com.quavivex.android.sfreader.net.SfReaderDataProcess.getInstance(centre).subscribePackByReadPoint("3"));
		MyMonthProductActivity again = Robolectric.buildActivity(MyMonthProductActivity.class).setup().get();
		idleFor(5000, () -> shown(again).contains("包月专区"));
		assertTrue(shown(again).contains("简介：包月用户畅读以下书籍"));
	}

	@Test
	public void monthlyProductsOpenBeforeTheLauncherKeptTheStoresMonthlySubject() throws Exception {
		// no launcher ran, so no monthly subject is kept: the screen opens all the same
		UserInfoActivity centre = loggedInCentre(main());
		centre.startActivity(new Intent(centre, MyMonthProductActivity.class));
		MyMonthProductActivity monthly = build(MyMonthProductActivity.class, shadowOf(centre).getNextStartedActivity());
		idleFor(5000, () -> shown(monthly).contains("您还没有订购包月产品"));
		assertTrue(shown(monthly).contains("您还没有订购包月产品"));
	}

	@Test
	public void pointsShowTheUsersPointsAndConvertToReadTicketsAndByTheRulesWhileThereAreEnough() throws Exception {
		UserInfoActivity centre = loggedInCentre(main());
		PointManageActivity points = open(centre, "积分管理", PointManageActivity.class);
		// The rule list's "50阅点" shows the screen's loads are complete before the balance is read.
		idleFor(5000, () -> shown(points).contains("50阅点"));
		// 250 is the user's points; the rule texts name their costs and rewards.
		assertTrue(shown(points).containsAll(Arrays.asList("250", "100积分", "300阅点", "500积分")));
		// The read-point balance is read, not assumed, since other tests' purchases on the server
		// could change it; a non-numeric text throws NumberFormatException.
		int balance = Integer.parseInt(((TextView) points.findViewById(R.id.point_manage_balance_tv)).getText().toString());

		// through the portal: a read ticket for 100 points
		Activity tickets = open(points, "积分兑换阅点券", com.quavivex.android.sfreader.ui.pay.PointsToReadticketActivity.class);
		// The grid becomes visible only once the portal's ticket list has loaded.
		idleFor(5000, () -> tickets.findViewById(R.id.readticket_grid).isShown());
		assertTrue(shown(tickets).containsAll(Arrays.asList("累计积分：250", "可用阅点：" + balance)));
		tapRow(list(tickets, R.id.readticket_grid), 0);
		Dialog sure = ShadowDialog.getLatestDialog();
		assertTrue(shown(sure).contains("确定使用100积分兑换“50阅点”吗？"));
		clickText(sure.getWindow().getDecorView(), "确定");
		// One exchange: 250 minus 100 leaves 150 points, and the balance rises by 50.
		idleFor(5000, () -> shown(ShadowDialog.getLatestDialog()).contains("您已成功兑换50阅点"));
		assertTrue(shown(tickets).containsAll(Arrays.asList("可用积分：150", "当前阅点：" + (balance + 50))));

		// and by the rules' list: one more, then too few points
		AbsListView rules = list(points, R.id.point_manage_rule_list);
		// The first rule exchange takes 150 down to 50 points; the second asks for 100 with only
		// 50 left and is refused. The rule list's confirm button reads 兑换, not 确定.
		for (String expected : new String[] { "兑换成功", "积分不足，无法兑换" }) {
			tapRow(rules, 0);
			Dialog confirm = ShadowDialog.getLatestDialog();
			assertTrue(shown(confirm).contains("确定使用100积分兑换50阅点吗？"));
			int before = ShadowToast.shownToastCount();
			assertTrue(clickText(confirm.getWindow().getDecorView(), "兑换"));
			idleFor(5000, () -> ShadowToast.shownToastCount() > before);
			assertEquals(expected, toastText());
		}
		// Two successful exchanges of 50 read points each, so the balance ends 100 above what was
		// read at the start.
		String after = String.valueOf(balance + 100);
		idleFor(3000, () -> shown(points).contains(after));
		assertTrue(shown(points).containsAll(Arrays.asList("50", after)));
	}

	@Test
	public void feedbackListsTheConversationSendsTextAndAnImageThroughTheFileServiceAndRatesAReply() throws Exception {
		UserInfoActivity centre = loggedInCentre(main());
		FeedBackActivity feedback = open(centre, "意见反馈", FeedBackActivity.class);
		idleFor(5000, () -> shown(feedback).contains("感谢您的建议，按作者排序将在后续版本中加入。"));
		assertTrue(shown(feedback).containsAll(Arrays.asList("书架上的书能按作者排序吗？", "05-01 10:00", "满意", "不满意")));
		// Submitting with an empty input only shows a prompt toast and sends nothing.
		assertEquals("请输入反馈内容", click(feedback, "提交"));
		type(feedback, R.id.feedback_input, "希望增加夜间模式");
		assertEquals("提交成功，感谢您的反馈", click(feedback, "提交"));
		idleFor(5000, () -> shown(feedback).contains("希望增加夜间模式"));
		assertTrue(shown(feedback).contains("希望增加夜间模式"));

		// the reply rated satisfied, after the confirm
		clickText(feedback.getWindow().getDecorView(), "满意");
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(shown(confirm).contains("确定将该回复评价为“满意”吗？"));
		clickText(confirm.getWindow().getDecorView(), "确定");
		// The rating buttons go away once the rating is saved, so the loss of 不满意 marks
		// completion; the server then records score 1.
		idleFor(3000, () -> !shown(feedback).contains("不满意"));
		assertTrue(fetch("/zhs/feedback/list?eAcctId=100201").contains("\"score\":1"));

		// an image picked goes to the file service, then as a feedback that names it there
		java.io.File png = new java.io.File(feedback.getCacheDir(), "shot.png");
		// The bytes written here are later compared with what the server returns for the stored
		// path.
		byte[] image = { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3 };
		java.nio.file.Files.write(png.toPath(), image);
		int before = ShadowToast.shownToastCount();
		assertTrue(clickText(feedback.getWindow().getDecorView(), "图片"));
		Intent pick = shadowOf(feedback).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// The picker's result is delivered directly with a file URI, in place of a user choosing
		// from a gallery.
		shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
		idleFor(8000, () -> ShadowToast.shownToastCount() > before);
		assertEquals("提交成功，感谢您的反馈", toastText());
		String list = fetch("/zhs/feedback/list?eAcctId=100201");
		// (?s) lets .* span line breaks; when no image entry matches, replaceAll returns the whole
		// list, so the next check fails with the list as its message.
		String path = list.replaceAll("(?s).*\"content\":\"(group1/[^\"]+)\",\"contentType\":\"2\".*", "$1");
		assertTrue(list, path.startsWith("group1/M00/"));
		// The stored path is fetched relative to the same server base, and its bytes must equal
		// the file that was picked.
		try (java.io.InputStream in = new java.net.URL(System.getProperty("aireader.server") + "/" + path).openStream()) {
			assertTrue(Arrays.equals(image, in.readAllBytes()));
		}
	}

	@Test
	public void aboutShowsTheVersionAndTheNewerClientsDownloadEndsInTheInstaller() throws Exception {
		MainActivity main = main();
		UserInfoActivity centre = open(main, main.getString(R.string.main_user_center), UserInfoActivity.class);
		AboutUsActivity about = open(centre, "关于我们", AboutUsActivity.class);
		assertTrue(shown(about).contains("当前版本：1.0"));
		clickText(about.getWindow().getDecorView(), "检查更新");
		// The update check runs in the background, so the wait lasts until its offer dialog is
		// showing.
		idleFor(5000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog offer = ShadowDialog.getLatestDialog();
		List<String> texts = shown(offer);
		assertTrue(texts.toString(), texts.contains("发现新版本"));
		assertTrue(texts.contains("1. 书城页面打开更快\n2. 欢迎图片随屏幕尺寸显示\n3. 修复一键登录的问题"));
		clickText(offer.getWindow().getDecorView(), "立即更新");
		// The dialog's 立即更新 starts a separate screen that carries out the download.
		com.quavivex.android.sfreader.ui.common.UpdateDialogActivity update = build(
				com.quavivex.android.sfreader.ui.common.UpdateDialogActivity.class, shadowOf(about).getNextStartedActivity());
		// another app's package beside the download stays
		java.io.File[] other = { new java.io.File(com.quavivex.android.sfreader.util.AppConfig.downloadDir, "other.app.apk"),
				new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "other.app.apk") };
		// A package file is placed in the download directory and in the cache, so that deleting
		// them during the update would show up below.
		for (java.io.File file : other) {
			file.getParentFile().mkdirs();
			java.nio.file.Files.write(file.toPath(), new byte[] { 1 });
		}
		clickText(update.getWindow().getDecorView(), "立即更新");
		idleFor(10000, () -> shown(update).contains("立即安装"));
		assertTrue(other[0].exists() && other[1].exists());
		clickText(update.getWindow().getDecorView(), "立即安装");
		// The install intent is taken from the application's queue rather than the activity's.
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded package file must be non-empty.
		assertTrue(new java.io.File(install.getData().getPath()).length() > 0);
	}

	@Test
	public void rechargeOpensFromPointsAndEachWayShowsItsAnswer() throws Exception {
		// A subscriber id is set on the shadowed telephony service before the recharge screens
		// read it.
		shadowOf((android.telephony.TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.TELEPHONY_SERVICE)).setSubscriberId("460030900000201");
		UserInfoActivity centre = loggedInCentre(main());
		PointManageActivity points = open(centre, "积分管理", PointManageActivity.class);
		com.quavivex.android.sfreader.ui.pay.ReadPointRechargeActivity recharge = open(points, "阅点充值",
				com.quavivex.android.sfreader.ui.pay.ReadPointRechargeActivity.class);
		idleFor(5000, () -> shown(recharge).contains("您有80阅点即将过期，点击查看"));
		// The balance is only matched by its pattern, since earlier exchanges may have changed it.
		assertTrue(shown(recharge).stream().anyMatch(t -> t.matches("阅点余额：\\d+")));
		Activity over = open(recharge, "您有80阅点即将过期，点击查看", com.quavivex.android.sfreader.ui.pay.OverReadPointActivity.class);
		idleFor(5000, () -> shown(over).stream().anyMatch(t -> t.contains("80")));

		// cards: the user's unused one, and one by number and password
		Activity cards = open(recharge, "阅点券充值", com.quavivex.android.sfreader.ui.pay.ReadticketRechargeActivity.class);
		idleFor(5000, () -> cards.findViewById(R.id.readticket_recharge_grid).isShown());
		// With both fields empty the button only prompts for card number and password.
		assertEquals("请输入卡号和密码", click(cards.findViewById(R.id.readticket_recharge_btn)));
		type(cards, R.id.readticket_recharge_id, "6600000000000012");
		type(cards, R.id.readticket_recharge_psw, "456456");
		assertTrue(click(cards.findViewById(R.id.readticket_recharge_btn)).startsWith("兑换成功，获得阅点券300"));

		// by SMS: the billing stand-in answers unpaid
		Activity sms = open(recharge, "话费充值", com.quavivex.android.sfreader.ui.pay.RechargeSmsActivity.class);
		tapRow(list(sms, R.id.recharge_sms_lv), 0);
		Dialog order = ShadowDialog.getLatestDialog();
		// Row 0's order dialog names the account and the 2元 amount before anything is charged.
		assertTrue(shown(order).contains("您将为账号centre充值2元，费用将从话费中扣除，确定充值吗？"));
		clickText(order.getWindow().getDecorView(), "确定");
		idleFor(8000, () -> shown(ShadowDialog.getLatestDialog()).contains("充值失败"));
		assertTrue(shown(ShadowDialog.getLatestDialog()).contains("充值2元失败，请稍后重试"));

		// on the web: the page of the account, whose billing answers unpaid and tells the app so
		com.quavivex.android.sfreader.ui.pay.RechargeThirdPartyActivity web = open(recharge, "支付宝充值",
				com.quavivex.android.sfreader.ui.pay.RechargeThirdPartyActivity.class);
		// Robolectric's WebView runs no page or script, so its last loaded URL is read and the
		// page's form post is made here directly.
		android.webkit.WebView page = Screens.find(web.getWindow().getDecorView(), android.webkit.WebView.class);
		String url = shadowOf(page).getLastLoadedUrl();
		assertTrue(url, url.endsWith("/portal/pay/alipay?userName=centre"));
		java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
		post.setDoOutput(true);
		post.getOutputStream().write("amount=10".getBytes());
		String answer = new String(post.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		// The server answers with a script call to the bridge; the same call is made below with
		// its three arguments, as the page's script would.
		assertTrue(answer, answer.contains("rechargeResultToClient(1, 0, 10)"));
		Object bridge = shadowOf(page).getJavascriptInterface("android");
		// The bridge registered under "android" is invoked by reflection, since its class is not
		// visible here.
		bridge.getClass().getMethod("rechargeResultToClient", int.class, int.class, int.class).invoke(bridge, 1, 0, 10);
		idleFor(2000, () -> shown(ShadowDialog.getLatestDialog()).contains("充值未成功，请稍后重试"));
		assertTrue(shown(ShadowDialog.getLatestDialog()).contains("充值失败"));
		// its other button opens the main screen on the book city
		assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去书城逛逛"));
		MainActivity city = build(MainActivity.class, shadowOf(web).getNextStartedActivity());
		// The main screen opened from the failure dialog must be showing its book city tab.
		assertEquals("TAG_BOOK_CITY", city.currentTag);
	}

	// the stand-in's messages that the app shows as they are

	@Test
	public void aRuleExchangeWithoutATianyiSignInShowsTheServersMessageInChinese() throws Exception {
		UserInfoActivity centre = loggedInCentre(main());
		// not signed in to the Tianyi account: no token
		UserSession.getInstance(centre).setAccessToken(null);
		PointManageActivity points = open(centre, "积分管理", PointManageActivity.class);
		idleFor(5000, () -> shown(points).contains("50阅点"));
		tapRow(list(points, R.id.point_manage_rule_list), 0);
		int before = ShadowToast.shownToastCount();
		assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "兑换"));
		idleFor(5000, () -> ShadowToast.shownToastCount() > before);
		// The server's Chinese message is shown unchanged in the toast.
		assertEquals("请先登录天翼账号（缺少access_token）", toastText());
	}
}
