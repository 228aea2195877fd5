/*
 * Client for a JSON open API: builds the login authorization address and wraps each endpoint as a
 * method that sends the current access_token through one SfreaderOpenApiHttpConnect. Query methods
 * go through get, which keeps the body only for status "200", then parse it with Gson or a
 * dedicated parser; any failure becomes null, or -1 for the content count. Payment and point
 * methods go through execute and check, which throw NewsException on connection failure,
 * unparsable JSON, a non-200 status or a nonzero surfingCode. The token is read from UserSession
 * on each request, so a new login is used from the next call.
 */
package com.quavivex.android.sfreader.net.auth;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.quavivex.android.app.BaseApplication;
import com.quavivex.android.reader.data.Chapter;
import com.quavivex.android.reader.data.ContentInfo;
import com.quavivex.android.reader.data.MonthlyInfo;
import com.quavivex.android.reader.data.MonthlyProduct;
import com.quavivex.android.reader.data.MonthlyProductContent;
import com.quavivex.android.reader.data.OnlineReadContentInfo;
import com.quavivex.android.reader.data.OrderedResult;
import com.quavivex.android.reader.data.PointRule;
import com.quavivex.android.reader.data.UserInfo;
import com.quavivex.android.sfreader.entity.BaseResponse;
import com.quavivex.android.sfreader.entity.PayAfterResult;
import com.quavivex.android.sfreader.entity.PayResult;
import com.quavivex.android.sfreader.net.HttpConnectBase;
import com.quavivex.android.sfreader.net.SfreaderOpenApiHttpConnect;
import com.quavivex.android.sfreader.net.data.BaseRequest;
import com.quavivex.android.sfreader.net.data.RequestProcessor;
import com.quavivex.android.sfreader.net.data.ResponseData;
import com.quavivex.android.sfreader.net.json.ChapterListParser;
import com.quavivex.android.sfreader.net.json.ContentInfoBody;
import com.quavivex.android.sfreader.net.json.ContentInfoEnvelope;
import com.quavivex.android.sfreader.net.json.ImageUrlBody;
import com.quavivex.android.sfreader.net.json.ImageUrlEnvelope;
import com.quavivex.android.sfreader.net.json.MonthlyInfoParser;
import com.quavivex.android.sfreader.net.json.OrderedResultParser;
import com.quavivex.android.sfreader.net.json.PointRuleBody;
import com.quavivex.android.sfreader.net.json.PointRuleEnvelope;
import com.quavivex.android.sfreader.net.json.ProductContentEnvelope;
import com.quavivex.android.sfreader.net.json.ProductContentParser;
import com.quavivex.android.sfreader.net.json.ResultEnvelope;
import com.quavivex.android.sfreader.net.json.ResultEnvelopeParser;
import com.quavivex.android.sfreader.net.json.TotalCountEnvelope;
import com.quavivex.android.sfreader.net.json.TotalCountParser;
import com.quavivex.android.sfreader.net.json.UserInfoBody;
import com.quavivex.android.sfreader.net.json.UserInfoEnvelope;
import com.quavivex.android.sfreader.net.news.NewsErrorType;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.presenter.UserSession;
import com.quavivex.android.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 天翼阅读开放接口（JSON）：授权地址，以及用当前用户令牌（access_token）请求的内容、章节、包月和支付接口。
 * 应答多数包在"response"中；查询接口失败时返回null，支付接口失败时抛出带surfingCode/surfingMsg的NewsException
 */
public class AuthorizeUrlProvider {

	private static final String TAG = "AuthorizeUrlProvider";

	/** 授权页地址 */
	private static final String AUTHORIZE_URL = "http://open.reader.example/oauth2/authorize";

	private static final String CLIENT_ID = "YOUR_TIANYI_APP_KEY";

	private static final String REDIRECT_URI = "http://callback.example";

	/** 开放接口地址 */
	private static final String OPEN_API_URL = "http://open.reader.example/openapi";

	/**
	 * Filled only by this class's getInstance; the subclass in the authorize package keeps a
	 * separate instance field.
	 */
	private static AuthorizeUrlProvider instance;

	private final Context context;

	private final RequestProcessor connect;

	private final Gson gson = new Gson();

	/**
	 * The constructor is protected so the same-named subclasses can be built; the context comes
	 * from BaseApplication, not from a caller.
	 */
	protected AuthorizeUrlProvider() {
		this.context = BaseApplication.getContext();
		this.connect = new SfreaderOpenApiHttpConnect(context);
	}

	public static synchronized AuthorizeUrlProvider getInstance() {
		if (instance == null) {
			instance = new AuthorizeUrlProvider();
		}
		return instance;
	}

