/*
 * Opens a voice file over HTTP from a byte offset and wraps the result in a VoiceStream. When
 * NetworkUtil reports the network available, it uses an Apache HttpClient. Otherwise it uses an
 * HttpURLConnection, routed through the system default proxy when one is set. Both paths request
 * the rest of the file with a Range header and skip the leading bytes themselves when the server
 * answers 200. A failure yields a null stream, but the VoiceStream still holds a releaser for
 * whichever connection was created, so callers release it in every case.
 */
package com.quavivex.android.sfreader.voice;

import android.content.Context;
import android.net.Proxy;
import android.text.TextUtils;

import com.quavivex.android.sfreader.net.HttpConnect;
import com.quavivex.android.sfreader.net.HttpConnectBase;
import com.quavivex.android.util.Logger2;
import com.quavivex.android.util.NetworkUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;

/**
 * 打开对应的语音流
 *
 */
public final class VoiceStreamOpener {
	public static int noValue = -1;

	public static VoiceStream openStream(Context context, String downloadUrl, long position){
		InputStream inputStream = null;
		long length = -1;
		DefaultHttpClient httpClient = null;
		HttpURLConnection httpConn = null;

		try{
			// 使用httpClient进行连接
			if (NetworkUtil.isNetworkAvailable(context)){
				httpClient = HttpConnectBase.createHttpClient(context);
				HttpGet get = HttpConnect.buildGetRequest(downloadUrl);
				// A Range of "bytes=N-" asks for everything from byte N to the end, e.g. position
				// 1000 sends "bytes=1000-".
				get.setHeader("Range", "bytes="+position+"-");
				HttpResponse response = httpClient.execute(get);
				
				for (Header header : response.getAllHeaders()) {
					Logger2.logFileWithTag("VoiceUtils", "respone header: "+header.getName()+" value: "+header.getValue());
				}
				StatusLine status = response.getStatusLine();
				int statusCode = status.getStatusCode();
				// A server that ignores Range answers 200 with the body from byte 0, so the bytes
				// before position are then skipped here.
				if (statusCode == HttpStatus.SC_OK || statusCode == HttpStatus.SC_PARTIAL_CONTENT){
					Header header = response.getFirstHeader(HTTP.CONTENT_LEN);
					if (header != null && header.getValue() != null && TextUtils.isDigitsOnly(header.getValue())) {
						// A numeric value above Integer.MAX_VALUE makes Integer.valueOf throw,
						// which ends in the catch below with a null stream.
						length = Integer.valueOf(header.getValue());
					}
					inputStream = response.getEntity().getContent();
					if (statusCode == HttpStatus.SC_OK && position > 0) {
						skipBytes(inputStream, position);
						if (length >= 0) {
							// For example, a 200 with Content-Length 5000 and position 1200 leaves
							// length 3800; max keeps the length at 0 when position is past the end
							// of the body.
							length = Math.max(0, length - position);
						}
					}
				}else{
					// Other status codes leave a null stream and length -1, but httpClient still
					// reaches the releaser.
					inputStream = null;
				}


			}else {
				// 使用HttpUrlConnection进行连接
				if (Proxy.getDefaultHost() != null){
					java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(Proxy.getDefaultHost(),Proxy.getDefaultPort()));
					httpConn = (HttpURLConnection)new URL(downloadUrl).openConnection(proxy);
				}else{
					httpConn = (HttpURLConnection)new URL(downloadUrl).openConnection();
				}
				httpConn.setRequestProperty("Connection", "Keep-Alive");
				// 加上Range字段可以Seek
				httpConn.setRequestProperty("Range", "bytes="+position+"-");
				httpConn.setReadTimeout(5000);
				httpConn.connect();


				// Unlike the HttpClient path, the status is not checked here; getInputStream
				// throws for codes 400 and above, which lands in the catch.
				int responseCode = httpConn.getResponseCode();

				Map<String, List<String>> headerMap = httpConn.getHeaderFields();
				for (Map.Entry<String, List<String>> entry : headerMap.entrySet()){
					Logger2.logInfoWithTag("Voice player head", entry.getKey() + ": " + entry.getValue());
				}

				String tmpContentLen = httpConn.getHeaderField(HTTP.CONTENT_LEN);
				if(tmpContentLen != null && TextUtils.isDigitsOnly(tmpContentLen)){
					length = Integer.valueOf(tmpContentLen);
				}
				inputStream = httpConn.getInputStream();
				// A 200 here also carries the body from byte 0, so the bytes before position are skipped.
				if (responseCode == HttpURLConnection.HTTP_OK && position > 0) {
					skipBytes(inputStream, position);
					if (length >= 0) {
						length = Math.max(0, length - position);
					}
				}
			}
		}catch(Exception e){
			inputStream = null;
		}

		ConnectionReleaser releaser = new ConnectionReleaser(httpClient, httpConn);
		return new VoiceStream(inputStream,length,releaser);
	}

	/**
	 * Skips count bytes even when skip advances fewer. When skip returns zero, one byte is read to
	 * tell a stall from end of stream, and end of stream stops the loop early. E.g. with count 10,
	 * skip gives 6, then 0, a read consumes one byte, then skip gives 3.
	 */
	private static void skipBytes(InputStream inputStream, long count) throws IOException {
		long remaining = count;
		while (remaining > 0) {
			long skipped = inputStream.skip(remaining);
			if (skipped <= 0) {
				if (inputStream.read() < 0) {
					break;
				}
				skipped = 1;
			}
			remaining -= skipped;
		}
	}
}
