/*
 * Wraps the reading service's JSON API: each public method names a server path, turns its
 * arguments into name/value strings and calls get or post, and both of those go through execute.
 * execute packs the verb, path and encoded parameters into a BaseRequest and hands it to the
 * shared HttpConnectNews processor. It treats a missing body or a non-200 status as a
 * NewsException, and otherwise parses the UTF-8 body into the requested type through
 * JsonResponseParser. A single lazily created instance holds the application context, the
 * processor and one Gson, used both for error bodies and for serialising digest items. Many
 * methods take a list or a boolean out of the parsed reply before returning it.
 */
package com.quavivex.android.sfreader.net.leyue;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.quavivex.android.app.BaseApplication;
import com.quavivex.android.reader.data.BookCatalog;
import com.quavivex.android.reader.data.CollectAddResultInfo;
import com.quavivex.android.reader.data.CollectCancelListResultInfo;
import com.quavivex.android.reader.data.CollectCancelListResultItem;
import com.quavivex.android.reader.data.CollectResultInfo;
import com.quavivex.android.reader.data.CollectResultListInfo;
import com.quavivex.android.reader.data.UserMessageListInfo;
import com.quavivex.android.reader.data.BookMark;
import com.quavivex.android.reader.data.BookCatalogList;
import com.quavivex.android.reader.data.BookCityRecommendSubject1Info;
import com.quavivex.android.reader.data.BookCommentDetail;
import com.quavivex.android.reader.data.BookCommentInfo;
import com.quavivex.android.reader.data.BookCommentInfoList;
import com.quavivex.android.reader.data.BookDecodeInfo;
import com.quavivex.android.reader.data.BookSubjectClassification;
import com.quavivex.android.reader.data.CommonResponseBooleanResult;
import com.quavivex.android.reader.data.ContentInfoLeyue;
import com.quavivex.android.reader.data.ContentInfoListLeyue;
import com.quavivex.android.reader.data.FeedBackInfo;
import com.quavivex.android.reader.data.FeedbackAddReplyResultInfo;
import com.quavivex.android.reader.data.FeedbackAddResultInfo;
import com.quavivex.android.reader.data.FeedbackInfoLists;
import com.quavivex.android.reader.data.FeedbackScoreResultInfo;
import com.quavivex.android.reader.data.IsUserExitInfo;
import com.quavivex.android.reader.data.KeyWord;
import com.quavivex.android.reader.data.KeyWordInfoList;
import com.quavivex.android.reader.data.OnlineReadContentInfo;
import com.quavivex.android.reader.data.OrderInfo;
import com.quavivex.android.reader.data.RegisterInfo;
import com.quavivex.android.reader.data.SupportCommentInfo;
import com.quavivex.android.reader.data.UserThirdLeyueInfoList;
import com.quavivex.android.reader.data.UserThridInfo;
import com.quavivex.android.reader.data.WelcomeImageInfo;
import com.quavivex.android.sfreader.entity.ScoreUploadResponse;
import com.quavivex.android.sfreader.entity.BaseResponse;
import com.quavivex.android.sfreader.entity.DigestSyncItem;
import com.quavivex.android.sfreader.entity.LeyueItemsResponse;
import com.quavivex.android.sfreader.entity.LeyueListResponse;
import com.quavivex.android.sfreader.entity.NoteSyncItem;
import com.quavivex.android.sfreader.entity.NotifyCustomInfo;
import com.quavivex.android.sfreader.entity.ReadingPosition;
import com.quavivex.android.sfreader.entity.SelectionState;
import com.quavivex.android.sfreader.entity.UserInfo2;
import com.quavivex.android.sfreader.model.feedback.FeedbackSelectReplyInfo;
import com.quavivex.android.sfreader.net.HttpConnectNews;
import com.quavivex.android.sfreader.net.data.BaseRequest;
import com.quavivex.android.sfreader.net.data.RequestProcessor;
import com.quavivex.android.sfreader.net.data.ResponseData;
import com.quavivex.android.sfreader.net.json.JsonResponseParser;
import com.quavivex.android.sfreader.net.news.NewsErrorType;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.update.UpdateInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 乐阅JSON接口：请求经HttpConnectNews发往服务器（地址+接口路径），读接口用GET带查询串，写接口用POST带表单；
 * 应答为JSON，HTTP状态200为成功，其他状态（10001起的业务错误码）或非"0"的errorCode抛出NewsException
 */
