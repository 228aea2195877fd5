/*
 * Builds a multipart/form-data POST by hand: signed text fields first, then the bitmap streamed as
 * the upload part, then the closing boundary; the response body is read back as UTF-8 text.
 */
package com.quavivex.android.renren;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.quavivex.android.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 以REST接口photos.upload把图片上传到人人网相册。请求以会话Key调用、以会话Secret签名，
 * 应答为XML。
 */
public final class RenrenPhotoUploader {

	private static final String TAG = "RenrenPhotoUploader";

	/**
	 * Separates the parts of the multipart body: each part starts with two dashes and this string,
	 * and the body ends with it followed by two more dashes.
	 */
	private static final String BOUNDARY = "----RenrenFormBoundary3f9b0c4d";

	private static final int TIMEOUT = 30 * 1000;

	private final String sessionKey;

	private final String sessionSecret;

	public RenrenPhotoUploader(String sessionKey, String sessionSecret) {
		this.sessionKey = sessionKey;
		this.sessionSecret = sessionSecret;
	}

	/**
	 * 上传图片，返回应答文本（出错时其中带有error_code），网络出错时返回null
	 * 
	 * @param bitmap 图片，按contentType为PNG时编成PNG，否则编成JPEG
	 * @param fileName 上传的文件名
	 * @param caption 图片描述
	 * @param contentType 图片的内容类型
	 */
	public String upload(Bitmap bitmap, String fileName, String caption, String contentType) {
		Bundle params = new Bundle();
		params.putString("method", "photos.upload");
		params.putString("format", "XML");
		if (caption != null) {
			params.putString("caption", caption);
		}
		// Signing must happen before the parts are written, because sig covers the method, format
		// and caption fields exactly as sent; the image part is not part of the signature.
		RenrenUtil.signRestParams(params, sessionKey, sessionSecret);
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(RenrenUtil.REST_SERVER_URL).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			OutputStream os = connection.getOutputStream();
			for (String key : params.keySet()) {
				os.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + key + "\"\r\n\r\n"
						+ params.getString(key) + "\r\n").getBytes("UTF-8"));
			}
			os.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"upload\"; filename=\"" + fileName
					+ "\"\r\nContent-Type: " + contentType + "\r\n\r\n").getBytes("UTF-8"));
			// Quality 100 only affects JPEG, since PNG ignores it; any content type other than
			// image/png produces JPEG bytes even when the part header names another type.
			bitmap.compress("image/png".equals(contentType) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
					100, os);
			os.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			os.close();
			int status = connection.getResponseCode();
			// Status codes of 400 and above are read from the error stream, so a server error body
			// is still returned as text instead of raising an exception.
			InputStream is = status < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection
					.getErrorStream();
			if (is == null) {
				return null;
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[8 * 1024];
			int length;
			while ((length = is.read(buffer)) != -1) {
				bos.write(buffer, 0, length);
			}
			is.close();
			return bos.toString("UTF-8");
		} catch (IOException e) {
			Logger2.logInfoWithTag(TAG, "upload: " + e.getMessage());
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
