/*
 * Adapts the generic DataProcess to this app. The upper block gives caller-facing names, and each
 * one forwards to a single inherited request method. The overrides below supply what those
 * requests need: the connector, user id, client id and secret, phone number and error texts. They
 * also store what the requests return: the token, account, phone number, password, login flag and
 * client upgrade info. Session values go to SessionManager, and the token and login flag also go
 * to UserPrefs. getInstance keeps one shared instance built on the application context, while
 * subclasses can create their own.
 */
package com.quavivex.android.sfreader.net;

import android.content.Context;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.cache.SessionManager;
import com.quavivex.android.sfreader.dao.OrderOfflineDao;
import com.quavivex.android.sfreader.entity.OrderInfo2;
import com.quavivex.android.sfreader.model2.AttachmentInfo;
import com.quavivex.android.sfreader.model2.BookDetail;
import com.quavivex.android.sfreader.model2.ResultInfo;
import com.quavivex.android.sfreader.net.data.DataProcess;
import com.quavivex.android.sfreader.net.data.RequestProcessor;
import com.quavivex.android.sfreader.net.exception.NetworkException;
import com.quavivex.android.sfreader.net.exception.ServerException;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.util.AppInfoProvider;

import java.util.ArrayList;

/**
 * 门户接口（XML）的数据处理：经HttpConnect请求，登录状态、令牌、账号保存在SessionManager和UserPrefs中
 */
public class SfReaderDataProcess extends DataProcess {

	/** 客户端密钥未下发时使用的密钥 */
	private static final String DEFAULT_CLIENT_SECRET = "CLIENT_SECRET_PLACEHOLDER";

	/**
	 * Created lazily, under the class lock, in getInstance.
	 */
	private static SfReaderDataProcess instance;

	/** 最近一次登录应答中的客户端升级信息 */
	private BookDetail clientInfo;

	protected SfReaderDataProcess(Context context) {
		super(context);
	}

