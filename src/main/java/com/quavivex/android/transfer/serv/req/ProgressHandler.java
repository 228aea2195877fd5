package com.quavivex.android.transfer.serv.req;

import com.quavivex.android.transfer.serv.ServerListener;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/**
 * /doprogress: the progress of the uploads running, for the page to show, e.g.
 * {"files":[{"name":"a.txt","percent":42}]}; with ?name=a.txt only that file's.
 */
public class ProgressHandler implements HttpRequestHandler {

	/** 正在上传的文件及其百分比 */
	static final Map<String, Integer> PROGRESS = new ConcurrentHashMap<String, Integer>();

	private final ServerListener listener;

	public ProgressHandler(ServerListener listener) {
		this.listener = listener;
	}

	@Override
	public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException,
			IOException {
		String name = HandlerUtils.getParameter(request, "name");
		StringBuilder json = new StringBuilder("{\"files\":[");
		boolean first = true;
		for (Map.Entry<String, Integer> entry : PROGRESS.entrySet()) {
			if (name != null && !name.equals(entry.getKey())) {
				continue;
			}
			if (!first) {
				json.append(',');
			}
			first = false;
			json.append("{\"name\":").append(HandlerUtils.quote(entry.getKey())).append(",\"percent\":")
					.append(entry.getValue()).append('}');
		}
		json.append("]}");
		HandlerUtils.setJson(response, HttpStatus.SC_OK, json.toString());
	}
}
