/*
 * Stand-in for the app's servers: the data behind StubServer. It reads books.json (books, subjects,
 * welcome images, the client version and a demo user) and works out from it the lists, pages and
 * look-ups the JSON API answers with. Users made by one-key login, uploaded devices, the
 * points users earn or spend, their collected books, comments, Leyue orders and read records live
 * in memory only.
 */
package com.quavivex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class StubData {

	/** System property naming another data file */
	static final String DATA_PROPERTY = "stubserver.books";

	/** Where the data file lies from the project's folder, when it is not on the class path */
	private static final String DATA_PATH = "stubs/com/quavivex/stubserver/books.json";

	/** source of users made from a device id by one-key login */
	static final String SOURCE_DEVICE = "24";

	final JsonObject client;

	/** points an action earns a user once a day: action to points */
	final JsonObject scoreRules;

	/** books.json's "portal": point rules, read-point cards and system gifts of the portal API (PortalApi) */
	final JsonObject portal;

	/** books.json's "thirdPartyClients": the provider (QQ, Sina) of a third-party sign-in client_id */
	final JsonObject thirdPartyClients;

	/** books.json's "audioBooks": the audio book service's packages, books and chapters (AudioService) */
	final JsonObject audioBooks;

	/** books.json's "weibo": the share services' app keys and the accounts users bound (WeiboApi, PortalApi) */
	final JsonObject weibo;

	final List<JsonObject> welcomeImages = new ArrayList<JsonObject>();

	final List<JsonObject> subjects = new ArrayList<JsonObject>();

	/** books.json's "broadcastAds": the store's ad banner, each with what it opens (see StubServer.broadcast) */
	final List<JsonObject> broadcastAds = new ArrayList<JsonObject>();

	/** books by id, in the order of the data file */
	final Map<String, JsonObject> books = new LinkedHashMap<String, JsonObject>();

	/** books.json's "tianyiBooks": by their Leyue id, the Tianyi book's copy under that id, with its outBookId */
	private final Map<String, JsonObject> tianyiBooks = new LinkedHashMap<String, JsonObject>();

	/** books.json's "cartoonBooks" by id: books whose chapters are pictures (StubServer.cartoonPicture) */
	private final Map<String, JsonObject> cartoonBooks = new LinkedHashMap<String, JsonObject>();

	/** users by id */
	private final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();

	/** third-party accounts ("source:thirdId") to user ids */
	private final Map<String, String> thirdAccounts = new LinkedHashMap<String, String>();

	/** uploaded devices: device id to its record */
	private final Map<String, JsonObject> devices = new LinkedHashMap<String, JsonObject>();

	/** the actions users were scored for: "userId day" to action to points */
	private final Map<String, Map<String, Integer>> dayScores = new LinkedHashMap<String, Map<String, Integer>>();

	/** collected books: user id to book id to collection id */
	private final Map<String, Map<String, Integer>> collects = new LinkedHashMap<String, Map<String, Integer>>();

	private int nextCollectionId = 1;

	/** the reader's digests users keep, by note id: the fields of the client's NoteSyncItem */
	private final Map<String, JsonObject> digests = new LinkedHashMap<String, JsonObject>();

	private int nextNoteId = 1;

	/** the bookmarks users keep, by bookmark id: userId, bookId, chapterIndex, position, ... */
	private final Map<String, JsonObject> bookmarks = new LinkedHashMap<String, JsonObject>();

	private int nextBookmarkId = 1;

	/** orders of all users, oldest first: userId, kind, id, price, time, orderId */
	private final List<JsonObject> orders = new ArrayList<JsonObject>();

	private long nextUserId;

	/** messages to users (userId "" for every user): msgId, userId, time, type, args, title, description */
	final JsonArray userMessages;

	private StubData(JsonObject root) {
		client = root.getAsJsonObject("client");
		scoreRules = root.getAsJsonObject("scoreRules");
		portal = root.getAsJsonObject("portal");
		thirdPartyClients = root.getAsJsonObject("thirdPartyClients");
		audioBooks = root.getAsJsonObject("audioBooks");
		weibo = root.getAsJsonObject("weibo");
		for (JsonElement e : root.getAsJsonArray("welcomeImages")) {
			welcomeImages.add(e.getAsJsonObject());
		}
		for (JsonElement e : root.getAsJsonArray("subjects")) {
			subjects.add(e.getAsJsonObject());
		}
		for (JsonElement e : root.getAsJsonArray("broadcastAds")) {
			broadcastAds.add(e.getAsJsonObject());
		}
		for (JsonElement e : root.getAsJsonArray("books")) {
			JsonObject book = e.getAsJsonObject();
			books.put(text(book, "id"), book);
		}
		for (JsonElement e : root.getAsJsonArray("tianyiBooks")) {
			JsonObject book = books.get(text(e.getAsJsonObject(), "outBookId")).deepCopy();
			book.addProperty("id", text(e.getAsJsonObject(), "id"));
			book.addProperty("outBookId", text(e.getAsJsonObject(), "outBookId"));
			tianyiBooks.put(text(book, "id"), book);
		}
		for (JsonElement e : root.getAsJsonArray("cartoonBooks")) {
			cartoonBooks.put(text(e.getAsJsonObject(), "id"), e.getAsJsonObject());
		}
		userMessages = root.getAsJsonArray("userMessages");
		for (JsonElement e : root.getAsJsonArray("users")) {
			JsonObject user = e.getAsJsonObject().deepCopy();
			users.put(text(user, "id"), user);
			nextUserId = Math.max(nextUserId, Long.parseLong(text(user, "id")));
		}
		nextUserId++;
		loadComments(root);
		loadUserCentre(root);
	}

	/**
	 * Reads books.json from the class path beside this class, else from the file the system property
	 * "stubserver.books" names, else from stubs/com/quavivex/stubserver/books.json under the working
	 * folder.
	 */
	static StubData load() throws IOException {
		InputStream in = StubData.class.getResourceAsStream("books.json");
		if (in == null) {
			String path = System.getProperty(DATA_PROPERTY);
			in = new FileInputStream(new File(path != null ? path : DATA_PATH));
		}
		try {
			return new StubData(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
					.getAsJsonObject());
		} finally {
			in.close();
		}
	}

	// //////////////////////////////////////
	// books

	JsonObject book(String id) {
		return id == null ? null : books.containsKey(id) ? books.get(id) : tianyiBooks.containsKey(id) ? tianyiBooks.get(id) : cartoonBooks.get(id);
	}

	/** whether the book is one of "cartoonBooks" */
	boolean isCartoon(JsonObject book) {
		return cartoonBooks.containsKey(text(book, "id"));
	}

	static List<JsonObject> chapters(JsonObject book) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : book.getAsJsonArray("chapters")) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	static int price(JsonObject book) {
		return book.get("price").getAsInt();
	}

	/** the price after the book's discount (percent), in fen */
	static int promotionPrice(JsonObject book) {
		return (int) Math.round(price(book) * book.get("discount").getAsInt() / 100.0);
	}

	/** A chapter is paid when the book costs something and the chapter lies at or after feeStart. */
	static boolean isPaidChapter(JsonObject book, int sequence) {
		int feeStart = book.get("feeStart").getAsInt();
		return price(book) > 0 && feeStart > 0 && sequence >= feeStart;
	}

	/** number of characters of the chapters' text, blanks left out */
	static int wordCount(JsonObject book) {
		int count = 0;
		for (JsonObject chapter : chapters(book)) {
			String text = text(chapter, "text");
			for (int i = 0; i < text.length(); i++) {
				if (!Character.isWhitespace(text.charAt(i))) {
					count++;
				}
			}
		}
		return count;
	}

	static long textBytes(JsonObject book) {
		long size = 0;
		for (JsonObject chapter : chapters(book)) {
			size += text(chapter, "title").getBytes(StandardCharsets.UTF_8).length
					+ text(chapter, "text").getBytes(StandardCharsets.UTF_8).length;
		}
		return size;
	}

	/** the books of a subject that the data file has, in the subject's order */
	List<JsonObject> subjectBooks(JsonObject subject) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : subject.getAsJsonArray("books")) {
			JsonObject book = books.get(e.getAsString());
			if (book != null) {
				list.add(book);
			}
		}
		return list;
	}

	JsonObject subject(int id) {
		for (JsonObject subject : subjects) {
			if (subject.get("id").getAsInt() == id) {
				return subject;
			}
		}
		return null;
	}

	/** the books of all subjects in the subjects' order, each once, followed by the books in no subject */
	List<JsonObject> recommendedBooks() {
		Map<String, JsonObject> list = new LinkedHashMap<String, JsonObject>();
		for (JsonObject subject : subjects) {
			for (JsonObject book : subjectBooks(subject)) {
				list.put(text(book, "id"), book);
			}
		}
		for (JsonObject book : books.values()) {
			list.put(text(book, "id"), book);
		}
		return new ArrayList<JsonObject>(list.values());
	}

	/** categories in the order they first appear, each with its books */
	Map<String, List<JsonObject>> categories() {
		Map<String, List<JsonObject>> map = new LinkedHashMap<String, List<JsonObject>>();
		for (JsonObject book : books.values()) {
			String category = text(book, "category");
			if (!map.containsKey(category)) {
				map.put(category, new ArrayList<JsonObject>());
			}
			map.get(category).add(book);
		}
		return map;
	}

	/**
	 * Books ranked by "sales" (copies sold), "score" (readers' rating) or "new" (last update), highest
	 * first; null for any other kind.
	 */
	List<JsonObject> ranked(String kind) {
		final String field;
		if ("sales".equals(kind) || "score".equals(kind)) {
			field = kind;
		} else if ("new".equals(kind)) {
			field = "updateTime";
		} else {
			return null;
		}
		List<JsonObject> list = new ArrayList<JsonObject>(books.values());
		list.sort(new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				if (field.equals("updateTime")) {
					return text(b, field).compareTo(text(a, field));
				}
				return Double.compare(b.get(field).getAsDouble(), a.get(field).getAsDouble());
			}
		});
		return list;
	}

	/** books sold below their price, the deepest cut first */
	List<JsonObject> specialOffers() {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject book : books.values()) {
			if (price(book) > 0 && book.get("discount").getAsInt() < 100) {
				list.add(book);
			}
		}
		list.sort(new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return a.get("discount").getAsInt() - b.get("discount").getAsInt();
			}
		});
		return list;
	}

	/**
	 * Hot search words: every keyword of the books (searchType 1) and every author (searchType 2),
	 * counted as the copies sold of the books that carry it, most sold first. type "1" or "2" keeps
	 * one kind, anything else both. Each entry holds searchContent, searchCount, searchType and
	 * updateTime (the latest update of its books).
	 */
	List<JsonObject> searchWords(String type) {
		Map<String, JsonObject> words = new LinkedHashMap<String, JsonObject>();
		for (JsonObject book : books.values()) {
			if (!"2".equals(type)) {
				for (JsonElement keyword : book.getAsJsonArray("keywords")) {
					countWord(words, keyword.getAsString(), 1, book);
				}
			}
			if (!"1".equals(type)) {
				countWord(words, text(book, "author"), 2, book);
			}
		}
		List<JsonObject> list = new ArrayList<JsonObject>(words.values());
		list.sort(new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return b.get("searchCount").getAsInt() - a.get("searchCount").getAsInt();
			}
		});
		return list;
	}

	private static void countWord(Map<String, JsonObject> words, String word, int searchType, JsonObject book) {
		String key = searchType + ":" + word;
		JsonObject entry = words.get(key);
		if (entry == null) {
			entry = new JsonObject();
			entry.addProperty("searchContent", word);
			entry.addProperty("searchCount", 0);
			entry.addProperty("searchType", searchType);
			entry.addProperty("updateTime", "");
			words.put(key, entry);
		}
		entry.addProperty("searchCount", entry.get("searchCount").getAsInt() + book.get("sales").getAsInt());
		String updateTime = text(book, "updateTime");
		if (updateTime.compareTo(text(entry, "updateTime")) > 0) {
			entry.addProperty("updateTime", updateTime);
		}
	}

	/** the welcome images of a type that are on and not yet over at the given time */
	List<JsonObject> welcomeImages(String type, Date now) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject image : welcomeImages) {
			if (text(image, "type").equals(type) && "1".equals(text(image, "status"))
					&& parseTime(text(image, "endTime")).after(now)) {
				list.add(image);
			}
		}
		return list;
	}

	JsonObject welcomeImage(String id) {
		for (JsonObject image : welcomeImages) {
			if (text(image, "id").equals(id)) {
				return image;
			}
		}
		return null;
	}

	// //////////////////////////////////////
	// users

	synchronized JsonObject userById(String id) {
		return id == null ? null : users.get(id);
	}

	synchronized JsonObject userByAccount(String account) {
		for (JsonObject user : users.values()) {
			if (text(user, "account").equals(account)) {
				return user;
			}
		}
		return null;
	}

	/**
	 * The user a third-party account belongs to. A device id (source "24") seen for the first time
	 * gets a new user whose account and password are the device id, as one-key login then logs in
	 * with them; other sources without a user give null.
	 */
	synchronized JsonObject thirdPartyUser(String thirdId, String source) {
		String userId = thirdAccounts.get(source + ":" + thirdId);
		if (userId != null) {
			return users.get(userId);
		}
		if (!SOURCE_DEVICE.equals(source)) {
			return null;
		}
		JsonObject user = new JsonObject();
		String id = String.valueOf(nextUserId++);
		user.addProperty("id", id);
		user.addProperty("account", thirdId);
		user.addProperty("password", thirdId);
		user.addProperty("nickname", "读者" + id);
		user.addProperty("balance", "0");
		user.addProperty("score", "0");
		user.addProperty("source", source);
		user.addProperty("createTime", formatTime(new Date()));
		users.put(id, user);
		thirdAccounts.put(source + ":" + thirdId, id);
		return user;
	}

	synchronized void saveDevice(String deviceId, String deviceId2, String userId) {
		JsonObject device = new JsonObject();
		device.addProperty("deviceId", deviceId);
		device.addProperty("deviceId2", deviceId2);
		device.addProperty("userId", userId);
		device.addProperty("time", formatTime(new Date()));
		devices.put(deviceId, device);
	}

	/**
	 * Scores a user's action on the day of now: the action's points the first time that day, else
	 * 0, added to the user's score. Gives {points given, points of the day, the user's score}, null
	 * for an unknown user.
	 */
	synchronized int[] addScore(String userId, String action, Date now) {
		JsonObject user = users.get(userId);
		if (user == null) {
			return null;
		}
		String key = userId + " " + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
		Map<String, Integer> actions = dayScores.get(key);
		if (actions == null) {
			actions = new LinkedHashMap<String, Integer>();
			dayScores.put(key, actions);
		}
		int points = 0;
		if (!actions.containsKey(action)) {
			points = scoreRules.get(action).getAsInt();
			actions.put(action, points);
			user.addProperty("score", String.valueOf(Integer.parseInt(text(user, "score")) + points));
		}
		int dayScore = 0;
		for (int earned : actions.values()) {
			dayScore += earned;
		}
		return new int[] { points, dayScore, Integer.parseInt(text(user, "score")) };
	}

	/**
	 * Records that a user collected a book; a book collected before keeps its collection id. Gives
	 * the collection id, null for an unknown user.
	 */
	synchronized Integer addCollect(String userId, String bookId) {
		if (!users.containsKey(userId)) {
			return null;
		}
		Map<String, Integer> books = collects.get(userId);
		if (books == null) {
			books = new LinkedHashMap<String, Integer>();
			collects.put(userId, books);
		}
		Integer id = books.get(bookId);
		if (id == null) {
			id = Integer.valueOf(nextCollectionId++);
			books.put(bookId, id);
		}
		return id;
	}

	/**
	 * Keeps a user's digest (a copy, under a new note id that it gives back); null for an unknown
	 * user.
	 */
	synchronized String addDigest(String userId, JsonObject digest) {
		if (!users.containsKey(userId)) {
			return null;
		}
		String noteId = String.valueOf(nextNoteId++);
		JsonObject kept = digest.deepCopy();
		kept.addProperty("noteId", noteId);
		kept.addProperty("userId", userId);
		digests.put(noteId, kept);
		return noteId;
	}

	/**
	 * Changes a digest to the given one when it is the user's; false when there is no such digest
	 * of that user.
	 */
	synchronized boolean updateDigest(String noteId, String userId, JsonObject digest) {
		JsonObject kept = digests.get(noteId);
		if (kept == null || !text(kept, "userId").equals(userId)) {
			return false;
		}
		JsonObject changed = digest.deepCopy();
		changed.addProperty("noteId", noteId);
		changed.addProperty("userId", userId);
		digests.put(noteId, changed);
		return true;
	}

	/** Drops a digest; false when there is none with the id. */
	synchronized boolean deleteDigest(String noteId) {
		return digests.remove(noteId) != null;
	}

	/** the digests a user keeps of a book (of every book for a null bookId), oldest first */
	synchronized List<JsonObject> digests(String userId, String bookId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject digest : digests.values()) {
			if (text(digest, "userId").equals(userId) && (bookId == null || text(digest, "bookId").equals(bookId))) {
				list.add(digest);
			}
		}
		return list;
	}

	/** Keeps a user's bookmark under a new id that it gives back; null for an unknown user. */
	synchronized String addBookmark(String userId, JsonObject bookmark) {
		if (!users.containsKey(userId)) {
			return null;
		}
		String id = String.valueOf(nextBookmarkId++);
		JsonObject kept = bookmark.deepCopy();
		kept.addProperty("bookmarkId", id);
		kept.addProperty("userId", userId);
		bookmarks.put(id, kept);
		return id;
	}

	/** Drops a user's bookmark; false when the user has none with the id. */
	synchronized boolean deleteBookmark(String userId, String bookmarkId) {
		JsonObject kept = bookmarks.get(bookmarkId);
		if (kept == null || !text(kept, "userId").equals(userId)) {
			return false;
		}
		bookmarks.remove(bookmarkId);
		return true;
	}

	/**
	 * Takes cost points from a user's score when the user has that many. Gives the score left, -1
	 * when the user has fewer points, null for an unknown user.
	 */
	synchronized Integer spendScore(String userId, int cost) {
		JsonObject user = users.get(userId);
		if (user == null) {
			return null;
		}
		int score = Integer.parseInt(text(user, "score"));
		if (score < cost) {
			return Integer.valueOf(-1);
		}
		user.addProperty("score", String.valueOf(score - cost));
		return Integer.valueOf(score - cost);
	}

	/** Adds a user (a copy of the given member values) under the next free id; gives it. */
	synchronized JsonObject addUser(JsonObject values) {
		JsonObject user = values.deepCopy();
		String id = String.valueOf(nextUserId++);
		user.addProperty("id", id);
		if (!user.has("score")) {
			user.addProperty("score", "0");
		}
		if (!user.has("balance")) {
			user.addProperty("balance", "0");
		}
		user.addProperty("createTime", formatTime(new Date()));
		users.put(id, user);
		return user;
	}

	synchronized JsonObject userByMobile(String mobile) {
		for (JsonObject user : users.values()) {
			if (!mobile.isEmpty() && text(user, "mobile").equals(mobile)) {
				return user;
			}
		}
		return null;
	}

	// //////////////////////////////////////
	// orders: shared by the portal and open APIs

	/**
	 * Records that a user bought something: kind "book", "chapter" (id "bookId:sequence") or
	 * "monthly" (id the product id), at a price in fen. Gives the order.
	 */
	synchronized JsonObject addOrder(String userId, String kind, String id, int price) {
		JsonObject order = new JsonObject();
		order.addProperty("orderId", String.valueOf(orders.size() + 1));
		order.addProperty("userId", userId);
		order.addProperty("kind", kind);
		order.addProperty("id", id);
		order.addProperty("price", price);
		order.addProperty("time", formatTime(new Date()));
		orders.add(order);
		return order;
	}

	/** a user's orders, newest first */
	synchronized List<JsonObject> orders(String userId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject order : orders) {
			if (text(order, "userId").equals(userId)) {
				list.add(0, order);
			}
		}
		return list;
	}

	synchronized boolean hasOrder(String userId, String kind, String id) {
		for (JsonObject order : orders) {
			if (text(order, "userId").equals(userId) && text(order, "kind").equals(kind)
					&& text(order, "id").equals(id)) {
				return true;
			}
		}
		return false;
	}

	// //////////////////////////////////////
	// open API (OpenApi): Tianyi accounts bound to users, monthly products

	/** books.json's "tianyiAccounts" by access token */
	private final Map<String, JsonObject> tianyiAccounts = new LinkedHashMap<String, JsonObject>();

	/** books.json's "monthlyProducts" (the price terms of monthly subjects) by subject id */
	private final Map<String, JsonObject> monthlyTerms = new LinkedHashMap<String, JsonObject>();

	/**
	 * Reads tianyiAccounts and monthlyProducts from the data file, as load() does, once; puts the
	 * orders each account made before into the order store.
	 */
	synchronized void loadOpenApi() throws IOException {
		if (!tianyiAccounts.isEmpty()) {
			return;
		}
		InputStream in = StubData.class.getResourceAsStream("books.json");
		if (in == null) {
			String path = System.getProperty(DATA_PROPERTY);
			in = new FileInputStream(new File(path != null ? path : DATA_PATH));
		}
		JsonObject root;
		try {
			root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} finally {
			in.close();
		}
		for (JsonElement e : root.getAsJsonArray("monthlyProducts")) {
			monthlyTerms.put(text(e.getAsJsonObject(), "subjectId"), e.getAsJsonObject());
		}
		JsonArray accounts = root.getAsJsonArray("tianyiAccounts").deepCopy();
		if (root.has("userCentre")) {
			accounts.addAll(root.getAsJsonObject("userCentre").getAsJsonArray("tianyiAccounts"));
		}
		for (JsonElement e : accounts) {
			JsonObject account = e.getAsJsonObject();
			tianyiAccounts.put(text(account, "accessToken"), account);
			for (JsonElement o : account.getAsJsonArray("orders")) {
				JsonObject order = o.getAsJsonObject();
				addOrder(text(account, "userId"), text(order, "kind"), text(order, "id"), order.get("price").getAsInt());
			}
		}
	}

	/** the Tianyi account of an access token, null for none */
	synchronized JsonObject tianyiAccount(String accessToken) {
		return accessToken == null ? null : tianyiAccounts.get(accessToken);
	}

	/** the subjects of type "4" that monthlyProducts prices, each with its price and readPointPrice */
	synchronized List<JsonObject> monthlyProducts() {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject subject : subjects) {
			JsonObject terms = monthlyTerms.get(text(subject, "id"));
			if ("4".equals(text(subject, "type")) && terms != null) {
				JsonObject product = subject.deepCopy();
				product.add("price", terms.get("price"));
				product.add("readPointPrice", terms.get("readPointPrice"));
				list.add(product);
			}
		}
		return list;
	}

	// //////////////////////////////////////
	// book detail (StubServer): comments, collections, Leyue orders, read records

	/** books.json's "comments" (each with its "replies") and those users add, oldest first */
	private final List<JsonObject> comments = new ArrayList<JsonObject>();

	/** Leyue orders (/order/submit) by order id: orderId, userId, books, amount, payCode, status */
	private final Map<String, JsonObject> leyueOrders = new LinkedHashMap<String, JsonObject>();

	/** what users read (/book/readInfo), oldest first */
	private final List<JsonObject> readRecords = new ArrayList<JsonObject>();

	/** books.json's "userCentre" (UserCentre's data), null when absent */
	JsonObject userCentre;

	/** books.json's "userCentre": its users (the user centre's screens and payments) */
	private void loadUserCentre(JsonObject root) {
		if (root.has("userCentre")) {
			userCentre = root.getAsJsonObject("userCentre");
			for (JsonElement e : root.getAsJsonObject("userCentre").getAsJsonArray("users")) {
				JsonObject user = e.getAsJsonObject().deepCopy();
				users.put(text(user, "id"), user);
				nextUserId = Math.max(nextUserId, Long.parseLong(text(user, "id")) + 1);
			}
		}
	}

	/** also adds books.json's "detailUsers" to the users */
	private void loadComments(JsonObject root) {
		if (root.has("detailUsers")) {
			for (JsonElement e : root.getAsJsonArray("detailUsers")) {
				JsonObject user = e.getAsJsonObject().deepCopy();
				users.put(text(user, "id"), user);
				nextUserId = Math.max(nextUserId, Long.parseLong(text(user, "id")) + 1);
			}
		}
		if (root.has("comments")) {
			for (JsonElement e : root.getAsJsonArray("comments")) {
				comments.add(e.getAsJsonObject().deepCopy());
			}
		}
	}

	/** copies of the comments of a book, oldest first */
	synchronized List<JsonObject> comments(String bookId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject comment : comments) {
			if (text(comment, "bookId").equals(bookId)) {
				list.add(comment.deepCopy());
			}
		}
		return list;
	}

	/** a copy of the comment of the id, null for none */
	synchronized JsonObject comment(int id) {
		for (JsonObject comment : comments) {
			if (comment.get("id").getAsInt() == id) {
				return comment.deepCopy();
			}
		}
		return null;
	}

	/** Adds a user's comment with its stars (half stars, 0 to 10) on a book at now; gives its id. */
	synchronized int addComment(String bookId, String userId, String username, String content, int stars, Date now) {
		int id = 1;
		for (JsonObject comment : comments) {
			id = Math.max(id, comment.get("id").getAsInt() + 1);
		}
		JsonObject comment = new JsonObject();
		comment.addProperty("id", id);
		comment.addProperty("bookId", bookId);
		comment.addProperty("userId", userId);
		comment.addProperty("username", username);
		comment.addProperty("content", content);
		comment.addProperty("starsNum", stars);
		comment.addProperty("supportNum", 0);
		comment.addProperty("createTime", formatTime(now));
		comment.add("replies", new com.google.gson.JsonArray());
		comments.add(comment);
		return id;
	}

	/** Adds a reply by account to the comment of the id; false when there is no such comment. */
	synchronized boolean addReply(int commentId, String account, String replyUserId, String content, Date now) {
		for (JsonObject comment : comments) {
			if (comment.get("id").getAsInt() == commentId) {
				JsonObject reply = new JsonObject();
				reply.addProperty("account", account);
				reply.addProperty("replyUserId", replyUserId);
				reply.addProperty("replyContent", content);
				reply.addProperty("createTime", formatTime(now));
				comment.getAsJsonArray("replies").add(reply);
				return true;
			}
		}
		return false;
	}

	/** Counts one more like of the comment of the id; gives its likes, -1 when there is no such comment. */
	synchronized int support(int commentId) {
		for (JsonObject comment : comments) {
			if (comment.get("id").getAsInt() == commentId) {
				comment.addProperty("supportNum", comment.get("supportNum").getAsInt() + 1);
				return comment.get("supportNum").getAsInt();
			}
		}
		return -1;
	}

	/** a user's collected books: book id to collection id, the latest collected first */
	synchronized Map<String, Integer> collects(String userId) {
		Map<String, Integer> list = new LinkedHashMap<String, Integer>();
		Map<String, Integer> books = collects.get(userId);
		if (books != null) {
			List<String> ids = new ArrayList<String>(books.keySet());
			for (int i = ids.size() - 1; i >= 0; i--) {
				list.put(ids.get(i), books.get(ids.get(i)));
			}
		}
		return list;
	}

	/** Takes the collection of the id from a user's collected books; false when the user has none of it. */
	synchronized boolean removeCollect(String userId, int collectionId) {
		Map<String, Integer> books = collects.get(userId);
		return books != null && books.values().remove(Integer.valueOf(collectionId));
	}

	/**
	 * Records a Leyue order of a user for books (ids joined by commas) of an amount in read points,
	 * to be paid the way payCode says; paid when the user's balance covered it. Gives the order.
	 */
	synchronized JsonObject addLeyueOrder(String userId, String books, int amount, String payCode, boolean paid) {
		JsonObject order = new JsonObject();
		order.addProperty("orderId", "L" + (leyueOrders.size() + 1));
		order.addProperty("userId", userId);
		order.addProperty("books", books);
		order.addProperty("amount", amount);
		order.addProperty("payCode", payCode);
		order.addProperty("status", paid ? "1" : "0");
		order.addProperty("time", formatTime(new Date()));
		leyueOrders.put(text(order, "orderId"), order);
		return order.deepCopy();
	}

	/** a copy of the Leyue order of the id, null for none */
	synchronized JsonObject leyueOrder(String orderId) {
		JsonObject order = leyueOrders.get(orderId);
		return order == null ? null : order.deepCopy();
	}

	synchronized void addReadRecord(JsonObject record) {
		readRecords.add(record.deepCopy());
	}

	// //////////////////////////////////////
	// portal API (PortalApi): read points, users by any member

	/**
	 * Adds read points (a negative amount takes them) to a user's "balance" when it stays at 0 or
	 * above. Gives the balance, -1 when the user has too few, null for an unknown user.
	 */
	synchronized Integer addBalance(String userId, int amount) {
		JsonObject user = users.get(userId);
		if (user == null) {
			return null;
		}
		int balance = Integer.parseInt(text(user, "balance")) + amount;
		if (balance < 0) {
			return Integer.valueOf(-1);
		}
		user.addProperty("balance", String.valueOf(balance));
		return Integer.valueOf(balance);
	}

	/** the first user whose member holds the text; null for an empty text */
	synchronized JsonObject userWith(String member, String text) {
		for (JsonObject user : users.values()) {
			if (!text.isEmpty() && text(user, member).equals(text)) {
				return user;
			}
		}
		return null;
	}

	// //////////////////////////////////////

	/** a string member, "" when absent or null */
	static String text(JsonObject object, String name) {
		JsonElement e = object.get(name);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static String formatTime(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
	}

	static Date parseTime(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time);
		} catch (ParseException e) {
			return new Date(0);
		}
	}
}
