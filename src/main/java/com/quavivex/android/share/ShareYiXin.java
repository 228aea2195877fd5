/*
 * Sends text or image shares to Yixin. The constructor creates the API object and registers it
 * before any request. Each share method builds an IRequest with YiXinMessageBuilder and returns
 * the result of sendRequest.
 */
package com.quavivex.android.share;

import android.content.Context;

import com.quavivex.android.share.builder.YiXinMessageBuilder;
import com.quavivex.android.share.content.ShareContent;

import im.yixin.sdk.api.IRequest;
import im.yixin.sdk.api.IYXApi;
import im.yixin.sdk.api.YXApiFactory;

public class ShareYiXin extends ShareBase {
	
	private YiXinMessageBuilder messageBuilder = null;
	private IYXApi api;
	
	public ShareYiXin(Context context) {
	    this.messageBuilder = YiXinMessageBuilder.getInstance();
	    api = YXApiFactory.createYXApi(context, "YOUR_YIXIN_APP_ID");
	    api.registerApp();
	}
	
	public final boolean shareTypeText(ShareContent shareContent) {
		IRequest req = YiXinMessageBuilder.buildTextReq(shareContent.getTitle(), shareContent.getContent());
		return api.sendRequest(req);
	}

	/**
	 * Same argument order as the WeChat version: image, content, link, title, thumbnail.
	 */
	public final boolean shareTypeImage(ShareContent shareContent) {
		IRequest req = YiXinMessageBuilder.buildImageReq(shareContent.getImage(), shareContent.getContent(), shareContent.getLinkUrl(),
		        shareContent.getTitle(), shareContent.getThumbnail());
		return api.sendRequest(req);
	}
	
	public final boolean isAppInstalled() {
	    return api.isYXAppInstalled();
	}
}
