/*
 * Builds the payloads the network layer sends: XML bodies for registration, login, profile, gift,
 * message, SMS and subscription calls, and URL query strings starting with ? for the rest. Every
 * method is static and works only from its arguments, except imsiQuery, which reads the IMSI
 * through SimUtils. XML bodies go through wrapRequest for the declaration and <Request> root,
 * except subscribeMultiProductsRequest, which writes its own root. Free text is escaped by xmlText
 * or cdataText while ids go in as given, and query builders add optional parameters only when they
 * are non-empty.
 */
package com.quavivex.android.sfreader.net.data;

import android.content.Context;
import android.text.TextUtils;

import com.quavivex.android.sfreader.model2.CategoryInfo;
import com.quavivex.android.sfreader.model2.ContentBundle;
import com.quavivex.android.sfreader.model2.LinkInfo;
import com.quavivex.android.sfreader.model2.PayInfo;
import com.quavivex.android.sfreader.model2.UserProfile;
import com.quavivex.android.util.CodecUtils;
import com.quavivex.android.util.DigestUtils;
import com.quavivex.android.util.SimUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/** 请求构建类 */
public final class RequestBuilder {

	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * Adds the UTF-8 declaration and the <Request> root around a body built by one of the XML
	 * methods; every XML builder here returns through this except subscribeMultiProductsRequest.
	 */
	private static String wrapRequest(final StringBuilder request) {
		final StringBuilder requestBuilder = new StringBuilder();
		requestBuilder.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
		requestBuilder.append("<Request>");
		requestBuilder.append(request);
		requestBuilder.append("</Request>");
		return requestBuilder.toString();
	}

	/**
	 * Escapes text for an XML element body via TextUtils.htmlEncode, so a<b&c becomes
	 * a&lt;b&amp;c. Null passes through unchanged, and StringBuilder.append then writes the four
	 * characters null.
	 */
	private static String xmlText(final String text) {
		return text == null ? null : TextUtils.htmlEncode(text);
	}

	/**
	 * Keeps text inside one CDATA section by splitting every ]]> across two sections: a]]>b
	 * becomes a]]]]><![CDATA[>b, which once wrapped reads as a]] and then a new section holding
	 * >b, so the parser still yields a]]>b.
	 */
	private static String cdataText(final String text) {
		return text == null ? null : text.replace("]]>", "]]]]><![CDATA[>");
	}

	/**
	 * The hash covers appId and appKey joined with no separator, as bytes in the platform default
	 * charset, run through CodecUtils.digest then DigestUtils.encode; changing the order or adding
	 * a separator changes the hash. appId also fills clientVersion unescaped.
	 */
	public static String registerRequest(final String appId,
			final String appKey) {
		final StringBuilder requestBuilder = new StringBuilder();
		requestBuilder.append("<RegisterReq>");
		requestBuilder.append("<clientVersion>");
		requestBuilder.append(appId);
		requestBuilder.append("</clientVersion>");
		requestBuilder.append("<clientHash>");
		final String hash = DigestUtils.encode(CodecUtils.digest((appId + appKey)
				.getBytes()));
		requestBuilder.append(hash);
		requestBuilder.append("</clientHash>");
		requestBuilder.append("</RegisterReq>");
		return wrapRequest(requestBuilder);
	}

	/**
	 * Same layout as registerRequest, but the hashed string is appId, then LOGINFREENAME, then
	 * appKey, joined with no separator.
	 */
	public static String authenticateRequest(final String LOGINFREENAME,
			final String appId, final String appKey) {
		final StringBuilder requestBuilder = new StringBuilder();
		requestBuilder.append("<AuthenticateReq>");
		requestBuilder.append("<clientVersion>");
		requestBuilder.append(appId);
		requestBuilder.append("</clientVersion>");
		requestBuilder.append("<clientHash>");
		final String hash = DigestUtils.encode(CodecUtils.digest((appId + LOGINFREENAME
				+ appKey).getBytes()));
		requestBuilder.append(hash);
		requestBuilder.append("</clientHash>");
		requestBuilder.append("</AuthenticateReq>");
		return wrapRequest(requestBuilder);
	}

	public static String emptyString() {
		return "";
	}