public final class ApiProcess4Leyue {

	/** 解密信息校验用的签名密钥 */
	public static final String signKey = "SIGN_KEY_PLACEHOLDER";

	/**
	 * Created on the first getInstance call and kept for the life of the process; it is only
	 * reached through the synchronized getInstance.
	 */
	private static ApiProcess4Leyue instance;

	/**
	 * Application context from BaseApplication, used for the package lookup in getUpdateInfo and
	 * to build the HTTP processor.
	 */
	private final Context context;

	/**
	 * Processor that performs each request; execute is the only method here that calls it.
	 */
	private final RequestProcessor connect;

	/**
	 * One Gson shared by execute, which decodes error bodies with it, and by the digest calls,
	 * which serialise NoteSyncItem objects with it.
	 */
	private final Gson gson = new Gson();

	/**
	 * Builds the HTTP processor from the same context; only getInstance calls this.
	 */
	private ApiProcess4Leyue(Context context) {
		this.context = context;
		this.connect = new HttpConnectNews(context);
	}

	/**
	 * Synchronized so that two threads making the first call at the same moment cannot create two
	 * instances; later calls return the cached one.
	 */
	public static synchronized ApiProcess4Leyue getInstance() {
		if (instance == null) {
			instance = new ApiProcess4Leyue(BaseApplication.getContext());
		}
		return instance;
	}

	// //////////////////////////////////////
	// 客户端

	/**
	 * 检查客户端升级
	 */
	public UpdateInfo getUpdateInfo() throws NewsException {
		int versionCode = 0;
		try {
			// Looks up this app's own package and sends its versionCode as a decimal string.
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// 取不到版本号时按0上报
		}
		// A code of 37 is encoded as versionCode=37 for /client/update.
		return get("/client/update", UpdateInfo.class, "versionCode", String.valueOf(versionCode));
	}

	/**
	 * 上报设备信息
	 */
	public boolean uploadDeviceInfo(String userId, String deviceId, String deviceId2) throws NewsException {
		// Returns only the boolean result flag; failures reach the caller as NewsException from
		// execute.
		return post("/client/device", CommonResponseBooleanResult.class, "userId", userId, "deviceId", deviceId,
				"deviceId2", deviceId2).isResult();
	}

	/**
	 * 上报积分事件(登录、分享), 返回积分情况
	 */
	public ScoreUploadResponse uploadScore(String userId, String action, String param) throws NewsException {
		// action and param are passed through unchanged, and encode leaves out a null param.
		return post("/score/upload", ScoreUploadResponse.class, "userId", userId, "action", action, "param", param);
	}

	/**
	 * 用score积分兑换书籍；积分不足时服务器返回错误码
	 */
	public CommonResponseBooleanResult exchangeBookByScore(String userId, String bookId, int score, String bookName)
			throws NewsException {
		// score is sent as its decimal string, so 500 becomes score=500.
		return post("/score/exchangeBook", CommonResponseBooleanResult.class, "userId", userId, "bookId", bookId,
				"score", String.valueOf(score), "bookName", bookName);
	}

	/**
	 * 欢迎页图片
	 */
	public ArrayList<WelcomeImageInfo> fetchWelcomeImages(String screenSize, String type) throws NewsException {
		// Returns the list taken from WelcomeImageInfoList, which is null when the reply has no
		// leyue_list key.
		return get("/client/welcomeImages", WelcomeImageInfoList.class, "screenSize", screenSize, "type", type)
				.getList();
	}

	/**
	 * 书城推荐专题
	 */
	public ArrayList<BookSubjectClassification> getRecommendedSubjects() throws NewsException {
		// The recommend and broadcast replies share the BookCityRecommendSubject1Info shape, so
		// getBroadcastAds differs from this method only in its path.
		return get("/bookcity/recommendSubjects", BookCityRecommendSubject1Info.class).getSubjects();
	}

