/*
 * Builds SendMessageToWX.Req objects for sharing to WeChat: text, webpage or image content goes
 * into a WXMediaMessage with a title and description, and buildReq adds a transaction id. The
 * build methods are static, so they work without the lazily created instance from getInstance.
 */
package com.quavivex.android.share.builder;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * 组装发给微信的分享请求
 */
public final class WeChatMessageBuilder {

	/** 缩略图边长，微信要求缩略图不超过32K */
	private static final int THUMB_SIZE = 100;

	private static WeChatMessageBuilder instance;

	private WeChatMessageBuilder() {
	}

	public static synchronized WeChatMessageBuilder getInstance() {
		if (instance == null) {
			instance = new WeChatMessageBuilder();
		}
		return instance;
	}

	/**
	 * 文字消息
	 */
	public static SendMessageToWX.Req buildTextReq(String title, String content) {
		WXMediaMessage message = new WXMediaMessage(new WXTextObject(content));
		message.title = title;
		message.description = content;
		return buildReq("text", message);
	}

	/**
	 * 带图消息：有链接时为网页消息（图片作缩略图），没有链接时为图片消息，两者都没有时为文字消息
	 */
	public static SendMessageToWX.Req buildImageReq(Bitmap image, String content, String linkUrl, String title,
			Bitmap thumbnail) {
		WXMediaMessage message;
		String type;
		// A link takes precedence; the image then serves only as the thumbnail.
		if (!TextUtils.isEmpty(linkUrl)) {
			message = new WXMediaMessage(new WXWebpageObject(linkUrl));
			type = "webpage";
		} else if (image != null) {
			message = new WXMediaMessage(new WXImageObject(image));
			type = "img";
		} else {
			// With neither a link nor an image, the thumbnail is dropped and a text message is
			// built.
			return buildTextReq(title, content);
		}
		message.title = title;
		message.description = content;
		Bitmap thumb = thumbnail;
		if (thumb == null && image != null) {
			// Scaled to exactly 100 by 100, so a non-square image is stretched.
			thumb = Bitmap.createScaledBitmap(image, THUMB_SIZE, THUMB_SIZE, true);
		}
		if (thumb != null) {
			message.setThumbImage(thumb);
		}
		return buildReq(type, message);
	}

	private static SendMessageToWX.Req buildReq(String type, WXMediaMessage message) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// 每个请求的transaction不同，微信以它对应回应
		req.transaction = type + System.currentTimeMillis();
		req.message = message;
		return req;
	}
}
