/*
 * Runs under AppTestRunner in Robolectric and drives the push client, its statistics store, the
 * crash-log helpers and the Yixin entry activity through their public entry points. Results are
 * checked through broadcasts that receive collects, the count of "Res_" keys that storedRecords
 * reads from the package config, a written file and an HTTP callback. The statistics tests depend
 * on a fixed order: register, start AgooService, destroy it, then unregister. idleFor is given a
 * time and a stop condition, and with () -> false it has no early stop.
 */
package org.android.agoo.client;

import static com.quavivex.android.Screens.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;

import com.quavivex.android.AppTestRunner;
import com.quavivex.android.sfreader.net.HttpConnectBase;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.quavivex.android.AIReader.yxapi.YXEntryActivity;

import org.android.agoo.appstore.AppStoreHelper;
import org.android.agoo.service.AgooService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norrivia.ut.so.ConfigHolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import valledor.framework.logreport.monitor.MonitorUtils;
import valledor.framework.logreport.monitor.http.HttpCallback;
import valledor.framework.logreport.monitor.http.HttpTask;
import valledor.framework.logreport.monitor.model.CrashLogEntry;

/**
 * The push client (org.android.agoo) with its statistics (org.norrivia.ut), and the crash log
 * (valledor.framework), against the stand-in servers (SdkServices).
 */
@RunWith(AppTestRunner.class)
public class BundledSdkTest {

	/**
	 * The Robolectric application; every receiver, config and service in these tests goes through
	 * this one instance.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** the statistics records stored and not yet uploaded */
	private int storedRecords() {
		// Each package-config key starting with "Res_" counts as one record, whatever its value;
		// for keys "Res_1", "Res_2" and "RPSeq" the result is 2.
		int records = 0;
		for (String key : ConfigHolder.INSTANCE.getPackageConfig(app).getAll().keySet()) {
			records += key.startsWith("Res_") ? 1 : 0;
		}
		return records;
	}

