/*
 * Stand-in for the app's servers: the portal XML API (门户接口) that HttpConnect and DataProcess
 * call under /portalapi, answered on 127.0.0.1 from the request, books.json (users, books, the
 * monthly products, and "portal": point rules, read-point cards, system gifts, with the cards and
 * gifts of "userCentre") and StubData's users and order store. Read points (阅点) are a user's "balance", a read point a fen as book
 * prices are; points (积分) are the user's "score".
 *
 * Requests: GET /portalapi/portalapi?query or POST /portalapi/portalapi with an XML body
 * (<Request><XxxReq>...</XxxReq></Request>), the action in the header "Action"; and GET
 * /portalapi/enable/getMdnFromIMSI?IMSI= with none. The user of a request is the one of the
 * session cookie (JSESSIONID, set by a sign-in), else the one the header "user-id" names.
 * Answers: HTTP 200, the outcome in the header "result-code" ("0" success), and the body
 * <Response><XxxRsp>...</XxxRsp></Response> (Xxx the action). An unknown action or path is a
 * plain 404.
 *
 * Result codes the app knows: 2026 a wrong verification code, 2038 no such account or a wrong
 * password, 2042 too few read points, 2044 the email is another user's, 2045 the phone number is
 * another user's, 2050 ordered already, 2101 too few points for the rule, 2104 no point rules,
 * 2116 no such user to give to. This stand-in's own (the app shows them as a server error): 2001
 * a parameter missing or wrong, 2002 not signed in, 2003 no such content, chapter, product, rule,
 * card, order or IMSI, 2005 the card is used or expired, 2006 sign-in refused, 2007 not paid.
 *
 * Actions (query parameters, or the request's elements; answer elements):
 *   authenticateByOtherWay  authenticateType, userCode, pwd   signs in by mobile, account or
 *                          email and the password, or a mobile and the code sent to it (which
 *                          makes a user for a new mobile): token (the user id), a new session
 *   registerByUserPhoneCode msisdn, userPhoneCode   a new user of the mobile: token, a session
 *   registerFromWeb        Parameter Username, Password, E-Mail   a new user: token, a session
 *   register, authenticate, tyLogin, thirdPartyLogin   sign-in through the carrier network (ctwap)
 *                          or another provider: refused, 2006
 *   getGuestIdentity       imsi         userID, a guest id (the same for an IMSI)
 *   getUserInfo                         UserInfo: userId, userName, nickname, email, phoneNumber,
 *                          gender, birthday, age, hobby, readPoint, points, level (system gift
 *                          read points held); city, token, province again hold the read points,
 *                          mobile and email, the fields the account screens read them from
 *   modifyUserInfo         Parameter NickName, Sex, Age, Interest, E-Mail   changes them
 *   setPassword            userId (the signed-in user's), userType, pwd
 *   forgetPassword         msisdn, userType (1 mobile, 2 email)   the account must exist; the
 *                          stand-in sends no message
 *   getUserPhoneCode       msisdn       keeps a new six-digit code for the mobile (sends no SMS;
 *                          code() gives it)
 *   getCheckInfo           infoType (1 mobile, 2 email), info   keeps a code for binding it
 *   updateUserInfo         infoType, info, code   binds the mobile or email to the user
 *   userBound              channel, token, secret, nickname, uid   binds a third-party account
 *   removeBound            channel
 *   getBoundsByUserId                   BoundInfo: channel, token, secret, nickname, uid (at
 *                          first those of books.json's "weibo"/"boundAccounts")
 *   getMdnFromIMSI         IMSI         mdn, the mobile of the user with that IMSI
 *   getPointRuleList                    totalRecordCount, PointRule: id, name, points, pointNum,
 *                          readPointNum
 *   pointConvert           ruleid       takes the rule's points, gives its read points: result
 *   getSysGiftReadPointInfo start, count   Gift: size (read points), path (held until)
 *   readPointCardConvert   cardnumber, cardpassword   the card's read points to the user: key
 *                          (read points given), value (the balance)
 *   unuseReadPointCardList begintime, endtime (yyyyMMdd), start, count   the user's unused cards
 *                          valid in the range: totalRecordCount, ReadPointCard: cardId, name (its
 *                          read points and end date), amount (read points)
 *   rechargrCard           cardID       a card of that list to the user's read points
 *   getContentInfo         contentId    ContentInfo of the book, its chapters (type 1 paid),
 *                          MonthProductInfo of a monthly product holding it
 *   getContentCover        contentId    coverUrl (/zhs/image/cover)
 *   getContentProductInfo  contentId, chapterId   isOrdered, chargeMode (0 free, 1 by book, 2 by
 *                          chapter), ProductInfo/productID: the book id, or the chapter id (book
 *                          id * 1000 + sequence) of a book sold by chapter
 *   subscribeContentByReadPoint  productId, contentId   pays the product's read points: orderId
 *   subscribepackproductByReadpoint  productId   a monthly product (its subject id), likewise
 *   subscribeMultiProducts PackProductList / ContentProductList / ChapterProductList   pays the
 *                          products not yet ordered at once (chapterIds: comma-separated):
 *                          totalPrice
 *   giftContentByReadPoint productId, contentId, giftAccount, giftAccountType   pays for an
 *                          order of the receiver (mobile, account or email)
 *   orderConfirm           requestType (an order id), productId   an order of the user
 *   subscribeContentSSO, subscribepackproductBySSO, giftContentBySSO, smsRecharge, smsSubscribe,
 *   checkSmsOrderResult    carrier billing: checks the user, then answers not paid, 2007
 *   uploadReadRecord       a JSON body  kept as the user's offline reading records
 *   readMessage            MessageIDList/messageID   kept as the user's read messages
 */