	/**
	 * Sends five parameters in this fixed order through parameterElement, so NickName is wrapped
	 * in CDATA and the rest are escaped. Each name reads exactly the field written beside it:
	 * NickName takes profile.email, Sex the code genderToCode gives for profile.phone, Age
	 * profile.avatar, Interest profile.birthday and E-Mail profile.province.
	 */
	public static String modifyUserInfoRequest(final UserProfile profile) {
		final StringBuilder request = new StringBuilder();
		request.append("<ModifyUserInfoReq>");
		request.append("<UserInfo><totalRecordCount>5</totalRecordCount><ParameterList>");
		request.append(parameterElement("NickName", profile.email));
		request.append(parameterElement("Sex", UserProfile.genderToCode(profile.phone)));
		request.append(parameterElement("Age", profile.avatar));
		request.append(parameterElement("Interest", profile.birthday));
		request.append(parameterElement("E-Mail", profile.province));
		request.append("</ParameterList></UserInfo>");
		request.append("</ModifyUserInfoReq>");
		return wrapRequest(request);
	}

	/**
	 * Builds one <Parameter>. It is dropped, returning an empty string, only when the text is
	 * empty and the name is empty or E-Mail; any other empty value is still sent as an empty
	 * <value>. NickName values go in CDATA after cdataText, all others through xmlText; names are
	 * appended as given.
	 */
	private static final String parameterElement(final String name,
			final String text) {
		if (TextUtils.isEmpty(name) || "E-Mail".equals(name)) {
			// E-Mail为空时不提交该参数
			if (TextUtils.isEmpty(text)) {
				return "";
			}
		}
		final StringBuilder builder = new StringBuilder();
		builder.append("<Parameter>");
		builder.append("<name>");
		builder.append(name);
		builder.append("</name>");
		builder.append("<value>");
		if ("NickName".equals(name)) {
			builder.append("<![CDATA[");
			builder.append(cdataText(text));
			builder.append("]]>");
		} else {
			builder.append(xmlText(text));
		}
		builder.append("</value>");
		builder.append("</Parameter>");
		return builder.toString();
	}

	/**
	 * 根据目录ID和内容ID构建查询参数
	 * 
	 * @param catalogId
	 * @param contentId
	 * @param comment
	 */
	public static String contentQuery(final String catalogId,
			final String contentId, final String comment) {
		// catalogId and contentId are always appended as given; comment is added only when
		// non-empty, so (c1, b2, null) gives ?catalogId=c1&contentId=b2.
		final StringBuilder builder = new StringBuilder();
		builder.append("?catalogId=");
		builder.append(catalogId);
		builder.append("&contentId=");
		builder.append(contentId);
		if (!TextUtils.isEmpty(null)) {
			builder.append("&count=");
			builder.append((String) null);
		}
		if (!TextUtils.isEmpty(comment)) {
			builder.append("&comment=");
			builder.append(comment);
		}
		if (!TextUtils.isEmpty(null)) {
			builder.append("&mode=");
			builder.append((String) null);
		}
		return builder.toString();
	}

	public static String productQuery(final String productId) {
		return "?productId=" + productId;
	}

	/**
	 * 按内容id查询，chapterId不为空时附加章节id
	 * 
	 * @param contentId
	 * @param chapterId
	 */
	public static String chapterQuery(final String contentId,
			final String chapterId) {
		// For example (b2, empty) gives ?contentId=b2, while (b2, 7) gives
		// ?contentId=b2&chapterId=7.
		final StringBuilder builder = new StringBuilder();
		builder.append("?contentId=");
		builder.append(contentId);
		if (!TextUtils.isEmpty(chapterId)) {
			builder.append("&chapterId=");
			builder.append(chapterId);
		}
		return builder.toString();
	}

	/**
	 * chapterId、giftAccount为空时不附加对应参数
	 * 
	 * @param productId
	 * @param contentId
	 * @param chapterId
	 * @param giftAccount
	 */
	public static String productChapterQuery(final String productId,
			final String contentId, final String chapterId,
			final String giftAccount) {
		// Parameter order is fixed: productId and contentId always, then chapterId and giftAccount
		// when present, none of them URL-encoded.
		final StringBuilder builder = new StringBuilder();
		builder.append("?productId=");
		builder.append(productId);
		builder.append("&contentId=");
		builder.append(contentId);
		if (!TextUtils.isEmpty(chapterId)) {
			builder.append("&chapterId=");
			builder.append(chapterId);
		}
		if (!TextUtils.isEmpty(giftAccount)) {
			builder.append("&giftAccount=");
			builder.append(giftAccount);
		}
		return builder.toString();
	}