	/**
	 * Registers a receiver for action that appends the string extra named extra from each matching
	 * broadcast, or null if that extra is absent. The list starts empty and fills only as
	 * broadcasts are delivered, so callers read it after idling.
	 */
	private List<String> receive(String action, final String extra) {
		final List<String> got = new ArrayList<String>();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				got.add(intent.getStringExtra(extra));
			}
		}, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
		return got;
	}

	@Test
	public void pushMessagesReachTheAppAndTheirStatisticsAreUploaded() throws Exception {
		// The receiver is registered before the client and service start, so no message sent
		// during startup is missed.
		List<String> messages = receive("org.norrivia.android.intent.action.RECEIVE", "body");
		AgooClient.register(app, "aireader-push", "secret", "tt-1");
		ServiceController<AgooService> service = Robolectric.buildService(AgooService.class,
				new Intent("org.norrivia.android.intent.action.START")).create().startCommand(0, 1);
		// without a device token the server refuses; the refusal goes into the statistics
		idleFor(1500, () -> !messages.isEmpty());
		// The full 1500 ms pass with nothing delivered.
		assertTrue(messages.isEmpty());

		// registered, the screen coming on connects again
		AppStoreHelper.saveDeviceToken(app, "device-1");
		// The screen-on broadcast goes through the application, so the running service receives it
		// like a system broadcast.
		app.sendBroadcast(new Intent("android.intent.action.SCREEN_ON"));
		idleFor(5000, () -> !messages.isEmpty());
		// Passing messages.toString() as the assertion message shows everything received if the
		// first message lacks the expected text.
		assertTrue(messages.toString(), messages.get(0).contains("新书上架"));
		// The service is destroyed before unregistering, so the statistics upload below runs
		// without it.
		service.destroy();

		// unregistering stores the statistics and uploads them
		AgooClient.unregister(app);
		// The loop stops as soon as every stored record is gone; the assert then fails if 5000 ms
		// passed with records left.
		idleFor(5000, () -> storedRecords() == 0);
		assertEquals(0, storedRecords());
		// the next packet's sequence number is saved for a later run
		ConfigHolder.INSTANCE.getCommonConfig(app).begin();
		assertTrue(ConfigHolder.INSTANCE.getCommonConfig(app).getInt("RPSeq") > 0);
	}

	@Test
	public void statisticsWaitWhileTheServerCannotBeReached() throws Exception {
		// The current server is kept so the finally block can restore it for the rest of this test
		// and the tests after it.
		String server = System.getProperty("aireader.server");
		AgooClient.register(app, "aireader-push", "secret", "tt-1");
		ServiceController<AgooService> service = Robolectric.buildService(AgooService.class).create().startCommand(0, 1);
		idleFor(1000, () -> false);
		service.destroy();
		// Points the client at a local port, so the upload that unregister starts fails and its
		// records stay stored.
		System.setProperty("aireader.server", "http://127.0.0.1:9");
		try {
			AgooClient.unregister(app);
			idleFor(1000, () -> false);
			assertTrue(storedRecords() > 0);
		} finally {
			System.setProperty("aireader.server", server);
		}
		// With the server restored, a second register and unregister uploads the records left over
		// from the failed attempt along with the new ones, so the count falls to zero.
		AgooClient.register(app, "aireader-push", "secret", "tt-1");
		AgooClient.unregister(app);
		idleFor(5000, () -> storedRecords() == 0);
		assertEquals(0, storedRecords());
	}

	@Test
	public void aCrashIsWrittenBroadcastAndUploaded() throws Exception {
		// Collects the ERROR extra of each crash broadcast.
		List<String> errors = receive("saf.framework.logreport.action.SERVICE_MONITOR_CRASH_ERROR", "ERROR");
		MonitorUtils.sendCrashBroadcast(app, "java.lang.NullPointerException");
		// Idling the main looper delivers the broadcast sent just above before errors is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The extra must be the exception name, a dash, exactly fourteen digits and "-null"; the
		// unescaped dots in the pattern match any character.
		assertTrue(errors.get(0), errors.get(0).matches("java.lang.NullPointerException-\\d{14}-null"));

		// The second argument becomes the file name with ".txt" added, in external storage, and
		// the file holds exactly the given text with no newline added.
		MonitorUtils.writeToFile("E/AndroidRuntime: FATAL EXCEPTION", "crash_log");
		File file = new File(Environment.getExternalStorageDirectory(), "crash_log.txt");
		assertEquals("E/AndroidRuntime: FATAL EXCEPTION", new String(Files.readAllBytes(file.toPath())));

		CrashLogEntry entry = new CrashLogEntry();
		entry.setId("7");
		entry.setErrorCode("NPE");
		entry.setCrashLog("E/AndroidRuntime: FATAL EXCEPTION");
		final List<String> answers = new ArrayList<String>();
		// run() is called directly, so the request and its callback finish on this thread before
		// the assertion. The body is a JSON array holding one converted entry.
		new HttpTask(HttpConnectBase.server("http://logreport.example/logreport/crash"),
				"[" + new com.google.gson.Gson().toJson(MonitorUtils.toBean(entry)) + "]", new HttpCallback() {
					@Override
					public void onSuccess(String result) {
						answers.add(result);
					}

					@Override
					public void onError(String message) {
						answers.add("error " + message);
					}
				}).run();
		// "[7]" means onSuccess was called once with "7"; an onError call would add an "error ..."
		// entry instead.
		assertEquals("[7]", answers.toString());
	}

	@Test
	public void yixinComesBackToItsEntryActivity() {
		// The intent names the activity by string and carries the two extras of a Yixin response.
		Intent back = new Intent().setClassName(app, "com.quavivex.android.AIReader.yxapi.YXEntryActivity")
				.putExtra("_yxapi_command_type", 2).putExtra("_yxapi_sendauthtoyx_resp_code", "0");
		// A non-null result shows the manifest declares the activity under that name.
		assertTrue(app.getPackageManager().resolveActivity(back, 0) != null);
		// The activity must finish itself during setup when it gets this response.
		assertTrue(Robolectric.buildActivity(YXEntryActivity.class, back).setup().get().isFinishing());
	}
}
