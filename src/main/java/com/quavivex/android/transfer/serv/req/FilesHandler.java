package com.quavivex.android.transfer.serv.req;

import android.content.Context;

import com.quavivex.android.transfer.serv.ServerListener;
import com.quavivex.android.transfer.util.ServerConfig;
import com.quavivex.android.transfer.util.TransFileStore;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/**
 * /files: receives the files a browser uploads (a multipart/form-data POST) into the upload
 * directory. The listener hears of each file's progress (onProgress), of each file received
 * (onFileUploaded) or failed (onFileEvent, with the reason), and of the end of the upload
 * (onFinished). Answers {"result":true,"files":[...]} with the names received.
 */
public class FilesHandler implements HttpRequestHandler {

	private final Context context;
	private final ServerListener listener;

	public FilesHandler(Context context, ServerListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void handle(HttpRequest request, HttpResponse response, HttpContext httpContext) throws HttpException,
			IOException {
		if (!(request instanceof HttpEntityEnclosingRequest)) {
			HandlerUtils.setJson(response, HttpStatus.SC_METHOD_NOT_ALLOWED, "{\"result\":false}");
			return;
		}
		HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
		Header contentType = entity != null ? entity.getContentType() : null;
		String boundary = MultipartReader.boundaryOf(contentType != null ? contentType.getValue() : null);
		if (boundary == null) {
			HandlerUtils.setJson(response, HttpStatus.SC_BAD_REQUEST, "{\"result\":false}");
			return;
		}
		long total = entity.getContentLength();
		File dir = new File(ServerConfig.uploadDir);
		dir.mkdirs();
		MultipartReader reader = new MultipartReader(new BufferedInputStream(entity.getContent()), boundary);
		StringBuilder received = new StringBuilder();
		boolean allReceived = true;
		try {
			while (reader.nextPart()) {
				String name = reader.getFileName();
				File file = HandlerUtils.uploadedFile(name);
				if (file == null) {
					// A plain form field, or a file without a name.
					if (!reader.copyPart(null)) {
						break;
					}
					continue;
				}
				if (receive(reader, file, total)) {
					TransFileStore.getInstance(context).addFile(file.getName());
					if (listener != null) {
						listener.onFileUploaded(file.getName());
					}
					if (received.length() > 0) {
						received.append(',');
					}
					received.append(HandlerUtils.quote(file.getName()));
				} else {
					allReceived = false;
					break;
				}
			}
		} finally {
			if (listener != null) {
				listener.onFinished();
			}
		}
		HandlerUtils.setJson(response, HttpStatus.SC_OK, "{\"result\":" + allReceived + ",\"files\":[" + received
				+ "]}");
	}

	/**
	 * Writes the part to file; a failed file is deleted and reported.
	 */
	private boolean receive(MultipartReader reader, File file, long total) {
		final String name = file.getName();
		ProgressHandler.PROGRESS.put(name, 0);
		OutputStream out = null;
		boolean complete = false;
		String reason = null;
		try {
			out = new ProgressOutputStream(new BufferedOutputStream(new FileOutputStream(file)), reader, name, total);
			complete = reader.copyPart(out);
			if (!complete) {
				reason = "connection closed";
			}
		} catch (IOException e) {
			reason = e.getMessage();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					complete = false;
					reason = e.getMessage();
				}
			}
			ProgressHandler.PROGRESS.remove(name);
		}
		if (complete) {
			if (listener != null) {
				listener.onProgress(name, 100);
			}
			return true;
		}
		file.delete();
		if (listener != null) {
			listener.onFileEvent(name, reason != null ? reason : "");
		}
		return false;
	}

	/**
	 * Tells the listener of the upload's progress whenever its percent changes.
	 */
	private final class ProgressOutputStream extends FilterOutputStream {
		private final MultipartReader reader;
		private final String name;
		private final long total;
		private int percent = -1;

		ProgressOutputStream(OutputStream out, MultipartReader reader, String name, long total) {
			super(out);
			this.reader = reader;
			this.name = name;
			this.total = total;
		}

		@Override
		public void write(int b) throws IOException {
			out.write(b);
			update();
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			out.write(b, off, len);
			update();
		}

		private void update() {
			if (total <= 0) {
				return;
			}
			int now = (int) Math.min(99, reader.getBytesRead() * 100 / total);
			if (now != percent) {
				percent = now;
				ProgressHandler.PROGRESS.put(name, now);
				if (listener != null) {
					listener.onProgress(name, now);
				}
			}
		}
	}
}
