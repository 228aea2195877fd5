package mm.purchasesdk;

import static com.quavivex.android.Screens.clickText;
import static com.quavivex.android.Screens.find;
import static com.quavivex.android.Screens.idleFor;
import static com.quavivex.android.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quavivex.android.AppTestRunner;

import java.util.ArrayList;
import java.util.List;

import mm.purchasesdk.iapservice.BillingLayoutActivity;
import mm.purchasesdk.iapservice.PurchaseService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * An order through the purchase SDK, as a client app places it: registered with PurchaseService
 * under its key, it starts BillingLayoutActivity with the request; the stand-in billing server
 * (SdkServices) holds no order and pays nothing.
 */
@RunWith(AppTestRunner.class)
public class PurchaseFlowTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** what the service sent back to the client: what, RESULTCODE */
	private final List<int[]> results = new ArrayList<int[]>();

	/** the service's messenger, which the activity binds to too */
	private IBinder service;

	@Before
	public void bindServiceAndUseWifi() {
		service = Robolectric.setupService(PurchaseService.class).onBind(new Intent(app, PurchaseService.class));
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PurchaseService.class), service);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, NetworkInfo.State.CONNECTED));
	}

	/** the texts of the dialog showing, once one of the class shows */
	static List<String> dialogTexts(String dialogClass) throws InterruptedException {
		idleFor(8000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().getClass().getSimpleName().equals(dialogClass));
		return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<String>());
	}

	/** a client's order request, registered with the service; null appKey leaves it out */
	private Bundle order(String appKey) {
		Bundle device = new Bundle();
		device.putString("QUERYURL", System.getProperty("aireader.server") + "/mmbilling/query");
		device.putString("AUTHURL", System.getProperty("aireader.server") + "/mmbilling/auth");
		Bundle request = new Bundle();
		request.putString("APPID", "300008250001");
		request.putString("APPKEY", appKey);
		request.putString("PAYCODE", "30000825000101");
		request.putString("KEY", "client-1");
		request.putBundle("DEVICEINFO", device);
		Message register = Message.obtain(null, 2, 0, 0);
		register.setData(request);
		register.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				results.add(new int[] { msg.what, msg.getData().getInt("RESULTCODE") });
			}
		});
		try {
			new Messenger(service).send(register);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return request;
	}

	private ActivityController<BillingLayoutActivity> start(Bundle request) {
		return Robolectric.buildActivity(BillingLayoutActivity.class,
				new Intent(app, BillingLayoutActivity.class).putExtras(request)).setup();
	}

	@Test
	public void anOrderShowsItsProductAndEndsUnpaid() throws Exception {
		ActivityController<BillingLayoutActivity> billing = start(order("APPKEY-1"));
		List<String> page = dialogTexts("PurchaseDialog2");
		assertTrue(page.toString(), page.contains("商品名称：") && page.contains("100阅点") && page.contains("1.00元"));
		Dialog orderPage = ShadowDialog.getLatestDialog();
		// no phone number yet: the server sends no code, and says why
		assertTrue(clickText(orderPage.getWindow().getDecorView(), "获取验证码"));
		idleFor(5000, () -> ShadowToast.getLatestToast() != null);
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		// the number the user gives shows on the page
		assertTrue(clickText(orderPage.getWindow().getDecorView(), "更改"));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		find(ask.getWindow().getDecorView(), EditText.class).setText("13800138000");
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(orderPage.getWindow().getDecorView(), new ArrayList<String>()).contains("13800138000"));
		assertTrue(clickText(orderPage.getWindow().getDecorView(), "确 认 支 付"));

		List<String> result = dialogTexts("PurchaseResultDialog");
		assertTrue(result.toString(), result.contains("支 付 失 败") && result.contains("支付失败（246）"));
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确 定");
		idleFor(5000, () -> !results.isEmpty());
		assertEquals(3, results.get(0)[0]);
		assertEquals(246, results.get(0)[1]);
		assertTrue(billing.get().isFinishing());
	}

	@Test
	public void theSdksChecksEndAnOrderBeforeItIsPaid() throws Exception {
		// a request without its app key fails at once
		start(order(null));
		assertTrue(dialogTexts("PurchaseResultDialog").contains("支付失败（113）"));
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确 定");
		idleFor(5000, () -> !results.isEmpty());
		assertEquals(113, results.get(0)[1]);

		// on a mobile network the request must be signed, which the phone cannot do
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
						true, NetworkInfo.State.CONNECTED));
		start(order("APPKEY-1"));
		assertTrue(dialogTexts("PurchaseResultDialog").contains("支付失败（118）"));

		// leaving the order page ends the order as cancelled
		bindServiceAndUseWifi();
		results.clear();
		start(order("APPKEY-1"));
		dialogTexts("PurchaseDialog2");
		ViewGroup page = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(find(page, android.widget.ImageView.class).performClick());
		idleFor(5000, () -> !results.isEmpty());
		assertEquals(401, results.get(0)[1]);
	}
}