	public static String requestTypeQuery(final String requestType,
			final String productId, final String chapterId,
			final String contentId) {
		// contentId is appended before chapterId, the reverse of the argument order, each only
		// when non-empty; requestType and productId are always present.
		final StringBuilder builder = new StringBuilder();
		builder.append("?requestType=");
		builder.append(requestType);
		builder.append("&productId=");
		builder.append(productId);
		if (!TextUtils.isEmpty(contentId)) {
			builder.append("&contentId=");
			builder.append(contentId);
		}
		if (!TextUtils.isEmpty(chapterId)) {
			builder.append("&chapterId=");
			builder.append(chapterId);
		}
		return builder.toString();
	}

	public static String readMessageRequest(final ArrayList<String> messageIds) {
		// Writes one <messageID> per id in list order, unescaped; an empty list gives an empty
		// <MessageIDList>, and a null list throws NullPointerException in the loop.
		final StringBuilder builder = new StringBuilder();
		builder.append("<ReadMessageReq>");
		builder.append("<MessageIDList>");
		for (final String messageId : messageIds) {
			builder.append("<messageID>");
			builder.append(messageId);
			builder.append("</messageID>");
		}
		builder.append("</MessageIDList>");
		builder.append("</ReadMessageReq>");
		return wrapRequest(builder);
	}

	public static String msisdnQuery(final String msisdn) {
		return "?msisdn=" + msisdn;
	}

	public static String msisdnPhoneCodeQuery(final String msisdn,
			final String code) {
		return "?msisdn=" + msisdn + "&userPhoneCode=" + code;
	}

	public static String authenticateQuery(final String id, final String pswd) {
		final StringBuilder builder = new StringBuilder();
		builder.append("?authenticateType=");
		if (TextUtils.isDigitsOnly(id)) {
			builder.append(1);
		} else {
			builder.append(2);
		}
		builder.append("&userCode=").append(id);
		builder.append("&pwd=").append(URLEncoder.encode(pswd));
		return builder.toString();
	}

	public static String userIdQuery(final String userId, final String type,
			final String pswd) {
		// Same encoding rule as authenticateQuery: userId and type go in as given, only pswd is
		// URL-encoded.
		return "?userId=" + userId + "&userType=" + type + "&pwd="
				+ URLEncoder.encode(pswd);
	}

	public static String userTypeQuery(final String msisdn) {
		// userType is 1 only for a non-empty string of exactly 11 digits; 10 digits or an email
		// address gives 2. isEmpty is checked first, so a null msisdn gives type 2 without
		// reaching isDigitsOnly, while the msisdn parameter reads null.
		final StringBuilder builder = new StringBuilder();
		builder.append("?msisdn=").append(msisdn);
		String type;
		if (!TextUtils.isEmpty(msisdn) && TextUtils.isDigitsOnly(msisdn)
				&& msisdn.length() == 11) {
			type = "1"; // 手机号码
		} else {
			type = "2"; // 邮箱
		}
		builder.append("&userType=").append(type);
		return builder.toString();
	}

	public static String productContentQuery(final String productId,
			final String contentId, final String chapterId) {
		// Produces the same string as productChapterQuery called with an empty gift account.
		final StringBuilder builder = new StringBuilder();
		builder.append("?productId=");
		builder.append(productId);
		builder.append("&contentId=");
		builder.append(contentId);
		if (!TextUtils.isEmpty(chapterId)) {
			builder.append("&chapterId=");
			builder.append(chapterId);
		}
		return builder.toString();
	}

	public static String productIdQuery(final String prodcutId) {
		return "?productId=" + prodcutId;
	}

	public static String userInfoRequest(final String username,
			final String pswd, final String email) {
		// Writes its three parameters inline instead of through parameterElement, so an empty
		// e-mail is still sent as an empty <value> and no value uses CDATA; all three are escaped.
		final StringBuilder requestBuilder = new StringBuilder();
		requestBuilder.append("<UserInfoReq><UserInfo>");
		requestBuilder.append("<totalRecordCount>1</totalRecordCount>");
		requestBuilder.append("<ParameterList>");
		requestBuilder.append("<Parameter><name>Username</name>");
		requestBuilder.append("<value>").append(xmlText(username)).append("</value>");
		requestBuilder.append("</Parameter>");
		requestBuilder.append("<Parameter><name>Password</name>");
		requestBuilder.append("<value>").append(xmlText(pswd)).append("</value>");
		requestBuilder.append("</Parameter>");
		requestBuilder.append("<Parameter><name>E-Mail</name>");
		requestBuilder.append("<value>").append(xmlText(email)).append("</value>");
		requestBuilder.append("</Parameter>");
		requestBuilder.append("</ParameterList>");
		requestBuilder.append("</UserInfo></UserInfoReq>");
		return wrapRequest(requestBuilder);
	}