	/**
	 * 书城广播广告：各条的类型说明点击后打开的内容
	 */
	public ArrayList<BookSubjectClassification> getBroadcastAds() throws NewsException {
		return get("/bookcity/broadcast", BookCityRecommendSubject1Info.class).getSubjects();
	}

	/**
	 * 搜索热词
	 */
	public ArrayList<KeyWord> getSearchKeyWords(String type, String start) throws NewsException {
		// start is already text here, unlike the paged book calls, which take an int.
		return get("/search/keywords", KeyWordInfoList.class, "type", type, "start", start).getList();
	}

	/**
	 * 上报阅读信息，失败时不影响阅读，只忽略
	 */
	public void requestReadInfo(String readFlag, String contentId, int requestType, String productId,
			String extraInfo, int pageIndex) {
		try {
			// Each numeric argument is turned into a string before encoding, and any null string
			// argument is dropped from the form.
			post("/book/readInfo", BaseResponse.class, "readFlag", readFlag, "contentId", contentId, "requestType",
					String.valueOf(requestType), "productId", productId, "extraInfo", extraInfo, "pageIndex",
					String.valueOf(pageIndex));
		} catch (NewsException e) {
			// 上报失败不处理
		}
	}

	// //////////////////////////////////////
	// 书籍

	public ContentInfoLeyue getContentInfo(String bookId, String userId) throws NewsException {
		// Book details; a null userId is left out of the query.
		return get("/book/info", ContentInfoLeyue.class, "bookId", bookId, "userId", userId);
	}

	/**
	 * Alias of getContentInfo; userName is sent in the userId parameter.
	 */
	public ContentInfoLeyue getContentInfoLeyue(String contentId, String userName) throws NewsException {
		return getContentInfo(contentId, userName);
	}

	public ArrayList<BookCatalog> getCatalogList(String bookId, int start, int count) throws NewsException {
		// Keeps only the page of catalog entries and discards the total count that getCatalogInfo
		// also returns.
		return getCatalogInfo(bookId, start, count).getCatalogs();
	}

	/**
	 * 目录的一页，及目录的总条数
	 */
	public BookCatalogList getCatalogInfo(String bookId, int start, int count) throws NewsException {
		// start and count are sent as decimal strings.
		return get("/book/catalog", BookCatalogList.class, "bookId", bookId, "start", String.valueOf(start), "count",
				String.valueOf(count));
	}

	/**
	 * 在线阅读的章节内容，按屏幕宽高排版
	 */
	public OnlineReadContentInfo getChapterInfo(String bookId, String sequence, int width, int height)
			throws NewsException {
		// sequence is passed through as text, while width and height are turned into strings.
		return get("/book/chapter", OnlineReadContentInfo.class, "bookId", bookId, "sequence", sequence, "width",
				String.valueOf(width), "height", String.valueOf(height));
	}

	public BookDecodeInfo getBookDecodeInfo(String bookId, String userId) throws NewsException {
		BookDecodeInfo info = get("/book/decodeInfo", BookDecodeInfo.class, "bookId", bookId, "userId", userId);
		// The requested bookId is written onto the parsed info, replacing any value the reply
		// carried, so the caller gets it back together with the decode data.
		info.setBookId(bookId);
		return info;
	}

	public ArrayList<ContentInfoLeyue> getRecommendBooks(String bookId) throws NewsException {
		// Returns the infos list of the reply; getOrderList uses the same ContentInfoListLeyue
		// wrapper.
		return get("/book/recommend", ContentInfoListLeyue.class, "bookId", bookId).getInfos();
	}

	// //////////////////////////////////////
	// 评论

	public ArrayList<BookCommentInfo> getBookComments(String bookId, int start, int count) throws NewsException {
		// Uses the same list wrapper as getHotComments; only the path and the start offset differ.
		return get("/comment/list", BookCommentInfoList.class, "bookId", bookId, "start", String.valueOf(start),
				"count", String.valueOf(count)).getComments();
	}

	public ArrayList<BookCommentInfo> getHotComments(String bookId, int count) throws NewsException {
		return get("/comment/hot", BookCommentInfoList.class, "bookId", bookId, "count", String.valueOf(count))
				.getComments();
	}

