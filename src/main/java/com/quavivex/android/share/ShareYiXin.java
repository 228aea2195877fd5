package com.quavivex.android.share;

import android.content.Context;

import com.quavivex.android.share.builder.YiXinMessageBuilder;
import com.quavivex.android.share.content.ShareContent;

import im.yixin.sdk.api.d;
import im.yixin.sdk.api.j;
import im.yixin.sdk.api.l;

public class ShareYiXin extends ShareBase {
	
	private YiXinMessageBuilder messageBuilder = null;
	private d api;
	
	public ShareYiXin(Context context) {
	    this.messageBuilder = YiXinMessageBuilder.getInstance();
	    // The api object is created with the app id, and a() is called once, before any request.
	    api = l.a(context, "YOUR_YIXIN_APP_ID");
	    api.a();
	}
	
	public final boolean shareTypeText(ShareContent shareContent) {
		j req = YiXinMessageBuilder.buildTextReq(shareContent.getTitle(), shareContent.getContent());
		return api.a(req);
	}

	public final boolean shareTypeImage(ShareContent shareContent) {
		// The arguments are in the same order as the WeChat image request.
		j req = YiXinMessageBuilder.buildImageReq(shareContent.getImage(), shareContent.getContent(), shareContent.getLinkUrl(),
		        shareContent.getTitle(), shareContent.getThumbnail());
		return api.a(req);
	}
	
	public final boolean isAppInstalled() {
	    return api.b();
	}
}
