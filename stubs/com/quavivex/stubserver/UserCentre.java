/*
 * Stand-in for the app's servers: the parts of the user centre's screens and payments that
 * StubServer hands on, answered on 127.0.0.1 from the request, books.json's "userCentre" (its
 * feedback, the update package's name) and "client", and StubData's users.
 *
 * JSON API (under /zhs, through StubServer's answer; errors in its form: 10001 a parameter
 * missing or wrong, 20501 no such feedback):
 *   /feedback/list     eAcctId (the user id, "" for a guest) or replyMessageId, nextCursor (a
 *                      time: only feedback changed after it)   leyue_list: FeedBackInfo of the
 *                      user's feedback, oldest first, each with its userReplyList
 *   /feedback/add      contactUid, suggestDesc (text) or fileName (an uploaded image, contentType
 *                      2), suggestType, terminalInfo, contactPhone, contactMail   a new open
 *                      feedback: result its id
 *   /feedback/reply    suggestId, suggestDesc or fileName   the user's reply: result its id
 *   /feedback/score    suggestId, userScore (1 satisfied, 2 not)   rates a closed feedback:
 *                      result "true", "false" for an open or rated one
 *   /feedback/replies  suggestId   the feedback's replies under leyue_list
 * Files and pages:
 *   /zhs/client/package/NAME_CODE.apk   the newer client of books.json's "client" as an update
 *                      package made here: a zip whose binary AndroidManifest.xml names the app's
 *                      package (userCentre.updatePackage) and that version; other names 404
 *   /portal/pay/alipay, /portal/pay/yipay   userName   the web recharge page (支付宝, 翼支付) of
 *                      the account: its read points and a form; a submitted form (POST amount)
 *                      is the billing stand-in's: not paid, and the page tells the app so through
 *                      its "android" object (rechargeResultToClient(1, 0, amount)); an unknown
 *                      user (or none) gets the page's refusal
 *   /groupN/M00/...    a file uploaded through the FastDFS service below
 * FastDFS (the feedback images, FastDfsClient): one tracker and storage server on its own port
 * (getFdfsPort) speaking the FastDFS protocol: store queries (101, 104), update queries (102,
 * 103), upload (11, the file kept in memory as group1/M00/00/00/<n>.<ext>), set metadata (13),
 * active test (111), quit (82); other commands answer status 22.
 */
