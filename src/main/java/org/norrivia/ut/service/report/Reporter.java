package org.norrivia.ut.service.report;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.quavivex.android.sfreader.net.HttpConnectBase;

import org.norrivia.ut.cache.CacheBatch;
import org.norrivia.ut.cache.RecordCache;
import org.norrivia.ut.so.Engine;
import org.norrivia.ut.so.Logger2;

/**
 * Uploads the stored records, batch by batch, to the engine's upload address. A batch is removed
 * from the store only after the server answered 200; the first failure ends the run, and what is
 * left waits for the next flush.
 */
public final class Reporter {
	private static final String UPLOAD_URL = "http://upload.example/rest/agoo/ur";

	private final Engine engine;
	private boolean running = false;

	private Reporter(Engine engine) {
		this.engine = engine;
	}

	public static Reporter create(Engine engine) {
		return new Reporter(engine);
	}

	/**
	 * Runs on a thread of its own; does nothing while an upload is under way.
	 */
	public void flushReports() {
		synchronized (this) {
			if (this.running) {
				return;
			}
			this.running = true;
		}
		// The store is taken now: the engine may be released while the upload runs.
		final RecordCache store = this.engine.getStore();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					uploadAll(store);
				} finally {
					synchronized (Reporter.this) {
						Reporter.this.running = false;
					}
				}
			}
		}, "Reporter").start();
	}

	private static void uploadAll(RecordCache store) {
		if (store == null) {
			return;
		}
		while (true) {
			CacheBatch batch = store.takeBatch();
			if (batch == null) {
				return;
			}
			byte[] data = batch.getData();
			if (data == null || !post(data)) {
				return;
			}
			store.removeBatch(batch);
		}
	}

	private static boolean post(byte[] data) {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(HttpConnectBase.server(UPLOAD_URL)).openConnection();
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setConnectTimeout(30000);
			con.setReadTimeout(30000);
			con.setRequestProperty("Content-Type", "application/octet-stream");
			OutputStream out = con.getOutputStream();
			out.write(data);
			out.close();
			int code = con.getResponseCode();
			InputStream in = code == HttpURLConnection.HTTP_OK ? con.getInputStream() : con.getErrorStream();
			if (in != null) {
				in.close();
			}
			Logger2.logWithLevel(2, "Upload", "Code:" + code);
			return code == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			Logger2.logError("Upload", e.toString());
			return false;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}
}
