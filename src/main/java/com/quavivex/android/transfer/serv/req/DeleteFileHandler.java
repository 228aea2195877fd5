package com.quavivex.android.transfer.serv.req;

import android.content.Context;

import com.quavivex.android.transfer.serv.ServerListener;
import com.quavivex.android.transfer.util.TransFileStore;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/**
 * /deletefile?name=a.txt: deletes a received file and takes it off the list of transferred
 * files; the listener is told through onFileAdded with the file's path. Answers
 * {"result":true} or {"result":false}.
 */
public class DeleteFileHandler implements HttpRequestHandler {

	private final Context context;
	private final ServerListener listener;

	public DeleteFileHandler(Context context, ServerListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void handle(HttpRequest request, HttpResponse response, HttpContext httpContext) throws HttpException,
			IOException {
		File file = HandlerUtils.uploadedFile(HandlerUtils.getParameter(request, "name"));
		if (file == null) {
			HandlerUtils.setJson(response, HttpStatus.SC_BAD_REQUEST, "{\"result\":false}");
			return;
		}
		boolean deleted = !file.exists() || file.delete();
		TransFileStore.getInstance(context).removeFile(file.getName());
		if (deleted && listener != null) {
			listener.onFileAdded(file.getName());
		}
		HandlerUtils.setJson(response, HttpStatus.SC_OK, "{\"result\":" + deleted + "}");
	}
}
