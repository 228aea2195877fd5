package mm.purchasesdk.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class NetworkUtil {
	private static final int TIMEOUT_MS = 30000;

	/**
	 * The active network, or null when there is none.
	 */
	static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	/**
	 * The HTTP proxy of the network (a WAP gateway, for example), or null when there is none.
	 */
	public static String getProxyIp(Context context) {
		String host = System.getProperty("http.proxyHost");
		return host == null || host.length() == 0 ? null : host;
	}

	/**
	 * A client with 30 s timeouts, through the network's proxy if it has one; null without a
	 * connected network.
	 */
	public static HttpClient getHttpClient(Context context) {
		NetworkInfo network = getActiveNetwork(context);
		if (network == null || !network.isConnected()) {
			return null;
		}
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MS);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT_MS);
		String proxy = getProxyIp(context);
		if (proxy != null) {
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(proxy, 80, "http"));
		}
		return new DefaultHttpClient(params);
	}
}