	public BookCommentDetail getBookCommentDetail(String commentId) throws NewsException {
		return get("/comment/detail", BookCommentDetail.class, "commentId", commentId);
	}

	/**
	 * 评论点赞
	 */
	public SupportCommentInfo getSupportComment(int commentId) throws NewsException {
		// The int comment id is converted to text, and the reply is a SupportCommentInfo rather
		// than a bare boolean.
		return post("/comment/support", SupportCommentInfo.class, "commentId", String.valueOf(commentId));
	}

	public boolean replyComment(int commentId, String userName, String nickName, String content, String type)
			throws NewsException {
		return post("/comment/reply", CommonResponseBooleanResult.class, "commentId", String.valueOf(commentId),
				"userName", userName, "nickName", nickName, "content", content, "type", type).isResult();
	}

	public boolean addBookComment(String bookId, String content, String userId, String type, String grade,
			String userName, String account) throws NewsException {
		// grade is already text; a null userName or account is left out of the posted form.
		return post("/comment/add", CommonResponseBooleanResult.class, "bookId", bookId, "content", content, "userId",
				userId, "type", type, "grade", grade, "userName", userName, "account", account).isResult();
	}

	// //////////////////////////////////////
	// 订单

	/**
	 * 用户订购的书籍，最近订购的在前，从start起最多count本
	 */
	public ArrayList<ContentInfoLeyue> getOrderList(String userId, int start, int count) throws NewsException {
		// Takes the infos list out of ContentInfoListLeyue; start and count are turned into
		// strings.
		return get("/order/list", ContentInfoListLeyue.class, "userId", userId, "start", String.valueOf(start), "count",
				String.valueOf(count)).getInfos();
	}

	public OrderInfo getOrderInfo(String orderId) throws NewsException {
		return get("/order/info", OrderInfo.class, "orderId", orderId);
	}

	public OrderInfo submitOrder(String account, String userName, int orderImpCps, String nickName, String cpId,
			String orderListIds, int feeLimit) throws NewsException {
		// orderImpCps and feeLimit are ints turned into text, and orderListIds is passed exactly
		// as given.
		return post("/order/submit", OrderInfo.class, "account", account, "userName", userName, "orderImpCps",
				String.valueOf(orderImpCps), "nickName", nickName, "cpId", cpId, "orderListIds", orderListIds,
				"feeLimit", String.valueOf(feeLimit));
	}

	// //////////////////////////////////////
	// 书摘：书摘以NoteSyncItem的JSON放在"digest"/"digests"参数中

	public SelectionState addBookDigest(String userId, ReadingPosition digest) throws NewsException {
		// The position is wrapped in a NoteSyncItem with 0 as its middle argument plus the user
		// id, then sent as one JSON string in the digest field.
		return post("/digest/add", SelectionState.class, "userId", userId, "digest",
				gson.toJson(new NoteSyncItem(digest, 0, userId)));
	}

	public BookDigestResult updateBookDigest(String userId, ReadingPosition digest, String remark)
			throws NewsException {
		// remark is sent as noteId to identify the server digest that the freshly serialised item
		// replaces.
		return post("/digest/update", BookDigestResult.class, "userId", userId, "noteId", remark, "digest",
				gson.toJson(new NoteSyncItem(digest, 0, userId)));
	}

	public BookDigestResult deleteBookDigest(String remark) throws NewsException {
		// Only the noteId is sent; no user id goes with the delete.
		return post("/digest/delete", BookDigestResult.class, "noteId", remark);
	}

	public ArrayList<ReadingPosition> getBookDigests(String userId, String contentId) throws NewsException {
		// contentId is sent under the parameter name bookId.
		return get("/digest/list", LeyueListResponse.class, "userId", userId, "bookId", contentId).getLeyueList();
	}

	public ArrayList<DigestSyncItem> syncBookDigests(List<NoteSyncItem> items) throws NewsException {
		// The whole list is serialised into one JSON array in the digests field, so an empty list
		// is sent as [].
		return post("/digest/sync", LeyueItemsResponse.class, "digests", gson.toJson(items)).getLeyueList();
	}

