/*
 * Resolves a URI inside the cartoon book archive to text, decrypting with the view's key when one
 * is set.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.text.TextUtils;

import com.quavivex.android.util.CipherUtil;
import com.quavivex.lereader.core.zip.ZipResource;
import com.quavivex.lereader.core.text.html.UrlResolver;

final class CartoonTextGetter implements UrlResolver {

	final EpubCartoonView view;

	CartoonTextGetter(EpubCartoonView view) {
		this.view = view;
	}

	@Override
	public final String resolve(String uri) {
		String result = null;
		try {
			byte[] data = null;

			ZipResource r = view.bookData.openResource(uri);
			if (r != null) {
				if (TextUtils.isEmpty(view.decryptKey)) {
					data = r.readBytes();
				} else {
					data = CipherUtil.decrypt(r
							.readBytes(), view.decryptKey);
				}
			}

			if (data != null) {
				// Bytes become text in the platform default charset. A missing entry or any
				// exception returns null instead.
				result = new String(data);
			}
		} catch (Exception e) {
			// unreadable resource resolves to null
		}
		return result;
	}
}
