package com.quavivex.android.transfer.serv.req;

import android.content.Context;

import com.quavivex.android.transfer.util.NetUtils;
import com.quavivex.android.transfer.util.TransFileStore;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/**
 * /files_get: the files transferred so far that are still there, e.g.
 * {"files":[{"name":"a.txt","size":"1.2 MB"}]}.
 */
public class HttpGetFilesHandler implements HttpRequestHandler {

	private final Context context;

	public HttpGetFilesHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handle(HttpRequest request, HttpResponse response, HttpContext httpContext) throws HttpException,
			IOException {
		List<String> names = TransFileStore.getInstance(context).getTransFiles();
		StringBuilder json = new StringBuilder("{\"files\":[");
		boolean first = true;
		for (String name : names) {
			File file = HandlerUtils.uploadedFile(name);
			if (file == null || !file.isFile()) {
				continue;
			}
			if (!first) {
				json.append(',');
			}
			first = false;
			json.append("{\"name\":").append(HandlerUtils.quote(file.getName())).append(",\"size\":")
					.append(HandlerUtils.quote(NetUtils.formatSize(file.length()))).append('}');
		}
		json.append("]}");
		HandlerUtils.setJson(response, HttpStatus.SC_OK, json.toString());
	}
}
