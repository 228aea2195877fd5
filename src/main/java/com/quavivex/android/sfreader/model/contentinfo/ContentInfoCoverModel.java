/*
 * Fetches a book's cover image URL by content id through the AuthorizeUrlProvider singleton; null
 * or empty arguments give a null result.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.api.AuthorizeUrlProvider;

/**
 * 图书封面图片 Model
 */
public class ContentInfoCoverModel extends BaseLoadNetDataModel<String> {

	@Override
	protected String onLoad(Object... object) {
		if (object == null || object.length <= 0) {
			return null;
		}
		String contentId = (String) object[0];
		getContext();
		return AuthorizeUrlProvider.getInstance().getCoverUrl(contentId);
	}
}