	public static synchronized SfReaderDataProcess getInstance(Context context) {
		if (instance == null) {
			// Uses the application context so the shared instance never keeps a reference to the
			// caller's activity.
			instance = new SfReaderDataProcess(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 最近一次登录应答中的客户端升级信息：name为版本，author为下载地址，finished为是否强制升级
	 */
	public final BookDetail getClientInfo() {
		// Null until saveSession has stored a login response.
		return clientInfo;
	}

	// //////////////////////////////////////
	// 调用者使用的接口名

	/** 终端自注册（ctwap） */
	public final boolean registerByCtwap() {
		return register();
	}

	/** 终端登录鉴权（ctwap） */
	public final boolean loginByCtwap() {
		return authenticate();
	}

	/** 非ctwap用户用账号、密码登录 */
	public final boolean login(String account, String password) throws ServerException, NetworkException {
		return authenticateByOtherWay(account, password);
	}

	/** 用户名、密码、邮箱注册 */
	public final boolean login(String userName, String password, String email) throws ServerException,
			NetworkException {
		// This overload registers a web account with user name, password and email rather than
		// logging in.
		return registerFromWeb(userName, password, email);
	}

	/** 设置登录密码 */
	public final boolean checkLogin(String password) throws ServerException, NetworkException {
		// Sets the password; it does not check a login.
		return setPassword(password);
	}

	/** 天翼账号登录 */
	public final boolean loginBySurfing(String userName, String userId, String license) {
		return tyLogin(userName, userId, license);
	}

	/** 第三方账号（微博等）登录 */
	public final boolean loginByThirdParty(String channel, String token, String secret, String nickname, String uid) {
		return thirdPartyLogin(channel, token, secret, nickname, uid);
	}

	/** 取游客标识（会话） */
	public final boolean requestSessionId() {
		return getGuestIdentity();
	}

	public final String queryMdnByImsi(String imsi) {
		return getMdnFromImsi(imsi);
	}

	/** 系统赠送的阅点 */
	public final ArrayList<AttachmentInfo> getAttachmentList() {
		return getGiftReadPointInfo();
	}

	/** 积分兑换阅点，id为兑换规则 */
	public final String fetchData(String ruleId) throws ServerException, NetworkException {
		// Returns the inherited convertPoint result for the given rule id.
		return convertPoint(ruleId);
	}

	public final ResultInfo getProductInfo(String productId, String authFlag) {
		return getContentProductInfo(productId, authFlag);
	}

	/** SSO订购内容 */
	public final com.quavivex.android.sfreader.model2.OrderInfo2 orderContent(String productId, String corpId,
			String actionId, String sourceId) throws ServerException, NetworkException {
		return subscribeContentBySso(productId, corpId, actionId, sourceId);
	}

	/** SSO赠送内容 */
	public final com.quavivex.android.sfreader.model2.OrderInfo2 presentContent(String productId, String contentId,
			String giftAccount, String message) throws ServerException, NetworkException {
		// The last argument passed is always "0" for gifts sent through this method.
		return giftContentBySso(productId, contentId, giftAccount, message, "0");
	}

	/** 阅点赠送内容 */
	public final boolean send(String productId, String contentId, String giftAccount, String message)
			throws ServerException, NetworkException {
		// Also passes "0" as the last argument, like presentContent.
		return giftContentByReadPoint(productId, contentId, giftAccount, message, "0");
	}

	/** SSO包月订购，返回订单号 */
	public final String getMonthPackageOrder(String productId) {
		return subscribePackBySso(productId);
	}

	/** 计费确认 */
	public final boolean confirmOrder(String orderId) throws ServerException, NetworkException {
		// Only the order id is passed; the other three confirmation arguments are null.
		return orderConfirm(orderId, null, null, null);
	}

	/**
	 * 保存订购记录：type为"1"时订购内容，为"2"时订购包月
	 */
	public final void savePayRecord(String type, String productId, String chapterId, String contentId) {
		// Records the order in OrderOfflineDao with the session's current user id and the app's
		// version name.
		OrderOfflineDao.getInstance(context).insertOrder(new OrderInfo2(contentId, type, productId, chapterId,
				getUserId(), null, null, AppInfoProvider.getVersionName(context)));
	}

	// //////////////////////////////////////
	// DataProcess

	@Override
	protected RequestProcessor createConnector(Context context) {
		// Every request goes through an HttpConnect built on the context passed in.
		return new HttpConnect(context);
	}

	@Override
	protected String getUserId() {
		// The user id is the token that saveToken wrote to SessionManager.
		return SessionManager.getInstance().getUserId();
	}

	@Override
	protected String getErrorMessage(Context context, String text) {
		// The response text is not used; any server error reads as the same server_error string,
		// as do timeouts and the default message.
		return context.getString(R.string.server_error);
	}

	@Override
	protected void setLoginState(Context context, boolean islogin) {
		// The login flag is kept in UserPrefs.
		UserPrefs.getInstance(context).setLoggedIn(islogin);
	}

	@Override
	protected void saveSession(BookDetail info) {
		// Only the client upgrade info is kept, in memory, and each login response replaces it.
		clientInfo = info;
	}

	@Override
	protected String getPhoneNumber() {
		return SessionManager.getInstance().getMobile();
	}

	@Override
	protected String getGiftErrorMessage(Context context, String type) {
		// Returns the user-not-exist text whatever the type, as the read-point and subscribe
		// messages below each return one fixed text.
		return context.getString(R.string.book_content_gift_user_not_exist);
	}

	@Override
	protected String getReadPointErrorMessage(String type) {
		return context.getString(R.string.book_content_gift_no_enough_readpoint);
	}

	@Override
	protected String getClientId() {
		// The client id sent is the app's version name.
		return AppInfoProvider.getVersionName(context);
	}

	@Override
	protected String getNetworkErrorMessage(Context context) {
		return context.getString(R.string.error_network);
	}

	@Override
	protected String getSubscribeErrorMessage(String type) {
		return context.getString(R.string.gift_had_gifted_tip);
	}

	@Override
	protected String getClientSecret() {
		String secret = UserPrefs.getInstance(context).getSecret();
		// A null stored secret falls back to DEFAULT_CLIENT_SECRET.
		return secret == null ? DEFAULT_CLIENT_SECRET : secret;
	}

	@Override
	protected String getTimeoutMessage(Context context) {
		return context.getString(R.string.server_error);
	}

	@Override
	protected void saveToken(String token) {
		// The token is written both to the in-memory session and to UserPrefs, where it serves as
		// the stored user id.
		SessionManager.getInstance().setUserId(token);
		UserPrefs.getInstance(context).setUserId(token);
	}

	@Override
	protected String getDefaultErrorMessage(Context context) {
		return context.getString(R.string.server_error);
	}

	@Override
	protected void saveAccount(String account) {
		// The account is kept only in the session, not in UserPrefs.
		SessionManager.getInstance().setAccount(account);
	}

	@Override
	protected void saveMdn(String mdn) {
		SessionManager.getInstance().setMobile(mdn);
		// The phone number also becomes the guest id.
		SessionManager.getInstance().setGuestId(mdn);
	}

	/**
	 * 客户端未配置发布渠道，不带渠道号
	 */
	@Override
	protected String getChannelId() {
		return null;
	}

	@Override
	protected void savePassword(String password) {
		// The password is kept only in the session.
		SessionManager.getInstance().setPassword(password);
	}

	@Override
	protected String getFlowCode(String flowName) {
		// Each flow code is the flow name itself.
		return flowName;
	}
}