package com.quavivex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.StringReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

final class PortalApi {

	static final String BASE = "/portalapi";

	static final String PARAMETER = "2001", SIGN_IN = "2002", NO_SUCH = "2003", CARD_USED = "2005",
			REFUSED = "2006", NOT_PAID = "2007", WRONG_CODE = "2026", WRONG_PASSWORD = "2038",
			TOO_FEW_READ_POINTS = "2042", EMAIL_TAKEN = "2044", PHONE_TAKEN = "2045", ORDERED = "2050",
			TOO_FEW_POINTS = "2101", NO_DATA = "2104", NO_RECEIVER = "2116";

	private static final String SESSION = "JSESSIONID";

	/** the elements of a bound third-party account */
	private static final String[] BOUND = { "channel", "token", "secret", "nickname", "uid" };

	private final StubData data;

	private final SecureRandom random = new SecureRandom();

	/** sessions (the JSESSIONID cookie) to user ids */
	private final Map<String, String> sessions = new HashMap<String, String>();

	/** the verification code last kept for a mobile or an email */
	private final Map<String, String> codes = new HashMap<String, String>();

	/** guest ids by IMSI */
	private final Map<String, String> guests = new HashMap<String, String>();

	private int nextGuest = 1;

	/** bound third-party accounts: user id to channel to the account's elements */
	private final Map<String, Map<String, Map<String, String>>> bounds = new HashMap<String, Map<String, Map<String, String>>>();

	/** used read-point cards: card id to the user who used it */
	private final Map<String, String> usedCards = new HashMap<String, String>();

	/** uploaded offline reading records (JSON) by user id */
	private final Map<String, List<String>> readRecords = new HashMap<String, List<String>>();

	/** read message ids by user id */
	private final Map<String, Set<String>> readMessages = new HashMap<String, Set<String>>();

	PortalApi(StubData data) {
		this.data = data;
	}

	/** the verification code kept for a mobile or an email, null for none */
	synchronized String code(String target) {
		return codes.get(target);
	}

	/** an answer with a result code other than "0" */
	private static final class PortalError extends Exception {
		private static final long serialVersionUID = 1L;

		final String code;

		PortalError(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** one request: its parameters, XML body, user, and the session its answer opens */
	private final class Request {
		final Map<String, String> params = new HashMap<String, String>();

		String host;

		String userId;

		String text;

		Element body;

		String session;

		String require(String name) throws PortalError {
			String value = params.get(name);
			if (value == null || value.isEmpty()) {
				throw new PortalError(PARAMETER, "parameter " + name + " is missing");
			}
			return value;
		}

		int number(String name, int absent) throws PortalError {
			String value = params.get(name);
			if (value == null || value.isEmpty()) {
				return absent;
			}
			if (!value.matches("\\d{1,9}")) {
				throw new PortalError(PARAMETER, "parameter " + name + " is not a number");
			}
			return Integer.parseInt(value);
		}

		/** the text of the body's first element of the name; "" when absent or "null" */
		String element(String name) {
			NodeList nodes = body == null ? null : body.getElementsByTagName(name);
			String text = nodes == null || nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
			return "null".equals(text) ? "" : text;
		}

		/** the body's Parameter elements, name to value (a value "null" left out) */
		Map<String, String> parameters() throws PortalError {
			if (body == null) {
				throw new PortalError(PARAMETER, "the request has no XML body");
			}
			Map<String, String> map = new HashMap<String, String>();
			NodeList nodes = body.getElementsByTagName("Parameter");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element parameter = (Element) nodes.item(i);
				NodeList name = parameter.getElementsByTagName("name");
				NodeList value = parameter.getElementsByTagName("value");
				if (name.getLength() > 0 && value.getLength() > 0 && !"null".equals(value.item(0).getTextContent().trim())) {
					map.put(name.item(0).getTextContent().trim(), value.item(0).getTextContent().trim());
				}
			}
			return map;
		}

		JsonObject user() throws PortalError {
			JsonObject user = data.userById(userId);
			if (user == null) {
				throw new PortalError(SIGN_IN, "not signed in");
			}
			return user;
		}

		JsonObject book(String name) throws PortalError {
			JsonObject book = data.book(require(name));
			if (book == null) {
				throw new PortalError(NO_SUCH, "no content " + params.get(name));
			}
			return book;
		}
	}