	// //////////////////////////////////////
	// 书签

	/**
	 * 上传用户书签，返回服务器上的书签id
	 */
	public BookMarkResult addBookMark(String userId, BookMark bookMark) throws NewsException {
		// Each BookMark field is read through its getter, and the numeric chapter id and position
		// are turned into strings; a null name or createTime is left out of the form.
		return post("/bookmark/add", BookMarkResult.class, "userId", userId, "bookId", bookMark.getContentID(),
				"chapterIndex", String.valueOf(bookMark.getChapterID()), "chapterName", bookMark.getChapterName(),
				"position", String.valueOf(bookMark.getPosition()), "bookmarkName", bookMark.getBookmarkName(),
				"createTime", bookMark.getCreateTime());
	}

	public boolean deleteBookMark(String userId, String bookmarkId) throws NewsException {
		// Returns the result flag of the deletion.
		return post("/bookmark/delete", CommonResponseBooleanResult.class, "userId", userId, "bookmarkId",
				bookmarkId).isResult();
	}

	// //////////////////////////////////////
	// 消息

	/**
	 * 用户在time（yyyy-MM-dd HH:mm:ss）之后收到的消息
	 */
	public ArrayList<NotifyCustomInfo> getUserMessages(String userId, String time) throws NewsException {
		// time is passed exactly as given, so the caller must already have it in the stated
		// format.
		return get("/user/messages", UserMessageListInfo.class, "userId", userId, "time", time).getMessages();
	}

	// //////////////////////////////////////
	// 收藏列表

	/**
	 * 用户收藏的书籍，从start起最多count本
	 */
	public ArrayList<CollectResultInfo> getCollectList(String userId, int start, int count) throws NewsException {
		// Takes the results list out of CollectResultListInfo.
		return get("/collect/list", CollectResultListInfo.class, "userId", userId, "start", String.valueOf(start),
				"count", String.valueOf(count)).getResults();
	}

	/**
	 * 收藏书籍；返回的收藏id用于之后取消收藏
	 */
	public CollectAddResultInfo addCollect(String userId, String bookId) throws NewsException {
		return post("/collect/add", CollectAddResultInfo.class, "userId", userId, "bookId", bookId);
	}

	/**
	 * 批量取消收藏，collectionIds以逗号分隔；返回每个收藏的结果
	 */
	public ArrayList<CollectCancelListResultItem> cancelCollectList(String userId, String collectionIds)
			throws NewsException {
		// collectionIds is sent as one encoded value, so its commas become %2C in the form.
		return post("/collect/cancelList", CollectCancelListResultInfo.class, "userId", userId, "collectionIds",
				collectionIds).getItems();
	}

	// //////////////////////////////////////
	// 意见反馈

	public FeedbackAddResultInfo addFeedback(Integer replyMessageId, String fileName, String suggestDesc,
			String terminalInfo, String suggestType, String suggestChannel, String localAddr, String contactPhone,
			String contactMail, String contactUid) throws NewsException {
		// replyMessageId goes through toText, so a null id drops the parameter instead of sending
		// the text null.
		return post("/feedback/add", FeedbackAddResultInfo.class, "replyMessageId", toText(replyMessageId),
				"fileName", fileName, "suggestDesc", suggestDesc, "terminalInfo", terminalInfo, "suggestType",
				suggestType, "suggestChannel", suggestChannel, "localAddr", localAddr, "contactPhone", contactPhone,
				"contactMail", contactMail, "contactUid", contactUid);
	}

	public FeedbackAddReplyResultInfo addFeedbackReply(Integer replyMessageId, String suggestId, String fileName,
			String suggestDesc, String terminalInfo, String localAddr) throws NewsException {
		// Uses the same toText handling for replyMessageId as addFeedback.
		return post("/feedback/reply", FeedbackAddReplyResultInfo.class, "replyMessageId", toText(replyMessageId),
				"suggestId", suggestId, "fileName", fileName, "suggestDesc", suggestDesc, "terminalInfo",
				terminalInfo, "localAddr", localAddr);
	}

