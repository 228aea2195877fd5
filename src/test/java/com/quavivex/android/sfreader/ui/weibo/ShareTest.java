package com.quavivex.android.sfreader.ui.weibo;

import static com.quavivex.android.Screens.idleFor;
import static com.quavivex.android.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quavivex.android.Screens;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivex.android.AppTestRunner;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.login.LeYueLoginHelper;
import com.quavivex.android.sfreader.net.SfReaderDataProcess;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.ui.specific.MainActivity;
import com.quavivex.android.sfreader.util.ShareTokenManager;
import com.quavivex.android.sfreader.util.UserPrefs;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class ShareTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void freshUser() {
		UserPrefs.getInstance(app).release();
	}

	/** signs the user in; the app's post-login tasks then bring the accounts bound on the server (a Sina one for each user here) */
	private void login(String account, String password) throws Exception {
		LeYueLoginHelper.saveLoginUser(app, ApiProcess4Leyue.getInstance().login("0", account, password));
		idleFor(8000, () -> ShareTokenManager.getInstance().getSinaToken() != null);
	}

	/** taps the shown text (its clickable parent takes it, as under a finger) */
	static void click(View view, String text) {
		View hit = find(view, text);
		assertTrue(text, hit != null);
		while (!hit.isClickable() && hit.getParent() instanceof View) {
			hit = (View) hit.getParent();
		}
		hit.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View find(View view, String text) {
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static <T extends View> T find(Activity activity, Class<T> type) {
		return Screens.find(activity.getWindow().getDecorView(), type);
	}

	/** how many accounts the server holds bound for the user; -1 when it cannot tell */
	private int bounds() {
		try {
			return SfReaderDataProcess.getInstance(app).getBoundsByUserId().size();
		} catch (Exception e) {
			return -1;
		}
	}

	static String toast() {
		return ShadowToast.getLatestToast() == null ? ""
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString();
	}

	/** the main screen's 分享 opens the panel; a tap on one of its services shares there */
	private View panel(Activity main, String service) {
		click(main.getWindow().getDecorView(), "分享");
		View panel = shadowOf(app).getLatestPopupWindow().getContentView();
		assertTrue(texts(panel, new ArrayList<String>()).containsAll(
				java.util.Arrays.asList("分享", "新浪微博", "腾讯微博", "微信好友", "易信", "取消")));
		ShadowToast.reset();
		click(panel, service);
		return panel;
	}

	@Test
	public void mainScreenShareTellsTheUserEachServicesAnswer() throws Exception {
		PackageInfo weixin = new PackageInfo();
		weixin.packageName = "com.tencent.mm";
		shadowOf(app.getPackageManager()).installPackage(weixin);
		login("reader", "123456");
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		// WeChat is there but its stand-in takes nothing; YiXin is missing
		panel(main, "微信好友");
		assertEquals("分享失败，请稍后重试", toast());
		panel(main, "易信");
		assertEquals("未安装易信", toast());

		// the bound Sina and QQ accounts' tokens went to the services, which refuse them
		for (String service : new String[] { "新浪微博", "腾讯微博" }) {
			panel(main, service);
			idleFor(8000, () -> ShadowToast.getLatestToast() != null);
			assertEquals(service, "分享失败", toast());
		}
	}

	@Test
	public void boundAccountsShowUnbindAndBindAPhone() throws Exception {
		login("bookfan", "654321");
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// QQ is not bound: the panel says so and opens the bound accounts
		panel(main, "腾讯微博");
		assertEquals("尚未授权微博账号，请先绑定", toast());
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(WeiboAccountManage.class.getName(), next.getComponent().getClassName());
		WeiboAccountManage accounts = Robolectric.buildActivity(WeiboAccountManage.class, next).setup().get();
		View root = accounts.getWindow().getDecorView();
		idleFor(5000, () -> texts(root, new ArrayList<String>()).contains("书迷的微博"));
		assertTrue(texts(root, new ArrayList<String>()).containsAll(java.util.Arrays.asList("分享账号绑定", "新浪微博",
				"书迷的微博", "腾讯微博", "人人网", "绑定手机号", "绑定邮箱")));

		// binding QQ asks Tencent for a request token, which its stand-in refuses
		click(root, "腾讯微博");
		Intent qq = shadowOf(accounts).getNextStartedActivityForResult().intent;
		WeiboActivity sign = Robolectric.buildActivity(WeiboActivity.class, qq).setup().get();
		idleFor(8000, () -> sign.isFinishing());
		assertEquals("暂无内容", toast());
		assertTrue(sign.isFinishing());

		// unbinding Sina: here at once, and at the server
		click(root, "新浪微博");
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交");
		assertTrue(texts(root, new ArrayList<String>()).contains("未绑定"));
		assertNull(ShareTokenManager.getInstance().getSinaToken());
		idleFor(5000, () -> bounds() == 0);
		assertEquals(0, bounds());

		// binding Sina again: without its client app (whose sign-on service then does not bind), its
		// sign-in page at the stand-in; Renren's likewise
		shadowOf(app).declareActionUnbindable("com.sina.weibo.remotessoservice");
		click(root, "新浪微博");
		WeiboEngineActivity sina = Robolectric.buildActivity(WeiboEngineActivity.class,
				shadowOf(accounts).getNextStartedActivityForResult().intent).setup().get();
		idleFor(3000, () -> shadowOf(find(sina, android.webkit.WebView.class)).getLastLoadedUrl() != null);
		assertTrue(shadowOf(find(sina, android.webkit.WebView.class)).getLastLoadedUrl()
				.startsWith(System.getProperty("aireader.server") + "/oauth2/authorize?client_id=YOUR_SINA_APP_KEY"));
		click(root, "人人网");
		RenrenLoginActivity renren = Robolectric.buildActivity(RenrenLoginActivity.class,
				shadowOf(accounts).getNextStartedActivityForResult().intent).setup().get();
		assertTrue(shadowOf(find(renren, android.webkit.WebView.class)).getLastLoadedUrl()
				.startsWith(System.getProperty("aireader.server") + "/oauth/authorize?"));

		// a phone: the dialog sends a code to it, and a wrong code is told
		click(root, "绑定手机号");
		Dialog bind = ShadowDialog.getLatestDialog();
		EditText input = bind.findViewById(R.id.dialog_input_et);
		assertEquals("请输入手机号码", input.getHint().toString());
		input.setText("13900000299");
		click(bind.getWindow().getDecorView(), "提交");
		idleFor(8000, () -> find(bind.getWindow().getDecorView(), "验证码已发送，请注意查收") != null);
		input.setText("000000");
		click(bind.getWindow().getDecorView(), "提交");
		idleFor(8000, () -> find(bind.getWindow().getDecorView(), "手机号或验证码有误，请重新输入") != null);
		assertTrue(find(bind.getWindow().getDecorView(), "手机号或验证码有误，请重新输入") != null);
	}
}
