// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi.SendMessageToWX): no Maven registry serves this
// old package. A request to share a message into a chat (session) or the moments timeline.
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {

	private SendMessageToWX() {
	}

	public static class Req {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public String transaction;
		public WXMediaMessage message;
		public int scene = WXSceneSession;
	}
}