	public FeedbackScoreResultInfo scoreFeedback(String suggestId, Integer userScore) throws NewsException {
		// A null userScore is left out of the form through toText.
		return post("/feedback/score", FeedbackScoreResultInfo.class, "suggestId", suggestId, "userScore",
				toText(userScore));
	}

	public FeedbackSelectReplyInfo getFeedbackReply(String suggestId) throws NewsException {
		return get("/feedback/replies", FeedbackSelectReplyInfo.class, "suggestId", suggestId);
	}

	public ArrayList<FeedBackInfo> getFeedbackList(Integer replyMessageId, String eAcctId, int status, int order,
			String nextCursor) throws NewsException {
		// status and order are ints and are always sent, while a null replyMessageId, eAcctId or
		// nextCursor is left out; the FeedbackInfoLists reply is reduced to its list.
		return get("/feedback/list", FeedbackInfoLists.class, "replyMessageId", toText(replyMessageId), "eAcctId",
				eAcctId, "status", String.valueOf(status), "order", String.valueOf(order), "nextCursor", nextCursor)
				.getFeedbackInfos();
	}

	// //////////////////////////////////////
	// 用户

	public UserInfo2 login(String type, String account, String password) throws NewsException {
		return post("/user/login", UserInfo2.class, "type", type, "account", account, "password", password);
	}

	public RegisterInfo register(String account, String password, String secondAccount) throws NewsException {
		// A null secondAccount is left out of the form.
		return post("/user/register", RegisterInfo.class, "account", account, "password", password, "secondAccount",
				secondAccount);
	}

	/**
	 * Takes the same parameters as registerThirdPartyAccount; only the path differs.
	 */
	public RegisterInfo registerThirdPartyUser(String accessToken, String secret) throws NewsException {
		return post("/user/registerThirdPartyUser", RegisterInfo.class, "accessToken", accessToken, "secret", secret);
	}

	public RegisterInfo registerThirdPartyAccount(String accessToken, String secret) throws NewsException {
		return post("/user/registerThirdPartyAccount", RegisterInfo.class, "accessToken", accessToken, "secret",
				secret);
	}

	public IsUserExitInfo checkUserExists(String accessToken) throws NewsException {
		return get("/user/exists", IsUserExitInfo.class, "accessToken", accessToken);
	}

	public UserInfo2 getUserInfo(String userId, String account, String password) throws NewsException {
		// Sent as a POST, although it fetches data, with the account and password among the
		// parameters.
		return post("/user/info", UserInfo2.class, "userId", userId, "account", account, "password", password);
	}

	/**
	 * Alias of getUserInfo with the same arguments.
	 */
	public UserInfo2 getLeYueUserInfo(String userId, String account, String password) throws NewsException {
		return getUserInfo(userId, account, password);
	}

	/**
	 * 修改用户信息，为null的项不修改
	 */
	public boolean updateUserInfo(String userId, String nickName, String password, String mobile, String email,
			String sex, String birthday, String newPassword) throws NewsException {
		// encode drops each null value, so fields that are not specified never reach the form.
		return post("/user/update", CommonResponseBooleanResult.class, "userId", userId, "nickName", nickName,
				"password", password, "mobile", mobile, "email", email, "sex", sex, "birthday", birthday,
				"newPassword", newPassword).isResult();
	}

	/**
	 * 上传第三方账号的用户资料，为null的项不上传
	 */
	public boolean uploadUserInfo(String userId, String nickName, String sex, String birthday, String email,
			String mobile, String photoId, String source) throws NewsException {
		// Null values are handled the same way as in updateUserInfo.
		return post("/user/upload", CommonResponseBooleanResult.class, "userId", userId, "nickName", nickName, "sex",
				sex, "birthday", birthday, "email", email, "mobile", mobile, "photoId", photoId, "source", source)
				.isResult();
	}

	/**
	 * 第三方账号对应的乐阅用户，source为第三方类型（如"24"设备号，"26"微信）
	 */
	public UserThridInfo getUserThridInfo(String thirdId, String source) throws NewsException {
		return get("/user/thirdInfo", UserThridInfo.class, "thirdId", thirdId, "source", source);
	}