	public static String tyLoginRequest(final String tyAccount,
			final String puserId, final String surfingToken) {
		// All three elements are always present and escaped, so a null argument is sent as the
		// text null.
		final StringBuilder requestBuilder = new StringBuilder();
		requestBuilder.append("<TYLoginReq>");
		requestBuilder.append("<userTYAccount>").append(xmlText(tyAccount))
				.append("</userTYAccount>");
		requestBuilder.append("<puserId>").append(xmlText(puserId)).append("</puserId>");
		requestBuilder.append("<surfingToken>").append(xmlText(surfingToken))
				.append("</surfingToken>");
		requestBuilder.append("</TYLoginReq>");
		return wrapRequest(requestBuilder);
	}

	/**
	 * 第三方帐号登陆
	 * 
	 * @param channel
	 * @param token
	 * @param secret
	 * @param nickname
	 * @param uid
	 */
	public static String thirdPartyLoginRequest(final String channel,
			final String token, final String secret, final String nickname,
			final String uid) {
		// channel and token are always sent; secret, nickname and uid are each sent only when
		// non-empty, and every value is escaped through xmlText.
		final StringBuilder builder = new StringBuilder();
		builder.append("<thirdPartyLoginReq>");
		builder.append("<channel>");
		builder.append(xmlText(channel));
		builder.append("</channel>");
		builder.append("<token>");
		builder.append(xmlText(token));
		builder.append("</token>");
		if (!TextUtils.isEmpty(secret)) {
			builder.append("<secret>");
			builder.append(xmlText(secret));
			builder.append("</secret>");
		}
		if (!TextUtils.isEmpty(nickname)) {
			builder.append("<nickname>");
			builder.append(xmlText(nickname));
			builder.append("</nickname>");
		}
		if (!TextUtils.isEmpty(uid)) {
			builder.append("<uid>");
			builder.append(xmlText(uid));
			builder.append("</uid>");
		}
		builder.append("</thirdPartyLoginReq>");
		return wrapRequest(builder);
	}

	/**
	 * 根据规则ID查询
	 * 
	 * @param ruleId
	 */
	public static String ruleQuery(final String ruleId) {
		// The type parameter is fixed at 2 whatever the rule id.
		return "?ruleid=" + ruleId + "&type=2";
	}

	public static String rechargeRequest(final String cardNumner,
			final String cardPwd) {
		// Card number and password are appended as given, and rechargeWay is always 1.
		final StringBuilder builder = new StringBuilder();
		builder.append("?cardnumber=");
		builder.append(cardNumner);
		builder.append("&cardpassword=");
		builder.append(cardPwd);
		if (!TextUtils.isEmpty(null)) {
			builder.append("&rechargenumber=");
			builder.append((String) null);
		}
		builder.append("&rechargeWay=");
		builder.append(1);
		return builder.toString();
	}

	public static String timeRangeQuery(final String beginTime,
			final String endTime) {
		// Always asks for the first 30 records (start=1, count=30) between the two times, which
		// are passed through as given.
		return "?begintime=" + beginTime + "&endtime=" + endTime
				+ "&start=1&count=30";
	}

	public static String cardQuery(final String cardId) {
		return "?cardID=" + cardId;
	}

