/*
 * Stand-in for the app's servers: a small HTTP server on 127.0.0.1 that answers the JSON API of
 * ApiProcess4Leyue (base path "/zhs") and the book store pages, working every answer out from the
 * request and from books.json (see StubData). Point the app at it with the system property
 * "aireader.server" = "http://127.0.0.1:<port>" (HttpConnectBase.server()).
 *
 * Requests: GET with a query string or POST with a form body (both are read, for every path).
 * Success: HTTP 200 and a JSON object with "errorCode":"0"; lists under "leyue_list", with "total"
 * for paged lists ("start" is an offset from 0, "count" at most that many, 10 when absent).
 * Errors: the API's error form, HTTP status = the business code and the body
 * {"errorCode":code,"errorDescription":text}; a request that carries an Origin header (a page in a
 * WebView, which cannot take such statuses) gets the same body with status 200. Codes: 10001 a
 * parameter missing or wrong, 10003 no newer client version, 20101 no such user or a wrong
 * password, 20102 an account taken, 20105 not a mobile number, 20106 a password not of 6 to 20
 * characters, 20109 a mobile or email another user's, 20206 no such subject, 20207 no such chapter, 20208 no such book, 20301 too few points
 * for an exchange, 20209 no such comment, 20401 no such order. An unknown path is a
 * plain 404. Every answer carries Access-Control-Allow-Origin: *.
 *
 * Paths (under /zhs):
 *   /client/update         versionCode                 the newer client of books.json, else 10003
 *   /client/device         userId, deviceId, deviceId2 keeps the device, result "true"
 *   /client/welcomeImages  screenSize (W_H), type      running images of that type, imageUrl sized W_H
 *   /search/keywords       type (0 all, 1 keywords, 2 authors), start, count   hot words by sales
 *   /bookcity/recommendSubjects                        the subjects, bookNum counted
 *   /user/login            type, account, password     the user of the account, mobile or email (password
 *                                                      checked)
 *   /user/info             userId, account, password   the user (account/password checked when given)
 *   /user/thirdInfo        thirdId, source             the user of a third-party account; a new
 *                                                      device id (source 24) makes one
 *   /user/register         account, password, secondAccount   a new user of the mobile number
 *                                                      (nickname secondAccount): userId; 20102 taken
 *   /user/update           userId, password, and any of nickName, mobile, email, sex, birthday,
 *                                                      newPassword   changes them, result "true"
 *   /bookcity/recommend    start, count                firstBookSubjects (the subjects) and
 *                                                      bjtjBookRecommends (books of the subjects first)
 *   /bookcity/types        start, count                the categories: typeId, typeName, bookNum
 *   /bookcity/typeBooks    typeId, start, count        books of the category
 *   /bookcity/ranks        count                       ranks (sales, score, new): rankId, rankName and
 *                                                      their first count books, each with "rank"
 *   /bookcity/special      start, count                books below their price, deepest cut first
 *   /bookcity/subject      subjectId, start, count     books of the subject
 *   /bookcity/subjects     columnId                    subjects whose type is the column
 *   /bookcity/broadcast                                the ads of the store's banner (broadcastAds),
 *                                                      with what each opens (linkValue, subjectUrl)
 *   /search/books          keyword, start, count       books whose title, author, category or keywords
 *                                                      hold the keyword; 10001 without one
 *   /score/upload          userId, action, param       points of scoreRules in books.json for the
 *                                                      action, once a day a user; thisscore (0 on a
 *                                                      repeat, with recordStatus 1), dayscore, and the
 *                                                      user's score as alllimitscore/historytotalscore
 *   /score/exchangeBook    userId, bookId, score, bookName   takes the book's promotion price in
 *                                                      points from the user's score and orders the
 *                                                      book for the user, result "true";
 *                                                      20301 when the user has fewer points
 *   /collect/add           userId, bookId              records the collect: collectionId (the same
 *                                                      for a book collected again)
 *   /digest/add            userId, digest (a NoteSyncItem as JSON)   keeps the reader's digest for the
 *                                                      user: selectedIndex its new noteId; 20101 no such user
 *   /digest/update         userId, noteId, digest      changes the user's digest: result "true", "false"
 *                                                      when the user has no such digest
 *   /digest/delete         noteId                      drops the digest: result "true"/"false"
 *   /digest/list           userId, bookId              the user's digests of the book (of all books
 *                                                      without bookId), NoteSyncItems
 *   /digest/sync           digests (a JSON array of NoteSyncItems, each with its userId and action
 *                                                      add, update or delete)   does each: index its
 *                                                      place in the array, action, result the new
 *                                                      noteId of an add ("" for an unknown
 *                                                      user), else "true"/"false"
 *   /bookmark/add          userId, bookId, chapterIndex, chapterName, position, bookmarkName,
 *                                                      createTime   keeps the bookmark: bookmarkId;
 *                                                      20101 no such user
 *   /bookmark/delete       userId, bookmarkId          drops the user's bookmark: result "true"/"false"
 *   /book/info             bookId, userId              ContentInfoLeyue of the book; filePath the
 *                                                      URL of its file below for that user; isOrder
 *                                                      whether the user (an id or account) ordered it;
 *                                                      a book of "tianyiBooks" has its outBookId
 *   /book/catalog          bookId, start, count        BookCatalog entries of the chapters
 *   /book/chapter          bookId, sequence, width, height   the chapter as HTML in "bookContents"
 *   /book/decodeInfo       bookId, userId              BookDecodeInfo of the book's file: no secretKey,
 *                                                      as the files below are not encrypted
 *   /book/recommend        bookId                      up to 6 other books: of its subjects, then its category
 *   /book/readInfo         readFlag, contentId, requestType, productId, extraInfo, pageIndex
 *                                                      records the read of the book contentId
 *   /comment/list          bookId, start, count        BookCommentInfo of its comments, newest first
 *   /comment/hot           bookId, count               its count most liked comments
 *   /comment/detail        commentId                   bookComment and its commentReplys; 20209 none
 *   /comment/add           bookId, content, userId, grade, userName   a user's comment (grade: half
 *                                                      stars, 0 to 10), result "true"
 *   /comment/reply         commentId, content, userName, nickName   a reply, result "true"
 *   /comment/support       commentId                   one more like: supportNum
 *   /user/messages         userId, time (yyyy-MM-dd HH:mm:ss)   "messages": books.json's userMessages to
 *                          the user or to every user ("userId" ""), sent after the time
 *   /collect/list          userId, start, count        CollectResultInfo of the user's collected
 *                                                      books (with bookInfoVo), the latest first
 *   /collect/cancelList    userId, collectionIds (a,b) each id with its result (whether it was the user's)
 *   /order/submit          account, orderListIds, orderImpCps (1 bill, 2 Alipay)   OrderInfo of the
 *                                                      books at their promotion prices: paid from the
 *                                                      user's balance (read points) when it covers
 *                                                      them (payOrderStatus 1, the books ordered),
 *                                                      else unpaid (status 0, payAmount), as the
 *                                                      billing stand-ins never pay
 *   /order/info            orderId                     OrderInfo of the order now; 20401 no such order
 *   /order/list            userId, start, count        ContentInfoLeyue of the books the user ordered
 *                                                      (book and chapter orders), each once, the
 *                                                      latest order first; 20101 no such user
 *   /book/file/ID.epub     userId                      the book as an EPUB file (content.opf, toc.ncx,
 *                                                      an XHTML page a chapter, made from its chapters):
 *                                                      all of them when the book is free or the user
 *                                                      ordered it, else those before feeStart (the
 *                                                      trial); an unknown book is a plain 404
 *   /image/cover/ID.png                                the book's cover, drawn in its colour
 *   /image/welcome/ID.png  size (W_H)                  the welcome image at that size
 *   /image/cartoon/ID/N.png                            page N (from 1) of a cartoon book of books.json's
 *                                                      "cartoonBooks", whose chapters' pages (/book/chapter,
 *                                                      /book/file) show these pictures
 *   /activity/PAGE.html    userId                      the partner page of a type "3" ad (HTML)
 *
 * Third-party sign-in pages (at the root, for the client_ids of books.json's "thirdPartyClients";
 * both refuse, see thirdPartySignIn):
 *   /oauth2.0/authorize    response_type=token, client_id, redirect_uri   QQ's
 *   /oauth2/authorize      likewise                                        Sina's (other client_ids:
 *                                                                          OpenApi's Tianyi page)
 *
 * The audio book service's paths (Versioncheck.aspx, PlayInfo.aspx, fee/..., /audio/ID.wav): see
 * AudioService. The user centre's /feedback/ paths, the update package (/client/package/), the web
 * recharge pages (/portal/pay/), the files uploaded through its FastDFS service (/groupN/...) and
 * that service (getFdfsPort): see UserCentre.
 * The bundled SDK parts' servers (carrier billing /mmbilling/..., push /rest/api3.do, statistics
 * /rest/agoo/ur, crash log /logreport/crash): see SdkServices.
 * The share services' servers (Sina /2/statuses/..., /oauth/..., Tencent /cgi-bin/..., /api/...,
 * Renren /restserver.do, /renren_api/session_key): see WeiboApi.
 */
