/*
 * Account flows driven through Robolectric: each test builds the main screen, clicks views found
 * by their text, takes the intent the click started and builds that screen in turn, types into
 * fields and checks the toast that answers. Screens built this way are not linked to the one that
 * started them, so a result is handed back by hand with receiveResult. Some tests also call the
 * HTTP server named by the aireader.server system property directly, to register or edit an
 * account first or to check afterwards what it stored. Process-wide state (user preferences, the
 * user database singleton, the memory user cache and the login coordinator) is reset before and
 * after every test by freshStart.
 */
package com.quavivex.android.sfreader.ui.login_leyue;

import static com.quavivex.android.Screens.clickText;
import static com.quavivex.android.Screens.idleFor;
import static com.quavivex.android.Screens.texts;
import static com.quavivex.android.Screens.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quavivex.android.AppTestRunner;
import com.quavivex.android.app.EntityCache;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.ui.login_tianyiandleyue.UserLoginLeYueNewActivity;
import com.quavivex.android.sfreader.ui.specific.MainActivity;
import com.quavivex.android.sfreader.ui.specific.UserInfoActivity;
import com.quavivex.android.sfreader.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Account screens as a user reaches them: the main screen's 我的, the user centre, the login,
 * register, third-party and profile screens, against the stand-in server (books.json's user 书虫,
 * mobile 13800000000, password 123456).
 */
@RunWith(AppTestRunner.class)
public class AccountTest {

	/**
	 * A fresh start, and no user left logged in for later tests: the process-wide user preferences,
	 * the user database (bound to the first test's application) and what newProcess drops.
	 */
	@Before
	@After
	public void freshStart() throws Exception {
		// The logged-in flag is cleared while the preferences instance is still held, and only
		// then is that instance released; the reverse order would write the flag into a new
		// instance.
		UserPrefs.getInstance(RuntimeEnvironment.getApplication()).setLoggedIn(false);
		UserPrefs.getInstance(RuntimeEnvironment.getApplication()).release();
		// Only the static reference is dropped here; the next use of the user database gets
		// whatever instance its own accessor builds.
		com.quavivex.android.sfreader.dao.UserInfoLeYueDB.instance = null;
		newProcess();
	}

	/**
	 * Every text under the window's decor view, in a new list; callers only test membership, so
	 * order does not matter.
	 */
	static List<String> shown(Activity activity) {
		return texts(activity.getWindow().getDecorView(), new ArrayList<String>());
	}

