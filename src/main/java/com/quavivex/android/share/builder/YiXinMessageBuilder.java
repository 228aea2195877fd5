/*
 * Builds SendMessageReq requests for sharing to YiXin, in the same shape as the WeChat builder: a
 * YXMessage gets one of the three MessageData classes below, a title and a description, and
 * buildReq adds a transaction id. Images and thumbnails go out as JPEG bytes made by toJpeg. Each
 * MessageData writes its field to a Bundle and reads it back under one fixed key, and verify
 * rejects an empty value, adding a message to the ApiResult.
 */
package com.quavivex.android.share.builder;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import im.yixin.sdk.api.ApiResult;
import im.yixin.sdk.api.SendMessageReq;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.IRequest;

import java.io.ByteArrayOutputStream;

/**
 * 组装发给易信的分享请求
 */
public final class YiXinMessageBuilder {

	/** 缩略图边长，易信要求缩略图不超过64K */
	private static final int THUMB_SIZE = 100;

	private static YiXinMessageBuilder instance;

	private YiXinMessageBuilder() {
	}

	public static synchronized YiXinMessageBuilder getInstance() {
		if (instance == null) {
			instance = new YiXinMessageBuilder();
		}
		return instance;
	}

	/**
	 * 文字消息
	 */
	public static IRequest buildTextReq(String title, String content) {
		YXMessage message = new YXMessage();
		message.messageData = new TextData(content);
		message.title = title;
		message.description = content;
		return buildReq("text", message);
	}

	/**
	 * 带图消息：有链接时为网页消息（图片作缩略图），没有链接时为图片消息，两者都没有时为文字消息。参数顺序与微信相同
	 */
	public static IRequest buildImageReq(Bitmap image, String content, String linkUrl, String title, Bitmap thumbnail) {
		YXMessage message = new YXMessage();
		String type;
		if (!TextUtils.isEmpty(linkUrl)) {
			message.messageData = new WebPageData(linkUrl);
			type = "webpage";
		} else if (image != null) {
			// Unlike the WeChat builder, the image travels as compressed bytes, not as the Bitmap.
			message.messageData = new ImageData(toJpeg(image));
			type = "img";
		} else {
			return buildTextReq(title, content);
		}
		message.title = title;
		message.description = content;
		Bitmap thumb = thumbnail;
		if (thumb == null && image != null) {
			// Stretched to 100 by 100 like the WeChat thumbnail, then compressed by toJpeg below.
			thumb = Bitmap.createScaledBitmap(image, THUMB_SIZE, THUMB_SIZE, true);
		}
		if (thumb != null) {
			message.thumbData = toJpeg(thumb);
		}
		return buildReq(type, message);
	}

	private static IRequest buildReq(String type, YXMessage message) {
		SendMessageReq req = new SendMessageReq();
		// The type plus the current milliseconds; two requests of one type built in the same
		// millisecond share an id.
		req.transaction = type + System.currentTimeMillis();
		req.message = message;
		return req;
	}

	private static byte[] toJpeg(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 85 of 100; JPEG has no alpha channel, so transparent pixels do not survive.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		return out.toByteArray();
	}

	/**
	 * 文字消息的内容
	 */
	public static final class TextData implements YXMessage.MessageData {

		private static final String KEY_TEXT = "_yxtextmessagedata_text";

		public String text;

		/**
		 * Leaves text null until read fills it from a Bundle.
		 */
		public TextData() {
		}

		TextData(String text) {
			this.text = text;
		}

		@Override
		public void write(Bundle bundle) {
			// Stored under KEY_TEXT, so read restores the same text from the bundle.
			bundle.putString(KEY_TEXT, text);
		}

		@Override
		public void read(Bundle bundle) {
			text = bundle.getString(KEY_TEXT);
		}

		@Override
		public boolean verify(ApiResult result) {
			// TextUtils.isEmpty treats null and an empty string alike, so both fail verification.
			if (TextUtils.isEmpty(text)) {
				result.appendErrorMessage("text is empty");
				return false;
			}
			return true;
		}
	}

	/**
	 * 网页消息的内容
	 */
	public static final class WebPageData implements YXMessage.MessageData {

		private static final String KEY_URL = "_yxwebpagemessagedata_webpageUrl";

		public String webPageUrl;

		/**
		 * Leaves webPageUrl null until read fills it.
		 */
		public WebPageData() {
		}

		WebPageData(String webPageUrl) {
			this.webPageUrl = webPageUrl;
		}

		@Override
		public void write(Bundle bundle) {
			bundle.putString(KEY_URL, webPageUrl);
		}

		@Override
		public void read(Bundle bundle) {
			webPageUrl = bundle.getString(KEY_URL);
		}

		@Override
		public boolean verify(ApiResult result) {
			if (TextUtils.isEmpty(webPageUrl)) {
				result.appendErrorMessage("webPageUrl is empty");
				return false;
			}
			return true;
		}
	}

	/**
	 * 图片消息的内容
	 */
	public static final class ImageData implements YXMessage.MessageData {

		private static final String KEY_IMAGE = "_yximagemessagedata_imageData";

		public byte[] imageData;

		public ImageData() {
		}

		ImageData(byte[] imageData) {
			this.imageData = imageData;
		}

		@Override
		public void write(Bundle bundle) {
			bundle.putByteArray(KEY_IMAGE, imageData);
		}

		@Override
		public void read(Bundle bundle) {
			imageData = bundle.getByteArray(KEY_IMAGE);
		}

		@Override
		public boolean verify(ApiResult result) {
			// Null and zero-length arrays both fail.
			if (imageData == null || imageData.length == 0) {
				result.appendErrorMessage("imageData is empty");
				return false;
			}
			return true;
		}
	}
}