	void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String action = exchange.getRequestHeaders().getFirst("Action");
		if (path.equals(BASE + "/enable/getMdnFromIMSI")) {
			action = "getMdnFromIMSI";
		} else if (!path.equals(BASE + "/portalapi") || action == null) {
			StubServer.sendNotFound(exchange);
			return;
		}
		Request request = new Request();
		request.host = exchange.getRequestHeaders().getFirst("Host");
		StubServer.parseForm(exchange.getRequestURI().getRawQuery(), request.params);
		if ("POST".equals(exchange.getRequestMethod())) {
			request.text = new String(StubServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
			request.body = parseXml(request.text);
		}
		String code = "0";
		String answer;
		synchronized (this) {
			request.userId = userOf(exchange);
			try {
				answer = answer(action, request);
			} catch (PortalError e) {
				code = e.code;
				answer = el("errorDescription", e.getMessage());
			}
		}
		if (answer == null) {
			StubServer.sendNotFound(exchange);
			return;
		}
		exchange.getResponseHeaders().set("result-code", code);
		if (request.session != null) {
			exchange.getResponseHeaders().set("Set-Cookie", SESSION + "=" + request.session + "; Path=" + BASE);
		}
		String name = Character.toUpperCase(action.charAt(0)) + action.substring(1) + "Rsp";
		StubServer.send(exchange, 200, "text/xml; charset=UTF-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Response><"
				+ name + ">" + answer + "</" + name + "></Response>").getBytes(StandardCharsets.UTF_8));
	}

	/** the user of the session cookie, else of the header user-id; null for none */
	private String userOf(HttpExchange exchange) {
		List<String> cookies = exchange.getRequestHeaders().get("Cookie");
		for (String cookie : cookies == null ? new ArrayList<String>() : cookies) {
			for (String pair : cookie.split(";")) {
				if (pair.trim().startsWith(SESSION + "=") && sessions.containsKey(pair.trim().substring(SESSION.length() + 1))) {
					return sessions.get(pair.trim().substring(SESSION.length() + 1));
				}
			}
		}
		String userId = exchange.getRequestHeaders().getFirst("user-id");
		return userId == null || userId.isEmpty() ? null : userId;
	}