	public static String giftRequest(final String productId,
			final String contentId, final String giftAccount,
			final String message, final String isSMS) {
		final StringBuilder builder = new StringBuilder();
		builder.append("<GiftReq>");
		builder.append("<Gift>");
		// isGift 1代表赠送
		builder.append("<isGift>").append(1).append("</isGift>");
		// 产品编码
		builder.append("<productId>").append(productId).append("</productId>");
		// 内容编码
		builder.append("<contentId>").append(contentId).append("</contentId>");
		// 赠送人账号，可以是手机号码或邮箱
		builder.append("<giftAccount>").append(xmlText(giftAccount))
				.append("</giftAccount>");
		// Classified as in authenticateQuery: an all-digit account is type 1, anything else, such
		// as an email address, type 2.
		int accountType;
		// 赠送人账号类型, 1：手机号码 2：邮箱
		if (TextUtils.isDigitsOnly(giftAccount)) {
			accountType = 1;
		} else {
			accountType = 2;
		}
		builder.append("<giftAccountType>").append(accountType)
				.append("</giftAccountType>");
		// 赠送留言
		builder.append("<giftMessage>");
		// An empty or null message is sent as a single space, so <giftMessage> always has content;
		// a non-empty one is escaped.
		if (TextUtils.isEmpty(message)) {
			builder.append(" ");
		} else {
			builder.append(xmlText(message));
		}
		builder.append("</giftMessage>");
		// 是否发送短信通知
		builder.append("<isSendMessage>").append(isSMS)
				.append("</isSendMessage>");
		builder.append("</Gift>");
		builder.append("</GiftReq>");
		return wrapRequest(builder);
	}

	public static String imsiQuery(final Context context) {
		// Returns an empty string rather than a bare ? when no IMSI is available, so appending the
		// result to a URL then adds nothing.
		final String imsi = SimUtils.getImsi(context);
		if (!TextUtils.isEmpty(imsi)) {
			return "?imsi=" + imsi;
		}
		return "";
	}

	public static String coverQuery(final String id, final int size) {
		return "?contentId=" + id + "&coverSize=" + size;
	}

	public static String subscribeMultiProductsRequest(final String totalPrice,
			final ContentBundle bundle) {
		// Opens its own <Request> root, without the XML declaration wrapRequest adds. At most one
		// product list is written, chosen by the first non-null field of bundle in the order
		// names, links, groups; a null bundle, or one with all three null, gives a request holding
		// only totalPrice.
		final StringBuilder builder = new StringBuilder();
		builder.append("<Request>");
		builder.append("<SubscribeMultiProductsReq>");
		builder.append("<totalPrice>");
		builder.append(totalPrice);
		builder.append("</totalPrice>");
		if (bundle != null && bundle.names != null) {
			// PackProductList
			builder.append("<PackProductList>");
			builder.append("<productInfo>");
			// Pack products: each name becomes one productId, all inside a single <productInfo>.
			final ArrayList<String> packInfos = bundle.names;
			for (int i = 0; i < packInfos.size(); i++) {
				builder.append("<productId>");
				builder.append(packInfos.get(i));
				builder.append("</productId>");
			}
			builder.append("</productInfo>");
			builder.append("</PackProductList>");
		} else if (bundle != null && bundle.links != null) {
			// ContentProductList
			builder.append("<ContentProductList>");
			builder.append("<productInfo>");
			// Content products: each LinkInfo adds a productId from key followed by a contentId
			// from url, the pairs repeated inside one <productInfo>.
			final ArrayList<LinkInfo> links = bundle.links;
			for (int i = 0; i < links.size(); i++) {
				final LinkInfo info = links.get(i);
				builder.append("<productId>");
				builder.append(info.key);
				builder.append("</productId>");
				builder.append("<contentId>");
				builder.append(info.url);
				builder.append("</contentId>");
			}
			builder.append("</productInfo>");
			builder.append("</ContentProductList>");
		} else if (bundle != null && bundle.groups != null) {
			// ChapterProductList
			builder.append("<ChapterProductList>");
			builder.append("<productInfo>");
			// Chapter products: each CategoryInfo adds a productId from id, a contentId from name
			// and its items as chapterIds.
			final ArrayList<CategoryInfo> groups = bundle.groups;
			for (int i = 0; i < groups.size(); i++) {
				final CategoryInfo group = groups.get(i);
				builder.append("<productId>");
				builder.append(group.id);
				builder.append("</productId>");
				builder.append("<contentId>");
				builder.append(group.name);
				builder.append("</contentId>");
				builder.append("<chapterIds>");
				final ArrayList<String> items = group.items;
				// Commas go only between items, so items a, b, c give a,b,c and an empty list
				// gives an empty <chapterIds>; a null items list throws NullPointerException at
				// size().
				for (int j = 0; j < items.size(); j++) {
					builder.append(group.items.get(j));
					if (j < items.size() - 1) {
						builder.append(",");
					}
				}
				builder.append("</chapterIds>");
			}
			builder.append("</productInfo>");
			builder.append("</ChapterProductList>");
		}
		builder.append("</SubscribeMultiProductsReq>");
		builder.append("</Request>");
		return builder.toString();
	}

