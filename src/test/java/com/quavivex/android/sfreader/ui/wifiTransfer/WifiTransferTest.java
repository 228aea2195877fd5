/*
 * Drives wifi book transfer end to end in the Robolectric sandbox. It fakes a wifi connection and
 * a mounted card, and hands a created WebService to the screen's bind. It then clicks from the
 * main screen's import popup into WifiTransferActivity and waits for the screen to show the
 * server's address. request and text call the real HTTP server on the loopback port from
 * ServerConfig to fetch the page, upload a book as a multipart form, list it, download it and
 * delete it, while ImportBookModel is polled to see the shelf follow each change. The screen is
 * set up before the service's bind step, and both are torn down at the end.
 */
package com.quavivex.android.sfreader.ui.wifiTransfer;

import static com.quavivex.android.Screens.idleFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.quavivex.android.AppTestRunner;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.entity.FileInfo;
import com.quavivex.android.sfreader.ui.specific.MainActivity;
import com.quavivex.android.sfreader.wifiTransfer.ImportBookModel;
import com.quavivex.android.transfer.ServiceBinder;
import com.quavivex.android.transfer.WebService;
import com.quavivex.android.transfer.util.ServerConfig;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(AppTestRunner.class)
public class WifiTransferTest {

	/** One request to the transfer server on this machine; the answer's body. */
	static byte[] request(String path, String contentType, byte[] body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + ServerConfig.port + path).openConnection();
		// With no body, doOutput stays off and HttpURLConnection sends a GET; a body turns the
		// request into a POST carrying the given content type.
		if (body != null) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", contentType);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body);
			}
		}
		// The path is the assertion message, so a failed step names the URL it hit, and the body
		// is only read after a 200.
		assertEquals(path, 200, conn.getResponseCode());
		try (InputStream in = conn.getInputStream()) {
			return in.readAllBytes();
		}
	}

	static String text(String path) throws Exception {
		return new String(request(path, null, null), StandardCharsets.UTF_8);
	}

	@Test
	public void importPopupOpensTheTransferScreenAndItsServerTakesABook() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A phone on wifi, with its card mounted.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		// The screen later shows this address with the server port, as the check after the wait
		// expects.
		shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.8"));
		shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
		// Android creates the service for the screen's bind; here the sandbox hands over its binder.
		ServiceController<WebService> service = Robolectric.buildService(WebService.class).create();
		// Registering the binder under WebService's component makes the sandbox answer the
		// screen's bindService with this instance.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebService.class),
				new ServiceBinder(service.get()));

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View importButton = main.findViewById(R.id.main_import_btn);
		assertTrue(importButton.isShown());
		importButton.performClick();
		// The import button opens a popup window, not a screen, so the wifi entry is looked up in
		// the latest popup's content.
		View wifiButton = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.import_wifi_btn);
		assertEquals("WiFi传书", ((TextView) wifiButton).getText().toString());
		assertTrue(wifiButton.isShown());
		wifiButton.performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		// The sandbox only records the started intent; replaying it into a new controller brings
		// up the transfer screen with that intent.
		ActivityController<WifiTransferActivity> screen = Robolectric.buildActivity(WifiTransferActivity.class, next).setup();
		service.bind();
		TextView address = (TextView) screen.get().findViewById(R.id.serv_ip);
		idleFor(5000,
				() -> address.getText().toString().startsWith("http://"));
		assertEquals("http://192.168.1.8:" + ServerConfig.port + "/", address.getText().toString());
		assertTrue(address.isShown());

		// The page, and an upload as its form sends it: the book lands in the upload folder and on the shelf.
		String page = text("/");
		assertTrue(page.contains("WiFi传书") && page.contains("/files_get") && page.contains("/deletefile?name="));
		String name = "测试书.txt";
		byte[] book = new byte[3000];
		Arrays.fill(book, (byte) 'a');
		// One file part under boundary XyZ with CRLF line ends, closed by --XyZ--; the content
		// type passed below carries the same boundary.
		String head = "--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
				+ "\"\r\nContent-Type: text/plain\r\n\r\n";
		// The book is all ASCII, so the String round trip keeps its 3000 bytes unchanged; the
		// listing later shows them as 3000 / 1024 = 2.93, rounded to 2.9 KB.
		byte[] body = (head + new String(book, StandardCharsets.UTF_8) + "\r\n--XyZ--\r\n").getBytes(StandardCharsets.UTF_8);
		assertTrue(new String(request("/files", "multipart/form-data; boundary=XyZ", body), StandardCharsets.UTF_8)
				.contains("\"result\":true"));
		File file = new File(ServerConfig.uploadDir, name);
		assertArrayEquals(book, java.nio.file.Files.readAllBytes(file.toPath()));
		FileInfo info = new FileInfo(file.getPath(), name, "");
		// The shelf entry appears after the upload answer, so it is polled for up to 3000 ms
		// before the firm check.
		idleFor(3000, () -> new ImportBookModel(app).hasBook(info));
		assertTrue(new ImportBookModel(app).hasBook(info));
		assertTrue(((TextView) screen.get().findViewById(R.id.transfer_des)).getText().toString().contains(name));

		// Listed with a unit, downloaded whole, then deleted: off the list, the folder and the shelf.
		assertTrue(text("/files_get"), text("/files_get").contains("{\"name\":\"" + name + "\",\"size\":\"2.9 KB\"}"));
		// The Chinese name is URL-encoded for the query string of both download and delete.
		String q = URLEncoder.encode(name, "UTF-8");
		assertArrayEquals(book, request("/files_download?name=" + q, null, null));
		assertEquals("{\"result\":true}", text("/deletefile?name=" + q));
		assertFalse(file.exists());
		assertFalse(text("/files_get").contains(name));
		// Removal from the shelf follows the delete asynchronously, so it is polled the same way
		// as the add.
		idleFor(3000, () -> !new ImportBookModel(app).hasBook(info));
		assertFalse(new ImportBookModel(app).hasBook(info));

		// The screen goes first, in lifecycle order, and then the service is unbound and
		// destroyed.
		screen.pause().stop().destroy();
		service.unbind().destroy();
	}
}