	private static Element parseXml(String text) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			return factory.newDocumentBuilder().parse(new InputSource(new StringReader(text))).getDocumentElement();
		} catch (Exception e) {
			return null;
		}
	}

	/** the inside of the answer's XxxRsp element; null for an unknown action */
	private String answer(String action, Request request) throws PortalError {
		switch (action) {
		case "authenticateByOtherWay":
			return signIn(request);
		case "registerByUserPhoneCode":
			return registerByPhoneCode(request);
		case "registerFromWeb":
			return registerFromWeb(request);
		case "register":
		case "authenticate":
		case "tyLogin":
		case "thirdPartyLogin":
			throw new PortalError(REFUSED, "sign-in through the carrier network or another provider is not available here");
		case "getGuestIdentity":
			return guest(request);
		case "getUserInfo":
			return userInfo(request.user());
		case "modifyUserInfo":
			return modifyUserInfo(request);
		case "setPassword":
			return setPassword(request);
		case "forgetPassword":
			return forgetPassword(request);
		case "getUserPhoneCode":
			return newCode(mobile(request.require("msisdn")));
		case "getCheckInfo":
			bindMember(request, request.user());
			return newCode(request.require("info"));
		case "updateUserInfo":
			return bindInfo(request);
		case "userBound":
			return bind(request);
		case "removeBound":
			bounds(request.user()).remove(request.require("channel"));
			return "";
		case "getBoundsByUserId":
			return boundList(request);
		case "getMdnFromIMSI":
			return mdn(request);
		case "getPointRuleList":
			return pointRules();
		case "pointConvert":
			return pointConvert(request);
		case "getSysGiftReadPointInfo":
			return sysGifts(request);
		case "readPointCardConvert":
			return cardConvert(request);
		case "unuseReadPointCardList":
			return unusedCards(request);
		case "rechargrCard":
			return rechargeCard(request);
		case "getContentInfo":
			return contentInfo(request);
		case "getContentCover":
			return el("coverUrl", "http://" + request.host + StubServer.BASE + "/image/cover/"
					+ id(request.book("contentId")) + ".png");
		case "getContentProductInfo":
			return productInfo(request);
		case "subscribeContentByReadPoint":
			return subscribeContent(request);
		case "subscribepackproductByReadpoint":
			return subscribeMonthly(request);
		case "subscribeMultiProducts":
			return subscribeMulti(request);
		case "giftContentByReadPoint":
			return gift(request);
		case "orderConfirm":
			return orderConfirm(request);
		case "subscribeContentSSO":
		case "subscribepackproductBySSO":
		case "giftContentBySSO":
		case "smsRecharge":
		case "smsSubscribe":
		case "checkSmsOrderResult":
			request.user();
			throw new PortalError(NOT_PAID, action + ": carrier billing is not available here, nothing was paid");
		case "uploadReadRecord":
			return uploadReadRecord(request);
		case "readMessage":
			return readMessage(request);
		default:
			return null;
		}
	}

	// //////////////////////////////////////
	// sign-in

	/** the user of userCode when pwd is its password, or the code sent to that mobile */
	private String signIn(Request request) throws PortalError {
		String account = request.require("userCode");
		String pwd = request.require("pwd");
		JsonObject user = "1".equals(request.params.get("authenticateType")) ? data.userByMobile(account)
				: data.userWith("email", account);
		user = user == null ? data.userByAccount(account) : user;
		boolean byCode = pwd.equals(codes.get(account));
		if (user == null && byCode && account.matches("\\d{11}")) {
			user = newUser(account, account, "", "");
		}
		if (user == null || !byCode && !pwd.equals(StubData.text(user, "password"))) {
			throw new PortalError(WRONG_PASSWORD, "wrong account or password");
		}
		if (byCode) {
			codes.remove(account);
		}
		return signedIn(request, user);
	}

	private String registerByPhoneCode(Request request) throws PortalError {
		String mobile = mobile(request.require("msisdn"));
		if (data.userByMobile(mobile) != null) {
			throw new PortalError(PHONE_TAKEN, mobile + " has an account");
		}
		useCode(mobile, request.require("userPhoneCode"));
		return signedIn(request, newUser(mobile, mobile, "", ""));
	}

	private String registerFromWeb(Request request) throws PortalError {
		Map<String, String> params = request.parameters();
		String account = params.getOrDefault("Username", "");
		String email = params.getOrDefault("E-Mail", "");
		if (account.isEmpty() || params.getOrDefault("Password", "").isEmpty()) {
			throw new PortalError(PARAMETER, "Username and Password are needed");
		}
		boolean mobile = account.matches("\\d{11}");
		if (data.userByAccount(account) != null || data.userWith(mobile ? "mobile" : "email", account) != null) {
			throw new PortalError(mobile ? PHONE_TAKEN : EMAIL_TAKEN, account + " has an account");
		}
		if (data.userWith("email", email) != null) {
			throw new PortalError(EMAIL_TAKEN, email + " is another user's");
		}
		return signedIn(request, newUser(account, mobile ? account : "", email, params.get("Password")));
	}

	private JsonObject newUser(String account, String mobile, String email, String password) {
		JsonObject values = new JsonObject();
		values.addProperty("account", account);
		values.addProperty("nickname", account);
		values.addProperty("mobile", mobile);
		values.addProperty("email", email);
		values.addProperty("password", password);
		return data.addUser(values);
	}

	/** opens a session of the user for the answer: token, the user id */
	private String signedIn(Request request, JsonObject user) {
		request.session = new BigInteger(64, random).toString(16);
		sessions.put(request.session, id(user));
		return el("token", id(user));
	}

	private String guest(Request request) {
		String imsi = request.params.getOrDefault("imsi", "");
		String id = imsi.isEmpty() ? null : guests.get(imsi);
		if (id == null) {
			id = "guest" + nextGuest++;
			guests.put(imsi, id);
		}
		return el("userID", id);
	}

	// //////////////////////////////////////
	// account

	private static final String[][] USER_INFO = { { "userId", "id" }, { "userName", "account" },
			{ "nickname", "nickname" }, { "email", "email" }, { "phoneNumber", "mobile" }, { "gender", "sex" },
			{ "birthday", "birthday" }, { "age", "age" }, { "hobby", "interest" }, { "readPoint", "balance" },
			{ "points", "score" }, { "city", "balance" }, { "token", "mobile" }, { "province", "email" } };

	private String userInfo(JsonObject user) {
		StringBuilder xml = new StringBuilder("<UserInfo>");
		synchronized (data) {
			for (String[] field : USER_INFO) {
				xml.append(el(field[0], StubData.text(user, field[1])));
			}
		}
		int gifts = 0;
		for (JsonObject gift : mine(list("sysGiftReadPoints"), id(user))) {
			gifts += gift.get("readPoints").getAsInt();
		}
		return xml.append(el("level", gifts)).append("</UserInfo>").toString();
	}

	private String modifyUserInfo(Request request) throws PortalError {
		JsonObject user = request.user();
		Map<String, String> params = request.parameters();
		String email = params.get("E-Mail");
		JsonObject other = email == null ? null : data.userWith("email", email);
		if (other != null && other != user) {
			throw new PortalError(EMAIL_TAKEN, email + " is another user's");
		}
		String[][] fields = { { "NickName", "nickname" }, { "Sex", "sex" }, { "Age", "age" }, { "Interest", "interest" },
				{ "E-Mail", "email" } };
		synchronized (data) {
			for (String[] field : fields) {
				if (params.containsKey(field[0])) {
					user.addProperty(field[1], "-1".equals(params.get(field[0])) ? "0" : params.get(field[0]));
				}
			}
		}
		return "";
	}

	private String setPassword(Request request) throws PortalError {
		JsonObject user = request.user();
		if (!id(user).equals(request.require("userId"))) {
			throw new PortalError(SIGN_IN, "not signed in as user " + request.params.get("userId"));
		}
		String pwd = request.require("pwd");
		synchronized (data) {
			user.addProperty("password", pwd);
		}
		return "";
	}

	private String forgetPassword(Request request) throws PortalError {
		String account = request.require("msisdn");
		JsonObject user = "1".equals(request.params.get("userType")) ? data.userByMobile(account)
				: data.userWith("email", account);
		if (user == null && data.userByAccount(account) == null) {
			throw new PortalError(WRONG_PASSWORD, "no account " + account);
		}
		return "";
	}

	private static String mobile(String text) throws PortalError {
		if (!text.matches("\\d{11}")) {
			throw new PortalError(PARAMETER, text + " is not a mobile number");
		}
		return text;
	}

	/** keeps a new six-digit code for a mobile or an email; sends it nowhere */
	private String newCode(String target) {
		codes.put(target, String.format("%06d", random.nextInt(1000000)));
		return "";
	}

	private void useCode(String target, String code) throws PortalError {
		if (!code.equals(codes.get(target))) {
			throw new PortalError(WRONG_CODE, "wrong verification code for " + target);
		}
		codes.remove(target);
	}

	/** "mobile" or "email" for infoType 1 or 2, once info is one that no other user has */
	private String bindMember(Request request, JsonObject user) throws PortalError {
		String type = request.require("infoType");
		String info = request.require("info");
		if (!"1".equals(type) && !("2".equals(type) && info.indexOf('@') > 0)) {
			throw new PortalError(PARAMETER, "infoType " + type + " with " + info);
		}
		String member = "1".equals(type) ? "mobile" : "email";
		JsonObject other = data.userWith(member, "1".equals(type) ? mobile(info) : info);
		if (other != null && other != user) {
			throw new PortalError("1".equals(type) ? PHONE_TAKEN : EMAIL_TAKEN, info + " is another user's");
		}
		return member;
	}

	private String bindInfo(Request request) throws PortalError {
		JsonObject user = request.user();
		String member = bindMember(request, user);
		useCode(request.params.get("info"), request.require("code"));
		synchronized (data) {
			user.addProperty(member, request.params.get("info"));
		}
		return "";
	}

	/** the user's bound accounts, at first those of books.json's "weibo"/"boundAccounts" */
	private Map<String, Map<String, String>> bounds(JsonObject user) {
		return bounds.computeIfAbsent(id(user), k -> {
			Map<String, Map<String, String>> accounts = new LinkedHashMap<String, Map<String, String>>();
			JsonElement seeded = data.weibo.getAsJsonObject("boundAccounts").get(k);
			for (JsonElement e : seeded == null ? new com.google.gson.JsonArray() : seeded.getAsJsonArray()) {
				Map<String, String> account = new LinkedHashMap<String, String>();
				for (String name : BOUND) {
					account.put(name, StubData.text(e.getAsJsonObject(), name));
				}
				accounts.put(account.get("channel"), account);
			}
			return accounts;
		});
	}

	private String bind(Request request) throws PortalError {
		JsonObject user = request.user();
		Map<String, String> account = new LinkedHashMap<String, String>();
		for (String name : BOUND) {
			account.put(name, request.element(name));
		}
		if (account.get("channel").isEmpty() || account.get("token").isEmpty()) {
			throw new PortalError(PARAMETER, "channel and token are needed");
		}
		bounds(user).put(account.get("channel"), account);
		return "";
	}

	private String boundList(Request request) throws PortalError {
		StringBuilder xml = new StringBuilder("<BoundInfoList>");
		for (Map<String, String> account : bounds(request.user()).values()) {
			xml.append("<BoundInfo>");
			for (String name : BOUND) {
				xml.append(el(name, account.get(name)));
			}
			xml.append("</BoundInfo>");
		}
		return xml.append("</BoundInfoList>").toString();
	}

	private String mdn(Request request) throws PortalError {
		JsonObject user = data.userWith("imsi", request.require("IMSI"));
		if (user == null || StubData.text(user, "mobile").isEmpty()) {
			throw new PortalError(NO_SUCH, "no mobile for IMSI " + request.params.get("IMSI"));
		}
		return el("mdn", StubData.text(user, "mobile"));
	}

	// //////////////////////////////////////
	// points and read points

	/** the objects of an array under books.json's "portal" */
	private List<JsonObject> list(String name) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : data.portal.getAsJsonArray(name)) {
			list.add(e.getAsJsonObject());
		}
		// the user centre's own cards and gifts (books.json's "userCentre")
		if (data.userCentre != null && data.userCentre.has(name)) {
			for (JsonElement e : data.userCentre.getAsJsonArray(name)) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	private static List<JsonObject> mine(List<JsonObject> list, String userId) {
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonObject item : list) {
			if (StubData.text(item, "userId").equals(userId)) {
				mine.add(item);
			}
		}
		return mine;
	}

	private static JsonObject find(List<JsonObject> list, String member, String text) {
		for (JsonObject item : list) {
			if (StubData.text(item, member).equals(text)) {
				return item;
			}
		}
		return null;
	}

	/** the items from start (from 1), at most count (all when absent) */
	private static <T> List<T> page(Request request, List<T> items) throws PortalError {
		int from = Math.min(Math.max(request.number("start", 1) - 1, 0), items.size());
		return items.subList(from, from + Math.min(request.number("count", items.size()), items.size() - from));
	}

	private String pointRules() throws PortalError {
		List<JsonObject> rules = list("pointRules");
		if (rules.isEmpty()) {
			throw new PortalError(NO_DATA, "no point rules");
		}
		StringBuilder xml = new StringBuilder("<PointRuleList>").append(el("totalRecordCount", rules.size()));
		for (JsonObject rule : rules) {
			xml.append("<PointRule>").append(el("id", StubData.text(rule, "id"))).append(el("name", StubData.text(rule, "name")))
					.append(el("points", rule.get("points"))).append(el("pointNum", rule.get("points")))
					.append(el("readPointNum", rule.get("readPoints"))).append("</PointRule>");
		}
		return xml.append("</PointRuleList>").toString();
	}

	private String pointConvert(Request request) throws PortalError {
		String userId = id(request.user());
		JsonObject rule = find(list("pointRules"), "id", request.require("ruleid"));
		if (rule == null) {
			throw new PortalError(NO_SUCH, "no point rule " + request.params.get("ruleid"));
		}
		if (data.spendScore(userId, rule.get("points").getAsInt()) < 0) {
			throw new PortalError(TOO_FEW_POINTS, "fewer points than " + rule.get("points"));
		}
		data.addBalance(userId, rule.get("readPoints").getAsInt());
		return el("result", rule.get("readPoints"));
	}

	private String sysGifts(Request request) throws PortalError {
		List<JsonObject> gifts = mine(list("sysGiftReadPoints"), id(request.user()));
		StringBuilder xml = new StringBuilder("<GiftList>").append(el("totalRecordCount", gifts.size()));
		for (JsonObject gift : page(request, gifts)) {
			xml.append("<Gift>").append(el("size", gift.get("readPoints"))).append(el("path", StubData.text(gift, "expireTime")))
					.append("</Gift>");
		}
		return xml.append("</GiftList>").toString();
	}

	/** gives the card's read points to the user; the balance after */
	private int useCard(String userId, JsonObject card) throws PortalError {
		String cardId = StubData.text(card, "cardId");
		if (usedCards.containsKey(cardId) || StubData.parseTime(StubData.text(card, "expireTime")).before(new Date())) {
			throw new PortalError(CARD_USED, "card " + cardId + " is used or expired");
		}
		usedCards.put(cardId, userId);
		return data.addBalance(userId, card.get("readPoints").getAsInt());
	}

	private String cardConvert(Request request) throws PortalError {
		String userId = id(request.user());
		JsonObject card = find(list("readPointCards"), "cardNumber", request.require("cardnumber"));
		if (card == null || !StubData.text(card, "password").equals(request.require("cardpassword"))) {
			throw new PortalError(NO_SUCH, "no card " + request.params.get("cardnumber") + " with that password");
		}
		int balance = useCard(userId, card);
		return el("key", card.get("readPoints")) + el("value", balance);
	}

	private String unusedCards(Request request) throws PortalError {
		String begin = request.require("begintime");
		String end = request.require("endtime");
		if (!begin.matches("\\d{8}") || !end.matches("\\d{8}")) {
			throw new PortalError(PARAMETER, "begintime and endtime are yyyyMMdd");
		}
		begin = begin.substring(0, 4) + "-" + begin.substring(4, 6) + "-" + begin.substring(6) + " 00:00:00";
		end = end.substring(0, 4) + "-" + end.substring(4, 6) + "-" + end.substring(6) + " 23:59:59";
		List<JsonObject> cards = new ArrayList<JsonObject>();
		for (JsonObject card : mine(list("readPointCards"), id(request.user()))) {
			if (!usedCards.containsKey(StubData.text(card, "cardId")) && StubData.text(card, "issueTime").compareTo(end) <= 0
					&& StubData.text(card, "expireTime").compareTo(begin) >= 0) {
				cards.add(card);
			}
		}
		StringBuilder xml = new StringBuilder("<ReadPointCardList>").append(el("totalRecordCount", cards.size()));
		for (JsonObject card : page(request, cards)) {
			xml.append("<ReadPointCard>").append(el("cardId", StubData.text(card, "cardId")))
					.append(el("name", card.get("readPoints") + "阅点券 有效期至" + StubData.text(card, "expireTime").substring(0, 10)))
					.append(el("amount", card.get("readPoints"))).append("</ReadPointCard>");
		}
		return xml.append("</ReadPointCardList>").toString();
	}

	private String rechargeCard(Request request) throws PortalError {
		String userId = id(request.user());
		JsonObject card = find(mine(list("readPointCards"), userId), "cardId", request.require("cardID"));
		if (card == null) {
			throw new PortalError(NO_SUCH, "no card " + request.params.get("cardID") + " of user " + userId);
		}
		useCard(userId, card);
		return "";
	}

	// //////////////////////////////////////
	// contents and orders

	/** what the portal sells for read points: a book, a chapter ("bookId:sequence") or a monthly product */
	private static final class Product {
		final String kind;

		final String id;

		final String productId;

		final int price;

		final JsonObject book;

		Product(String kind, String id, String productId, int price, JsonObject book) {
			this.kind = kind;
			this.id = id;
			this.productId = productId;
			this.price = price;
			this.book = book;
		}
	}

	/** the product of an id: a monthly product's (its subject id), a book's, or a chapter's */
	private Product product(String productId) throws PortalError {
		for (JsonObject monthly : data.monthlyProducts()) {
			if (id(monthly).equals(productId)) {
				return new Product("monthly", productId, productId, monthly.get("readPointPrice").getAsInt(), null);
			}
		}
		JsonObject book = data.book(productId);
		if (book != null) {
			return new Product("book", productId, productId, StubData.promotionPrice(book), book);
		}
		if (productId != null && productId.matches("\\d{4,12}")) {
			long chapterId = Long.parseLong(productId);
			book = data.book(String.valueOf(chapterId / 1000));
			int sequence = (int) (chapterId % 1000);
			if (book != null && sequence >= 1 && sequence <= StubData.chapters(book).size()) {
				int price = StubData.isPaidChapter(book, sequence) ? chapterPrice(book) : 0;
				return new Product("chapter", id(book) + ":" + sequence, productId, price, book);
			}
		}
		throw new PortalError(NO_SUCH, "no product " + productId);
	}

	/** a paid chapter's share of the book's read-point price */
	private static int chapterPrice(JsonObject book) {
		int paid = 0;
		for (int sequence = 1; sequence <= StubData.chapters(book).size(); sequence++) {
			paid += StubData.isPaidChapter(book, sequence) ? 1 : 0;
		}
		return (int) Math.round((double) StubData.promotionPrice(book) / paid);
	}

	/** whether the user reads the product without paying: free, ordered, or in an ordered book or monthly product */
	private boolean owns(String userId, Product product) {
		if (product.price == 0 || data.hasOrder(userId, product.kind, product.id)) {
			return true;
		}
		if (product.book == null) {
			return false;
		}
		if (data.hasOrder(userId, "book", id(product.book))) {
			return true;
		}
		for (JsonObject monthly : data.monthlyProducts()) {
			if (data.hasOrder(userId, "monthly", id(monthly)) && data.subjectBooks(monthly).contains(product.book)) {
				return true;
			}
		}
		return false;
	}

	private static String chargeMode(JsonObject book) {
		return StubData.price(book) == 0 ? "0" : book.get("feeStart").getAsInt() > 0 ? "2" : "1";
	}

	private String contentInfo(Request request) throws PortalError {
		JsonObject book = request.book("contentId");
		Product whole = product(id(book));
		List<JsonObject> chapters = StubData.chapters(book);
		StringBuilder xml = new StringBuilder("<ContentInfo>").append(el("contentID", id(book)))
				.append(el("contentName", StubData.text(book, "title"))).append(el("authorName", StubData.text(book, "author")))
				.append(el("catalogName", StubData.text(book, "category"))).append(el("description", StubData.text(book, "intro")))
				.append(el("price", StubData.price(book))).append(el("Offersprice", whole.price))
				.append(el("readPointPrice", whole.price)).append(el("chargeMode", chargeMode(book)))
				.append(el("isOrdered", request.userId != null && owns(request.userId, whole)))
				.append(el("isFinish", "1".equals(StubData.text(book, "status"))))
				.append(el("isSerial", "0".equals(StubData.text(book, "status")))).append(el("canDownload", true))
				.append(el("mark", book.get("score"))).append(el("filesize", StubData.textBytes(book)))
				.append(el("onlineDate", StubData.text(book, "updateTime"))).append(el("totalChapterCount", chapters.size()))
				.append(el("smallLogo", "http://" + request.host + StubServer.BASE + "/image/cover/" + id(book) + ".png"))
				.append("<VolumnInfoList><VolumnInfo>").append(el("volumnName", StubData.text(book, "title")))
				.append(el("volumnID", id(book))).append("<ChapterInfoList>");
		for (int sequence = 1; sequence <= chapters.size(); sequence++) {
			xml.append("<ChapterInfo>").append(el("chapterID", Long.parseLong(id(book)) * 1000 + sequence))
					.append(el("chapterName", StubData.text(chapters.get(sequence - 1), "title")))
					.append(el("type", StubData.isPaidChapter(book, sequence) ? 1 : 0)).append("</ChapterInfo>");
		}
		xml.append("</ChapterInfoList></VolumnInfo></VolumnInfoList>");
		for (JsonObject monthly : data.monthlyProducts()) {
			if (data.subjectBooks(monthly).contains(book)) {
				xml.append("<MonthProductInfo>").append(el("productId", id(monthly)))
						.append(el("productName", StubData.text(monthly, "name"))).append(el("price", monthly.get("readPointPrice")))
						.append(el("currentState", request.userId != null && data.hasOrder(request.userId, "monthly", id(monthly)) ? 1 : 0))
						.append("</MonthProductInfo>");
			}
		}
		return xml.append("</ContentInfo>").toString();
	}

	/** the product of the content, or of its chapter for a book sold by chapter */
	private String productInfo(Request request) throws PortalError {
		JsonObject book = request.book("contentId");
		String chapterId = request.params.getOrDefault("chapterId", "");
		boolean byChapter = "2".equals(chargeMode(book)) && !chapterId.isEmpty();
		Product product = product(byChapter ? chapterId : id(book));
		if (product.book != book) {
			throw new PortalError(NO_SUCH, "no chapter " + chapterId + " in content " + id(book));
		}
		return el("isOrdered", request.userId != null && owns(request.userId, product) || product.price == 0)
				+ el("chargeMode", byChapter ? "2" : chargeMode(book)) + "<ProductInfo>" + el("productID", product.productId)
				+ "</ProductInfo>";
	}

	/** the payer pays the product's read points, the receiver gets the order */
	private JsonObject buy(String payer, String receiver, Product product) throws PortalError {
		if (owns(receiver, product)) {
			throw new PortalError(ORDERED, "product " + product.productId + " is ordered already");
		}
		pay(payer, product.price);
		return data.addOrder(receiver, product.kind, product.id, product.price);
	}

	private void pay(String userId, int price) throws PortalError {
		if (data.addBalance(userId, -price) < 0) {
			throw new PortalError(TOO_FEW_READ_POINTS, "fewer read points than " + price);
		}
	}

	/** the product, when it is of that content */
	private Product contentProduct(String productId, String contentId) throws PortalError {
		Product product = product(productId);
		if (product.book == null || !id(product.book).equals(contentId)) {
			throw new PortalError(NO_SUCH, "no product " + productId + " of content " + contentId);
		}
		return product;
	}

	private String subscribeContent(Request request) throws PortalError {
		String userId = id(request.user());
		Product product = contentProduct(request.require("productId"), request.require("contentId"));
		return el("orderId", StubData.text(buy(userId, userId, product), "orderId"));
	}

	private String subscribeMonthly(Request request) throws PortalError {
		String userId = id(request.user());
		Product product = product(request.require("productId"));
		if (!"monthly".equals(product.kind)) {
			throw new PortalError(NO_SUCH, "no monthly product " + product.productId);
		}
		return el("orderId", StubData.text(buy(userId, userId, product), "orderId"));
	}

	/** the products of the lists: monthly products, books (productId, contentId) or chapters of a content */
	private String subscribeMulti(Request request) throws PortalError {
		String userId = id(request.user());
		if (request.body == null) {
			throw new PortalError(PARAMETER, "the request has no XML body");
		}
		NodeList ids = request.body.getElementsByTagName("productId");
		NodeList contents = request.body.getElementsByTagName("contentId");
		NodeList chapterLists = request.body.getElementsByTagName("chapterIds");
		Map<String, Product> products = new LinkedHashMap<String, Product>();
		for (int i = 0; i < ids.getLength(); i++) {
			String contentId = i < contents.getLength() ? contents.item(i).getTextContent().trim() : null;
			String[] productIds = i < chapterLists.getLength() ? chapterLists.item(i).getTextContent().split(",")
					: new String[] { ids.item(i).getTextContent() };
			for (String productId : productIds) {
				Product product = contentId == null ? product(productId.trim()) : contentProduct(productId.trim(), contentId);
				if (!owns(userId, product)) {
					products.put(product.kind + product.id, product);
				}
			}
		}
		if (products.isEmpty()) {
			throw new PortalError(ids.getLength() == 0 ? PARAMETER : ORDERED, "nothing to order");
		}
		int total = 0;
		for (Product product : products.values()) {
			total += product.price;
		}
		pay(userId, total);
		for (Product product : products.values()) {
			data.addOrder(userId, product.kind, product.id, product.price);
		}
		return el("totalPrice", total);
	}

	private String gift(Request request) throws PortalError {
		String userId = id(request.user());
		String account = request.element("giftAccount");
		JsonObject receiver = "1".equals(request.element("giftAccountType")) ? data.userByMobile(account)
				: data.userWith("email", account);
		receiver = receiver == null ? data.userByAccount(account) : receiver;
		if (receiver == null) {
			throw new PortalError(NO_RECEIVER, "no user " + account);
		}
		buy(userId, id(receiver), contentProduct(request.element("productId"), request.element("contentId")));
		return "";
	}

	/** confirms an order of the user: requestType its order id, or productId a product the user owns */
	private String orderConfirm(Request request) throws PortalError {
		String userId = id(request.user());
		String orderId = request.require("requestType");
		if (find(data.orders(userId), "orderId", orderId) != null) {
			return "";
		}
		String productId = request.params.getOrDefault("productId", "null");
		if (!"null".equals(productId) && owns(userId, product(productId))) {
			return "";
		}
		throw new PortalError(NO_SUCH, "no order " + orderId + " of user " + userId);
	}

	// //////////////////////////////////////
	// records

	private String uploadReadRecord(Request request) throws PortalError {
		String userId = id(request.user());
		try {
			if (JsonParser.parseString(request.text == null ? "" : request.text).isJsonNull()) {
				throw new PortalError(PARAMETER, "the body holds no records");
			}
		} catch (RuntimeException e) {
			throw new PortalError(PARAMETER, "the body is no JSON");
		}
		readRecords.computeIfAbsent(userId, k -> new ArrayList<String>()).add(request.text);
		return "";
	}

	private String readMessage(Request request) throws PortalError {
		String userId = id(request.user());
		NodeList ids = request.body == null ? null : request.body.getElementsByTagName("messageID");
		if (ids == null || ids.getLength() == 0) {
			throw new PortalError(PARAMETER, "no messageID");
		}
		for (int i = 0; i < ids.getLength(); i++) {
			readMessages.computeIfAbsent(userId, k -> new LinkedHashSet<String>()).add(ids.item(i).getTextContent().trim());
		}
		return "";
	}

	// //////////////////////////////////////

	private static String id(JsonObject object) {
		return StubData.text(object, "id");
	}

	/** an element with the value as escaped text; a JsonElement stands as its string */
	private static String el(String name, Object value) {
		String text = value instanceof JsonElement ? ((JsonElement) value).getAsString() : String.valueOf(value);
		return "<" + name + ">" + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + name + ">";
	}
}
