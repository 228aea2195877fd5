package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.util.Log;

import com.quavivex.lereader.core.text.html.UrlResolver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Fetches the style sheets of the online chapters of a LeyueReaderView2 through the view's own
 * streams.
 */
final class ChapterContentProvider implements UrlResolver {

	final LeyueReaderView2 view;

	ChapterContentProvider(LeyueReaderView2 view) {
		this.view = view;
	}

	/**
	 * Returns the text at href, or null when it cannot be read.
	 */
	@Override
	public final String resolve(String href) {
		InputStream is = null;
		try {
			is = view.openStream(href);
			if (is == null) {
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = is.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} catch (Exception e) {
			Log.w(BaseReaderView.TAG, e);
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					// nothing left to do
				}
			}
		}
	}
}
