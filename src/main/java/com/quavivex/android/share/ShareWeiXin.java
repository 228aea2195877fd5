/*
 * Sends text or image shares to WeChat through its SDK. The constructor creates and registers the
 * API object once. Each share method then builds a request with WeChatMessageBuilder and returns
 * whether sendReq accepted it.
 */
package com.quavivex.android.share;

import android.content.Context;

import com.quavivex.android.share.builder.WeChatMessageBuilder;
import com.quavivex.android.share.content.ShareContent;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/** 
*  
* 微信分享类 
*/ 
public class ShareWeiXin extends ShareBase {

	private WeChatMessageBuilder messageBuilder = null;
	private IWXAPI api;
	
	public ShareWeiXin(Context context) {
	    this.messageBuilder = WeChatMessageBuilder.getInstance();
	    //微信APPID
	    api = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID", false);
	    //注册APP
	    api.registerApp("YOUR_WEIXIN_APP_ID");
	}
	
	public final boolean shareTypeText(ShareContent shareContent) {
		SendMessageToWX.Req req = WeChatMessageBuilder.buildTextReq(shareContent.getTitle(), shareContent.getContent());
		return api.sendReq(req);
	}

	public final boolean shareTypeImage(ShareContent shareContent) {
		// Arguments go to the builder in the order image, content, link, title, thumbnail.
		SendMessageToWX.Req req = WeChatMessageBuilder.buildImageReq(shareContent.getImage(), shareContent.getContent(), shareContent.getLinkUrl(),shareContent.getTitle(), shareContent.getThumbnail());
		return api.sendReq(req);
	}
	
	/**
	   * 检测微信是否安装了 
	   */
	public final boolean isAppInstalled(){
		   return api.isWXAppInstalled();
	}
	
	/**
	 * Asks the SDK whether the installed WeChat supports this API.
	 */
	public final boolean isAppSupportAPI() {
	    return api.isWXAppSupportAPI();
	}
}