	/**
	 * 乐阅用户绑定的第三方账号列表
	 */
	public UserThirdLeyueInfoList getUserThirdLeyueInfoList(Context context, String userId) throws NewsException {
		// Only userId is sent, and the reply is returned as it is.
		return get("/user/thirdList", UserThirdLeyueInfoList.class, "userId", userId);
	}

	public UserThirdLeyueInfoList getThirdLeyueInfoList(Context context, String userId) throws NewsException {
		// Alias of getUserThirdLeyueInfoList.
		return getUserThirdLeyueInfoList(context, userId);
	}

	public UserThridInfo thirdPartyLogin(String userId, String sessionToken, String password, String leyueUserId)
			throws NewsException {
		// A null leyueUserId is not sent.
		return post("/user/thirdPartyLogin", UserThridInfo.class, "userId", userId, "sessionToken", sessionToken,
				"password", password, "leyueUserId", leyueUserId);
	}

	public boolean bindThirdPartyAccount(String account, String sessionToken, String password) throws NewsException {
		return post("/user/bindThirdParty", CommonResponseBooleanResult.class, "account", account, "sessionToken",
				sessionToken, "password", password).isResult();
	}

	// //////////////////////////////////////
	// 请求

	private <T> T get(String action, Class<T> type, String... params) throws NewsException {
		// Passes the verb as the string GET; execute does no other verb-specific work.
		return execute("GET", action, type, params);
	}

	private <T> T post(String action, Class<T> type, String... params) throws NewsException {
		// Same as get, but with the verb POST.
		return execute("POST", action, type, params);
	}

	/**
	 * 发送请求并解析应答。params为名、值交替的参数，值为null的参数不发送
	 */
	private <T> T execute(String method, String action, Class<T> type, String... params)
			throws NewsException {
		BaseRequest request = new BaseRequest();
		// The verb goes in contentId, the path in both productId and userId, and the encoded
		// parameter string in chapterId; these are the BaseRequest fields this call fills for
		// connect.process.
		request.contentId = method;
		request.productId = action;
		request.userId = action;
		request.chapterId = encode(params);
		ResponseData response = connect.process(request);
		// A null response or a missing buffer means no body arrived, and is reported as a
		// connection failure with no error info.
		if (response == null || response.buffer == null) {
			throw new NewsException(NewsErrorType.CONNET_FAIL_EXCEPTION, null);
		}
		String json;
		try {
			// UTF-8 is a charset every Java platform must support, so the catch below cannot fire
			// in practice and becomes an unchecked error.
			json = new String(response.buffer.toByteArray(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		// response.text holds the status as a string, and anything but 200 is an error; the body
		// is decoded before this check so the error message can be read from it.
		if (!"200".equals(response.text)) {
			// 10001起的状态码为业务错误码，应答体中是错误信息
			BaseResponse info;
			try {
				// An error body that is not valid JSON falls back to an empty BaseResponse below,
				// and Gson also yields null for an empty body.
				info = gson.fromJson(json, BaseResponse.class);
			} catch (JsonParseException e) {
				info = null;
			}
			if (info == null) {
				info = new BaseResponse();
			}
			// When the body gives no errorCode, the status itself becomes the code: status 10003
			// with an empty body throws with errorCode 10003.
			if (TextUtils.isEmpty(info.getErrorCode())) {
				info.setErrorCode(response.text);
			}
			throw new NewsException(NewsErrorType.SERVICE_RESPONSE_ERROR_EXCEPTION, info);
		}
		// Only replies with status 200 reach the typed parser.
		return JsonResponseParser.parse(json, type);
	}

	private static String encode(String... params) {
		StringBuilder sb = new StringBuilder();
		try {
			// Reads params as name, value pairs; a trailing name without a value is ignored
			// because i + 1 must stay in range.
			for (int i = 0; i + 1 < params.length; i += 2) {
				// A null value skips its whole pair, so ("a", "x y", "b", null, "c", "1") encodes
				// to a=x+y&c=1.
				if (params[i + 1] == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				// Only values are URL-encoded; names are appended as given.
				sb.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	/**
	 * Keeps null as null so that encode leaves the parameter out, rather than sending the text
	 * null.
	 */
	private static String toText(Integer value) {
		return value == null ? null : value.toString();
	}
}
