/*
 * Stand-in for the app's servers: the open API (天翼阅读开放接口) of AuthorizeUrlProvider under
 * /openapi, and the two sign-in pages the app opens in a WebView, answered on 127.0.0.1 from
 * books.json (books, their chapters, the subjects of type "4" priced in "monthlyProducts", the
 * Tianyi accounts of "tianyiAccounts") and StubData's order store.
 *
 * Sign-in: both pages are the carrier's (天翼账号) and refuse. A token is an accessToken of
 * tianyiAccounts, an account bound earlier to a user of books.json, whose orders it sees; the
 * client sends it as the query parameter access_token.
 *
 * Requests: GET with a query string or POST with a form body (both are read). Success: HTTP 200
 * and the answer under "response" (/content/chapter: at the top). Errors: HTTP status and
 * {"surfingCode":code,"surfingMsg":text}: 400/10001 a parameter missing or wrong, 401/10002 no or
 * an unknown access_token, 403/10024 a paid chapter not ordered, 402/20302 payment refused,
 * 402/20303 too few read points, 402/20301 too few points, 404/20210 no such point rule,
 * 404/20206 no such monthly product, 404/20207 no such chapter, 404/20208 no such content. A token
 * is needed where marked *; where it is not, an unknown one still gives 401. An unknown path is a
 * plain 404. Order codes: 10141 ordered, 10024 not ordered.
 *
 * Paths (under /openapi):
 *   /user/info *                                the account's user: user_info
 *   /content/info           content_id          content_info of the book (content_id = book id)
 *   /content/cover          content_id          imageUrl of its cover (/zhs/image/cover)
 *   /content/ordered *      content_id          surfingCode 10141 when the user ordered the book or
 *                                               a monthly product holding it, else 10024
 *   /content/orderedList *  start, count        content_list: books of the user's book and chapter
 *                                               orders, newest first; total_count
 *   /content/chapters       content_id, start, count   chapter_list (chapter_id = book id * 1000 +
 *                                               sequence, fee_flag 1 from feeStart of a paid book,
 *                                               calpoint its share of the price); total_count
 *   /content/chapter        content_id, chapter_id     bookContents, the chapter as HTML; a paid
 *                                               chapter * only when ordered (book, chapter, monthly)
 *   /monthly/list                               product_list: the monthly products, wap_url the
 *                                               address that orders one (/monthly/order)
 *   /monthly/ordered *                          product_list: those the user ordered
 *   /monthly/contents/count product_id          total_count of its books
 *   /monthly/contents       product_id, start, count, cover_size   productContents: its books
 *   /monthly/orderStatus *  product_id          code 10141 subscribed, else 10024
 *   /monthly/order *        product_id, order_type 1   the read-point order of a monthly product
 *                                               (its wap_url in /monthly/list): takes its readpoint_price
 *                                               from the account's readPoint and orders it: surfingCode
 *                                               0; 402/20303 when the account has fewer read points
 *   /content/order *        content_id, order_type 2   the content's order URL
 *                                               (AuthorizeUrlProvider.getContentOrderUrl), paid in read
 *                                               points: takes its readpoint_price from the account's
 *                                               readPoint and orders the book: surfingCode 0; 402/20303
 *                                               when the account has fewer read points
 *   /point/rules                                pointrule_list: the portal's pointRules of
 *                                               books.json (rule_id, points, reward_desc)
 *   /point/convert *        rule_id             takes the rule's points from the user's score and
 *                                               adds its read points to the user's balance:
 *                                               surfingCode 0, points and read_point left
 *   /pay/sso *              type (1 monthly, 2 content), monthly_order_url / content_order_url
 *                                               billing stand-in: refuses (402/20302)
 * Pages:
 *   /oauth2/authorize       response_type=token, client_id, redirect_uri   the Tianyi account
 *                                               sign-in form; submitting it shows the refusal
 *   /MOauth/yd/authorize.aspx   AppID, Timestamp, Authenticator   the carrier e-account sign-in
 *                                               form (DownloadApkActivity); likewise refuses
 */
