// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi.WXTextObject): no Maven registry serves this old
// package. A plain text message body.
package com.tencent.mm.sdk.openapi;

public class WXTextObject implements WXMediaMessage.IMediaObject {

	public String text;

	public WXTextObject() {
	}

	public WXTextObject(String text) {
		this.text = text;
	}
}
