/*
 * Stand-in for the app's servers: the audio book service (有声读物) that VoiceApi calls through
 * HttpConnectVoice (its fixed address goes through HttpConnectBase.server() to this server, paths
 * at the root), answered on 127.0.0.1 from the request and books.json's "audioBooks": the service's
 * product number and client version, packages (a package lists audio books), audio books
 * (products) and their chapters (audios). Chapters' audio files are WAV tones made here.
 *
 * Answers: HTTP 200 and <Response>...</Response> with the elements VoiceApi's parsers read. A
 * request that names nothing known, or lacks a parameter, gets <Response><ResultCode>-1</ResultCode>
 * <ResultMsg>why</ResultMsg></Response>, which holds none of the elements the parsers want; an
 * unknown path is a plain 404. Paths are matched without regard to case, as ASP.NET does.
 * The user of a request is the one whose mobile is the header "TEL" or whose account is the
 * header "userName" (HttpConnectVoice sends them for a signed-in user).
 *
 * Paths (parameters; answer elements):
 *   /Versioncheck.aspx      PNO, V (TYYDYSB_R1.*)   Version: the newest client version
 *   /PlayInfo.aspx          PNO, V, PAID            Summary (Title, Author, Description, Category)
 *                           and a Product (ID, Title) for each audio book of the package
 *   /PlayInfo.aspx          PNO, V, PID, NP, PC     the audio book's chapters, page NP (from 1) of
 *                           PC: SumPage, NowPage, Count, PageSize, and an Audio for each: ID,
 *                           AudioName, Length (seconds), Size (bytes), Free ("1" free),
 *                           Position (from 1), LinkUrl (its audio file below)
 *   /fee/productfee.aspx    PID                     Title, Author, Category, Brief: the fee URL
 *   /fee/Audiofee.aspx      PNO, V, audioId         phoneNum, audioId, feeUrl (the fee URL),
 *                           returnValue "0"; a free or unknown chapter: returnValue 1 or 2 and
 *                           returnMsg, no feeUrl
 *   /fee/confirm.aspx       PID, audioId or packageid   PlayUrl: the result URL (with the user)
 *   /fee/result.aspx        the same and user       carrier billing: ResultCode "1" when the user
 *                           holds an order of it, else "0" (not paid: the stand-in never charges)
 *   /fee/monthfee.aspx      feetype, packageid      carrier billing of a package, likewise
 *   /User/SubscribeByReadPoint.aspx  PNO, V, Tel (the mobile), RUID, orderType (1 audio book
 *                           productID, 2 chapter audioID, 3 package packageID)   takes the price in
 *                           read points from the user's balance and keeps an order: Value "0";
 *                           else Value is the reason (not signed in, too few read points)
 *   /DuandPageCode.aspx     type (1 productId, 2 packageId), orderType   the SMS order: resultCode
 *                           "0", bookCommand (the SMS text), orderCode (the number to send it to)
 *   /DuandPageState.aspx    the same and orderCode  the SMS order's state: resultCode "0" when
 *                           the user holds an order, else "1" and resultDescription (not paid)
 *   /flowReportrec.aspx     PNO, V, isquit, upflow, downflow, onlinetime   adds them up: ResultCode 1
 *   /audio/ID.wav           header Range bytes=N- or bytes=N-M   the chapter's audio: 206 with
 *                           Content-Range, or 200 and the whole file without Range; 416 for a
 *                           start past the end. A paid chapter needs the header "user-id" of a
 *                           user holding an order of it, its audio book or a package with it
 *                           (else 403); an unknown chapter is a 404.
 */
