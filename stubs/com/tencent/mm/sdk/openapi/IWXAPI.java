// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi.IWXAPI): no Maven registry serves this old
// package. The calls callers make on the WeChat API object.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean sendReq(SendMessageToWX.Req req);

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();
}