	/**
	 * 天翼账号登录授权页，登录成功后跳转到回调地址，地址中带有令牌
	 */
	public static String getAuthorizeUrl() {
		// The redirect address is URL-encoded so its ':' and '/' become %3A and %2F inside the
		// query string; the base goes through HttpConnectBase.server like the API address.
		return HttpConnectBase.server(AUTHORIZE_URL) + "?response_type=token&client_id=" + CLIENT_ID
				+ "&redirect_uri=" + encode(REDIRECT_URI);
	}

	/**
	 * 内容的订购地址：阅点订购（requestPointOrder）和SSO支付（requestSsoPay）订购这个地址的内容
	 */
	public static String getContentOrderUrl(String contentId) {
		return HttpConnectBase.server(OPEN_API_URL) + "/content/order?content_id=" + encode(contentId);
	}

	// //////////////////////////////////////
	// 用户

	public UserInfo getUserInfo() {
		// Each step tolerates null, so a failed request, unparsable JSON or a missing "response"
		// all give null.
		UserInfoEnvelope envelope = parse(get("/user/info"), UserInfoEnvelope.class);
		UserInfoBody body = envelope == null ? null : envelope.getResponse();
		return body == null ? null : body.getUserInfo();
	}

	// //////////////////////////////////////
	// 内容

	public ContentInfo getContentInfo(String contentId) {
		ContentInfoEnvelope envelope = parse(get("/content/info", "content_id", contentId), ContentInfoEnvelope.class);
		ContentInfoBody body = envelope == null ? null : envelope.getResponse();
		return body == null ? null : body.getContentInfo();
	}

	public String getCoverUrl(String contentId) {
		ImageUrlEnvelope envelope = parse(get("/content/cover", "content_id", contentId), ImageUrlEnvelope.class);
		ImageUrlBody body = envelope == null ? null : envelope.getResponse();
		return body == null ? null : body.getImageUrl();
	}

	/**
	 * 是否已订购，surfingCode为10141时已订购
	 */
	public OrderedResult getOrderedResult(String contentId) {
		String json = get("/content/ordered", "content_id", contentId);
		try {
			// Parse failures are logged and give null, the same as a failed request.
			return json == null ? null : OrderedResultParser.parseOrderedResult(json);
		} catch (JsonParseException e) {
			Logger2.logToConsoleAndFile(TAG, "getOrderedResult", e);
			return null;
		}
	}

	/**
	 * 用户已订购的内容，从start起最多count个，内容列表在"response"的"content_list"中
	 */
	public ArrayList<ContentInfo> getOrderedContents(int start, int count) {
		String json = get("/content/orderedList", "start", String.valueOf(start), "count", String.valueOf(count));
		if (json == null) {
			return null;
		}
		// RuntimeException is caught because getAsJsonObject throws IllegalStateException when the
		// body is not a JSON object, and ClassCastException when "response" is not an object.
		try {
			JsonObject response = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("response");
			JsonArray list = response == null ? null : response.getAsJsonArray("content_list");
			// A missing "response" or "content_list" gives an empty list, while a failed request
			// or malformed JSON gives null, so callers can tell "nothing ordered" from "could not
			// ask".
			if (list == null) {
				return new ArrayList<ContentInfo>();
			}
			return gson.fromJson(list, new TypeToken<ArrayList<ContentInfo>>() {
			}.getType());
		} catch (RuntimeException e) {
			Logger2.logToConsoleAndFile(TAG, "getOrderedContents", e);
			return null;
		}
	}

	public ArrayList<Chapter> getChapterList(String contentId) {
		// The whole list is asked for by sending count as "2147483647".
		return getChapters(contentId, 0, Integer.MAX_VALUE);
	}

	public ArrayList<Chapter> getChapterList(String contentId, int start, int count) {
		return getChapters(contentId, start, count);
	}

	public ArrayList<Chapter> getChapters(String contentId, int start, int count) {
		String json = get("/content/chapters", "content_id", contentId, "start", String.valueOf(start), "count",
				String.valueOf(count));
		try {
			return json == null ? null : ChapterListParser.parseChapterList(json);
		} catch (JsonParseException e) {
			Logger2.logToConsoleAndFile(TAG, "getChapters", e);
			return null;
		}
	}

	/**
	 * 章节内容，内容在"bookContents"中
	 */
	public OnlineReadContentInfo getChapterContent(String contentId, String chapterId) {
		return parse(get("/content/chapter", "content_id", contentId, "chapter_id", chapterId),
				OnlineReadContentInfo.class);
	}