package com.quavivex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class UserCentre {

	/** refused in the JSON API's error form */
	static final class Refusal extends Exception {
		private static final long serialVersionUID = 1L;

		final int code;

		Refusal(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	private final StubData data;

	/** feedback by id: id, userId, content, contentType, createTime, updateTime, isClose, score, replies */
	private final Map<Integer, JsonObject> feedback = new HashMap<Integer, JsonObject>();

	private int nextId = 1;

	/** files uploaded through FastDFS, by path (group1/M00/...) */
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();

	private final ServerSocket fdfs;

	UserCentre(StubData data, ExecutorService executor) throws IOException {
		this.data = data;
		if (data.userCentre != null && data.userCentre.has("feedback")) {
			for (JsonElement e : data.userCentre.getAsJsonArray("feedback")) {
				JsonObject item = e.getAsJsonObject().deepCopy();
				feedback.put(item.get("id").getAsInt(), item);
				nextId = Math.max(nextId, item.get("id").getAsInt() + 1);
			}
		}
		fdfs = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		executor.execute(new Runnable() {
			@Override
			public void run() {
				while (!fdfs.isClosed()) {
					try {
						final Socket socket = fdfs.accept();
						new Thread(new Runnable() {
							@Override
							public void run() {
								serveFdfs(socket);
							}
						}, "fdfs").start();
					} catch (IOException e) {
						return;
					}
				}
			}
		});
	}

	int getFdfsPort() {
		return fdfs.getLocalPort();
	}

	void stop() throws IOException {
		fdfs.close();
	}

	/** the pages and files of this stand-in, at the root */
	static boolean handles(String path) {
		return path.startsWith("/portal/pay/") || path.matches("/group\\d+/M\\d\\d/.*");
	}

	// //////////////////////////////////////
	// feedback

	/** the answer to a /feedback/ path, null for an unknown one */
	synchronized JsonObject feedback(String path, Map<String, String> params) throws Refusal {
		String now = StubData.formatTime(new Date());
		switch (path) {
		case "/feedback/list": {
			String user = params.get("eAcctId");
			String reply = params.get("replyMessageId");
			String cursor = params.get("nextCursor") == null ? "" : params.get("nextCursor");
			JsonArray list = new JsonArray();
			for (int id = 1; id < nextId; id++) {
				JsonObject item = feedback.get(id);
				boolean mine = reply != null && !reply.isEmpty() ? String.valueOf(id).equals(reply)
						: StubData.text(item, "userId").equals(user == null ? "" : user);
				if (item != null && mine && StubData.text(item, "updateTime").compareTo(cursor) > 0) {
					list.add(info(item));
				}
			}
			JsonObject answer = new JsonObject();
			answer.add("leyue_list", list);
			return answer;
		}
		case "/feedback/add": {
			JsonObject item = new JsonObject();
			int id = nextId++;
			item.addProperty("id", id);
			item.addProperty("userId", params.get("contactUid") == null ? "" : params.get("contactUid"));
			content(item, params);
			item.addProperty("createTime", now);
			item.addProperty("updateTime", now);
			item.addProperty("isClose", "0");
			item.add("replies", new JsonArray());
			feedback.put(id, item);
			return result(String.valueOf(id));
		}
		case "/feedback/reply": {
			JsonObject item = find(params);
			JsonObject reply = new JsonObject();
			reply.addProperty("id", item.getAsJsonArray("replies").size() + 1);
			reply.addProperty("userType", "1");
			content(reply, params);
			reply.addProperty("createTime", now);
			item.getAsJsonArray("replies").add(reply);
			item.addProperty("updateTime", now);
			return result(reply.get("id").getAsString());
		}
		case "/feedback/score": {
			JsonObject item = find(params);
			String score = params.get("userScore");
			if (!"1".equals(score) && !"2".equals(score)) {
				throw new Refusal(10001, "userScore " + score + " is neither 1 nor 2");
			}
			boolean scored = "1".equals(StubData.text(item, "isClose")) && !item.has("score");
			if (scored) {
				item.addProperty("score", Integer.parseInt(score));
				item.addProperty("updateTime", now);
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("result", scored);
			return answer;
		}
		case "/feedback/replies": {
			JsonObject answer = new JsonObject();
			answer.add("leyue_list", info(find(params)).get("userReplyList"));
			return answer;
		}
		default:
			return null;
		}
	}

	private JsonObject find(Map<String, String> params) throws Refusal {
		String id = params.get("suggestId");
		try {
			JsonObject item = id == null ? null : feedback.get(Integer.valueOf(id.trim()));
			if (item != null) {
				return item;
			}
		} catch (NumberFormatException e) {
			// falls through to the refusal
		}
		throw new Refusal(20501, "no feedback " + id);
	}

	/** an uploaded image (fileName) or the text (suggestDesc) */
	private static void content(JsonObject item, Map<String, String> params) throws Refusal {
		String file = params.get("fileName");
		String text = params.get("suggestDesc");
		if (file != null && !file.isEmpty()) {
			item.addProperty("content", file);
			item.addProperty("contentType", "2");
		} else if (text != null && !text.trim().isEmpty()) {
			item.addProperty("content", text);
			item.addProperty("contentType", "1");
		} else {
			throw new Refusal(10001, "parameter suggestDesc or fileName is missing");
		}
	}

	private static JsonObject result(String value) {
		JsonObject answer = new JsonObject();
		answer.addProperty("result", value);
		return answer;
	}

	/** FeedBackInfo of a feedback */
	private static JsonObject info(JsonObject item) {
		JsonObject info = new JsonObject();
		for (String name : new String[] { "id", "content", "contentType", "createTime", "updateTime", "isClose", "score" }) {
			if (item.has(name)) {
				info.add(name, item.get(name));
			}
		}
		JsonArray replies = new JsonArray();
		for (JsonElement e : item.getAsJsonArray("replies")) {
			JsonObject reply = e.getAsJsonObject().deepCopy();
			reply.add("feedbackId", item.get("id"));
			replies.add(reply);
		}
		info.add("userReplyList", replies);
		return info;
	}

	// //////////////////////////////////////
	// update package

	/** /zhs/client/package/NAME_CODE.apk */
	void servePackage(HttpExchange exchange, String path) throws IOException {
		JsonObject client = data.client;
		String name = "/client/package/" + StubData.text(client, "clientName") + "_" + StubData.text(client, "versionCode")
				+ ".apk";
		if (!path.equals(name)) {
			StubServer.sendNotFound(exchange);
			return;
		}
		String packageName = StubData.text(data.userCentre.getAsJsonObject("updatePackage"), "packageName");
		ByteArrayOutputStream apk = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(apk)) {
			zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
			zip.write(manifest(packageName, client.get("versionNum").getAsInt(), StubData.text(client, "versionCode")));
			zip.closeEntry();
		}
		StubServer.send(exchange, 200, "application/vnd.android.package-archive", apk.toByteArray());
	}

	/**
	 * A binary AndroidManifest.xml: &lt;manifest package android:versionCode android:versionName&gt;
	 * holding an empty &lt;application&gt;.
	 */
	static byte[] manifest(String packageName, int versionCode, String versionName) {
		// strings: the attributes with resource ids first, in the order of the resource map
		String[] strings = { "versionCode", "versionName", "android", "http://schemas.android.com/apk/res/android",
				"manifest", "package", packageName, versionName, "application" };
		int[] resourceIds = { 0x0101021b, 0x0101021c };
		ByteArrayOutputStream pool = new ByteArrayOutputStream();
		int[] offsets = new int[strings.length];
		for (int i = 0; i < strings.length; i++) {
			offsets[i] = pool.size();
			byte[] utf8 = strings[i].getBytes(StandardCharsets.UTF_8);
			pool.write(strings[i].length());
			pool.write(utf8.length);
			pool.write(utf8, 0, utf8.length);
			pool.write(0);
		}
		while (pool.size() % 4 != 0) {
			pool.write(0);
		}
		int poolSize = 28 + 4 * strings.length + pool.size();
		ByteBuffer xml = ByteBuffer.allocate(8 + poolSize + 8 + 4 * resourceIds.length + 24 + (36 + 3 * 20) + 36 + 24 + 24 + 24)
				.order(ByteOrder.LITTLE_ENDIAN);
		xml.putShort((short) 0x0003).putShort((short) 8).putInt(xml.capacity());
		xml.putShort((short) 0x0001).putShort((short) 28).putInt(poolSize).putInt(strings.length).putInt(0)
				.putInt(0x100).putInt(28 + 4 * strings.length).putInt(0);
		for (int offset : offsets) {
			xml.putInt(offset);
		}
		xml.put(pool.toByteArray());
		xml.putShort((short) 0x0180).putShort((short) 8).putInt(8 + 4 * resourceIds.length);
		for (int id : resourceIds) {
			xml.putInt(id);
		}
		xml.putShort((short) 0x0100).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(2).putInt(3);
		// <manifest>: package (plain), versionCode (int), versionName (string)
		xml.putShort((short) 0x0102).putShort((short) 16).putInt(36 + 3 * 20).putInt(1).putInt(-1);
		xml.putInt(-1).putInt(4).putShort((short) 20).putShort((short) 20).putShort((short) 3).putShort((short) 0)
				.putShort((short) 0).putShort((short) 0);
		xml.putInt(3).putInt(0).putInt(-1).putShort((short) 8).put((byte) 0).put((byte) 0x10).putInt(versionCode);
		xml.putInt(3).putInt(1).putInt(7).putShort((short) 8).put((byte) 0).put((byte) 0x03).putInt(7);
		xml.putInt(-1).putInt(5).putInt(6).putShort((short) 8).put((byte) 0).put((byte) 0x03).putInt(6);
		// <application/>
		xml.putShort((short) 0x0102).putShort((short) 16).putInt(36).putInt(2).putInt(-1);
		xml.putInt(-1).putInt(8).putShort((short) 20).putShort((short) 20).putShort((short) 0).putShort((short) 0)
				.putShort((short) 0).putShort((short) 0);
		xml.putShort((short) 0x0103).putShort((short) 16).putInt(24).putInt(2).putInt(-1).putInt(-1).putInt(8);
		xml.putShort((short) 0x0103).putShort((short) 16).putInt(24).putInt(3).putInt(-1).putInt(-1).putInt(4);
		xml.putShort((short) 0x0101).putShort((short) 16).putInt(24).putInt(3).putInt(-1).putInt(2).putInt(3);
		return xml.array();
	}

	// //////////////////////////////////////
	// web recharge pages

	/** /portal/pay/alipay and /portal/pay/yipay */
	void servePayPage(HttpExchange exchange, String path) throws IOException {
		String way = path.equals("/portal/pay/alipay") ? "支付宝" : path.equals("/portal/pay/yipay") ? "翼支付" : null;
		if (way == null) {
			StubServer.sendNotFound(exchange);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		StubServer.parseForm(exchange.getRequestURI().getRawQuery(), params);
		boolean post = "POST".equals(exchange.getRequestMethod());
		if (post) {
			StubServer.parseForm(new String(StubServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
		}
		String userName = params.get("userName") == null ? "" : params.get("userName");
		JsonObject user = data.userWith("account", userName);
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"/>"
				+ "<meta name=\"viewport\" content=\"width=device-width\"/><title>" + way + "充值</title></head><body><h3>"
				+ way + "充值</h3>");
		if (user == null) {
			html.append("<p style=\"color:red\">充值账号“").append(escape(userName)).append("”不存在，请先登录后再充值。</p>")
					.append("<script>window.android && window.android.rechargeResultToClient(1, 0, 0);</script></body></html>");
			StubServer.send(exchange, 200, "text/html; charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
			return;
		}
		html.append("<p>充值账号：").append(escape(userName)).append("</p><p>阅点余额：")
				.append(escape(StubData.text(user, "balance"))).append("</p>");
		if (post) {
			int amount;
			try {
				amount = Integer.parseInt(params.get("amount"));
			} catch (NumberFormatException e) {
				amount = 0;
			}
			html.append("<p style=\"color:red\">充值").append(amount).append("元未成功：").append(way)
					.append("支付在此不可用，未扣款。</p><script>window.android && window.android.rechargeResultToClient(1, 0, ")
					.append(amount).append(");</script>");
		}
		html.append("<form method=\"post\" action=\"").append(escape(path + "?userName=" + userName))
				.append("\"><p>充值金额 <select name=\"amount\"><option value=\"10\">10元（1000阅点）</option>")
				.append("<option value=\"20\">20元（2000阅点）</option><option value=\"50\">50元（5000阅点）</option></select></p>")
				.append("<p><input type=\"submit\" value=\"确认支付\"/></p></form></body></html>");
		StubServer.send(exchange, 200, "text/html; charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// //////////////////////////////////////
	// FastDFS

	/** /groupN/M00/... */
	void serveFile(HttpExchange exchange, String path) throws IOException {
		byte[] file;
		synchronized (this) {
			file = files.get(path.substring(1));
		}
		if (file == null) {
			StubServer.sendNotFound(exchange);
			return;
		}
		StubServer.send(exchange, 200, path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif"
				: "image/jpeg", file);
	}

	private void serveFdfs(Socket socket) {
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			while (true) {
				long length;
				byte command;
				try {
					length = in.readLong();
					command = in.readByte();
					in.readByte();
				} catch (IOException e) {
					return;
				}
				byte[] body = new byte[(int) length];
				in.readFully(body);
				switch (command) {
				case 82:
					return;
				case 101:
				case 104:
					answer(out, 0, concat(fixed("group1", 16), fixed("127.0.0.1", 15), number(fdfs.getLocalPort()),
							new byte[] { 0 }));
					break;
				case 102:
				case 103:
					answer(out, 0, concat(fixed("group1", 16), fixed("127.0.0.1", 15), number(fdfs.getLocalPort())));
					break;
				case 11:
					answer(out, 0, upload(body));
					break;
				case 13:
				case 111:
					answer(out, 0, new byte[0]);
					break;
				default:
					answer(out, 22, new byte[0]);
				}
			}
		} catch (IOException e) {
			// the client went away
		}
	}

	/** body: store path index (1), size (8), extension (6), the file; group and remote name */
	private synchronized byte[] upload(byte[] body) {
		long size = ByteBuffer.wrap(body, 1, 8).getLong();
		String ext = new String(body, 9, 6, StandardCharsets.ISO_8859_1).trim();
		byte[] file = new byte[(int) size];
		System.arraycopy(body, 15, file, 0, file.length);
		String name = "M00/00/00/" + (files.size() + 1) + (ext.isEmpty() ? "" : "." + ext);
		files.put("group1/" + name, file);
		return concat(fixed("group1", 16), name.getBytes(StandardCharsets.ISO_8859_1));
	}

	private static void answer(OutputStream out, int status, byte[] body) throws IOException {
		out.write(concat(number(body.length), new byte[] { 100, (byte) status }, body));
		out.flush();
	}

	private static byte[] fixed(String text, int size) {
		byte[] bytes = new byte[size];
		byte[] value = text.getBytes(StandardCharsets.ISO_8859_1);
		System.arraycopy(value, 0, bytes, 0, Math.min(size, value.length));
		return bytes;
	}

	private static byte[] number(long value) {
		return ByteBuffer.allocate(8).putLong(value).array();
	}

	private static byte[] concat(byte[]... parts) {
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		for (byte[] part : parts) {
			all.write(part, 0, part.length);
		}
		return all.toByteArray();
	}
}