package com.quavivex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OpenApi {

	static final String BASE = "/openapi";

	/** the Tianyi account's authorize page (AuthorizeUrlProvider.getAuthorizeUrl) */
	static final String AUTHORIZE = "/oauth2/authorize";

	/** the carrier e-account's sign-in page (DownloadApkActivity) */
	static final String E_ACCOUNT = "/MOauth/yd/authorize.aspx";

	static final String ORDERED = "10141";

	static final String NOT_ORDERED = "10024";

	private final StubData data;

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

	OpenApi(StubData data) throws IOException {
		this.data = data;
		data.loadOpenApi();
	}

	/** an answer in the open API's error form */
	private static final class ApiError extends Exception {
		private static final long serialVersionUID = 1L;

		final int status;

		final int code;

		ApiError(int status, int code, String message) {
			super(message);
			this.status = status;
			this.code = code;
		}
	}

	/** the parameters of one request, with the host the client addressed and the token's account */
	private final class Request {
		final Map<String, String> params = new HashMap<String, String>();

		String host;

		JsonObject account;

		String require(String name) throws ApiError {
			String value = params.get(name);
			if (value == null || value.isEmpty()) {
				throw new ApiError(400, 10001, "缺少参数" + name);
			}
			return value;
		}

		long number(String name, long absent) throws ApiError {
			String value = params.get(name);
			try {
				long number = value == null || value.isEmpty() ? absent : Long.parseLong(value.trim());
				if (number >= 0) {
					return number;
				}
			} catch (NumberFormatException e) {
				// falls through to the error
			}
			throw new ApiError(400, 10001, "参数" + name + "不是有效的数量");
		}

		/** the user id of the token's account; 401 without one */
		String userId() throws ApiError {
			if (account == null) {
				throw new ApiError(401, 10002, "请先登录天翼账号（缺少access_token）");
			}
			return StubData.text(account, "userId");
		}

		JsonObject book() throws ApiError {
			JsonObject book = data.book(require("content_id"));
			if (book == null) {
				throw new ApiError(404, 20208, "内容" + params.get("content_id") + "不存在");
			}
			return book;
		}

		JsonObject product() throws ApiError {
			String id = require("product_id");
			for (JsonObject product : data.monthlyProducts()) {
				if (StubData.text(product, "id").equals(id)) {
					return product;
				}
			}
			throw new ApiError(404, 20206, "包月产品" + id + "不存在");
		}

		String coverUrl(JsonObject book) {
			return "http://" + host + StubServer.BASE + "/image/cover/" + StubData.text(book, "id") + ".png";
		}
	}

	void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Request request = new Request();
		request.host = exchange.getRequestHeaders().getFirst("Host");
		StubServer.parseForm(exchange.getRequestURI().getRawQuery(), request.params);
		if ("POST".equals(exchange.getRequestMethod())) {
			StubServer.parseForm(new String(StubServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8),
					request.params);
		}
		if (AUTHORIZE.equals(path) || E_ACCOUNT.equals(path)) {
			signInPage(exchange, path, request);
			return;
		}
		if (!path.startsWith(BASE + "/")) {
			StubServer.sendNotFound(exchange);
			return;
		}
		JsonObject answer;
		try {
			String token = request.params.get("access_token");
			request.account = data.tianyiAccount(token);
			if (token != null && request.account == null) {
				throw new ApiError(401, 10002, "天翼账号登录已失效，请重新登录（access_token无效）");
			}
			answer = answer(path.substring(BASE.length()), request);
		} catch (ApiError e) {
			JsonObject error = new JsonObject();
			error.addProperty("surfingCode", e.code);
			error.addProperty("surfingMsg", e.getMessage());
			sendJson(exchange, e.status, error);
			return;
		}
		if (answer == null) {
			StubServer.sendNotFound(exchange);
			return;
		}
		sendJson(exchange, 200, answer);
	}

	/** the answer to an API path, null for an unknown path */
	private JsonObject answer(String path, Request request) throws ApiError {
		switch (path) {
		case "/user/info":
			return response("user_info", userInfo(request));
		case "/content/info":
			return response("content_info", contentInfo(request, request.book()));
		case "/content/cover":
			return response("imageUrl", gson.toJsonTree(request.coverUrl(request.book())));
		case "/content/ordered":
			return ordered(request);
		case "/content/orderedList":
			return orderedList(request);
		case "/content/chapters":
			return chapters(request);
		case "/content/chapter":
			return chapter(request);
		case "/monthly/list":
			return products(request, false);
		case "/monthly/ordered":
			return products(request, true);
		case "/monthly/contents/count":
			return response("total_count", gson.toJsonTree(data.subjectBooks(request.product()).size()));
		case "/monthly/contents":
			return productContents(request);
		case "/monthly/orderStatus":
			return orderStatus(request);
		case "/pay/sso":
			return paySso(request);
		case "/content/order":
			return orderContent(request);
		case "/monthly/order":
			return orderMonthly(request);
		case "/point/rules":
			return response("pointrule_list", pointRules());
		case "/point/convert":
			return convertPoint(request);
		default:
			return null;
		}
	}

	// //////////////////////////////////////
	// user and contents

	private JsonObject userInfo(Request request) throws ApiError {
		JsonObject user = data.userById(request.userId());
		JsonObject info = new JsonObject();
		info.addProperty("user_id", StubData.text(request.account, "openId"));
		info.addProperty("user_name", StubData.text(user, "mobile"));
		info.addProperty("nick_name", StubData.text(user, "nickname"));
		info.addProperty("email", StubData.text(user, "email"));
		info.addProperty("phone", StubData.text(user, "mobile"));
		info.addProperty("read_point", StubData.text(request.account, "readPoint"));
		return info;
	}

	/** ContentInfo: prices in fen, a read point a fen; mark the score out of 10 */
	private JsonObject contentInfo(Request request, JsonObject book) {
		boolean fee = StubData.price(book) > 0;
		JsonObject info = new JsonObject();
		info.addProperty("book_id", StubData.text(book, "id"));
		info.addProperty("book_name", StubData.text(book, "title"));
		info.addProperty("author_name", StubData.text(book, "author"));
		info.addProperty("long_description", StubData.text(book, "intro"));
		info.addProperty("channel_type", 1);
		info.addProperty("chapter_counts", String.valueOf(StubData.chapters(book).size()));
		info.addProperty("readpoint_price", String.valueOf(StubData.promotionPrice(book)));
		info.addProperty("fee_price", String.valueOf(StubData.promotionPrice(book)));
		info.addProperty("fee_type", fee ? "1" : "0");
		info.addProperty("cover_path", request.coverUrl(book));
		info.addProperty("mark", StubData.text(book, "score"));
		info.addProperty("click_counts", StubData.text(book, "sales"));
		info.addProperty("filesize", String.valueOf(StubData.textBytes(book)));
		return info;
	}

	/** whether the user ordered the book, or a monthly product that holds it */
	private boolean owns(String userId, JsonObject book) {
		String bookId = StubData.text(book, "id");
		if (data.hasOrder(userId, "book", bookId)) {
			return true;
		}
		for (JsonObject product : data.monthlyProducts()) {
			if (data.hasOrder(userId, "monthly", StubData.text(product, "id")) && data.subjectBooks(product).contains(book)) {
				return true;
			}
		}
		return false;
	}

	private JsonObject ordered(Request request) throws ApiError {
		boolean owned = owns(request.userId(), request.book());
		JsonObject result = new JsonObject();
		result.addProperty("surfingCode", Integer.parseInt(owned ? ORDERED : NOT_ORDERED));
		result.addProperty("surfingMsg", owned ? "已订购" : "未订购");
		result.addProperty("result", String.valueOf(owned));
		return response(null, result);
	}

	/** the books of the user's book and chapter orders, each once, newest order first */
	private JsonObject orderedList(Request request) throws ApiError {
		Map<String, JsonObject> books = new LinkedHashMap<String, JsonObject>();
		for (JsonObject order : data.orders(request.userId())) {
			String kind = StubData.text(order, "kind");
			String id = StubData.text(order, "id").split(":")[0];
			if (("book".equals(kind) || "chapter".equals(kind)) && data.book(id) != null && !books.containsKey(id)) {
				books.put(id, contentInfo(request, data.book(id)));
			}
		}
		return page(request, "content_list", new ArrayList<JsonObject>(books.values()));
	}

	private JsonObject chapters(Request request) throws ApiError {
		JsonObject book = request.book();
		List<JsonObject> chapters = StubData.chapters(book);
		int paid = 0;
		for (int sequence = 1; sequence <= chapters.size(); sequence++) {
			paid += StubData.isPaidChapter(book, sequence) ? 1 : 0;
		}
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (int sequence = 1; sequence <= chapters.size(); sequence++) {
			boolean fee = StubData.isPaidChapter(book, sequence);
			JsonObject chapter = new JsonObject();
			chapter.addProperty("chapter_id", String.valueOf(chapterId(book, sequence)));
			chapter.addProperty("chapter_name", StubData.text(chapters.get(sequence - 1), "title"));
			chapter.addProperty("fee_flag", fee ? 1 : 0);
			chapter.addProperty("calpoint", fee ? Math.round((double) StubData.promotionPrice(book) / paid) : 0);
			list.add(chapter);
		}
		return page(request, "chapter_list", list);
	}

	private static long chapterId(JsonObject book, int sequence) {
		return Long.parseLong(StubData.text(book, "id")) * 1000 + sequence;
	}

	/** OnlineReadContentInfo: the chapter as HTML, its title then a paragraph a line */
	private JsonObject chapter(Request request) throws ApiError {
		JsonObject book = request.book();
		List<JsonObject> chapters = StubData.chapters(book);
		String id = request.require("chapter_id");
		int sequence = 0;
		for (int i = 1; i <= chapters.size(); i++) {
			sequence = String.valueOf(chapterId(book, i)).equals(id) ? i : sequence;
		}
		if (sequence == 0) {
			throw new ApiError(404, 20207, "内容" + StubData.text(book, "id") + "中没有章节" + id);
		}
		if (StubData.isPaidChapter(book, sequence) && !owns(request.userId(), book)
				&& !data.hasOrder(request.userId(), "chapter", StubData.text(book, "id") + ":" + sequence)) {
			throw new ApiError(403, 10024, "章节" + id + "尚未订购");
		}
		JsonObject chapter = chapters.get(sequence - 1);
		String title = escape(StubData.text(chapter, "title"));
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"/><title>").append(title)
				.append("</title></head><body><h3>").append(title).append("</h3>");
		for (String line : StubData.text(chapter, "text").split("\n")) {
			if (!line.trim().isEmpty()) {
				html.append("<p>").append(escape(line.trim())).append("</p>");
			}
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("surfingCode", 0);
		answer.addProperty("bookContents", html.append("</body></html>").toString());
		return answer;
	}

	// //////////////////////////////////////
	// monthly products

	/** MonthlyInfo: every product, or those the user ordered */
	private JsonObject products(Request request, boolean ordered) throws ApiError {
		JsonArray list = new JsonArray();
		for (JsonObject product : data.monthlyProducts()) {
			if (!ordered || data.hasOrder(request.userId(), "monthly", StubData.text(product, "id"))) {
				List<JsonObject> books = data.subjectBooks(product);
				JsonObject info = new JsonObject();
				info.addProperty("month_product_id", StubData.text(product, "id"));
				info.addProperty("month_product_name", StubData.text(product, "name"));
				info.addProperty("month_product_description", StubData.text(product, "intro"));
				info.addProperty("price", StubData.text(product, "price"));
				info.addProperty("readpoint_price", StubData.text(product, "readPointPrice"));
				info.addProperty("cover_path", books.isEmpty() ? "" : request.coverUrl(books.get(0)));
				info.addProperty("status", "1");
				info.addProperty("wap_url", "http://" + request.host + BASE + "/monthly/order?product_id="
						+ StubData.text(product, "id"));
				list.add(info);
			}
		}
		return response("product_list", list);
	}

	/** MonthlyProductContent of the product's books; is_serial "1" for a book still being written */
	private JsonObject productContents(Request request) throws ApiError {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject book : data.subjectBooks(request.product())) {
			JsonObject content = new JsonObject();
			content.addProperty("content_id", StubData.text(book, "id"));
			content.addProperty("content_name", StubData.text(book, "title"));
			content.addProperty("description", StubData.text(book, "intro"));
			content.addProperty("online_date", StubData.text(book, "updateTime"));
			content.addProperty("catalog_name", StubData.text(book, "category"));
			content.addProperty("is_serial", "0".equals(StubData.text(book, "status")) ? "1" : "0");
			content.addProperty("cover_path", request.coverUrl(book));
			list.add(content);
		}
		return page(request, "productContents", list);
	}

	private JsonObject orderStatus(Request request) throws ApiError {
		boolean ordered = data.hasOrder(request.userId(), "monthly", StubData.text(request.product(), "id"));
		JsonObject status = new JsonObject();
		status.addProperty("code", ordered ? ORDERED : NOT_ORDERED);
		status.addProperty("message", ordered ? "已包月" : "未包月");
		return response(null, status);
	}

	/** a read-point order of the content: OrderedResult, surfingCode 0 */
	private JsonObject orderContent(Request request) throws ApiError {
		String userId = request.userId();
		JsonObject book = request.book();
		if (!"2".equals(request.params.get("order_type"))) {
			throw new ApiError(400, 10001, "订购类型order_type应为2，而不是" + request.params.get("order_type"));
		}
		int price = StubData.promotionPrice(book);
		synchronized (data) {
			if (!owns(userId, book)) {
				int readPoint = request.account.get("readPoint").getAsInt();
				if (readPoint < price) {
					throw new ApiError(402, 20303, "阅点余额不足：需要" + price + "阅点，余额" + readPoint + "阅点");
				}
				request.account.addProperty("readPoint", readPoint - price);
				data.addOrder(userId, "book", StubData.text(book, "id"), price);
			}
		}
		JsonObject result = new JsonObject();
		result.addProperty("surfingCode", 0);
		result.addProperty("surfingMsg", "订购成功");
		result.addProperty("result", ORDERED);
		return result;
	}

	/** the portal's point rules of books.json as PointRules */
	private JsonArray pointRules() {
		JsonArray list = new JsonArray();
		for (JsonElement e : data.portal.getAsJsonArray("pointRules")) {
			JsonObject rule = e.getAsJsonObject();
			JsonObject item = new JsonObject();
			item.addProperty("rule_id", StubData.text(rule, "id"));
			item.addProperty("points", rule.get("points").getAsInt());
			item.addProperty("reward_desc", StubData.text(rule, "name"));
			list.add(item);
		}
		return list;
	}

	/** the rule's points from the user's score, its read points to the user's balance */
	private JsonObject convertPoint(Request request) throws ApiError {
		String userId = request.userId();
		String id = request.require("rule_id");
		for (JsonElement e : data.portal.getAsJsonArray("pointRules")) {
			JsonObject rule = e.getAsJsonObject();
			if (StubData.text(rule, "id").equals(id)) {
				synchronized (data) {
					Integer score = data.spendScore(userId, rule.get("points").getAsInt());
					if (score == null || score.intValue() < 0) {
						throw new ApiError(402, 20301, "积分不足，无法兑换");
					}
					JsonObject result = new JsonObject();
					result.addProperty("surfingCode", 0);
					result.addProperty("surfingMsg", "兑换成功");
					result.addProperty("points", score);
					result.addProperty("read_point", data.addBalance(userId, rule.get("readPoints").getAsInt()));
					return result;
				}
			}
		}
		throw new ApiError(404, 20210, "积分规则" + id + "不存在");
	}

	/** the billing stand-in: checks the order, then refuses it */
	private JsonObject paySso(Request request) throws ApiError {
		request.userId();
		String type = request.require("type");
		if (!"1".equals(type) && !"2".equals(type)) {
			throw new ApiError(400, 10001, "支付类型type应为1或2，而不是" + type);
		}
		request.require("1".equals(type) ? "monthly_order_url" : "content_order_url");
		throw new ApiError(402, 20302, "支付未完成：天翼支付在此不可用");
	}

	/**
	 * The read-point order of a monthly product (its wap_url), as orderContent for a book: takes its
	 * readPointPrice from the account's readPoint (402/20303 when fewer) and orders it: OrderedResult,
	 * surfingCode 0.
	 */
	private JsonObject orderMonthly(Request request) throws ApiError {
		String userId = request.userId();
		JsonObject product = request.product();
		if (!"1".equals(request.params.get("order_type"))) {
			throw new ApiError(400, 10001, "订购类型order_type应为1，而不是" + request.params.get("order_type"));
		}
		int price = product.get("readPointPrice").getAsInt();
		synchronized (data) {
			if (!data.hasOrder(userId, "monthly", StubData.text(product, "id"))) {
				int readPoint = request.account.get("readPoint").getAsInt();
				if (readPoint < price) {
					throw new ApiError(402, 20303, "阅点余额不足：需要" + price + "阅点，余额" + readPoint + "阅点");
				}
				request.account.addProperty("readPoint", readPoint - price);
				data.addOrder(userId, "monthly", StubData.text(product, "id"), price);
			}
		}
		JsonObject result = new JsonObject();
		result.addProperty("surfingCode", 0);
		result.addProperty("surfingMsg", "订购成功");
		result.addProperty("result", ORDERED);
		return result;
	}

	// //////////////////////////////////////
	// sign-in pages

	/**
	 * The carrier's sign-in form; a submitted form (POST) is answered with the form and the
	 * refusal. The form posts back to the page's own address with its query.
	 */
	private void signInPage(HttpExchange exchange, String path, Request request) throws IOException {
		boolean tianyi = AUTHORIZE.equals(path);
		String missing = null;
		for (String name : tianyi ? new String[] { "response_type", "client_id", "redirect_uri" }
				: new String[] { "AppID", "Timestamp", "Authenticator" }) {
			missing = request.params.get(name) == null && missing == null ? name : missing;
		}
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"/>"
				+ "<meta name=\"viewport\" content=\"width=device-width\"/><title>天翼账号登录</title></head><body>"
				+ "<h3>天翼账号登录</h3>");
		if (missing != null || tianyi && !"token".equals(request.params.get("response_type"))) {
			html.append("<p>请求无效：缺少参数 ").append(escape(missing == null ? "response_type=token" : missing))
					.append("</p></body></html>");
			StubServer.send(exchange, 400, "text/html; charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
			return;
		}
		if ("POST".equals(exchange.getRequestMethod())) {
			String mobile = request.params.get("mobile");
			html.append("<p style=\"color:red\">登录失败：天翼账号")
					.append(mobile == null || mobile.isEmpty() ? "" : " " + escape(mobile))
					.append(" 在此不能登录（天翼账号认证服务不可用）。</p>");
		}
		String query = exchange.getRequestURI().getRawQuery();
		html.append("<form method=\"post\" action=\"").append(escape(path + "?" + query)).append("\">")
				.append("<p>手机号 <input type=\"tel\" name=\"mobile\"/></p>")
				.append("<p>密码 <input type=\"password\" name=\"password\"/></p>")
				.append("<p><input type=\"submit\" value=\"登录\"/></p></form></body></html>");
		StubServer.send(exchange, 200, "text/html; charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
	}

	// //////////////////////////////////////

	/** {"response": {name: value}}, or {"response": value} for a null name */
	private static JsonObject response(String name, JsonElement value) {
		JsonObject body = new JsonObject();
		if (name == null) {
			body.add("response", value);
		} else {
			JsonObject response = new JsonObject();
			response.add(name, value);
			body.add("response", response);
		}
		return body;
	}

	/** the items from start, at most count (all when absent), under name in "response", with total_count */
	private static JsonObject page(Request request, String name, List<JsonObject> items) throws ApiError {
		long start = request.number("start", 0);
		long count = request.number("count", Integer.MAX_VALUE);
		JsonArray list = new JsonArray();
		for (long i = start; i < items.size() && i < start + count; i++) {
			list.add(items.get((int) i));
		}
		JsonObject body = response(name, list);
		body.getAsJsonObject("response").addProperty("total_count", items.size());
		return body;
	}

	private void sendJson(HttpExchange exchange, int status, JsonObject body) throws IOException {
		StubServer.send(exchange, status, "application/json; charset=UTF-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