	// //////////////////////////////////////
	// 包月

	/**
	 * 可订购的包月产品
	 */
	public MonthlyInfo getMonthlyInfo() {
		String json = get("/monthly/list");
		try {
			return json == null ? null : new MonthlyInfoParser().parseMonthlyInfo(json);
		} catch (JsonParseException e) {
			Logger2.logToConsoleAndFile(TAG, "getMonthlyInfo", e);
			return null;
		}
	}

	/**
	 * 用户已订购的包月产品
	 */
	public List<MonthlyProduct> getMonthlyProducts() {
		String json = get("/monthly/ordered");
		try {
			MonthlyInfo info = json == null ? null : new MonthlyInfoParser().parseMonthlyInfo(json);
			// The ordered products use the same MonthlyInfo parser as the product list and read
			// the product list from its response.
			return info == null || info.getResponse() == null ? null : info.getResponse().getProductList();
		} catch (JsonParseException e) {
			Logger2.logToConsoleAndFile(TAG, "getMonthlyProducts", e);
			return null;
		}
	}

	/**
	 * 包月产品中的内容总数，失败时为-1
	 */
	public int getMonthlyContentCount(String productId) {
		String json = get("/monthly/contents/count", "product_id", productId);
		try {
			TotalCountEnvelope envelope = json == null ? null : new TotalCountParser().parseTotalCount(json);
			// -1 separates a failure from a real count of 0.
			return envelope == null || envelope.response == null ? -1 : envelope.response.getTotalCount();
		} catch (JsonParseException e) {
			Logger2.logToConsoleAndFile(TAG, "getMonthlyContentCount", e);
			return -1;
		}
	}

	public List<MonthlyProductContent> getMonthlyContents(String productId, int start, int count, String coverSize) {
		String json = get("/monthly/contents", "product_id", productId, "start", String.valueOf(start), "count",
				String.valueOf(count), "cover_size", coverSize);
		try {
			ProductContentEnvelope envelope = json == null ? null : new ProductContentParser().parseProductContent(json);
			return envelope == null || envelope.response == null ? null : envelope.response.productContents;
		} catch (JsonParseException e) {
			Logger2.logToConsoleAndFile(TAG, "getMonthlyContents", e);
			return null;
		}
	}

	/**
	 * 包月产品的订购状态码
	 */
	public String queryOrderStatus(String productId) {
		String json = get("/monthly/orderStatus", "product_id", productId);
		try {
			ResultEnvelope envelope = json == null ? null : new ResultEnvelopeParser().parseResultEnvelope(json);
			// The order status is the code field of the result envelope's response; null means the
			// request or the parse failed.
			return envelope == null || envelope.response == null ? null : envelope.response.getCode();
		} catch (JsonParseException e) {
			Logger2.logToConsoleAndFile(TAG, "queryOrderStatus", e);
			return null;
		}
	}

	// //////////////////////////////////////
	// 积分

	/**
	 * 积分兑换阅点的规则，在"response"的"pointrule_list"中；失败时返回null
	 */
	public ArrayList<PointRule> getPointRules() {
		PointRuleEnvelope envelope = parse(get("/point/rules"), PointRuleEnvelope.class);
		PointRuleBody body = envelope == null ? null : envelope.getResponse();
		return body == null ? null : body.getPointRuleList();
	}

	/**
	 * 按规则把用户的积分兑换为阅点
	 */
	public BaseResponse convertPoint(String ruleId) throws NewsException {
		// A null url sends this to the API path, and the rule id and token go in the POST form
		// body.
		return check(execute("POST", "/point/convert", null, query("rule_id", ruleId, "access_token", getToken())),
				BaseResponse.class);
	}

	// //////////////////////////////////////
	// 支付

	/**
	 * SSO支付下单：type为1时订购包月（monthlyOrderUrl），为2时订购内容（contentOrderUrl），返回确认支付的地址
	 */
	public PayResult requestSsoPay(int type, String contentOrderUrl, String monthlyOrderUrl, String token)
			throws NewsException {
		// query drops pairs whose value is null, so only the order address that matches type needs
		// to be set; the token here comes from the caller, not from UserSession.
		return check(execute("POST", "/pay/sso", null, query("type", String.valueOf(type), "content_order_url",
				contentOrderUrl, "monthly_order_url", monthlyOrderUrl, "access_token", token)), PayResult.class);
	}

	/**
	 * 请求下单时得到的地址，取支付结果
	 */
	public PayAfterResult getPayAfterResult(String orderUrl) throws NewsException {
		// The order address is used as the complete URL, so no API base or path is added; the
		// connector appends the token with '?' or '&'.
		return check(execute("GET", null, orderUrl, query("access_token", getToken())), PayAfterResult.class);
	}

