/*
 * Builds an Apache HttpClient for subclasses, serving plain http on port 80 and https on port 443,
 * with https sockets made by TrustAllSocketFactory over an empty key store.
 */
package com.quavivex.android.https;

import java.security.KeyStore;

import org.apache.http.HttpVersion;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * HTTPS请求的父类：创建http和https都可用的客户端，https经TrustAllSocketFactory建立连接
 */
public class OrderMonthCommand {

	protected OrderMonthCommand() {
	}

	/**
	 * 创建客户端，使用完后由调用者关闭其连接管理器
	 */
	protected static DefaultHttpClient createClient() throws Exception {
		KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
		// Loading from a null stream creates an empty key store instead of reading one.
		trustStore.load(null, null);
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", new TrustAllSocketFactory(trustStore), 443));
		// The thread-safe manager lets one client serve several threads at once.
		ClientConnectionManager manager = new ThreadSafeClientConnManager(params, registry);
		return new DefaultHttpClient(manager, params);
	}
}
