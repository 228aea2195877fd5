/*
 * Stand-in for the servers of the SDK parts the app bundles, answered on 127.0.0.1 from the request
 * and books.json's "sdkServices" (paths at the root, POST):
 *
 * The carrier billing server of mm.purchasesdk (the order request's device info gives its two
 * addresses, QUERYURL and AUTHURL). Requests and answers are XML; an answer is
 * <Response><ReturnCode>n</ReturnCode>...</Response>. The stand-in keeps no orders and pays nothing.
 *   /mmbilling/query   <QueryReq> AppID, PayCode    whether the user holds an order of the product of
 *                      "mmProducts": ReturnCode 1 (none) with TradeID and OrderInfo (the rows of the
 *                      order page, "name=value" joined by "&"); 5 for a product it does not know
 *                      <SmsCodeReq> AppID, PayCode, MSISDN   sends no SMS: ReturnCode 2 and ErrorMsg
 *                      (a missing or malformed mobile number, else that phone billing is not open)
 *   /mmbilling/auth    <PayReq> AppID, PayCode      ReturnCode 1 (not paid) with OrderID; 5 for a
 *                      product it does not know
 * The push server of org.android.agoo:
 *   /rest/api3.do      form app_key, device_token   {"success":true,"data":{"message_list":[...]}}:
 *                      the messages of the app key in "agooApps"; {"success":false,"errorCode":...}
 *                      "ER_PARAM_DEVICE_TOKEN" without a device token, "ERRCODE_AUTH_REJECT" for an
 *                      app key it does not know
 * The statistics upload of org.norrivia.ut:
 *   /rest/agoo/ur      a batch of records (bytes)   200 "ok" (an empty batch: 400)
 * The crash log upload of valledor.framework:
 *   /logreport/crash   a JSON array of crash rows (Id, ErrorCode, PhoneNumber, CrashLog, NowDate)
 *                      one line: the Ids of the rows taken, joined by ","; "error" (status 200, the
 *                      uploader reads only the first line) when the body is not such an array
 */
package com.quavivex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SdkServices {

	static final String BILLING_QUERY = "/mmbilling/query";

	static final String BILLING_AUTH = "/mmbilling/auth";

	static final String AGOO = "/rest/api3.do";

	static final String UT_UPLOAD = "/rest/agoo/ur";

	static final String CRASH_UPLOAD = "/logreport/crash";

	/** books.json's "sdkServices" */
	private final JsonObject data;

	private final AtomicInteger nextTrade = new AtomicInteger(1);

	SdkServices() throws IOException {
		InputStream in = SdkServices.class.getResourceAsStream("books.json");
		try {
			data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
					.getAsJsonObject("sdkServices");
		} finally {
			in.close();
		}
	}

	static boolean handles(String path) {
		return path.equals(BILLING_QUERY) || path.equals(BILLING_AUTH) || path.equals(AGOO) || path.equals(UT_UPLOAD)
				|| path.equals(CRASH_UPLOAD);
	}

	void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = StubServer.readAll(exchange.getRequestBody());
		String text = new String(body, StandardCharsets.UTF_8);
		if (path.equals(AGOO)) {
			Map<String, String> form = new HashMap<String, String>();
			StubServer.parseForm(text, form);
			StubServer.send(exchange, 200, "application/json; charset=UTF-8", push(form).toString().getBytes(StandardCharsets.UTF_8));
		} else if (path.equals(UT_UPLOAD)) {
			StubServer.send(exchange, body.length == 0 ? 400 : 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
		} else if (path.equals(CRASH_UPLOAD)) {
			StubServer.send(exchange, 200, "text/plain; charset=UTF-8", crashRows(text).getBytes(StandardCharsets.UTF_8));
		} else {
			StubServer.send(exchange, 200, "text/xml; charset=UTF-8", billing(path, text).getBytes(StandardCharsets.UTF_8));
		}
	}

	// //////////////////////////////////////
	// carrier billing

	private String billing(String path, String request) {
		JsonObject product = product(element(request, "AppID"), element(request, "PayCode"));
		if (request.contains("<SmsCodeReq>")) {
			String phone = element(request, "MSISDN");
			boolean mobile = phone != null && phone.matches("1\\d{10}");
			return answer(2, "<ErrorMsg>" + (mobile ? "话费支付尚未开通，验证码未发送" : "请输入正确的手机号码") + "</ErrorMsg>");
		}
		if (product == null) {
			return answer(5, "");
		}
		if (path.equals(BILLING_AUTH)) {
			return answer(1, "<OrderID>" + element(request, "PayCode") + "-" + nextTrade.getAndIncrement() + "</OrderID>");
		}
		StringBuilder info = new StringBuilder();
		for (Map.Entry<String, JsonElement> row : product.getAsJsonObject("rows").entrySet()) {
			info.append(info.length() == 0 ? "" : "&").append(row.getKey()).append('=').append(row.getValue().getAsString());
		}
		return answer(1, "<TradeID>" + element(request, "AppID") + "-" + nextTrade.getAndIncrement() + "</TradeID><OrderInfo>"
				+ escape(info.toString()) + "</OrderInfo>");
	}

	private JsonObject product(String appId, String payCode) {
		for (JsonElement e : data.getAsJsonArray("mmProducts")) {
			JsonObject product = e.getAsJsonObject();
			if (product.get("appId").getAsString().equals(appId) && product.get("payCode").getAsString().equals(payCode)) {
				return product;
			}
		}
		return null;
	}

	private static String answer(int code, String rest) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response><ReturnCode>" + code + "</ReturnCode>" + rest + "</Response>";
	}

	/** the text of an element of a request, null when it has none */
	private static String element(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
		return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&") : null;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// //////////////////////////////////////
	// push server

	private JsonObject push(Map<String, String> form) {
		JsonObject answer = new JsonObject();
		String token = form.get("device_token");
		JsonObject app = data.getAsJsonObject("agooApps").getAsJsonObject(String.valueOf(form.get("app_key")));
		answer.addProperty("success", token != null && !token.isEmpty() && app != null);
		if (token == null || token.isEmpty()) {
			answer.addProperty("errorCode", "ER_PARAM_DEVICE_TOKEN");
		} else if (app == null) {
			answer.addProperty("errorCode", "ERRCODE_AUTH_REJECT");
		} else {
			JsonObject messages = new JsonObject();
			messages.add("message_list", app.getAsJsonArray("messages"));
			answer.add("data", messages);
		}
		return answer;
	}

	// //////////////////////////////////////
	// crash log

	private static String crashRows(String body) {
		StringBuilder ids = new StringBuilder();
		try {
			JsonArray rows = JsonParser.parseString(body).getAsJsonArray();
			for (JsonElement row : rows) {
				ids.append(ids.length() == 0 ? "" : ",").append(row.getAsJsonObject().get("Id").getAsString());
			}
		} catch (RuntimeException e) {
			return "error\n";
		}
		return ids + "\n";
	}
}