	/**
	 * 阅点订购包月
	 */
	public OrderedResult requestMonthlyPointOrder(String orderUrl) throws NewsException {
		// Differs from requestPointOrder only in order_type "1" instead of "2".
		return check(execute("GET", null, orderUrl, query("order_type", "1", "access_token", getToken())),
				OrderedResult.class);
	}

	/**
	 * 阅点订购内容
	 */
	public OrderedResult requestPointOrder(String orderUrl) throws NewsException {
		return check(execute("GET", null, orderUrl, query("order_type", "2", "access_token", getToken())),
				OrderedResult.class);
	}

	// //////////////////////////////////////
	// 请求

	private String getToken() {
		return UserSession.getInstance(context).getAccessToken();
	}

	/**
	 * GET开放接口，带上当前令牌；失败时返回null
	 */
	private String get(String path, String... params) {
		// Copies the caller's name/value pairs and appends access_token as the last pair; for
		// example, get("/content/info", "content_id", "42") sends
		// content_id=42&access_token=<token>. A null token makes query drop that pair.
		String[] all = new String[params.length + 2];
		System.arraycopy(params, 0, all, 0, params.length);
		all[params.length] = "access_token";
		all[params.length + 1] = getToken();
		try {
			String[] response = execute("GET", path, null, query(all));
			// Any status other than "200", and any connection failure, give null; the body of a
			// failed response is discarded.
			return "200".equals(response[0]) ? response[1] : null;
		} catch (NewsException e) {
			return null;
		}
	}

	private <T> T parse(String json, Class<T> type) {
		if (json == null) {
			return null;
		}
		try {
			return gson.fromJson(json, type);
		} catch (JsonParseException e) {
			Logger2.logToConsoleAndFile(TAG, "parse " + type.getSimpleName(), e);
			return null;
		}
	}

	/**
	 * 解析支付类接口的应答：HTTP状态不为200或surfingCode不为0时抛出NewsException
	 */
	private <T extends BaseResponse> T check(String[] response, Class<T> type) throws NewsException {
		// The body is parsed before the status is checked, so the exception can carry the server's
		// response with its surfingCode even on a non-200 status. An empty body makes Gson return
		// null, which is reported as a parse error.
		T result;
		try {
			result = gson.fromJson(response[1], type);
		} catch (JsonParseException e) {
			throw new NewsException(NewsErrorType.GSON_ERROR_EXCEPTION, null);
		}
		if (result == null) {
			throw new NewsException(NewsErrorType.GSON_ERROR_EXCEPTION, null);
		}
		if (!"200".equals(response[0]) || result.getSurfingCode() != 0) {
			throw new NewsException(NewsErrorType.SERVICE_RESPONSE_ERROR_EXCEPTION, result);
		}
		return result;
	}

	/**
	 * 发送请求，返回HTTP状态码和应答文本。url不为null时请求该完整地址，否则请求开放接口的path；
	 * 参数在GET时接在地址后，POST时作为表单
	 */
	private String[] execute(String method, String path, String url, String params) throws NewsException {
		// BaseRequest fields are reused: contentId holds the method, productId the path and
		// chapterId the parameters, while cacheable marks phoneNumber as a full address. This
		// mapping must match SfreaderOpenApiHttpConnect.process.
		BaseRequest request = new BaseRequest();
		request.contentId = method;
		request.productId = path;
		request.chapterId = params;
		if (url != null) {
			request.cacheable = true;
			request.phoneNumber = url;
		}
		ResponseData response = connect.process(request);
		if (response == null) {
			throw new NewsException(NewsErrorType.CONNET_FAIL_EXCEPTION, null);
		}
		try {
			// A null buffer becomes an empty string; every Java platform supports UTF-8, so the
			// catch only rethrows.
			return new String[] { response.text,
					response.buffer == null ? "" : new String(response.buffer.toByteArray(), "UTF-8") };
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 名、值交替的参数编成查询串，值为null的参数不发送
	 */
	private static String query(String... params) {
		StringBuilder sb = new StringBuilder();
		// Walks the pairs two at a time, and a trailing name without a value is ignored; ("a",
		// "1", "b", null, "c", "x y") gives "a=1&c=x+y". Only values are encoded, not names.
		for (int i = 0; i + 1 < params.length; i += 2) {
			if (params[i + 1] == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(params[i]).append('=').append(encode(params[i + 1]));
		}
		return sb.toString();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
