package com.quavivex.android.share.model;

/**
 * 分享的内容，见{@link com.quavivex.android.share.content.ShareContent}
 */
public class ShareContent extends com.quavivex.android.share.content.ShareContent {

	public ShareContent() {
	}

	/**
	 * 正文和点开分享后打开的链接
	 */
	public ShareContent(String content, String targetUrl) {
		super(content, targetUrl);
	}
}