	/** clicks the shown view with the text, then builds the screen that the click started */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Activity from, String label, Class<T> type) {
		// The label is the assertion message, so a failed lookup names the text that was not found
		// on the screen.
		assertTrue(label, clickText(from.getWindow().getDecorView(), label));
		// The shadow pops the next started intent; if the click started nothing it returns null
		// and the next line throws a NullPointerException. Each call consumes one intent, so every
		// open must match exactly one start.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		// setup takes the new screen through create, start and resume; it is not linked to the
		// screen that started it, so results go back by hand.
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** clicks the shown view with the label; the message of the toast that follows ("" for none) */
	static String click(Activity activity, String label) throws InterruptedException {
		// Counting toasts first means an older toast is never taken for this click's answer: with
		// 3 shown before, a fourth within 5000 ms returns its text, and none returns "".
		int before = ShadowToast.shownToastCount();
		assertTrue(label, clickText(activity.getWindow().getDecorView(), label));
		idleFor(5000, () -> ShadowToast.shownToastCount() > before);
		return ShadowToast.shownToastCount() > before ? toastText() : "";
	}

	/**
	 * What a new process starts without: the memory user cache and the login coordinator (with the
	 * receiver of its last sign-in), which an earlier start would otherwise still hold.
	 */
	static void newProcess() throws Exception {
		EntityCache.saveUserInfo(null);
		// The field is private, so it is reached by reflection; it is static, so set ignores its
		// first argument and the second, null, is the new value.
		java.lang.reflect.Field coordinator = com.quavivex.android.sfreader.login.LoginManager.class.getDeclaredField("instance");
		coordinator.setAccessible(true);
		coordinator.set(null, null);
	}

	/**
	 * Assumes the view with the id exists and is an EditText; otherwise a NullPointerException or
	 * ClassCastException ends the test.
	 */
	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** from the main screen: 我的, then 登录 on the user centre; the centre and the login screen */
	static UserLoginLeYueNewActivity openLogin(MainActivity main) {
		// The entry is found by the string resource rather than a literal, so it follows whatever
		// text the resource holds.
		UserInfoActivity centre = open(main, main.getString(R.string.main_user_center), UserInfoActivity.class);
		return open(centre, "登录", UserLoginLeYueNewActivity.class);
	}

	/**
	 * The checks run in this order because the fields keep what was typed: first both empty, then
	 * the phone set but no password, then a wrong password, then the right one.
	 */
	@Test
	public void loginWithPhoneAndPasswordShowsTheNameOnTheMainScreen() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		UserLoginLeYueNewActivity login = openLogin(main);
		assertEquals("请输入手机号码", click(login, "登录"));
		type(login, R.id.user_account_input, "13800000000");
		assertEquals("请输入密码", click(login, "登录"));
		type(login, R.id.user_input, "654321");
		assertEquals("账号或密码错误", click(login, "登录"));

		type(login, R.id.user_input, "123456");
		assertEquals("登录成功", click(login, "登录"));
		assertTrue(login.isFinishing());
		// The name comes from the server's user and appears asynchronously, so this waits up to
		// 1000 ms before asserting.
		idleFor(1000, () -> shown(main).contains("书虫"));
		assertTrue(shown(main).contains("书虫"));
	}

	@Test
	public void aNewPhoneRegistersThenLogsInAndATakenOneGetsItsMessage() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		UserLoginLeYueNewActivity login = openLogin(main);
		// The first attempt uses the phone already registered on the server and is refused; the
		// second uses a new phone and a nickname.
		UserRegistActivity regist = open(login, "注册新账号", UserRegistActivity.class);
		type(regist, R.id.regist_account_et, "13800000000");
		type(regist, R.id.psw_inputetView, "abcdef");
		assertEquals("该账号已被注册", click(regist, "注册"));

		type(regist, R.id.regist_account_et, "13912345678");
		type(regist, R.id.regist_nick_et, "新读者");
		assertEquals("注册成功", click(regist, "注册"));
		assertTrue(regist.isFinishing());
		int before = ShadowToast.shownToastCount();
		// The request intent must match the one the login screen started for the register screen,
		// so Robolectric can find its request code and run the login screen's result handling.
		shadowOf(login).receiveResult(new Intent(login, UserRegistActivity.class), shadowOf(regist).getResultCode(), null);
		// Both the login toast and the new nickname on the main screen arrive asynchronously, so
		// the wait ends only when both are there.
		idleFor(5000, () -> ShadowToast.shownToastCount() > before && shown(main).contains("新读者"));
		assertEquals("登录成功", toastText());
		assertTrue(shown(main).contains("新读者"));
	}

	/** the page at the url, or the answer to the form posted to it */
	static String fetch(String url, String form) throws java.io.IOException {
		java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
		// With a form the request becomes a POST carrying the form as UTF-8 bytes; without one it
		// is a GET.
		if (form != null) {
			connection.setDoOutput(true);
			connection.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		}
		// Reading the input stream sends the request; an HTTP error status makes getInputStream
		// throw an IOException.
		return new String(connection.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
	}

	/** the first web view under the view */
	static android.webkit.WebView webView(View view) {
		if (view instanceof android.webkit.WebView) {
			return (android.webkit.WebView) view;
		}
		// Depth-first over children in order; a view that is not a ViewGroup ends the loop at
		// once, and null comes back when no web view is found.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			android.webkit.WebView found = webView(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** the sign-in page a screen's web view loads: on the stand-in, with the provider's form, refusing */
	static void assertRefusingSignInPage(Activity screen, String provider) throws Exception {
		// The URL is the last one loaded into the screen's web view, as recorded by its shadow.
		String url = shadowOf(webView(screen.getWindow().getDecorView())).getLastLoadedUrl();
		assertTrue(url, url.startsWith(System.getProperty("aireader.server") + "/"));
		assertTrue(fetch(url, null).contains("<h3>" + provider + "登录</h3>"));
		// Posting the registered account's right credentials still yields the failure text, so
		// these pages refuse every sign-in.
		assertTrue(fetch(url, "account=13800000000&mobile=13800000000&password=123456").contains("登录失败"));
	}

	/**
	 * declareActionUnbindable makes any bind to that action fail, so that provider's screen falls
	 * back to its web page.
	 */
	@Test
	public void qqSinaAndCarrierSignInShowTheirRefusingPages() throws Exception {
		// no Sina app on this device: its sign-in service does not bind
		shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.sina.weibo.remotessoservice");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		UserLoginLeYueNewActivity login = openLogin(main);
		// Each provider screen is opened from the same login screen, which stays the one clicked
		// for all three.
		ThirdPartyLoginActivity qq = open(login, "QQ账号登录", ThirdPartyLoginActivity.class);
		assertRefusingSignInPage(qq, "QQ");
		ThirdPartyLoginActivity sina = open(login, "新浪微博账号登录", ThirdPartyLoginActivity.class);
		assertRefusingSignInPage(sina, "新浪微博");
		assertRefusingSignInPage(open(login, "天翼账号登录",
				com.quavivex.android.sfreader.ui.login_tianyiandleyue.UserLoginTianYiActivity.class), "天翼账号");

		// declined, the provider sends the user back without a token: the screen says so and closes
		android.webkit.WebView page = webView(qq.getWindow().getDecorView());
		// The provider's redirect is fed to the web view client by hand; its fragment carries an
		// error and no token, and the screen finishes with its failure toast.
		shadowOf(page).getWebViewClient().onPageFinished(page, "auth://tauth.qq.com/?#error=access_denied");
		assertTrue(qq.isFinishing());
		assertEquals("第三方账号登录失败，请重试", toastText());
		page = webView(sina.getWindow().getDecorView());
		// For this provider the test drives onPageStarted with an error query instead of
		// onPageFinished.
		shadowOf(page).getWebViewClient().onPageStarted(page, "http://www.sina.com/?error=access_denied&error_code=21330", null);
		assertTrue(sina.isFinishing());
	}

	/** from the main screen: 我的, 登录 with the phone and password; the user centre, showing the name */
	static UserInfoActivity loggedInCentre(MainActivity main, String phone, String password, String name)
			throws Exception {
		UserInfoActivity centre = open(main, main.getString(R.string.main_user_center), UserInfoActivity.class);
		UserLoginLeYueNewActivity login = open(centre, "登录", UserLoginLeYueNewActivity.class);
		type(login, R.id.user_account_input, phone);
		type(login, R.id.user_input, password);
		assertEquals("登录成功", click(login, "登录"));
		// Delivering the login screen's result to the centre lets it refresh; if the name never
		// shows, this still returns after 5000 ms and callers assert what they need.
		shadowOf(centre).receiveResult(new Intent(centre, UserLoginLeYueNewActivity.class), shadowOf(login).getResultCode(), null);
		idleFor(5000, () -> shown(centre).contains(name));
		return centre;
	}

	@Test
	public void userCentreShowsTheUserItsEntriesOpenTheirScreensAndLogoutLogsOut() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		UserInfoActivity guest = open(main, main.getString(R.string.main_user_center), UserInfoActivity.class);
		assertTrue(shown(guest).contains("未登录"));
		// As a guest, the collection entry leads to the login screen instead of the collection.
		open(guest, "收藏", UserLoginActivityLeYue.class);

		UserInfoActivity centre = loggedInCentre(main, "13800000000", "123456", "书虫");
		// points and balance as the server has them now (other tests spend and earn them)
		String user = fetch(System.getProperty("aireader.server") + "/zhs/user/info?userId=100001", null);
		assertTrue(shown(centre).containsAll(java.util.Arrays.asList("书虫", "reader",
				user.replaceAll(".*\"score\":\"(\\d+)\".*", "$1"), user.replaceAll(".*\"balance\":\"(\\d+)\".*", "$1"))));
		// Each pair is an entry label and the class name after the app's package prefix that its
		// click must start.
		String[][] entries = { { "个人资料", "ui.person.PersonInfoActivity" },
				{ "修改密码", "ui.specific.VisitorEditUserPasswordActivity" }, { "收藏", "ui.specific.CollectBookActivity" },
				{ "我的书摘", "ui.specific.MyDigestActivity" }, { "我的消息", "ui.specific.MyMessagesActivity" },
				{ "积分管理", "ui.specific.PointManageActivity" }, { "我的订单", "ui.specific.MyOrderActivity" },
				{ "意见反馈", "ui.specific.FeedBackActivity" }, { "关于我们", "ui.specific.AboutUsActivity" } };
		for (String[] entry : entries) {
			// Each intent is popped right after its click, so every iteration checks its own
			// start; the screens themselves are not built.
			assertTrue(entry[0], clickText(centre.getWindow().getDecorView(), entry[0]));
			assertEquals("com.quavivex.android.sfreader." + entry[1],
					shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
		}

		// Logging out finishes the centre and opens the login screen; the main screen then drops
		// the name.
		open(centre, "退出登录", UserLoginActivityLeYue.class);
		assertTrue(centre.isFinishing());
		idleFor(1000, () -> !shown(main).contains("书虫"));
		assertTrue(!shown(main).contains("书虫"));
		assertTrue(shown(open(main, main.getString(R.string.main_user_center), UserInfoActivity.class)).contains("未登录"));
	}

	/** clicks the view of the id, then builds the screen that the click started */
	static <T extends Activity> T openRow(Activity from, int id, Class<T> type) {
		// performClick returns true only when a click listener ran.
		assertTrue(from.findViewById(id).performClick());
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** an edit screen's save: its message, then the profile screen takes the edit screen's result */
	static String save(Activity person, Activity edit) throws Exception {
		String message = click(edit, "保存");
		// The profile screen gets the edit screen's result so it reloads and shows the saved
		// value.
		shadowOf(person).receiveResult(new Intent(person, edit.getClass()), shadowOf(edit).getResultCode(), null);
		return message;
	}

	@Test
	public void profileEditsAreSavedAtTheServerAndShowAndEachCheckGivesItsMessage() throws Exception {
		String server = System.getProperty("aireader.server") + "/zhs/user/";
		// The account is made at the server first; the secondAccount value is the name the centre
		// waits for, and the regex keeps only the userId digits.
		String id = fetch(server + "register", "account=13700000001&password=abcdef&secondAccount=zl")
				.replaceAll(".*\"userId\":\"(\\d+)\".*", "$1");
		fetch(server + "update", "userId=" + id + "&password=abcdef&birthday=1990-05-01");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		UserInfoActivity centre = loggedInCentre(main, "13700000001", "abcdef", "zl");
		Activity person = open(centre, "个人资料", com.quavivex.android.sfreader.ui.person.PersonInfoActivity.class);
		assertTrue(shown(person).containsAll(java.util.Arrays.asList("zl", "1990-05-01", "13700000001")));

		Activity edit = openRow(person, R.id.person_info_nickname_row, com.quavivex.android.sfreader.ui.person.PersonInfoNickNameActivity.class);
		// A nickname of one space counts as empty.
		type(edit, R.id.user_personinfo_nickname_et, " ");
		assertEquals("昵称不能为空", click(edit, "保存"));
		type(edit, R.id.user_personinfo_nickname_et, "改过的昵称");
		assertEquals("保存成功", save(person, edit));
		edit = openRow(person, R.id.person_info_sex_row, com.quavivex.android.sfreader.ui.person.PersonInfoSexActivity.class);
		clickText(edit.getWindow().getDecorView(), "女");
		assertEquals("保存成功", save(person, edit));
		// the birthday screen starts at the stored date, and saves it unchanged
		edit = openRow(person, R.id.person_info_birthday_row, com.quavivex.android.sfreader.ui.person.PersonInfoBirthdayActivity.class);
		// The birthday screen shows the stored date with a zero time of day.
		assertTrue(shown(edit).contains("1990-05-01 00:00:00"));
		assertEquals("保存成功", save(person, edit));
		edit = openRow(person, R.id.person_info_email_row, com.quavivex.android.sfreader.ui.person.PersonInfoEmailActivity.class);
		type(edit, R.id.user_personinfo_nickname_et, "zl@");
		assertEquals("请输入正确的邮箱地址", click(edit, "保存"));
		type(edit, R.id.user_personinfo_nickname_et, "zl@example.com");
		assertEquals("保存成功", save(person, edit));
		edit = openRow(person, R.id.person_info_phone_row, com.quavivex.android.sfreader.ui.person.PersonInfoPhoneNumActivity.class);
		type(edit, R.id.user_personinfo_nickname_et, "1370000");
		assertEquals("请输入正确的手机号码", click(edit, "保存"));
		type(edit, R.id.user_personinfo_nickname_et, "13800000000");
		// A phone number another account already holds cannot be saved, so a third number is used.
		assertEquals("保存失败，请稍后重试", click(edit, "保存"));
		type(edit, R.id.user_personinfo_nickname_et, "13700000002");
		assertEquals("保存成功", save(person, edit));
		assertTrue(shown(person).containsAll(java.util.Arrays.asList("改过的昵称", "女", "1990-05-01", "zl@example.com", "13700000002")));

		edit = open(centre, "修改密码", com.quavivex.android.sfreader.ui.specific.VisitorEditUserPasswordActivity.class);
		type(edit, R.id.visitor_account_et, "13700000001");
		// Five characters is below the 6-16 range and is refused; the 8-character password below
		// is accepted.
		type(edit, R.id.visitor_new_password_et, "12345");
		assertEquals("请输入6-16位密码", click(edit, "保存"));
		type(edit, R.id.visitor_new_password_et, "newpass1");
		assertEquals("保存成功", click(edit, "保存"));
		// Logging in at the server with the new password proves it was saved; the female choice is
		// stored as sex "2".
		String saved = fetch(server + "login", "account=13700000001&password=newpass1");
		for (String value : new String[] { "改过的昵称", "\"sex\":\"2\"", "\"birthday\":\"1990-05-01\"", "zl@example.com" }) {
			assertTrue(value, saved.contains(value));
		}
	}

	@Test
	public void aNicknameIsSavedWithoutTheSpacesAroundIt() throws Exception {
		String server = System.getProperty("aireader.server") + "/zhs/user/";
		fetch(server + "register", "account=13700000003&password=abcdef&secondAccount=zm");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		UserInfoActivity centre = loggedInCentre(main, "13700000003", "abcdef", "zm");
		Activity person = open(centre, "个人资料", com.quavivex.android.sfreader.ui.person.PersonInfoActivity.class);
		Activity edit = openRow(person, R.id.person_info_nickname_row, com.quavivex.android.sfreader.ui.person.PersonInfoNickNameActivity.class);
		type(edit, R.id.user_personinfo_nickname_et, " 新昵称 ");
		assertEquals("保存成功", save(person, edit));
		String saved = fetch(server + "login", "account=13700000003&password=abcdef");
		// Saved nickname has the surrounding spaces trimmed.
		assertTrue(saved, saved.contains("\"nickname\":\"新昵称\""));
	}

	/** clicks the shown view with the label in the dialog; the message of the toast that follows */
	static String clickIn(android.app.Dialog dialog, String label) throws InterruptedException {
		// Same as click, but the label is looked up in the dialog's window, since a dialog's views
		// are not under the activity's decor view.
		int before = ShadowToast.shownToastCount();
		assertTrue(label, clickText(dialog.getWindow().getDecorView(), label));
		idleFor(5000, () -> ShadowToast.shownToastCount() > before);
		return ShadowToast.shownToastCount() > before ? toastText() : "";
	}

	@Test
	public void portalLoginScreenSendsAForgottenPasswordAndRegistersByAnSmsCode() throws Exception {
		// nothing in the app opens the portal login screen: it is opened as its own openActivity() does
		com.quavivex.android.sfreader.ui.login.UserLoginActivity.openActivity();
		// openActivity starts the screen from the application, so the intent is taken from the
		// application's shadow, not from an activity.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity login = Robolectric.buildActivity(com.quavivex.android.sfreader.ui.login.UserLoginActivity.class, next)
				.setup().get();
		clickText(login.getWindow().getDecorView(), "忘记密码？");
		android.app.Dialog forget = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		EditText phone = (EditText) forget.findViewById(R.id.login_user_name_et_id);
		phone.setText("1380000");
		clickIn(forget, "提交");
		// A seven-digit number gets an inline error view instead of a toast, so the returned
		// message is ignored.
		assertTrue(forget.findViewById(R.id.login_user_abnormal).isShown());
		phone.setText("13600000000");
		assertEquals("服务器繁忙，请稍后重试", clickIn(forget, "提交"));
		phone.setText("13800000000");
		assertEquals("新密码已通过短信发送到您的手机，请注意查收", clickIn(forget, "提交"));

		Activity register = open(login, "注册", com.quavivex.android.sfreader.ui.login.RegisterByCellActivity.class);
		// The register screen shows its form as a dialog, taken as the latest one shown.
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.pupup_register_item_text_et_id)).setText("13600000001");
		// The code is not sent until the agreement box is ticked.
		assertEquals("请先阅读并同意用户服务协议", clickIn(dialog, "重新获取"));
		dialog.findViewById(R.id.agree_read_box).performClick();
		assertEquals("验证码已发送，请注意查收", clickIn(dialog, "重新获取"));
		((EditText) dialog.findViewById(2131296551)).setText("000000");
		assertEquals("登录失败，请检查验证码后重试", clickIn(dialog, "下一步"));
		register.finish();

		// the carrier e-account: its sign-in page, as no account app is installed
		clickText(login.getWindow().getDecorView(), "天翼账号登录");
		// The start happens asynchronously; peek waits without consuming the intent, which the
		// next line then takes.
		idleFor(5000, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertRefusingSignInPage(Robolectric.buildActivity(cn.com.chinatelecom.account.lib.ct.DownloadApkActivity.class, page)
				.setup().get(), "天翼账号");
	}

	// the visitor's account and password

	@Test
	public void aVisitorSetsAnAccountAndPasswordOnTheCentreAndLogsInWithThemAgain() throws Exception {
		// this device's own visitor, whom the launcher logs in
		shadowOf((android.telephony.TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.TELEPHONY_SERVICE)).setSubscriberId("460030900000301");
		// The subscriber id set above makes the welcome screen log in a visitor for this device;
		// it finishes once done, waited for up to 8000 ms.
		Activity welcome = Robolectric.buildActivity(com.quavivex.android.sfreader.ui.specific.WelcomeActivity.class).setup().get();
		idleFor(8000, () -> welcome.isFinishing());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		UserInfoActivity centre = open(main, main.getString(R.string.main_user_center), UserInfoActivity.class);
		String tip = "您正在使用游客账号，点此设置账号和密码，换手机也能找回书架";
		// The tip appears only after the visitor's details load.
		idleFor(5000, () -> shown(centre).contains(tip));
		Activity edit = open(centre, tip, com.quavivex.android.sfreader.ui.specific.VisitorEditUserPasswordActivity.class);
		assertTrue(shown(edit).contains("重置密码"));
		type(edit, R.id.visitor_account_et, "13700000301");
		type(edit, R.id.visitor_new_password_et, "visitor1");
		assertEquals("保存成功", click(edit, "保存"));
		// Handing the edit screen's result back makes the centre refresh and drop the visitor tip.
		shadowOf(centre).receiveResult(new Intent(centre, edit.getClass()), shadowOf(edit).getResultCode(), null);
		idleFor(3000, () -> !shown(centre).contains(tip));
		assertTrue(!shown(centre).contains(tip));

		UserLoginActivityLeYue login = open(centre, "退出登录", UserLoginActivityLeYue.class);
		type(login, R.id.user_account_input, "13700000301");
		type(login, R.id.user_input, "visitor1");
		assertEquals("登录成功", click(login, "登录"));
	}

	// bound accounts

	/** the bound accounts' phone or email row: the value, 提交, then the code the server kept for it, 提交 */
	static String bind(Activity accounts, int row, String value) throws Exception {
		assertTrue(accounts.findViewById(row).performClick());
		// The row's click opens a dialog, taken as the latest one shown.
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		EditText input = (EditText) dialog.findViewById(R.id.dialog_input_et);
		input.setText(value);
		assertTrue(clickText(dialog.getWindow().getDecorView(), "提交"));
		// sent: the dialog asks for the code
		idleFor(5000, () -> input.getText().length() == 0);
		input.setText(com.quavivex.stubserver.StubServer.sentCode(value));
		return clickIn(dialog, "提交");
	}

	@Test
	public void boundAccountsShowTheServersPhoneAndEmailAndBindNewOnesByTheirCodes() throws Exception {
		String server = System.getProperty("aireader.server") + "/zhs/user/";
		String id = fetch(server + "register", "account=13700000401&password=abcdef&secondAccount=bd")
				.replaceAll(".*\"userId\":\"(\\d+)\".*", "$1");
		fetch(server + "update", "userId=" + id + "&password=abcdef&email=bd@example.com");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		UserInfoActivity centre = loggedInCentre(main, "13700000401", "abcdef", "bd");
		// 分享给好友 to Tencent Weibo, which is not bound: the bound accounts open, with the server's
		assertTrue(clickText(centre.getWindow().getDecorView(), "分享给好友"));
		assertTrue(clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "腾讯微博"));
		com.quavivex.android.sfreader.ui.weibo.WeiboAccountManage accounts = Robolectric.buildActivity(
				com.quavivex.android.sfreader.ui.weibo.WeiboAccountManage.class, shadowOf(centre).getNextStartedActivity())
				.setup().get();
		idleFor(5000, () -> shown(accounts).contains("bd@example.com"));
		assertTrue(shown(accounts).containsAll(java.util.Arrays.asList("13700000401", "bd@example.com")));

		assertEquals("手机号绑定成功", bind(accounts, R.id.bind_phone_lay, "13700000402"));
		assertEquals("邮箱绑定成功", bind(accounts, R.id.bind_email_lay, "bd2@example.com"));
		assertTrue(shown(accounts).containsAll(java.util.Arrays.asList("13700000402", "bd2@example.com")));
	}

	/** the start of the resident service that a login asked for (its post-login message polling) */
	static Intent residentServiceStart() throws InterruptedException {
		// A one-element array holds the result because the lambda may only capture effectively
		// final locals.
		Intent[] start = new Intent[1];
		idleFor(10000, () -> {
			// Started services are drained in order until a ResidentService start is found; any
			// others are consumed and dropped.
			for (Intent i; start[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
				start[0] = i.getComponent().getClassName().endsWith(".ResidentService") ? i : null;
			}
			return start[0] != null;
		});
		assertTrue("no message service started", start[0] != null);
		return start[0];
	}

	@Test
	public void aLoginBringsTheBoundAccountsToTheShareAndTheServersMessagesToMyMessages() throws Exception {
		// Dropping the notification record singleton gives this test a fresh one.
		com.quavivex.android.sfreader.dao.NotifyRecordDao.instance = null;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		UserInfoActivity centre = loggedInCentre(main, "13800000000", "123456", "书虫");
		// Consuming this start means the later call finds the start made after the new process.
		residentServiceStart();
		// the main screen's 分享 to Sina takes the account bound at the server, whose token its stand-in refuses
		clickText(main.getWindow().getDecorView(), "分享");
		// Toasts are cleared so getLatestToast stays null until the share answers.
		ShadowToast.reset();
		assertTrue(clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "新浪微博"));
		idleFor(8000, () -> ShadowToast.getLatestToast() != null);
		assertEquals("分享失败", toastText());

		// the next start (a new process) logs the user in again by itself, and its message polling brings the server's messages
		newProcess();
		// The welcome screen after newProcess logs the user in again by itself.
		Robolectric.buildActivity(com.quavivex.android.sfreader.ui.specific.WelcomeActivity.class).setup();
		// The service is built from the start intent the login asked for and given one start
		// command, which begins its polling.
		org.robolectric.android.controller.ServiceController<com.quavivex.android.sfreader.application.ResidentService> service = Robolectric
				.buildService(com.quavivex.android.sfreader.application.ResidentService.class, residentServiceStart()).create().startCommand(0, 1);
		// 我的消息 is open when the poll brings them
		assertTrue(clickText(centre.getWindow().getDecorView(), "我的消息"));
		org.robolectric.android.controller.ActivityController<com.quavivex.android.sfreader.ui.specific.MyMessagesActivity> messages = Robolectric
				.buildActivity(com.quavivex.android.sfreader.ui.specific.MyMessagesActivity.class, shadowOf(centre).getNextStartedActivity()).setup();
		// The messages are not there yet when the screen opens; the poll brings them, waited for
		// up to 30 seconds.
		assertTrue(!shown(messages.get()).contains("新书上架"));
		idleFor(30000, () -> shown(messages.get()).containsAll(java.util.Arrays.asList("我的消息（2）", "新书上架", "阅点到账")));
		assertTrue(shown(messages.get()).toString(), shown(messages.get()).containsAll(java.util.Arrays.asList("我的消息（2）", "新书上架", "阅点到账")));
		// Destroying the screen and the service ends the polling before the next test.
		messages.pause().stop().destroy();
		service.destroy();
	}

	@Test
	public void theRegisterScreensNicknameFieldAsksForTheNickname() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		UserRegistActivity regist = open(openLogin(main), "注册新账号", UserRegistActivity.class);
		EditText nick = (EditText) regist.findViewById(R.id.regist_nick_et);
		// The nickname field is shown on the register screen and asks for a nickname through its
		// hint.
		assertTrue(nick.isShown());
		assertEquals("请输入昵称", nick.getHint().toString());
	}
}
