/*
 * Sends HTTP GET, form POST and multipart upload requests and returns each response body as a
 * string. The GET and POST paths build a client with createClient, set a 20-second socket timeout,
 * log the body, and shut the connection manager down in a finally block, so every call uses its
 * own client. The upload path splits its query string into pairs with parseQuery, decodes each
 * value with urlDecode into UTF-8 text parts, and adds the file as a "pic" part. It then deletes
 * the local file whether or not the request succeeded. GET and POST failures leave through
 * sneakyThrow, so callers get checked exceptions with no throws clause.
 */
package com.quavivex.android.https;

import com.http.param.KeyValue;
import com.quavivex.android.util.FileUtils;
import com.quavivex.android.util.Logger2;
import com.quavivex.android.weibo.MultipartWriter;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class HttpsHelper extends OrderMonthCommand {

	private static String TAG = "tag";

	/**
	 * The query is appended after "?" only when it is non-empty, so a null or "" query sends the
	 * bare URL; for example, url ".../list" with query "a=1" requests ".../list?a=1".
	 */
	public static String httpGet(String url, String query) {
		String str1 = "";
		DefaultHttpClient localDefaultHttpClient = null;
		if ((query != null) && (!query.equals("")))
			url = new StringBuilder(String.valueOf(url)).append("?").append(query).toString();
		try {
			localDefaultHttpClient = createClient();
			HttpGet localHttpGet = new HttpGet(url);
            // The value 20000 is in milliseconds and bounds each wait for socket data.
            localHttpGet.getParams().setParameter("http.socket.timeout", new Integer("20000"));
			try {
				HttpResponse localHttpResponse = localDefaultHttpClient.execute(localHttpGet);
				// A non-200 status is only logged; the body is still read and returned, so callers
				// must judge the content themselves.
				if (localHttpResponse.getStatusLine().getStatusCode() != 200)
					Logger2.logInfoWithTag(TAG, "Https response code: " + localHttpResponse.getStatusLine().getStatusCode());
				str1 = new String(EntityUtils.toString(localHttpResponse.getEntity()));
				Logger2.logInfoWithTag(TAG, str1);
				String str2 = str1;
				return str2;
			} catch (Exception e) {
				// The wrapped exception reaches the outer catch, which rethrows it unchecked
				// through sneakyThrow.
				throw new Exception(e);
			} finally {
				// This releases the connections of the client created for this call only, since
				// nothing is shared between calls.
				localDefaultHttpClient.getConnectionManager().shutdown();
			}
		} catch (Exception localException4) {
			throw sneakyThrow(localException4);
		}
	}

	public static String httpPost(String url, String query) {
		String str1 = "";
		DefaultHttpClient localDefaultHttpClient = null;
		try {
			localDefaultHttpClient = createClient();
			HttpPost localHttpPost = new HttpPost(url);
			localHttpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");
			localHttpPost.getParams().setParameter("http.socket.timeout", new Integer("20000"));
            // The query is sent as the raw body, using the platform default charset, to match the
            // form-urlencoded header; an empty query sends no body.
            if ((query != null) && (!query.equals("")))
                localHttpPost.setEntity(new ByteArrayEntity(query.getBytes()));
            try {
				HttpResponse localHttpResponse = localDefaultHttpClient.execute(localHttpPost);
				if (localHttpResponse.getStatusLine().getStatusCode() != 200)
					Logger2.logInfoWithTag(TAG, "Https response code: " + localHttpResponse.getStatusLine().getStatusCode());
				str1 = new String(EntityUtils.toString(localHttpResponse.getEntity()));
				Logger2.logInfoWithTag(TAG, str1);
				String str2 = str1;
				return str2;
			} catch (Exception e) {
				throw new Exception(e);
			} finally {
				localDefaultHttpClient.getConnectionManager().shutdown();
			}
		} catch (Exception localException4) {
			throw sneakyThrow(localException4);
		}
	}
	
	public static String uploadMultipart(String url, String queryParams, String filePath) throws Exception{
		// queryParams is appended to the URL and is also sent again as multipart string parts.
		String requestUrl = new StringBuilder(String.valueOf(url)).append('?').append(queryParams).toString();
		Logger2.logInfoWithTag("HttpsClient", "URL: " + requestUrl);
		HttpClient httpClient = new HttpClient();
		PostMethod postMethod = new PostMethod(requestUrl);
		try {
			List<KeyValue> queryList = parseQuery(queryParams);
			int k = queryList.size();
			// There is one slot per parsed pair plus a final slot for the file; pairs dropped by
			// parseQuery take no slot, so the array has no gaps.
			Part[] parts = new Part[k+1];
			int i = 0;
			for(KeyValue kv : queryList){
				parts[i] = new StringPart(kv.getKey(), urlDecode(kv.getValue()), "UTF-8");
				i++;
			}
			
			File imageFile = new File(filePath);
			parts[parts.length-1] = new FilePart("pic", imageFile.getName(), imageFile,
	                MultipartWriter.getContentType(imageFile), "UTF-8");
			
			postMethod.setRequestEntity(new MultipartRequestEntity(parts, postMethod.getParams()));
			int statusCode = httpClient.executeMethod(postMethod);
			// A failed status is only printed to stderr; the body is still returned.
			if (statusCode != HttpStatus.SC_OK)
				System.err.println("HttpPost Method failed: " + postMethod.getStatusLine());
			return postMethod.getResponseBodyAsString();
		} catch (Exception e) {
			throw new Exception(e);
		} finally {
			postMethod.releaseConnection();
			// The file at filePath is deleted on success and on failure alike, so callers must
			// pass a disposable copy.
			FileUtils.deleteFile(filePath);
		}
	}
	
	/**
	 * Splits on "&" and then "=", skipping empty pieces, pieces without "=", and pieces with
	 * nothing after the first "=". For example, "a=&b=2" yields only b=2, and "k=x=y" yields k=x,
	 * because text after a second "=" is dropped.
	 */
	private static List<KeyValue> parseQuery(String queryString) {
		// A leading "?" is stripped, so a query copied with its separator parses the same.
		if (queryString.startsWith("?"))
			queryString = queryString.substring(1);
		List<KeyValue> localArrayList = new ArrayList<KeyValue>();
		if ((queryString == null) || (queryString.equals(""))) {
			return localArrayList;
		}
		for (String k : queryString.split("&")) {
			if ((k == null) || (k.equals("")) || (k.indexOf('=') < 0)) {
				continue;
			}
			String[] temp = k.split("=");
			if(temp.length>1){
				localArrayList.add(new KeyValue(temp[0], temp[1]));
			}
		}
		return localArrayList;
	}

	private static String urlDecode(String paramString) {
		// Each "%XX" escape becomes a single byte.
		int byteCount = 0;
		// The first pass counts output bytes: each plain character counts one, and each "%XX"
		// counts one while its two hex digits are skipped; for example, "a%41b" needs 3 bytes.
		for (int k = 0; k < paramString.length(); k++) {
			if (paramString.charAt(k) == '%')
				k += 2;
			byteCount++;
		}
		byte[] arrayOfByte = new byte[byteCount];
		int j = 0;
		for (int i = 0; i < paramString.length(); i++) {
			if (paramString.charAt(i) != '%') {
				// Plain characters are cast straight to a byte, so "+" stays "+" rather than
				// becoming a space.
				arrayOfByte[j] = ((byte) paramString.charAt(i));
				j++;
			} else {
				// The two characters after "%" are parsed in base 16; for example, "%E4%B8%AD"
				// gives three bytes that the decoding below joins into one UTF-8 character.
				arrayOfByte[j] = Integer.valueOf("" + paramString.charAt(i + 1) + paramString.charAt(i + 2), 16).byteValue();
				i += 2;
				j++;
			}
		}
		String str;
		try {
			str = new String(arrayOfByte, "UTF-8");
		} catch (UnsupportedEncodingException localUnsupportedEncodingException) {
			// Java always supports UTF-8, so this fallback to "" is not reached in practice.
			localUnsupportedEncodingException.printStackTrace();
			str = "";
		}
		return str;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original throwable is thrown unchanged and
		// no RuntimeException is ever returned; callers write "throw sneakyThrow(e)" only to
		// satisfy the compiler.
		throw (T) thrown;
	}
}