package com.quavivex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class StubServer {

	/** the JSON API's base path */
	static final String BASE = "/zhs";

	private static final int DEFAULT_COUNT = 10;

	private static final int MAX_IMAGE_SIDE = 4096;

	private final HttpServer server;

	private final ExecutorService executor;

	private final StubData data;

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

	/** the portal XML API, under /portalapi */
	private final PortalApi portal;

	/** the open API and its authorize page, under /openapi */
	private final OpenApi openApi;

	/** the audio book service, at the root (AudioService.handles) */
	private final AudioService audio;

	/** the servers of the bundled SDK parts, at the root (SdkServices.handles) */
	private final SdkServices sdk;

	/** the share services' servers (Sina, Tencent Weibo, Renren), at the root (WeiboApi.handles) */
	private final WeiboApi weibo;

	/** the user centre's feedback, update package, recharge pages and FastDFS service */
	private final UserCentre userCentre;

	private StubServer(int port, StubData data) throws IOException {
		this.data = data;
		portal = new PortalApi(data);
		openApi = new OpenApi(data);
		audio = new AudioService(data);
		sdk = new SdkServices();
		weibo = new WeiboApi(data);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		userCentre = new UserCentre(data, executor);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					serve(exchange);
				} finally {
					exchange.close();
				}
			}
		});
	}

	/**
	 * Starts a server on 127.0.0.1 at the port (0: any free port) with the data of books.json.
	 */
	public static StubServer start(int port) throws IOException {
		StubServer stub = new StubServer(port, StubData.load());
		stub.server.start();
		started = stub;
		return stub;
	}

	/** the server that start() started last */
	private static StubServer started;

	/**
	 * The verification code that the last started server's portal keeps for a mobile or an email,
	 * which its message would tell the user (it sends none); null for none.
	 */
	public static String sentCode(String target) {
		return started.portal.code(target);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** the port of the FastDFS service (UserCentre) */
	public int getFdfsPort() {
		return userCentre.getFdfsPort();
	}

	public void stop() throws IOException {
		userCentre.stop();
		server.stop(0);
		executor.shutdownNow();
	}

	/**
	 * Runs the server on the port of the first argument (8080 when absent) until the process ends.
	 */
	public static void main(String[] args) throws IOException {
		StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("StubServer on http://127.0.0.1:" + stub.getPort() + BASE);
	}

	// //////////////////////////////////////
	// requests

	/** an answer in the API's error form */
	private static final class ApiError extends Exception {
		private static final long serialVersionUID = 1L;

		final int code;

		ApiError(int code, String description) {
			super(description);
			this.code = code;
		}
	}

	/** the parameters of one request, with the host the client addressed */
	private static final class Request {
		final Map<String, String> params = new HashMap<String, String>();

		String host;

		String get(String name) {
			return params.get(name);
		}

		String require(String name) throws ApiError {
			String value = params.get(name);
			if (value == null || value.isEmpty()) {
				throw new ApiError(10001, "parameter " + name + " is missing");
			}
			return value;
		}

		int number(String name, int absent) throws ApiError {
			String value = params.get(name);
			if (value == null || value.isEmpty()) {
				return absent;
			}
			try {
				int number = Integer.parseInt(value.trim());
				if (number < 0) {
					throw new ApiError(10001, "parameter " + name + " is negative");
				}
				return number;
			} catch (NumberFormatException e) {
				throw new ApiError(10001, "parameter " + name + " is not a number");
			}
		}

		/** an absolute URL on this server for a path under the base path */
		String url(String path) {
			return "http://" + host + BASE + path;
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		exchange.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
		if ("OPTIONS".equals(exchange.getRequestMethod())) {
			exchange.getResponseHeaders().set("Access-Control-Allow-Methods", "GET, POST, OPTIONS");
			exchange.getResponseHeaders().set("Access-Control-Allow-Headers", "*");
			exchange.sendResponseHeaders(204, -1);
			return;
		}
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith(PortalApi.BASE + "/")) {
			portal.serve(exchange);
			return;
		}
		if ((path.equals(QQ_AUTHORIZE) || path.equals(OpenApi.AUTHORIZE)) && thirdPartySignIn(exchange)) {
			return;
		}
		if (path.startsWith(OpenApi.BASE + "/") || path.equals(OpenApi.AUTHORIZE) || path.equals(OpenApi.E_ACCOUNT)) {
			openApi.serve(exchange);
			return;
		}
		if (AudioService.handles(path)) {
			audio.serve(exchange);
			return;
		}
		if (SdkServices.handles(path)) {
			sdk.serve(exchange);
			return;
		}
		if (UserCentre.handles(path)) {
			if (path.startsWith("/portal/pay/")) {
				userCentre.servePayPage(exchange, path);
			} else {
				userCentre.serveFile(exchange, path);
			}
			return;
		}
		if (WeiboApi.handles(path)) {
			weibo.serve(exchange);
			return;
		}
		if (!path.startsWith(BASE + "/")) {
			sendNotFound(exchange);
			return;
		}
		path = path.substring(BASE.length());
		Request request = new Request();
		request.host = exchange.getRequestHeaders().getFirst("Host");
		if (request.host == null) {
			request.host = "127.0.0.1:" + getPort();
		}
		parseForm(exchange.getRequestURI().getRawQuery(), request.params);
		if ("POST".equals(exchange.getRequestMethod())) {
			parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), request.params);
		}
		if (path.startsWith("/image/")) {
			serveImage(exchange, path, request);
			return;
		}
		if (path.startsWith("/book/file/")) {
			serveBookFile(exchange, path, request);
			return;
		}
		if (path.startsWith("/activity/")) {
			serveActivityPage(exchange, path, request);
			return;
		}
		if (path.startsWith("/client/package/")) {
			userCentre.servePackage(exchange, path);
			return;
		}
		boolean page = exchange.getRequestHeaders().containsKey("Origin");
		JsonObject answer;
		try {
			answer = answer(path, request);
		} catch (ApiError e) {
			JsonObject error = new JsonObject();
			error.addProperty("errorCode", String.valueOf(e.code));
			error.addProperty("errorDescription", e.getMessage());
			send(exchange, page ? 200 : e.code, "application/json; charset=UTF-8",
					gson.toJson(error).getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (answer == null) {
			sendNotFound(exchange);
			return;
		}
		JsonObject body = new JsonObject();
		body.addProperty("errorCode", "0");
		for (Map.Entry<String, com.google.gson.JsonElement> e : answer.entrySet()) {
			body.add(e.getKey(), e.getValue());
		}
		send(exchange, 200, "application/json; charset=UTF-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
	}

	/** the answer to an API path, null for an unknown path */
	private JsonObject answer(String path, Request request) throws ApiError {
		switch (path) {
		case "/client/update":
			return updateInfo(request);
		case "/client/device":
			return uploadDevice(request);
		case "/client/welcomeImages":
			return welcomeImages(request);
		case "/search/keywords":
			return searchKeywords(request);
		case "/bookcity/recommendSubjects":
			return recommendSubjects(request);
		case "/user/login":
			return login(request);
		case "/user/info":
			return userInfo(request);
		case "/user/thirdInfo":
			return thirdInfo(request);
		case "/user/register":
			return register(request);
		case "/user/update":
			return updateUser(request);
		case "/bookcity/recommend":
			return recommend(request);
		case "/bookcity/types":
			return types(request);
		case "/bookcity/typeBooks":
			return typeBooks(request);
		case "/bookcity/ranks":
			return ranks(request);
		case "/bookcity/special":
			return bookPage(request, data.specialOffers());
		case "/bookcity/subject":
			return subject(request);
		case "/bookcity/subjects":
			return subjects(request);
		case "/bookcity/broadcast":
			return broadcast(request);
		case "/search/books":
			return searchBooks(request);
		case "/score/upload":
			return uploadScore(request);
		case "/score/exchangeBook":
			return exchangeBook(request);
		case "/collect/add":
			return addCollect(request);
		case "/digest/add":
			return addDigest(request);
		case "/digest/update":
			return updateDigest(request);
		case "/digest/delete":
			return result(data.deleteDigest(request.require("noteId")));
		case "/digest/list":
			return digests(request);
		case "/digest/sync":
			return syncDigests(request);
		case "/bookmark/add":
			return addBookmark(request);
		case "/bookmark/delete":
			return result(data.deleteBookmark(request.require("userId"), request.require("bookmarkId")));
		case "/book/info":
			return bookInfo(request);
		case "/book/catalog":
			return catalog(request);
		case "/book/chapter":
			return chapter(request);
		case "/book/decodeInfo":
			return decodeInfo(request);
		case "/book/recommend":
			return recommendBooks(request);
		case "/book/readInfo":
			return readInfo(request);
		case "/comment/list":
			return commentList(request, false);
		case "/comment/hot":
			return commentList(request, true);
		case "/comment/detail":
			return commentDetail(request);
		case "/comment/add":
			return addComment(request);
		case "/comment/reply":
			return replyComment(request);
		case "/comment/support":
			return supportComment(request);
		case "/user/messages":
			return userMessages(request);
		case "/collect/list":
			return collectList(request);
		case "/collect/cancelList":
			return cancelCollects(request);
		case "/order/submit":
			return submitOrder(request);
		case "/order/info":
			return orderInfo(request);
		case "/order/list":
			return orderList(request);
		default:
			return path.startsWith("/feedback/") ? feedback(path, request) : null;
		}
	}

	/** the user centre's /feedback/ paths (UserCentre) */
	private JsonObject feedback(String path, Request request) throws ApiError {
		try {
			return userCentre.feedback(path, request.params);
		} catch (UserCentre.Refusal e) {
			throw new ApiError(e.code, e.getMessage());
		}
	}

	// //////////////////////////////////////
	// third-party sign-in pages

	/** QQ's authorize page (ThirdPartyLoginActivity); Sina's is OpenApi.AUTHORIZE's path */
	static final String QQ_AUTHORIZE = "/oauth2.0/authorize";

	/**
	 * The sign-in page of the provider that books.json's "thirdPartyClients" names for the
	 * request's client_id, at QQ's or Sina's authorize path: a form for the provider's account and
	 * password; a submitted form (POST) is answered with the form and the refusal (third-party
	 * sign-in is a stand-in). A request without response_type=token or redirect_uri is a 400. False
	 * when the client_id is none of them (the Tianyi page of OpenApi then answers).
	 */
	private boolean thirdPartySignIn(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		parseForm(exchange.getRequestURI().getRawQuery(), params);
		String client = params.get("client_id");
		if (client == null || !data.thirdPartyClients.has(client)) {
			return false;
		}
		if ("POST".equals(exchange.getRequestMethod())) {
			parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
		}
		String provider = escape(StubData.text(data.thirdPartyClients, client));
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"/>"
				+ "<meta name=\"viewport\" content=\"width=device-width\"/><title>" + provider + "登录</title></head><body>"
				+ "<h3>" + provider + "登录</h3>");
		if (!"token".equals(params.get("response_type")) || params.get("redirect_uri") == null) {
			html.append("<p>请求无效：缺少参数 response_type=token 或 redirect_uri</p></body></html>");
			send(exchange, 400, "text/html; charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
			return true;
		}
		if ("POST".equals(exchange.getRequestMethod())) {
			String account = params.get("account");
			html.append("<p style=\"color:red\">登录失败：").append(provider).append("账号")
					.append(account == null || account.isEmpty() ? "" : " " + escape(account))
					.append(" 在此不能登录（").append(provider).append("登录服务不可用）。</p>");
		}
		html.append("<form method=\"post\" action=\"")
				.append(escape(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery()))
				.append("\"><p>账号 <input type=\"text\" name=\"account\"/></p>")
				.append("<p>密码 <input type=\"password\" name=\"password\"/></p>")
				.append("<p><input type=\"submit\" value=\"登录\"/></p></form></body></html>");
		send(exchange, 200, "text/html; charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
		return true;
	}

	// //////////////////////////////////////
	// client

	/**
	 * UpdateInfo of the client version in books.json when it is newer than the asking client's
	 * versionCode; isForce when the asking version is below minVersionNum.
	 */
	private JsonObject updateInfo(Request request) throws ApiError {
		int current = request.number("versionCode", 0);
		JsonObject client = data.client;
		int latest = client.get("versionNum").getAsInt();
		if (current >= latest) {
			throw new ApiError(10003, "version " + current + " is the latest");
		}
		String versionCode = StubData.text(client, "versionCode");
		JsonObject info = new JsonObject();
		info.addProperty("clientName", StubData.text(client, "clientName"));
		info.addProperty("versionNum", latest);
		info.addProperty("deviceType", StubData.text(client, "deviceType"));
		info.addProperty("isForce", current < client.get("minVersionNum").getAsInt());
		info.addProperty("versionMemo", StubData.text(client, "versionMemo"));
		info.addProperty("updateSize", client.get("updateSize").getAsLong());
		info.addProperty("versionUrl", request.url("/client/package/" + StubData.text(client, "clientName") + "_"
				+ versionCode + ".apk"));
		info.addProperty("versionCode", versionCode);
		info.addProperty("currentVersion", String.valueOf(current));
		return info;
	}

	private JsonObject uploadDevice(Request request) throws ApiError {
		data.saveDevice(request.require("deviceId"), request.get("deviceId2"), request.get("userId"));
		return result(true);
	}

	/**
	 * The running welcome images of the type, each with an imageUrl that draws it at the screen
	 * size, and an imageKey that tells the sizes apart.
	 */
	private JsonObject welcomeImages(Request request) throws ApiError {
		String screenSize = request.require("screenSize");
		size(screenSize);
		String type = request.get("type") == null ? "1" : request.get("type");
		JsonArray list = new JsonArray();
		for (JsonObject image : data.welcomeImages(type, new Date())) {
			String id = StubData.text(image, "id");
			JsonObject info = new JsonObject();
			info.addProperty("id", id);
			info.addProperty("name", StubData.text(image, "name"));
			info.addProperty("startTime", StubData.text(image, "startTime"));
			info.addProperty("endTime", StubData.text(image, "endTime"));
			info.addProperty("status", StubData.text(image, "status"));
			info.addProperty("imageUrl", request.url("/image/welcome/" + id + ".png?size=" + screenSize));
			info.addProperty("imageKey", id + "_" + screenSize);
			list.add(info);
		}
		return list(list);
	}

	/** "W_H" as {W, H}, both from 1 to MAX_IMAGE_SIDE */
	private static int[] size(String screenSize) throws ApiError {
		String[] parts = screenSize.split("_");
		try {
			if (parts.length == 2) {
				int width = Integer.parseInt(parts[0].trim());
				int height = Integer.parseInt(parts[1].trim());
				if (width > 0 && height > 0 && width <= MAX_IMAGE_SIDE && height <= MAX_IMAGE_SIDE) {
					return new int[] { width, height };
				}
			}
		} catch (NumberFormatException e) {
			// falls through to the error
		}
		throw new ApiError(10001, "screen size " + screenSize + " is not WIDTH_HEIGHT");
	}

	private JsonObject searchKeywords(Request request) throws ApiError {
		List<JsonObject> words = data.searchWords(request.get("type"));
		int start = request.number("start", 0);
		int count = request.number("count", DEFAULT_COUNT);
		JsonArray list = new JsonArray();
		for (int i = start; i < words.size() && i < start + count; i++) {
			JsonObject word = words.get(i);
			JsonObject keyWord = new JsonObject();
			keyWord.addProperty("id", i + 1);
			keyWord.addProperty("searchContent", StubData.text(word, "searchContent"));
			keyWord.addProperty("searchCount", word.get("searchCount").getAsInt());
			keyWord.addProperty("searchType", word.get("searchType").getAsInt());
			keyWord.addProperty("sourceType", 0);
			keyWord.addProperty("sequence", i + 1);
			keyWord.addProperty("createTime", StubData.text(word, "updateTime"));
			keyWord.addProperty("updateTime", StubData.text(word, "updateTime"));
			list.add(keyWord);
		}
		JsonObject answer = list(list);
		answer.addProperty("total", words.size());
		return answer;
	}

	// //////////////////////////////////////
	// users

	/** the user whose account, mobile or email is the given account, when the password is right */
	private JsonObject login(Request request) throws ApiError {
		JsonObject user = data.userByAccount(request.require("account"));
		if (user == null) {
			user = data.userByMobile(request.get("account"));
		}
		if (user == null) {
			user = data.userWith("email", request.get("account"));
		}
		if (user == null || !StubData.text(user, "password").equals(request.get("password"))) {
			throw new ApiError(20101, "wrong account or password");
		}
		synchronized (data) {
			user.addProperty("lastLoginTime", StubData.formatTime(new Date()));
		}
		return userInfo(user);
	}

	private JsonObject userInfo(Request request) throws ApiError {
		JsonObject user = data.userById(request.require("userId"));
		String account = request.get("account");
		String password = request.get("password");
		if (user == null || (account != null && !account.isEmpty() && !StubData.text(user, "account").equals(account))
				|| (password != null && !password.isEmpty() && !StubData.text(user, "password").equals(password))) {
			throw new ApiError(20101, "no such user");
		}
		return userInfo(user);
	}

	private JsonObject thirdInfo(Request request) throws ApiError {
		JsonObject user = data.thirdPartyUser(request.require("thirdId"), request.require("source"));
		JsonObject info = new JsonObject();
		info.addProperty("success", user != null);
		if (user != null) {
			info.addProperty("userId", StubData.text(user, "id"));
			info.addProperty("userInfoUploaded", user.has("sex") || user.has("birthday") || user.has("email"));
		}
		return info;
	}

	/**
	 * RegisterInfo of a new user whose account and mobile are the given mobile number, with the
	 * password and the nickname secondAccount: 20105 not a mobile number, 20106 a password not of 6
	 * to 20 characters, 20102 the number is another user's account or mobile.
	 */
	private JsonObject register(Request request) throws ApiError {
		String account = request.require("account").trim();
		String password = request.require("password");
		if (!account.matches("1\\d{10}")) {
			throw new ApiError(20105, account + " is not a mobile number");
		}
		if (password.length() < 6 || password.length() > 20) {
			throw new ApiError(20106, "a password has 6 to 20 characters");
		}
		JsonObject values = new JsonObject();
		values.addProperty("account", account);
		values.addProperty("mobile", account);
		values.addProperty("password", password);
		String nickname = request.get("secondAccount");
		values.addProperty("nickname", nickname == null ? "" : nickname.trim());
		JsonObject info = new JsonObject();
		synchronized (data) {
			if (data.userByAccount(account) != null || data.userByMobile(account) != null) {
				throw new ApiError(20102, account + " is registered");
			}
			info.addProperty("userId", StubData.text(data.addUser(values), "id"));
		}
		return info;
	}

	/**
	 * Changes the members given (nickName, mobile, email, sex, birthday, newPassword) of the user
	 * whose current password is given, result "true": 20101 no such user or a wrong password,
	 * 20105 not a mobile number, 20106 a new password not of 6 to 20 characters, 20109 the mobile
	 * or email is another user's, 10001 another sex than 1, 2 or -1 or a birthday not yyyy-MM-dd.
	 */
	private JsonObject updateUser(Request request) throws ApiError {
		String[][] members = { { "nickName", "nickname" }, { "mobile", "mobile" }, { "email", "email" },
				{ "sex", "sex" }, { "birthday", "birthday" }, { "newPassword", "password" } };
		String mobile = request.get("mobile");
		String email = request.get("email");
		String sex = request.get("sex");
		String birthday = request.get("birthday");
		String newPassword = request.get("newPassword");
		if (mobile != null && !mobile.matches("1\\d{10}")) {
			throw new ApiError(20105, mobile + " is not a mobile number");
		}
		if (newPassword != null && (newPassword.length() < 6 || newPassword.length() > 20)) {
			throw new ApiError(20106, "a password has 6 to 20 characters");
		}
		if (sex != null && !sex.matches("1|2|-1")) {
			throw new ApiError(10001, "sex " + sex + " is not 1, 2 or -1");
		}
		if (birthday != null && !birthday.matches("\\d{4}-\\d{2}-\\d{2}( \\d{2}:\\d{2}:\\d{2})?")) {
			throw new ApiError(10001, "birthday " + birthday + " is not yyyy-MM-dd");
		}
		synchronized (data) {
			JsonObject user = data.userById(request.require("userId"));
			if (user == null || !StubData.text(user, "password").equals(request.get("password"))) {
				throw new ApiError(20101, "no such user or a wrong password");
			}
			JsonObject other = mobile == null ? null : data.userByMobile(mobile);
			if (other == null && email != null) {
				other = data.userWith("email", email);
			}
			if (other != null && other != user) {
				throw new ApiError(20109, "the mobile or email is another user's");
			}
			for (String[] member : members) {
				String value = request.get(member[0]);
				if (value != null) {
					// a birthday keeps its date only
					user.addProperty(member[1], member[0].equals("birthday") ? value.substring(0, 10) : value);
				}
			}
		}
		return result(true);
	}

	/** UserInfo2 of a user: everything but the password; grade from the score */
	private JsonObject userInfo(JsonObject user) {
		JsonObject info = new JsonObject();
		synchronized (data) {
			for (String name : new String[] { "id", "account", "nickname", "email", "mobile", "sex", "birthday",
					"createTime", "lastLoginTime" }) {
				if (user.has(name)) {
					info.addProperty(name, StubData.text(user, name));
				}
			}
			int score = Integer.parseInt(StubData.text(user, "score"));
			String source = user.has("source") ? StubData.text(user, "source") : "0";
			info.addProperty("balance", StubData.text(user, "balance"));
			info.addProperty("totalMoney", StubData.text(user, "balance"));
			info.addProperty("score", String.valueOf(score));
			info.addProperty("totalScore", String.valueOf(score));
			info.addProperty("grade", 1 + score / 100);
			info.addProperty("state", "1");
			info.addProperty("isDelete", "0");
			info.addProperty("source", source);
			info.addProperty("sourceType", Integer.parseInt(source));
		}
		return info;
	}

	/** ScoreUploadResponse of a user's action (scoreRules in books.json); 20101 for an unknown user */
	private JsonObject uploadScore(Request request) throws ApiError {
		String userId = request.require("userId");
		String action = request.require("action");
		if (!data.scoreRules.has(action)) {
			throw new ApiError(10001, "no score rule for action " + action);
		}
		int[] score = data.addScore(userId, action, new Date());
		if (score == null) {
			throw new ApiError(20101, "no such user");
		}
		JsonObject info = new JsonObject();
		info.addProperty("thisscore", score[0]);
		info.addProperty("dayscore", String.valueOf(score[1]));
		info.addProperty("alllimitscore", String.valueOf(score[2]));
		info.addProperty("historytotalscore", String.valueOf(score[2]));
		info.addProperty("recordStatus", score[0] > 0 ? 0 : 1);
		return info;
	}

	/** exchanges points for a book: its promotion price, as ScoreExchangeBookViewModel shows it */
	private JsonObject exchangeBook(Request request) throws ApiError {
		String userId = request.require("userId");
		JsonObject book = book(request);
		Integer left = data.spendScore(userId, StubData.promotionPrice(book));
		if (left == null) {
			throw new ApiError(20101, "no such user");
		}
		if (left.intValue() < 0) {
			throw new ApiError(20301, "too few points for " + StubData.text(book, "title"));
		}
		data.addOrder(userId, "book", StubData.text(book, "id"), 0);
		return result(true);
	}

	/** CollectAddResultInfo of a user's collect of a book */
	private JsonObject addCollect(Request request) throws ApiError {
		String userId = request.require("userId");
		JsonObject book = book(request);
		Integer id = data.addCollect(userId, StubData.text(book, "id"));
		if (id == null) {
			throw new ApiError(20101, "no such user");
		}
		JsonObject info = new JsonObject();
		info.addProperty("collectionId", id);
		info.addProperty("collectionGroupId", 0);
		info.addProperty("desc", StubData.text(book, "title"));
		return info;
	}

	// //////////////////////////////////////
	// the reader's digests and bookmarks

	/** a JSON parameter as the given type (a NoteSyncItem object, or an array of them) */
	private <T> T json(Request request, String name, Class<T> type) throws ApiError {
		try {
			T value = gson.fromJson(request.require(name), type);
			if (value != null) {
				return value;
			}
		} catch (RuntimeException e) {
			// falls through to the error
		}
		throw new ApiError(10001, "parameter " + name + " is not JSON of a " + type.getSimpleName());
	}

	private JsonObject addDigest(Request request) throws ApiError {
		String noteId = data.addDigest(request.require("userId"), json(request, "digest", JsonObject.class));
		if (noteId == null) {
			throw new ApiError(20101, "no such user");
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("selectedIndex", Integer.parseInt(noteId));
		return answer;
	}

	private JsonObject updateDigest(Request request) throws ApiError {
		return result(data.updateDigest(request.require("noteId"), request.require("userId"),
				json(request, "digest", JsonObject.class)));
	}

	private JsonObject digests(Request request) throws ApiError {
		String userId = request.require("userId");
		if (data.userById(userId) == null) {
			throw new ApiError(20101, "no such user");
		}
		JsonArray list = new JsonArray();
		for (JsonObject digest : data.digests(userId, request.get("bookId"))) {
			list.add(digest);
		}
		return list(list);
	}

	/** Each item of the batch by its action: an add gives its new noteId, the others "true"/"false". */
	private JsonObject syncDigests(Request request) throws ApiError {
		JsonArray items = json(request, "digests", JsonArray.class);
		JsonArray list = new JsonArray();
		for (int i = 0; i < items.size(); i++) {
			JsonObject item = items.get(i).getAsJsonObject();
			String action = StubData.text(item, "action");
			String userId = StubData.text(item, "userId");
			String noteId = StubData.text(item, "noteId");
			String result;
			if ("add".equals(action)) {
				result = data.addDigest(userId, item);
			} else if ("update".equals(action)) {
				result = String.valueOf(data.updateDigest(noteId, userId, item));
			} else {
				result = String.valueOf(data.deleteDigest(noteId));
			}
			JsonObject done = new JsonObject();
			done.addProperty("index", String.valueOf(i));
			done.addProperty("action", action);
			done.addProperty("result", result == null ? "" : result);
			list.add(done);
		}
		return list(list);
	}

	private JsonObject addBookmark(Request request) throws ApiError {
		JsonObject bookmark = new JsonObject();
		bookmark.addProperty("bookId", request.require("bookId"));
		bookmark.addProperty("chapterIndex", request.number("chapterIndex", 0));
		bookmark.addProperty("chapterName", request.get("chapterName"));
		bookmark.addProperty("position", request.number("position", 0));
		bookmark.addProperty("bookmarkName", request.get("bookmarkName"));
		bookmark.addProperty("createTime", request.get("createTime"));
		String id = data.addBookmark(request.require("userId"), bookmark);
		if (id == null) {
			throw new ApiError(20101, "no such user");
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("bookmarkId", id);
		return answer;
	}

	// //////////////////////////////////////
	// book store

	private JsonObject recommendSubjects(Request request) {
		JsonArray list = new JsonArray();
		for (JsonObject subject : data.subjects) {
			list.add(subjectInfo(request, subject));
		}
		return list(list);
	}

	/** BookSubjectClassification of a subject: sequence its place in books.json, subjectPic its first book's cover */
	private JsonObject subjectInfo(Request request, JsonObject subject) {
		List<JsonObject> books = data.subjectBooks(subject);
		JsonObject info = new JsonObject();
		info.addProperty("subjectId", subject.get("id").getAsInt());
		info.addProperty("subjectName", StubData.text(subject, "name"));
		info.addProperty("subjectIntro", StubData.text(subject, "intro"));
		info.addProperty("type", StubData.text(subject, "type"));
		if (!books.isEmpty()) {
			info.addProperty("subjectPic", coverUrl(request, books.get(0)));
		}
		info.addProperty("bookNum", books.size());
		info.addProperty("sequence", data.subjects.indexOf(subject) + 1);
		info.addProperty("memo", StubData.text(subject, "memo"));
		return info;
	}

	/** RecommendedInfo: the subjects and a page of the recommended books */
	private JsonObject recommend(Request request) throws ApiError {
		JsonObject answer = new JsonObject();
		answer.add("firstBookSubjects", recommendSubjects(request).get("leyue_list"));
		answer.add("bjtjBookRecommends", bookPage(request, data.recommendedBooks()).get("leyue_list"));
		return answer;
	}

	/** the categories of the books, typeId their place from 1 */
	private JsonObject types(Request request) throws ApiError {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (Map.Entry<String, List<JsonObject>> e : data.categories().entrySet()) {
			JsonObject info = new JsonObject();
			info.addProperty("typeId", list.size() + 1);
			info.addProperty("typeName", e.getKey());
			info.addProperty("bookNum", e.getValue().size());
			list.add(info);
		}
		return page(request, list);
	}

	private JsonObject typeBooks(Request request) throws ApiError {
		request.require("typeId");
		int typeId = request.number("typeId", 0);
		List<Map.Entry<String, List<JsonObject>>> types = new ArrayList<Map.Entry<String, List<JsonObject>>>(
				data.categories().entrySet());
		if (typeId < 1 || typeId > types.size()) {
			throw new ApiError(10001, "no type " + typeId);
		}
		Map.Entry<String, List<JsonObject>> type = types.get(typeId - 1);
		JsonObject answer = bookPage(request, type.getValue());
		answer.addProperty("typeId", typeId);
		answer.addProperty("typeName", type.getKey());
		return answer;
	}

	/** the kinds of StubData.ranked with their names */
	private static final String[][] RANKS = { { "sales", "畅销榜" }, { "score", "好评榜" }, { "new", "新书榜" } };

	/** each rank with its first count books, numbered in "rank" */
	private JsonObject ranks(Request request) throws ApiError {
		int count = request.number("count", DEFAULT_COUNT);
		JsonArray list = new JsonArray();
		for (String[] kind : RANKS) {
			List<JsonObject> ranked = data.ranked(kind[0]);
			JsonArray books = new JsonArray();
			for (int i = 0; i < ranked.size() && i < count; i++) {
				JsonObject book = bookSummary(request, ranked.get(i));
				book.addProperty("rank", i + 1);
				books.add(book);
			}
			JsonObject rank = new JsonObject();
			rank.addProperty("rankId", kind[0]);
			rank.addProperty("rankName", kind[1]);
			rank.add("books", books);
			list.add(rank);
		}
		return list(list);
	}

	private JsonObject subject(Request request) throws ApiError {
		request.require("subjectId");
		JsonObject subject = data.subject(request.number("subjectId", 0));
		if (subject == null) {
			throw new ApiError(20206, "no subject " + request.get("subjectId"));
		}
		JsonObject answer = bookPage(request, data.subjectBooks(subject));
		answer.addProperty("subjectId", subject.get("id").getAsInt());
		answer.addProperty("subjectName", StubData.text(subject, "name"));
		return answer;
	}

	/** the subjects of a column: those whose type is the column id */
	private JsonObject subjects(Request request) throws ApiError {
		String columnId = request.require("columnId");
		JsonArray list = new JsonArray();
		for (JsonObject subject : data.subjects) {
			if (StubData.text(subject, "type").equals(columnId)) {
				list.add(subjectInfo(request, subject));
			}
		}
		return list(list);
	}

	/**
	 * The ad banner (BookCityRecommendSubject1Info, read by BroadCastAdvertisementView): each ad of
	 * books.json's "broadcastAds" with what its type opens: "1" a book (linkValue its id), "3" a
	 * partner's page (linkValue its address, /activity below), "4" the monthly zone (linkValue the
	 * ids of the monthly products, comma-separated), "6" a subject column (subjectUrl the column),
	 * any other a subject (subjectUrl its id).
	 */
	private JsonObject broadcast(Request request) {
		JsonArray list = new JsonArray();
		for (JsonObject ad : data.broadcastAds) {
			String type = StubData.text(ad, "type");
			JsonObject info = new JsonObject();
			info.addProperty("subjectId", ad.get("id").getAsInt());
			info.addProperty("subjectName", StubData.text(ad, "name"));
			info.addProperty("type", type);
			info.addProperty("sequence", list.size() + 1);
			info.addProperty("surfingReaderId", "");
			if ("1".equals(type)) {
				info.addProperty("linkValue", StubData.text(data.book(StubData.text(ad, "book")), "id"));
			} else if ("3".equals(type)) {
				info.addProperty("linkValue", request.url("/activity/" + StubData.text(ad, "page") + ".html"));
			} else if ("4".equals(type)) {
				StringBuilder ids = new StringBuilder();
				for (JsonObject product : data.monthlyProducts()) {
					ids.append(ids.length() > 0 ? "," : "").append(StubData.text(product, "id"));
				}
				info.addProperty("linkValue", ids.toString());
			} else if ("6".equals(type)) {
				info.addProperty("subjectUrl", StubData.text(ad, "column"));
			} else {
				info.addProperty("subjectUrl", StubData.text(data.subject(ad.get("subject").getAsInt()), "id"));
			}
			list.add(info);
		}
		return list(list);
	}

	/**
	 * The partner page of a type "3" ad, /activity/PAGE.html (with the app's common parameters): the
	 * ad's name and intro, a greeting for the userId, and a shake game: the page asks the app for the
	 * phone's shakes (android.beginShake()) and each shake (onShake()) picks one of the books.
	 */
	private void serveActivityPage(HttpExchange exchange, String path, Request request) throws IOException {
		String page = path.substring("/activity/".length()).replaceAll("\\.html$", "");
		JsonObject ad = null;
		for (JsonObject each : data.broadcastAds) {
			if ("3".equals(StubData.text(each, "type")) && page.equals(StubData.text(each, "page"))) {
				ad = each;
			}
		}
		if (ad == null) {
			sendNotFound(exchange);
			return;
		}
		JsonArray books = new JsonArray();
		for (JsonObject book : data.books.values()) {
			books.add("《" + StubData.text(book, "title") + "》 " + StubData.text(book, "author"));
		}
		String user = request.get("userId");
		String name = escape(StubData.text(ad, "name"));
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/>"
				+ "<meta name=\"viewport\" content=\"width=device-width\"/><title>" + name + "</title><script>"
				+ "var books = " + gson.toJson(books) + ";"
				+ "function onShake() { document.getElementById('result').innerHTML = '今天读：'"
				+ " + books[Math.floor(Math.random() * books.length)]; }"
				+ "window.onload = function () { if (window.android) { android.beginShake(); } };"
				+ "window.onunload = function () { if (window.android) { android.cannotShake(); } };"
				+ "</script></head><body><h3>" + name + "</h3><p>"
				+ (user == null || user.isEmpty() ? "游客" : escape(user)) + "，您好！" + escape(StubData.text(ad, "intro"))
				+ "</p><p id=\"result\"></p></body></html>";
		send(exchange, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
	}

	/** books whose title, author, category or a keyword holds the keyword (any case), a page of them */
	private JsonObject searchBooks(Request request) throws ApiError {
		String keyword = request.require("keyword").trim().toLowerCase();
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject book : data.books.values()) {
			StringBuilder text = new StringBuilder();
			for (String name : new String[] { "title", "author", "category" }) {
				text.append(StubData.text(book, name)).append('\n');
			}
			for (com.google.gson.JsonElement word : book.getAsJsonArray("keywords")) {
				text.append(word.getAsString()).append('\n');
			}
			if (text.toString().toLowerCase().contains(keyword)) {
				found.add(book);
			}
		}
		JsonObject answer = bookPage(request, found);
		answer.addProperty("keyword", request.get("keyword"));
		return answer;
	}

	/** a page of books as summaries */
	private JsonObject bookPage(Request request, List<JsonObject> books) throws ApiError {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject book : books) {
			list.add(bookSummary(request, book));
		}
		return page(request, list);
	}

	/** the items from start, at most count, under leyue_list, with total */
	private static JsonObject page(Request request, List<JsonObject> items) throws ApiError {
		int start = request.number("start", 0);
		int count = request.number("count", DEFAULT_COUNT);
		JsonArray list = new JsonArray();
		for (int i = start; i < items.size() && i < start + count; i++) {
			list.add(items.get(i));
		}
		JsonObject answer = list(list);
		answer.addProperty("total", items.size());
		return answer;
	}

	/** what lists show of a book, under the keys of ContentInfoLeyue and a few more */
	private JsonObject bookSummary(Request request, JsonObject book) {
		JsonObject info = new JsonObject();
		info.addProperty("bookId", StubData.text(book, "id"));
		info.addProperty("bookName", StubData.text(book, "title"));
		info.addProperty("author", StubData.text(book, "author"));
		info.addProperty("bookType", StubData.text(book, "category"));
		info.addProperty("introduce", StubData.text(book, "intro"));
		info.addProperty("coverPath", coverUrl(request, book));
		info.addProperty("price", String.valueOf(StubData.price(book)));
		info.addProperty("promotionPrice", String.valueOf(StubData.promotionPrice(book)));
		info.addProperty("discount", book.get("discount").getAsInt());
		info.addProperty("isFee", StubData.price(book) > 0 ? "1" : "0");
		info.addProperty("wordNum", String.valueOf(StubData.wordCount(book)));
		info.addProperty("chapterNum", StubData.chapters(book).size());
		info.addProperty("updateStatus", StubData.text(book, "status"));
		info.addProperty("updateTime", StubData.text(book, "updateTime"));
		info.addProperty("score", book.get("score").getAsDouble());
		info.addProperty("sales", book.get("sales").getAsInt());
		return info;
	}

	private static String coverUrl(Request request, JsonObject book) {
		return request.url("/image/cover/" + StubData.text(book, "id") + ".png");
	}

	// //////////////////////////////////////
	// books

	private JsonObject book(Request request) throws ApiError {
		String bookId = request.require("bookId");
		JsonObject book = data.book(bookId);
		if (book == null) {
			throw new ApiError(20208, "no book " + bookId);
		}
		return book;
	}

	/** ContentInfoLeyue: the summary with the fee terms and the text's size */
	private JsonObject bookInfo(Request request) throws ApiError {
		JsonObject book = book(request);
		JsonObject info = bookSummary(request, book);
		boolean fee = StubData.price(book) > 0;
		info.addProperty("feeType", fee ? "1" : "0");
		info.addProperty("feeStart", fee ? StubData.text(book, "feeStart") : "0");
		info.addProperty("fileSize", StubData.textBytes(book));
		if (book.has("outBookId")) {
			info.addProperty("outBookId", StubData.text(book, "outBookId"));
		}
		String userId = request.get("userId");
		JsonObject user = userOf(userId);
		info.addProperty("isOrder", user != null && data.hasOrder(StubData.text(user, "id"), "book", StubData.text(book, "id")));
		info.addProperty("fileName", StubData.text(book, "id") + ".epub");
		info.addProperty("filePath", request.url("/book/file/" + StubData.text(book, "id") + ".epub"
				+ (userId == null || userId.isEmpty() ? "" : "?userId=" + encode(userId))));
		return info;
	}

	/** BookCatalog entries; a chapter at or after feeStart of a paid book has calpoint "1" and a share of the price */
	private JsonObject catalog(Request request) throws ApiError {
		JsonObject book = book(request);
		String bookId = StubData.text(book, "id");
		List<JsonObject> chapters = StubData.chapters(book);
		int paid = 0;
		for (int sequence = 1; sequence <= chapters.size(); sequence++) {
			if (StubData.isPaidChapter(book, sequence)) {
				paid++;
			}
		}
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (int sequence = 1; sequence <= chapters.size(); sequence++) {
			JsonObject chapter = chapters.get(sequence - 1);
			boolean charged = StubData.isPaidChapter(book, sequence);
			String text = StubData.text(chapter, "text");
			JsonObject entry = new JsonObject();
			entry.addProperty("id", chapterId(bookId, sequence));
			entry.addProperty("bookId", bookId);
			entry.addProperty("pid", 0);
			entry.addProperty("name", StubData.text(chapter, "title"));
			entry.addProperty("introduce", text.indexOf('\n') < 0 ? text : text.substring(0, text.indexOf('\n')));
			entry.addProperty("sequence", sequence);
			entry.addProperty("path", "/book/chapter?bookId=" + bookId + "&sequence=" + sequence);
			entry.addProperty("price", charged ? Math.round((double) StubData.price(book) / paid) : 0);
			entry.addProperty("status", "1");
			entry.addProperty("auditStatus", "1");
			entry.addProperty("filterStatus", "0");
			entry.addProperty("calpoint", charged ? "1" : "0");
			entry.addProperty("createDate", StubData.text(book, "updateTime"));
			entry.addProperty("updateDate", StubData.text(book, "updateTime"));
			list.add(entry);
		}
		JsonObject answer = page(request, list);
		answer.addProperty("bookId", bookId);
		return answer;
	}

	private static int chapterId(String bookId, int sequence) {
		try {
			return Integer.parseInt(bookId) * 1000 + sequence;
		} catch (NumberFormatException e) {
			return sequence;
		}
	}

	/** the chapter of the sequence (from 1) as an HTML page: its title, then a paragraph a line */
	private JsonObject chapter(Request request) throws ApiError {
		JsonObject book = book(request);
		List<JsonObject> chapters = StubData.chapters(book);
		int sequence = request.number("sequence", 0);
		if (sequence < 1 || sequence > chapters.size()) {
			throw new ApiError(20207, "no chapter " + request.get("sequence") + " in book " + StubData.text(book, "id"));
		}
		JsonObject info = new JsonObject();
		info.addProperty("bookContents", "<html>" + (data.isCartoon(book)
				? cartoonPage(chapters.get(sequence - 1), request.url("/image/cartoon/" + StubData.text(book, "id") + "/" + sequence + ".png"))
				: chapterPage(chapters.get(sequence - 1))) + "</html>");
		return info;
	}

	/** the head and body of a chapter's page: its title, then a paragraph a line */
	private static String chapterPage(JsonObject chapter) {
		String title = escape(StubData.text(chapter, "title"));
		StringBuilder html = new StringBuilder();
		html.append("<head><meta charset=\"utf-8\"/><title>").append(title).append("</title></head><body>");
		html.append("<h3>").append(title).append("</h3>");
		for (String line : StubData.text(chapter, "text").split("\n")) {
			if (!line.trim().isEmpty()) {
				html.append("<p>").append(escape(line.trim())).append("</p>");
			}
		}
		return html.append("</body>").toString();
	}

	/** the page of a cartoon's chapter: its title and the picture at src */
	private static String cartoonPage(JsonObject chapter, String src) {
		String title = escape(StubData.text(chapter, "title"));
		return "<head><meta charset=\"utf-8\"/><title>" + title + "</title></head><body><img src=\"" + escape(src)
				+ "\" alt=\"" + title + "\"/></body>";
	}

	/** /image/cartoon/ID/N.png: 240x320 in the colour of the cartoon's chapter N, with N white bars; null for none */
	private BufferedImage cartoonPicture(String path) {
		String[] parts = path.substring("/image/cartoon/".length()).split("/");
		JsonObject book = parts.length == 2 && parts[1].matches("[0-9]+\\.png") ? data.book(parts[0]) : null;
		int page = book == null ? 0 : Integer.parseInt(parts[1].substring(0, parts[1].length() - ".png".length()));
		if (book == null || !data.isCartoon(book) || page < 1 || page > StubData.chapters(book).size()) {
			return null;
		}
		BufferedImage image = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.decode(StubData.text(StubData.chapters(book).get(page - 1), "color")));
		g.fillRect(0, 0, 240, 320);
		g.setColor(Color.WHITE);
		for (int i = 0; i < page; i++) {
			g.fillRect(40, 40 + i * 30, 160, 12);
		}
		g.dispose();
		return image;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// //////////////////////////////////////
	// book detail: recommended books, comments, collections, Leyue orders, read records

	/** the user of an id, else of an account (the book's requests carry either); null for none */
	private JsonObject userOf(String idOrAccount) {
		JsonObject user = data.userById(idOrAccount);
		return user != null || idOrAccount == null ? user : data.userByAccount(idOrAccount);
	}

	/** at most this many recommended books */
	private static final int RECOMMEND_COUNT = 6;

	/** other books: those sharing a subject with the book first, then those of its category */
	private JsonObject recommendBooks(Request request) throws ApiError {
		JsonObject book = book(request);
		java.util.LinkedHashMap<String, JsonObject> books = new java.util.LinkedHashMap<String, JsonObject>();
		for (JsonObject subject : data.subjects) {
			if (data.subjectBooks(subject).contains(book)) {
				for (JsonObject other : data.subjectBooks(subject)) {
					books.put(StubData.text(other, "id"), other);
				}
			}
		}
		for (JsonObject other : data.books.values()) {
			if (StubData.text(other, "category").equals(StubData.text(book, "category"))) {
				books.put(StubData.text(other, "id"), other);
			}
		}
		books.remove(StubData.text(book, "id"));
		JsonArray list = new JsonArray();
		for (JsonObject other : books.values()) {
			if (list.size() < RECOMMEND_COUNT) {
				list.add(bookSummary(request, other));
			}
		}
		return list(list);
	}

	/** records what a user read: the book contentId, at pageIndex */
	private JsonObject readInfo(Request request) throws ApiError {
		String bookId = request.require("contentId");
		if (data.book(bookId) == null) {
			throw new ApiError(20208, "no book " + bookId);
		}
		JsonObject record = new JsonObject();
		for (String name : new String[] { "readFlag", "contentId", "requestType", "productId", "extraInfo", "pageIndex" }) {
			record.addProperty(name, request.get(name));
		}
		record.addProperty("time", StubData.formatTime(new Date()));
		data.addReadRecord(record);
		return new JsonObject();
	}

	/** BookCommentInfo of a comment: its members but the replies, which it counts */
	private static JsonObject commentInfo(JsonObject comment) {
		JsonObject info = new JsonObject();
		for (Map.Entry<String, com.google.gson.JsonElement> e : comment.entrySet()) {
			if (!"replies".equals(e.getKey())) {
				info.add(e.getKey(), e.getValue());
			}
		}
		info.addProperty("commentReplyNum", comment.getAsJsonArray("replies").size());
		return info;
	}

	/** a book's comments, newest first (a page, start and count), or its count (10) most liked */
	private JsonObject commentList(Request request, final boolean hot) throws ApiError {
		String bookId = StubData.text(book(request), "id");
		List<JsonObject> comments = data.comments(bookId);
		comments.sort(new java.util.Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				int byLikes = b.get("supportNum").getAsInt() - a.get("supportNum").getAsInt();
				int byTime = StubData.text(b, "createTime").compareTo(StubData.text(a, "createTime"));
				return hot && byLikes != 0 ? byLikes : byTime != 0 ? byTime : b.get("id").getAsInt() - a.get("id").getAsInt();
			}
		});
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject comment : comments) {
			list.add(commentInfo(comment));
		}
		if (!hot) {
			return page(request, list);
		}
		JsonArray top = new JsonArray();
		for (int i = 0; i < list.size() && i < request.number("count", DEFAULT_COUNT); i++) {
			top.add(list.get(i));
		}
		return list(top);
	}

	private JsonObject comment(Request request) throws ApiError {
		request.require("commentId");
		JsonObject comment = data.comment(request.number("commentId", 0));
		if (comment == null) {
			throw new ApiError(20209, "no comment " + request.get("commentId"));
		}
		return comment;
	}

	/** BookCommentDetail: the comment and its replies, oldest first */
	private JsonObject commentDetail(Request request) throws ApiError {
		JsonObject comment = comment(request);
		JsonObject detail = new JsonObject();
		detail.add("bookComment", commentInfo(comment));
		detail.add("commentReplys", comment.getAsJsonArray("replies"));
		return detail;
	}

	/** a user's comment on a book, grade its half stars (0 to 10), shown under userName (else the nickname) */
	private JsonObject addComment(Request request) throws ApiError {
		JsonObject user = data.userById(request.require("userId"));
		if (user == null) {
			throw new ApiError(20101, "no such user");
		}
		String bookId = StubData.text(book(request), "id");
		String content = request.require("content").trim();
		int grade = request.number("grade", 0);
		if (content.isEmpty() || grade > 10) {
			throw new ApiError(10001, content.isEmpty() ? "the comment is empty" : "grade " + grade + " is above 10");
		}
		String name = request.get("userName");
		data.addComment(bookId, StubData.text(user, "id"), name == null || name.trim().isEmpty()
				? StubData.text(user, "nickname") : name.trim(), content, grade, new Date());
		return result(true);
	}

	/** a reply to a comment, shown under nickName (else userName) */
	private JsonObject replyComment(Request request) throws ApiError {
		int commentId = comment(request).get("id").getAsInt();
		String content = request.require("content").trim();
		String nickName = request.get("nickName");
		String account = nickName == null || nickName.trim().isEmpty() ? request.require("userName") : nickName.trim();
		JsonObject user = userOf(request.get("userName"));
		data.addReply(commentId, account, user == null ? "" : StubData.text(user, "id"), content, new Date());
		return result(true);
	}

	/** one more like of a comment: SupportCommentInfo with the likes now */
	private JsonObject supportComment(Request request) throws ApiError {
		int likes = data.support(comment(request).get("id").getAsInt());
		JsonObject info = new JsonObject();
		info.addProperty("supportNum", likes);
		return info;
	}

	private JsonObject requireUser(Request request) throws ApiError {
		JsonObject user = data.userById(request.require("userId"));
		if (user == null) {
			throw new ApiError(20101, "no such user");
		}
		return user;
	}

	/** the messages to the user (and to every user) sent after the time given (yyyy-MM-dd HH:mm:ss) */
	private JsonObject userMessages(Request request) throws ApiError {
		String userId = StubData.text(requireUser(request), "id");
		String after = request.params.containsKey("time") ? request.params.get("time") : "";
		JsonArray list = new JsonArray();
		for (com.google.gson.JsonElement e : data.userMessages) {
			JsonObject message = e.getAsJsonObject();
			String to = StubData.text(message, "userId");
			if ((to.isEmpty() || to.equals(userId)) && StubData.text(message, "time").compareTo(after) > 0) {
				list.add(message);
			}
		}
		JsonObject answer = new JsonObject();
		answer.add("messages", list);
		return answer;
	}

	/** CollectResultInfo of the user's collected books, the latest first (a page) */
	private JsonObject collectList(Request request) throws ApiError {
		JsonObject user = requireUser(request);
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (Map.Entry<String, Integer> e : data.collects(StubData.text(user, "id")).entrySet()) {
			JsonObject book = data.book(e.getKey());
			JsonObject bookInfo = bookSummary(request, book);
			bookInfo.addProperty("bookId", Integer.parseInt(e.getKey()));
			bookInfo.addProperty("isOrder", data.hasOrder(StubData.text(user, "id"), "book", e.getKey()));
			JsonObject info = new JsonObject();
			info.addProperty("resourceId", Integer.parseInt(e.getKey()));
			info.addProperty("collectionId", e.getValue());
			info.addProperty("groupId", 0);
			info.add("bookInfoVo", bookInfo);
			list.add(info);
		}
		return page(request, list);
	}

	/** takes the collections of collectionIds (joined by commas) from the user's: each with its result */
	private JsonObject cancelCollects(Request request) throws ApiError {
		String userId = StubData.text(requireUser(request), "id");
		JsonArray list = new JsonArray();
		for (String id : request.require("collectionIds").split(",")) {
			int collectionId;
			try {
				collectionId = Integer.parseInt(id.trim());
			} catch (NumberFormatException e) {
				throw new ApiError(10001, "collection id " + id + " is not a number");
			}
			JsonObject item = new JsonObject();
			item.addProperty("collectionId", collectionId);
			item.addProperty("result", data.removeCollect(userId, collectionId));
			list.add(item);
		}
		return list(list);
	}

	/**
	 * OrderInfo of an order of the account's user for the books of orderListIds (joined by commas),
	 * at their promotion prices in read points: paid at once from the user's balance when it covers
	 * them (deductionAmount, payOrderStatus "1"), else left unpaid (payAmount, status "0") to be
	 * paid the way orderImpCps says: 1 the carrier's bill, 2 Alipay.
	 */
	private JsonObject submitOrder(Request request) throws ApiError {
		JsonObject user = userOf(request.require("account"));
		if (user == null) {
			throw new ApiError(20101, "no such user");
		}
		String userId = StubData.text(user, "id");
		List<JsonObject> books = new ArrayList<JsonObject>();
		int amount = 0;
		for (String id : request.require("orderListIds").split(",")) {
			JsonObject book = data.book(id.trim());
			if (book == null) {
				throw new ApiError(20208, "no book " + id);
			}
			books.add(book);
			amount += StubData.promotionPrice(book);
		}
		String payCode = "2".equals(request.get("orderImpCps")) ? "2" : "1";
		JsonObject order;
		synchronized (data) {
			Integer balance = data.addBalance(userId, -amount);
			boolean paid = balance != null && balance.intValue() >= 0;
			for (int i = 0; paid && i < books.size(); i++) {
				data.addOrder(userId, "book", StubData.text(books.get(i), "id"), StubData.promotionPrice(books.get(i)));
			}
			order = data.addLeyueOrder(userId, request.get("orderListIds"), amount, payCode, paid);
		}
		return orderInfo(order);
	}

	private JsonObject orderInfo(Request request) throws ApiError {
		JsonObject order = data.leyueOrder(request.require("orderId"));
		if (order == null) {
			throw new ApiError(20401, "no order " + request.get("orderId"));
		}
		return orderInfo(order);
	}

	/** the books of the user's orders, each once, the latest order first (a page) */
	private JsonObject orderList(Request request) throws ApiError {
		Map<String, JsonObject> books = new java.util.LinkedHashMap<String, JsonObject>();
		for (JsonObject order : data.orders(StubData.text(requireUser(request), "id"))) {
			String kind = StubData.text(order, "kind");
			String id = StubData.text(order, "id").split(":")[0];
			JsonObject book = data.book(id);
			if (("book".equals(kind) || "chapter".equals(kind)) && book != null && !books.containsKey(id)) {
				JsonObject info = bookSummary(request, book);
				if (book.has("outBookId")) {
					info.addProperty("outBookId", StubData.text(book, "outBookId"));
				}
				books.put(id, info);
			}
		}
		return page(request, new ArrayList<JsonObject>(books.values()));
	}

	private static JsonObject orderInfo(JsonObject order) {
		boolean paid = "1".equals(StubData.text(order, "status"));
		JsonObject info = new JsonObject();
		info.addProperty("orderId", StubData.text(order, "orderId"));
		info.addProperty("deductionAmount", paid ? StubData.text(order, "amount") : "0");
		info.addProperty("payAmount", paid ? "0" : StubData.text(order, "amount"));
		info.addProperty("isPayed", paid);
		info.addProperty("payCode", StubData.text(order, "payCode"));
		info.addProperty("payName", paid ? "阅点" : "2".equals(StubData.text(order, "payCode")) ? "支付宝" : "天翼话费");
		info.addProperty("payOrderStatus", StubData.text(order, "status"));
		return info;
	}

	// //////////////////////////////////////
	// book files

	/** BookDecodeInfo: the book files of /book/file are not encrypted, so there is no key to give */
	private JsonObject decodeInfo(Request request) throws ApiError {
		book(request);
		return new JsonObject();
	}

	/**
	 * /book/file/ID.epub?userId=U: the chapters the user may read (all of a free or ordered book, else
	 * those before feeStart) as an EPUB: mimetype, META-INF/container.xml, OEBPS/content.opf,
	 * OEBPS/toc.ncx and OEBPS/chapterN.xhtml (of a cartoon, each showing its picture OEBPS/pageN.png).
	 */
	private void serveBookFile(HttpExchange exchange, String path, Request request) throws IOException {
		String name = path.substring("/book/file/".length());
		JsonObject book = name.endsWith(".epub") ? data.book(name.substring(0, name.length() - ".epub".length())) : null;
		if (book == null) {
			sendNotFound(exchange);
			return;
		}
		String id = StubData.text(book, "id");
		String userId = request.get("userId");
		JsonObject user = userOf(userId);
		boolean whole = StubData.price(book) == 0 || (user != null && data.hasOrder(StubData.text(user, "id"), "book", id));
		List<JsonObject> chapters = new ArrayList<JsonObject>();
		List<JsonObject> all = StubData.chapters(book);
		for (int sequence = 1; sequence <= all.size(); sequence++) {
			if (whole || !StubData.isPaidChapter(book, sequence)) {
				chapters.add(all.get(sequence - 1));
			}
		}
		StringBuilder manifest = new StringBuilder();
		StringBuilder spine = new StringBuilder();
		StringBuilder navMap = new StringBuilder();
		for (int i = 1; i <= chapters.size(); i++) {
			manifest.append("<item id=\"chapter").append(i).append("\" href=\"chapter").append(i)
					.append(".xhtml\" media-type=\"application/xhtml+xml\"/>");
			spine.append("<itemref idref=\"chapter").append(i).append("\"/>");
			navMap.append("<navPoint id=\"nav").append(i).append("\" playOrder=\"").append(i).append("\"><navLabel><text>")
					.append(escape(StubData.text(chapters.get(i - 1), "title"))).append("</text></navLabel><content src=\"chapter")
					.append(i).append(".xhtml\"/></navPoint>");
		}
		String title = escape(StubData.text(book, "title"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		// The mimetype comes first and uncompressed.
		byte[] mimetype = "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
		ZipEntry entry = new ZipEntry("mimetype");
		entry.setMethod(ZipEntry.STORED);
		entry.setSize(mimetype.length);
		CRC32 crc = new CRC32();
		crc.update(mimetype);
		entry.setCrc(crc.getValue());
		zip.putNextEntry(entry);
		zip.write(mimetype);
		zip.closeEntry();
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
		putEntry(zip, "META-INF/container.xml", xml
				+ "<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles>"
				+ "<rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
		putEntry(zip, "OEBPS/content.opf", xml
				+ "<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\" unique-identifier=\"bookid\">"
				+ "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>" + title + "</dc:title><dc:creator>"
				+ escape(StubData.text(book, "author")) + "</dc:creator><dc:identifier id=\"bookid\">" + id
				+ "</dc:identifier><dc:language>zh</dc:language></metadata><manifest>"
				+ "<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>" + manifest
				+ "</manifest><spine toc=\"ncx\">" + spine + "</spine></package>");
		putEntry(zip, "OEBPS/toc.ncx", xml + "<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><head>"
				+ "<meta name=\"dtb:uid\" content=\"" + id + "\"/></head><docTitle><text>" + title
				+ "</text></docTitle><navMap>" + navMap + "</navMap></ncx>");
		for (int i = 1; i <= chapters.size(); i++) {
			putEntry(zip, "OEBPS/chapter" + i + ".xhtml", xml + "<html xmlns=\"http://www.w3.org/1999/xhtml\">"
					+ (data.isCartoon(book) ? cartoonPage(chapters.get(i - 1), "page" + i + ".png") : chapterPage(chapters.get(i - 1))) + "</html>");
			if (data.isCartoon(book)) {
				zip.putNextEntry(new ZipEntry("OEBPS/page" + i + ".png"));
				ImageIO.write(cartoonPicture("/image/cartoon/" + id + "/" + i + ".png"), "png", zip);
				zip.closeEntry();
			}
		}
		zip.close();
		send(exchange, 200, "application/epub+zip", out.toByteArray());
	}

	private static void putEntry(ZipOutputStream zip, String name, String text) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(text.getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
	}

	// //////////////////////////////////////
	// images

	/** /image/cover/ID.png: 300x400 in the book's colour, a band a chapter; /image/welcome/ID.png?size=W_H */
	private void serveImage(HttpExchange exchange, String path, Request request) throws IOException {
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (!name.endsWith(".png")) {
			sendNotFound(exchange);
			return;
		}
		String id = name.substring(0, name.length() - ".png".length());
		BufferedImage image;
		if (path.startsWith("/image/cover/") && data.book(id) != null) {
			JsonObject book = data.book(id);
			Color color = Color.decode(StubData.text(book, "cover"));
			image = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(color);
			g.fillRect(0, 0, 300, 400);
			g.setColor(color.darker());
			g.fillRect(0, 0, 24, 400);
			g.setColor(color.brighter());
			int chapters = StubData.chapters(book).size();
			for (int i = 0; i < chapters; i++) {
				g.fillRect(60, 80 + i * 30, 180, 12);
			}
			g.dispose();
		} else if (path.startsWith("/image/cartoon/") && cartoonPicture(path) != null) {
			image = cartoonPicture(path);
		} else if (path.startsWith("/image/welcome/") && data.welcomeImage(id) != null) {
			int[] size;
			try {
				size = size(request.get("size") == null ? "480_800" : request.get("size"));
			} catch (ApiError e) {
				sendNotFound(exchange);
				return;
			}
			Color color = Color.decode(StubData.text(data.welcomeImage(id), "color"));
			image = new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setPaint(new GradientPaint(0, 0, color.brighter(), 0, size[1], color.darker()));
			g.fillRect(0, 0, size[0], size[1]);
			g.dispose();
		} else {
			sendNotFound(exchange);
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		send(exchange, 200, "image/png", out.toByteArray());
	}

	// //////////////////////////////////////

	private static JsonObject list(JsonArray list) {
		JsonObject answer = new JsonObject();
		answer.add("leyue_list", list);
		return answer;
	}

	private static JsonObject result(boolean result) {
		JsonObject answer = new JsonObject();
		answer.addProperty("result", String.valueOf(result));
		return answer;
	}

	static void sendNotFound(HttpExchange exchange) throws IOException {
		send(exchange, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	static void parseForm(String form, Map<String, String> params) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(decode(name), decode(value));
		}
	}

	private static String encode(String text) {
		try {
			return java.net.URLEncoder.encode(text, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return text;
		}
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
			return text;
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int length;
		while ((length = in.read(buffer)) != -1) {
			out.write(buffer, 0, length);
		}
		return out.toByteArray();
	}
}