package com.quavivex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class AudioService {

	/** the paths this service answers, lower case */
	private static final String[] PATHS = { "/versioncheck.aspx", "/playinfo.aspx", "/fee/productfee.aspx",
			"/fee/audiofee.aspx", "/fee/confirm.aspx", "/fee/result.aspx", "/fee/monthfee.aspx",
			"/user/subscribebyreadpoint.aspx", "/duandpagecode.aspx", "/duandpagestate.aspx",
			"/flowreportrec.aspx" };

	static final String AUDIO = "/audio/";

	private static final int SAMPLE_RATE = 8000;

	private final StubData data;

	/** reported flow: "user" (or "" for a guest) to {downflow bytes, online seconds} */
	private final Map<String, long[]> flow = new HashMap<String, long[]>();

	AudioService(StubData data) {
		this.data = data;
	}

	/** whether a path is this service's */
	static boolean handles(String path) {
		String lower = path.toLowerCase();
		if (lower.startsWith(AUDIO)) {
			return true;
		}
		for (String p : PATHS) {
			if (p.equals(lower)) {
				return true;
			}
		}
		return false;
	}

	/** a request that cannot be answered: ResultCode -1 and the reason */
	private static final class Refusal extends Exception {
		private static final long serialVersionUID = 1L;

		Refusal(String message) {
			super(message);
		}
	}

	void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().toLowerCase();
		Map<String, String> params = new HashMap<String, String>();
		StubServer.parseForm(exchange.getRequestURI().getRawQuery(), params);
		if (path.startsWith(AUDIO)) {
			serveAudio(exchange, path.substring(AUDIO.length()));
			return;
		}
		String host = exchange.getRequestHeaders().getFirst("Host");
		StringBuilder body = new StringBuilder();
		try {
			synchronized (this) {
				answer(path, params, host, user(exchange), body);
			}
		} catch (Refusal e) {
			body.setLength(0);
			element(body, "ResultCode", "-1");
			element(body, "ResultMsg", e.getMessage());
		}
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response>" + body + "</Response>";
		StubServer.send(exchange, 200, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	private void answer(String path, Map<String, String> params, String host, JsonObject user, StringBuilder out)
			throws Refusal {
		switch (path) {
		case "/versioncheck.aspx":
			service(params);
			element(out, "Version", StubData.text(data.audioBooks, "version"));
			return;
		case "/playinfo.aspx":
			service(params);
			if (params.get("PAID") != null) {
				packageInfo(params, out);
			} else {
				chapterPage(params, host, out);
			}
			return;
		case "/fee/productfee.aspx": {
			JsonObject product = product(require(params, "PID"));
			element(out, "Title", StubData.text(product, "title"));
			element(out, "Author", StubData.text(product, "author"));
			element(out, "Category", StubData.text(product, "category"));
			element(out, "Brief", "http://" + host + "/fee/confirm.aspx?PID=" + StubData.text(product, "id"));
			return;
		}
		case "/fee/audiofee.aspx": {
			service(params);
			String id = require(params, "audioId");
			JsonObject chapter = chapter(id);
			element(out, "phoneNum", user == null ? "" : StubData.text(user, "mobile"));
			element(out, "audioId", id);
			if (chapter == null) {
				element(out, "returnValue", "1");
				element(out, "returnMsg", "没有该音频");
			} else if (price(chapter) == 0) {
				element(out, "returnValue", "2");
				element(out, "returnMsg", "免费章节，无需订购");
			} else {
				element(out, "returnValue", "0");
				element(out, "feeUrl", "http://" + host + "/fee/confirm.aspx?audioId=" + id);
			}
			return;
		}
		case "/fee/confirm.aspx": {
			String[] item = feeItem(params);
			element(out, "PlayUrl", "http://" + host + "/fee/result.aspx?" + item[0] + "=" + item[1] + "&user="
					+ (user == null ? "" : StubData.text(user, "id")));
			return;
		}
		case "/fee/result.aspx": {
			String[] item = feeItem(params);
			String userId = params.get("user");
			element(out, "ResultCode", userId != null && ordered(userId, item[2], item[1]) ? "1" : "0");
			return;
		}
		case "/fee/monthfee.aspx": {
			JsonObject pack = pack(require(params, "packageid"));
			element(out, "ResultCode", user != null && ordered(StubData.text(user, "id"), "audioPackage",
					StubData.text(pack, "id")) ? "1" : "0");
			return;
		}
		case "/user/subscribebyreadpoint.aspx":
			service(params);
			element(out, "Value", subscribe(params));
			return;
		case "/duandpagecode.aspx": {
			String[] item = smsItem(params);
			element(out, "resultType", params.get("type"));
			element(out, "resultCode", "0");
			element(out, "bookCommand", "DG" + item[1]);
			element(out, "orderCode", StubData.text(data.audioBooks, "smsNumber"));
			return;
		}
		case "/duandpagestate.aspx": {
			String[] item = smsItem(params);
			require(params, "orderCode");
			boolean paid = user != null && ordered(StubData.text(user, "id"), item[2], item[1]);
			element(out, "resultType", params.get("type"));
			element(out, "resultCode", paid ? "0" : "1");
			element(out, "resultDescription", paid ? "订购成功" : "未付费，短信订购没有成功");
			return;
		}
		case "/flowreportrec.aspx": {
			service(params);
			long down = number(params, "downflow");
			long online = number(params, "onlinetime");
			number(params, "upflow");
			String key = user == null ? "" : StubData.text(user, "id");
			long[] total = flow.get(key);
			if (total == null) {
				flow.put(key, total = new long[2]);
			}
			total[0] += down;
			total[1] += online;
			element(out, "ResultCode", "1");
			return;
		}
		default:
			throw new Refusal("unknown path");
		}
	}

	// //////////////////////////////////////
	// answers

	private void packageInfo(Map<String, String> params, StringBuilder out) throws Refusal {
		JsonObject pack = pack(params.get("PAID"));
		out.append("<Summary>");
		element(out, "Title", StubData.text(pack, "title"));
		element(out, "Author", StubData.text(pack, "author"));
		element(out, "Description", StubData.text(pack, "description"));
		element(out, "Category", StubData.text(pack, "category"));
		out.append("</Summary>");
		for (JsonElement id : pack.getAsJsonArray("products")) {
			JsonObject product = product(id.getAsString());
			out.append("<Product>");
			element(out, "ID", StubData.text(product, "id"));
			element(out, "Title", StubData.text(product, "title"));
			out.append("</Product>");
		}
	}

	private void chapterPage(Map<String, String> params, String host, StringBuilder out) throws Refusal {
		JsonObject product = product(require(params, "PID"));
		int page = (int) number(params, "NP");
		int size = (int) number(params, "PC");
		if (page < 1 || size < 1) {
			throw new Refusal("NP and PC start from 1");
		}
		List<JsonObject> chapters = chapters(product);
		element(out, "SumPage", String.valueOf((chapters.size() + size - 1) / size));
		element(out, "NowPage", String.valueOf(page));
		element(out, "Count", String.valueOf(chapters.size()));
		element(out, "PageSize", String.valueOf(size));
		for (int i = (page - 1) * size; i < chapters.size() && i < page * size; i++) {
			JsonObject chapter = chapters.get(i);
			String id = StubData.text(chapter, "id");
			out.append("<Audio>");
			element(out, "ID", id);
			element(out, "AudioName", StubData.text(chapter, "name"));
			element(out, "Length", String.valueOf(seconds(chapter)));
			element(out, "Size", String.valueOf(wavSize(chapter)));
			element(out, "Free", price(chapter) == 0 ? "1" : "0");
			element(out, "Position", String.valueOf(i + 1));
			element(out, "LinkUrl", "http://" + host + AUDIO + id + ".wav");
			out.append("</Audio>");
		}
	}

	/** pays by read points: "0", else the reason */
	private String subscribe(Map<String, String> params) throws Refusal {
		JsonObject user = data.userWith("mobile", params.get("Tel") == null ? "" : params.get("Tel"));
		if (user == null || !StubData.text(user, "id").equals(params.get("RUID"))) {
			return "请先登录后再订购";
		}
		String type = require(params, "orderType");
		String kind;
		String id;
		int price;
		if ("1".equals(type)) {
			JsonObject product = product(require(params, "productID"));
			kind = "audioProduct";
			id = StubData.text(product, "id");
			price = product.get("price").getAsInt();
		} else if ("2".equals(type)) {
			JsonObject chapter = chapter(require(params, "audioID"));
			if (chapter == null) {
				throw new Refusal("no audio " + params.get("audioID"));
			}
			kind = "audioChapter";
			id = StubData.text(chapter, "id");
			price = price(chapter);
		} else if ("3".equals(type)) {
			JsonObject pack = pack(require(params, "packageID"));
			kind = "audioPackage";
			id = StubData.text(pack, "id");
			price = pack.get("price").getAsInt();
		} else {
			throw new Refusal("orderType is 1, 2 or 3");
		}
		String userId = StubData.text(user, "id");
		if (ordered(userId, kind, id)) {
			return "0";
		}
		Integer balance = data.addBalance(userId, -price);
		if (balance == null || balance.intValue() < 0) {
			return "阅点余额不足，请先充值";
		}
		data.addOrder(userId, kind, id, price);
		return "0";
	}

	// //////////////////////////////////////
	// audio files

	private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

	private void serveAudio(HttpExchange exchange, String name) throws IOException {
		JsonObject chapter = name.endsWith(".wav") ? chapter(name.substring(0, name.length() - 4)) : null;
		if (chapter == null) {
			StubServer.sendNotFound(exchange);
			return;
		}
		if (price(chapter) > 0) {
			String userId = exchange.getRequestHeaders().getFirst("user-id");
			if (userId == null || !ordered(userId, "audioChapter", StubData.text(chapter, "id"))) {
				StubServer.send(exchange, 403, "text/plain; charset=UTF-8",
						"not ordered".getBytes(StandardCharsets.UTF_8));
				return;
			}
		}
		byte[] wav = wav(chapter);
		exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
		String range = exchange.getRequestHeaders().getFirst("Range");
		Matcher m = range == null ? null : RANGE.matcher(range.trim());
		if (m == null || !m.matches()) {
			StubServer.send(exchange, 200, "audio/wav", wav);
			return;
		}
		long start = Long.parseLong(m.group(1));
		long end = m.group(2).isEmpty() ? wav.length - 1 : Math.min(Long.parseLong(m.group(2)), wav.length - 1);
		if (start >= wav.length || end < start) {
			exchange.getResponseHeaders().set("Content-Range", "bytes */" + wav.length);
			StubServer.send(exchange, 416, "text/plain; charset=UTF-8",
					"range not satisfiable".getBytes(StandardCharsets.UTF_8));
			return;
		}
		byte[] part = new byte[(int) (end - start + 1)];
		System.arraycopy(wav, (int) start, part, 0, part.length);
		exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + wav.length);
		StubServer.send(exchange, 206, "audio/wav", part);
	}

	private static int seconds(JsonObject chapter) {
		return chapter.get("seconds").getAsInt();
	}

	private static int wavSize(JsonObject chapter) {
		return 44 + seconds(chapter) * SAMPLE_RATE;
	}

	/** the chapter as a WAV file: its tone (Hz) for its seconds, 8000 Hz, 8-bit mono */
	static byte[] wav(JsonObject chapter) {
		int samples = seconds(chapter) * SAMPLE_RATE;
		int tone = chapter.get("tone").getAsInt();
		byte[] wav = new byte[44 + samples];
		put(wav, 0, "RIFF");
		putInt(wav, 4, 36 + samples);
		put(wav, 8, "WAVEfmt ");
		putInt(wav, 16, 16);
		wav[20] = 1; // PCM
		wav[22] = 1; // mono
		putInt(wav, 24, SAMPLE_RATE);
		putInt(wav, 28, SAMPLE_RATE); // bytes a second
		wav[32] = 1; // bytes a frame
		wav[34] = 8; // bits a sample
		put(wav, 36, "data");
		putInt(wav, 40, samples);
		for (int i = 0; i < samples; i++) {
			wav[44 + i] = (byte) (128 + Math.round(60 * Math.sin(2 * Math.PI * tone * i / SAMPLE_RATE)));
		}
		return wav;
	}

	private static void put(byte[] b, int at, String text) {
		for (int i = 0; i < text.length(); i++) {
			b[at + i] = (byte) text.charAt(i);
		}
	}

	private static void putInt(byte[] b, int at, int value) {
		for (int i = 0; i < 4; i++) {
			b[at + i] = (byte) (value >> (8 * i));
		}
	}

	// //////////////////////////////////////
	// data

	/** the user of the TEL or userName header, null for none */
	private JsonObject user(HttpExchange exchange) {
		String tel = exchange.getRequestHeaders().getFirst("TEL");
		JsonObject user = tel == null ? null : data.userWith("mobile", tel);
		String account = exchange.getRequestHeaders().getFirst("userName");
		return user != null || account == null ? user : data.userWith("account", account);
	}

	/** checks PNO and V: this service's product number and a client version of it */
	private void service(Map<String, String> params) throws Refusal {
		if (!StubData.text(data.audioBooks, "pno").equals(params.get("PNO"))) {
			throw new Refusal("unknown PNO " + params.get("PNO"));
		}
		String v = params.get("V");
		if (v == null || !v.startsWith("TYYDYSB_R1.")) {
			throw new Refusal("unknown client version " + v);
		}
	}

	private static String require(Map<String, String> params, String name) throws Refusal {
		String value = params.get(name);
		if (value == null || value.isEmpty() || "null".equals(value)) {
			throw new Refusal("parameter " + name + " is missing");
		}
		return value;
	}

	private static long number(Map<String, String> params, String name) throws Refusal {
		String value = require(params, name);
		if (!value.matches("\\d{1,12}")) {
			throw new Refusal("parameter " + name + " is not a number");
		}
		return Long.parseLong(value);
	}

	private JsonObject find(String array, String id) {
		for (JsonElement e : data.audioBooks.getAsJsonArray(array)) {
			if (StubData.text(e.getAsJsonObject(), "id").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject pack(String id) throws Refusal {
		JsonObject pack = find("packages", id);
		if (pack == null) {
			throw new Refusal("no package " + id);
		}
		return pack;
	}

	private JsonObject product(String id) throws Refusal {
		JsonObject product = find("products", id);
		if (product == null) {
			throw new Refusal("no audio book " + id);
		}
		return product;
	}

	private static List<JsonObject> chapters(JsonObject product) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : product.getAsJsonArray("chapters")) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	/** the chapter of an audio id, null for none */
	private JsonObject chapter(String id) {
		JsonObject product = productOf(id);
		if (product != null) {
			for (JsonObject chapter : chapters(product)) {
				if (StubData.text(chapter, "id").equals(id)) {
					return chapter;
				}
			}
		}
		return null;
	}

	/** the audio book holding a chapter, null for none */
	private JsonObject productOf(String audioId) {
		for (JsonElement e : data.audioBooks.getAsJsonArray("products")) {
			for (JsonObject chapter : chapters(e.getAsJsonObject())) {
				if (StubData.text(chapter, "id").equals(audioId)) {
					return e.getAsJsonObject();
				}
			}
		}
		return null;
	}

	/** a chapter's price in read points; 0 free */
	private static int price(JsonObject chapter) {
		JsonElement price = chapter.get("price");
		return price == null ? 0 : price.getAsInt();
	}

	/** the item a fee URL names: {parameter, id, order kind} */
	private String[] feeItem(Map<String, String> params) throws Refusal {
		if (params.get("PID") != null) {
			return new String[] { "PID", StubData.text(product(params.get("PID")), "id"), "audioProduct" };
		}
		if (params.get("packageid") != null) {
			return new String[] { "packageid", StubData.text(pack(params.get("packageid")), "id"), "audioPackage" };
		}
		String id = require(params, "audioId");
		if (chapter(id) == null) {
			throw new Refusal("no audio " + id);
		}
		return new String[] { "audioId", id, "audioChapter" };
	}

	/** the item an SMS order names: {parameter, id, order kind} */
	private String[] smsItem(Map<String, String> params) throws Refusal {
		if ("1".equals(params.get("type"))) {
			return new String[] { "productId", StubData.text(product(require(params, "productId")), "id"), "audioProduct" };
		}
		if ("2".equals(params.get("type"))) {
			return new String[] { "packageId", StubData.text(pack(require(params, "packageId")), "id"), "audioPackage" };
		}
		throw new Refusal("type is 1 or 2");
	}

	/** whether a user holds an order of the item, of the audio book of a chapter, or of a package holding that book */
	private boolean ordered(String userId, String kind, String id) {
		if (data.hasOrder(userId, kind, id)) {
			return true;
		}
		if ("audioChapter".equals(kind)) {
			return ordered(userId, "audioProduct", StubData.text(productOf(id), "id"));
		}
		if ("audioProduct".equals(kind)) {
			for (JsonElement e : data.audioBooks.getAsJsonArray("packages")) {
				JsonObject pack = e.getAsJsonObject();
				if (pack.getAsJsonArray("products").toString().contains("\"" + id + "\"")
						&& data.hasOrder(userId, "audioPackage", StubData.text(pack, "id"))) {
					return true;
				}
			}
		}
		return false;
	}

	private static void element(StringBuilder out, String name, String text) {
		out.append('<').append(name).append('>');
		if (text != null) {
			out.append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
		}
		out.append("</").append(name).append('>');
	}
}
