/*
 * Holds payment page addresses, each built from a server base passed through
 * HttpConnectBase.server and ending in an empty userName parameter that callers append to.
 */
package com.quavivex.android.sfreader.comm;

import com.quavivex.android.sfreader.net.HttpConnectBase;

/**
 * 充值页面的地址，后面接用户名
 */
public final class Constant {

	private static final String PAY_SERVER = HttpConnectBase.server("http://client.reader.example:8080");

	/** 翼支付充值页 */
	public static final String payIndexUrl = PAY_SERVER + "/portal/pay/yipay?userName=";

	/** 支付宝充值页 */
	public static final String alipayInputUrl = PAY_SERVER + "/portal/pay/alipay?userName=";

	private Constant() {
	}
}
