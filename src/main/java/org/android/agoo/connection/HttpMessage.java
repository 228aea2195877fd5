/*
 * Posts the app key and device token as a form to the connection's URL, then hands the reply first
 * to the manager and then to handleResponse. Any failure on the way is turned into ERROR_CONNECT,
 * and the finally block releases the connection either way.
 */
package org.android.agoo.connection;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.android.agoo.appstore.AppStoreHelper;
import org.android.agoo.log.AgooLog;

/**
 * The push connection over HTTP: each connect posts the app key and the device token to the
 * server's URL and hands the reply to AbsMessage.handleResponse; a read that does not reach the
 * server is reported as ERROR_CONNECT.
 */
final class HttpMessage extends AbsMessage {
	/**
	 * ConnectionManager.onHandleError counts this error as a failed read, which raises the
	 * back-off, instead of passing it to the service's callback.
	 */
	static final String ERROR_CONNECT = "ERROR_CONNECT";

	private final ConnectionManager manager;
	/**
	 * Volatile because the reading thread writes it while disconnect() reads it on another thread.
	 */
	private volatile HttpURLConnection current;

	HttpMessage(Context context, ConnectionManager manager) {
		super(context, manager);
		this.manager = manager;
	}

	@Override
	public void connect() {
		String reply;
		HttpURLConnection con = null;
		try {
			String token = AppStoreHelper.getDeviceToken(this.context);
			// A missing token is sent as an empty value, and both values are URL-encoded so an "&"
			// or "=" in them cannot break the form.
			String body = "app_key=" + URLEncoder.encode(AppStoreHelper.getAppKey(this.context), "UTF-8")
					+ "&device_token=" + URLEncoder.encode(token == null ? "" : token, "UTF-8");
			con = (HttpURLConnection) new URL(getUrl()).openConnection();
			this.current = con;
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setConnectTimeout(30000);
			con.setReadTimeout(30000);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = con.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			InputStream in = con.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				data.write(buffer, 0, n);
			}
			in.close();
			reply = data.toString("UTF-8");
		} catch (Exception e) {
			AgooLog.logError("HttpMessage", "cannot reach " + getUrl() + ": " + e);
			handleError(ERROR_CONNECT);
			return;
		} finally {
			// Cleared before disconnecting, so a later disconnect() finds nothing to close.
			this.current = null;
			if (con != null) {
				con.disconnect();
			}
		}
		// Reaching the server clears the failure count and plans the next read before the reply is
		// handled.
		this.manager.onConnected();
		handleResponse(reply);
	}

	@Override
	public void reset() {
		setUrl(null);
	}

	@Override
	public void disconnect() {
		HttpURLConnection con = this.current;
		if (con != null) {
			con.disconnect();
		}
	}
}
