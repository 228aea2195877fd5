package com.quavivex.android.transfer.serv.req;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.FileEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/**
 * /files_download?name=a.txt: sends a received file back to the browser.
 */
public class DownloadHandler implements HttpRequestHandler {

	public DownloadHandler() {
	}

	@Override
	public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException,
			IOException {
		File file = HandlerUtils.uploadedFile(HandlerUtils.getParameter(request, "name"));
		if (file == null || !file.isFile()) {
			HandlerUtils.setNotFound(response);
			return;
		}
		response.setStatusCode(HttpStatus.SC_OK);
		String encoded = java.net.URLEncoder.encode(file.getName(), "UTF-8").replace("+", "%20");
		response.setHeader("Content-Disposition", "attachment; filename*=UTF-8''" + encoded);
		response.setEntity(new FileEntity(file, ContentType.APPLICATION_OCTET_STREAM));
	}
}
