/*
 * Resolves a url to text by opening it as a resource in the activity's plugin archive. The bytes
 * are decrypted with the activity's secret key when one is set, then decoded with the platform
 * default charset.
 */
package com.quavivex.lereader.core.text.test;

import android.text.TextUtils;

import com.quavivex.lereader.core.crypto.CipherUtil;
import com.quavivex.lereader.core.zip.ZipResource;
import com.quavivex.lereader.core.text.html.UrlResolver;

final class ChapterTextLoader implements UrlResolver{
	final BaseReaderActivity activity;

	ChapterTextLoader(BaseReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final String resolve(String url) {
		byte[] bs = null;
		try {
			ZipResource resource = activity.mPlugin.openResource(url);
			if (resource != null) {
				if (TextUtils.isEmpty(activity.secretKey)) {
					bs = resource.readBytes();
				} else {
					bs = CipherUtil.decrypt(resource.readBytes(), activity.secretKey);
				}
			}
			// A missing resource, or any exception while opening, reading or decrypting, yields
			// null.
			return bs != null ? new String(bs) : null;
		} catch (Exception e) {
		}
		return null;
	}
}
