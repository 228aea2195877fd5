/*
 * Loads a book's Leyue detail record for a given user from the Leyue API singleton.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import com.quavivex.android.reader.data.ContentInfoLeyue;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;

/**
 * 图书信息 Model
 */
public class ContentInfoModelLeyue extends BaseLoadNetDataModel<ContentInfoLeyue> {

	@Override
	protected ContentInfoLeyue onLoad(Object... object) throws NewsException {
		ContentInfoLeyue contentInfoLeyue = null;
		// Expects content id at index 0 and user name at index 1; with no arguments the load
		// returns null without calling the API.
		if (object != null && object.length > 0) {
			String contentId = (String) object[0];
			String userName = (String) object[1];
			getContext();
			contentInfoLeyue = ApiProcess4Leyue.getInstance().getContentInfoLeyue(contentId, userName);
		}
		return contentInfoLeyue;
	}

}
