// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi.WXWebpageObject): no Maven registry serves this
// old package. A link message body.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;

	public WXWebpageObject() {
	}

	public WXWebpageObject(String url) {
		this.webpageUrl = url;
	}
}