	public static String smsRechargeRequest(final String userAccount,
			final String totalFee) {
		// userAccount is escaped, while totalFee goes in as given.
		final StringBuilder builder = new StringBuilder();
		builder.append("<SmsRechargeReq>");
		// 用户账号
		builder.append("<userAccount>").append(xmlText(userAccount))
				.append("</userAccount>");
		// 充值金额
		builder.append("<totalFee>").append(totalFee).append("</totalFee>");
		builder.append("</SmsRechargeReq>");
		return wrapRequest(builder);
	}

	public static String smsSubscribeRequest(final String userAccount,
			final PayInfo info) {
		final StringBuilder builder = new StringBuilder();
		builder.append("<SmsSubscribeReq>");
		// A null info still yields a request, with an empty <SmsSubscribeReq> and no account;
		// otherwise each PayInfo field fills the element commented above it, and only userAccount
		// is escaped.
		if (info != null) {
			// 用户账号
			builder.append("<userAccount>").append(xmlText(userAccount))
					.append("</userAccount>");
			// 订购类型
			builder.append("<type>").append(info.id).append("</type>");
			// 产品id
			builder.append("<monthProductId>").append(info.name)
					.append("</monthProductId>");
			// 内容id
			builder.append("<contentId>").append(info.url)
					.append("</contentId>");
			// 章节id
			builder.append("<chapterId>").append(info.icon)
					.append("</chapterId>");
		}
		builder.append("</SmsSubscribeReq>");
		return wrapRequest(builder);
	}

	public static String payQuery(final String type, final String id,
			final String phone, final String name) {
		// type is always present and orderId is added when id is non-empty; payPhone and productId
		// are added together only when both phone and name are non-empty, so (1, empty, 555, null)
		// gives just ?type=1.
		final StringBuilder builder = new StringBuilder();
		// 充值类型
		builder.append("?type=").append(type);
		// 充值订单号
		if (!TextUtils.isEmpty(id)) {
			builder.append("&orderId=").append(id);
		}
		if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(name)) {
			// 充值手机号码
			builder.append("&payPhone=").append(phone);
			// 充值产品
			builder.append("&productId=").append(name);
		}
		return builder.toString();
	}

	/**
	 * 用户绑定请求
	 * 
	 * @param channel
	 * @param token
	 * @param secret
	 * @param nickname
	 * @param uid
	 */
	public static String userBoundRequest(final String channel,
			final String token, final String secret, final String nickname,
			final String uid) {
		// Unlike thirdPartyLoginRequest, secret and nickname are always written, so an empty one
		// gives an empty element and a null one the text null; only uid is optional.
		final StringBuilder builder = new StringBuilder();
		builder.append("<UserBoundReq>");

		builder.append("<channel>");
		builder.append(xmlText(channel));
		builder.append("</channel>");

		builder.append("<token>");
		builder.append(xmlText(token));
		builder.append("</token>");

		builder.append("<secret>");
		builder.append(xmlText(secret));
		builder.append("</secret>");

		builder.append("<nickname>");
		builder.append(xmlText(nickname));
		builder.append("</nickname>");

		if (!TextUtils.isEmpty(uid)) {
			builder.append("<uid>");
			builder.append(xmlText(uid));
			builder.append("</uid>");
		}
		builder.append("</UserBoundReq>");
		return wrapRequest(builder);
	}

	/**
	 * 按渠道号查询
	 * 
	 * @param channel
	 */
	public static String channelQuery(final String channel) {
		return "?channel=" + channel;
	}

	/**
	 * 按信息类型和信息查询
	 * 
	 * @param infoType
	 * @param info
	 */
	public static String infoQuery(final String infoType, final String info) {
		return "?infoType=" + infoType + "&info=" + info;
	}

	public static String infoCodeQuery(final String infoType,
			final String info, final String verifyCode) {
		return "?infoType=" + infoType + "&info=" + info + "&code="
				+ verifyCode;
	}

	public static String defaultPageQuery() {
		// Fixed request for up to 1000 records with the same start=1 used by timeRangeQuery.
		final StringBuilder builder = new StringBuilder();
		builder.append("?start=1&count=1000");
		return builder.toString();
	}
}
