/*
 * Stand-in for the share services' servers (Sina Weibo, Tencent Weibo, Renren), which the app
 * reaches through HttpConnectBase.server(): their paths at the root of 127.0.0.1, answered from the
 * request and books.json's "weibo". Sign-in to them stays a stand-in that refuses: this server
 * gives no request token, access token or session, so every call that needs one is refused with
 * the error its client reads. "weibo"/"boundAccounts" holds the accounts users bound once (the
 * portal's getBoundsByUserId lists them, see PortalApi); their tokens have expired since, so they
 * are refused as expired, any other token as unknown.
 *
 * Sina Weibo, API 2 (access_token in the query or the form, multipart for upload): JSON errors
 * {"error":..., "error_code":..., "request":path}, HTTP 401
 *   /2/statuses/update.json, /2/statuses/upload.json   21301 no access_token, 21327 an expired
 *                          token, 21332 an unknown one
 * Sina Weibo, API 1, and Tencent Weibo (OAuth 1, the token in the Authorization header):
 *   /oauth/request_token, /oauth/access_token (Sina), /cgi-bin/request_token,
 *   /cgi-bin/access_token (Tencent)   HTTP 401, oauth_problem=consumer_key_rejected for an app key
 *                          not in "weibo"/"appKeys", else permission_denied (no sign-in here)
 *   /statuses/update.json, /statuses/upload.json, /users/show/ID.json,
 *   /friendships/create/ID.json (Sina)   HTTP 401 {"request", "error_code":"401", "error":
 *                          "40113:Oauth Error: token_rejected"} (40109 without a token)
 *   /api/t/add, /api/t/add_pic, /api/user/info (Tencent)   HTTP 200 {"ret":3, "errcode":4 an
 *                          expired token, 3 an unknown one, "msg", "data":null}; ret 1 without
 *                          a token
 *   /oauth/authorize (Sina, oauth_token), /cgi-bin/authorize (Tencent)   a sign-in page whose
 *                          submitted form is refused
 * Renren:
 *   /oauth/authorize       client_id, redirect_uri, response_type=token   the same sign-in page
 *   /renren_api/session_key oauth_token   HTTP 401 {"error":"invalid_token", ...}
 *   /restserver.do         method, session_key, format   {"error_code":450, "error_msg", ...}
 *                          (XML <error_response> for format XML): the session is unknown
 */
package com.quavivex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class WeiboApi {

	private static final Pattern SINA_V1 = Pattern
			.compile("/(statuses/(update|upload)|users/show/[^/]+|friendships/create/[^/]+)\\.json");

	/** books.json's "weibo" */
	private final JsonObject data;

	WeiboApi(StubData data) {
		this.data = data.weibo;
	}

	static boolean handles(String path) {
		return path.startsWith("/2/statuses/") || path.startsWith("/oauth/") || path.startsWith("/cgi-bin/")
				|| path.startsWith("/api/") || path.equals("/renren_api/session_key") || path.equals("/restserver.do")
				|| SINA_V1.matcher(path).matches();
	}

	void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = params(exchange);
		String oauthToken = oauth(exchange, params, "oauth_token");
		if (path.equals("/2/statuses/update.json") || path.equals("/2/statuses/upload.json")) {
			String token = params.get("access_token");
			if (token == null || token.isEmpty()) {
				sinaError(exchange, path, 21301, "auth faild!");
			} else if (bound(token)) {
				sinaError(exchange, path, 21327, "expired_token");
			} else {
				sinaError(exchange, path, 21332, "invalid_access_token");
			}
		} else if (path.equals("/oauth/authorize") || path.equals("/cgi-bin/authorize")) {
			signInPage(exchange, params);
		} else if (path.startsWith("/oauth/") || path.startsWith("/cgi-bin/")) {
			String key = oauth(exchange, params, "oauth_consumer_key");
			boolean known = false;
			for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("appKeys").entrySet()) {
				known |= e.getValue().getAsString().equals(key);
			}
			text(exchange, 401, "text/plain; charset=UTF-8", "oauth_problem="
					+ (known ? "permission_denied" : "consumer_key_rejected"));
		} else if (SINA_V1.matcher(path).matches()) {
			JsonObject error = new JsonObject();
			error.addProperty("request", path);
			error.addProperty("error_code", "401");
			error.addProperty("error", oauthToken.isEmpty() ? "40109:Consumer key is missing!"
					: "40113:Oauth Error: token_rejected");
			text(exchange, 401, "application/json; charset=UTF-8", error.toString());
		} else if (path.startsWith("/api/")) {
			JsonObject answer = new JsonObject();
			answer.addProperty("ret", oauthToken.isEmpty() ? 1 : 3);
			answer.addProperty("errcode", oauthToken.isEmpty() ? 0 : bound(oauthToken) ? 4 : 3);
			answer.addProperty("msg", oauthToken.isEmpty() ? "missing oauth_token"
					: bound(oauthToken) ? "access_token expired" : "access_token does not exist");
			answer.add("data", null);
			text(exchange, 200, "application/json; charset=UTF-8", answer.toString());
		} else if (path.equals("/renren_api/session_key")) {
			JsonObject error = new JsonObject();
			error.addProperty("error", "invalid_token");
			error.addProperty("error_description", "the access token " + oauthToken + " is not valid");
			text(exchange, 401, "application/json; charset=UTF-8", error.toString());
		} else if (!"XML".equalsIgnoreCase(params.get("format"))) {
			JsonObject error = new JsonObject();
			error.addProperty("error_code", 450);
			error.addProperty("error_msg", "Session key " + params.get("session_key") + " is invalid");
			error.addProperty("method", params.get("method"));
			text(exchange, 200, "application/json; charset=UTF-8", error.toString());
		} else {
			text(exchange, 200, "text/xml; charset=UTF-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><error_response>"
					+ "<error_code>450</error_code><error_msg>Session key is invalid</error_msg></error_response>");
		}
	}

	/** whether the token is one of an account bound once ("boundAccounts") */
	private boolean bound(String token) {
		for (Map.Entry<String, JsonElement> user : data.getAsJsonObject("boundAccounts").entrySet()) {
			for (JsonElement account : user.getValue().getAsJsonArray()) {
				if (token.equals(StubData.text(account.getAsJsonObject(), "token"))) {
					return true;
				}
			}
		}
		return false;
	}

	/** the provider's sign-in page (a 400 page without the parameters it needs); a submitted form is refused */
	private void signInPage(HttpExchange exchange, Map<String, String> params) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String provider = path.startsWith("/cgi-bin/") ? "腾讯微博" : params.containsKey("client_id") ? "人人网" : "新浪微博";
		boolean complete = params.containsKey("client_id") ? "token".equals(params.get("response_type"))
				&& params.get("redirect_uri") != null : params.get("oauth_token") != null;
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"/><title>")
				.append(provider).append("登录</title></head><body><h3>").append(provider).append("登录</h3>");
		if (!complete) {
			text(exchange, 400, "text/html; charset=UTF-8", html.append("<p>请求无效：缺少参数</p></body></html>").toString());
			return;
		}
		if ("POST".equals(exchange.getRequestMethod())) {
			html.append("<p style=\"color:red\">登录失败：").append(provider).append("登录服务不可用。</p>");
		}
		String query = exchange.getRequestURI().getRawQuery();
		html.append("<form method=\"post\" action=\"").append(path).append(query == null ? "" : "?" + query.replace("\"", "%22"))
				.append("\"><p>账号 <input type=\"text\" name=\"account\"/></p><p>密码 <input type=\"password\" name=\"password\"/></p>")
				.append("<p><input type=\"submit\" value=\"登录\"/></p></form></body></html>");
		text(exchange, 200, "text/html; charset=UTF-8", html.toString());
	}

	private static void sinaError(HttpExchange exchange, String path, int code, String error) throws IOException {
		JsonObject answer = new JsonObject();
		answer.addProperty("error", error);
		answer.addProperty("error_code", code);
		answer.addProperty("request", path);
		text(exchange, 401, "application/json; charset=UTF-8", answer.toString());
	}

	private static void text(HttpExchange exchange, int status, String type, String body) throws IOException {
		StubServer.send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	/** the query's and the body's parameters: a form, or the text fields of a multipart body */
	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		StubServer.parseForm(exchange.getRequestURI().getRawQuery(), params);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		String body = new String(StubServer.readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
		if (type != null && type.startsWith("multipart/form-data")) {
			Matcher m = Pattern.compile("name=\"([^\"]+)\"\r\n\r\n(.*?)\r\n--", Pattern.DOTALL).matcher(body);
			while (m.find()) {
				params.put(m.group(1), new String(m.group(2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		} else if ("POST".equals(exchange.getRequestMethod())) {
			StubServer.parseForm(new String(body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), params);
		}
		return params;
	}

	/** an OAuth 1 parameter of the Authorization header, else of the parameters; "" when absent */
	private static String oauth(HttpExchange exchange, Map<String, String> params, String name) {
		String header = exchange.getRequestHeaders().getFirst("Authorization");
		if (header != null) {
			Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(header);
			if (m.find()) {
				return java.net.URLDecoder.decode(m.group(1), StandardCharsets.UTF_8);
			}
		}
		return params.get(name) == null ? "" : params.get(name);
	}
}
