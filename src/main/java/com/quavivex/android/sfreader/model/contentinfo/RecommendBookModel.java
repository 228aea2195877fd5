/*
 * Loads books recommended for a given book from the Leyue API singleton, passing the first
 * argument's string form as book id; a null argument array yields null.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import com.quavivex.android.reader.data.ContentInfoLeyue;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;

import java.util.ArrayList;

/**
 * 获取推荐图书的Model
 */
public class RecommendBookModel extends BaseLoadNetDataModel<ArrayList<ContentInfoLeyue>> {

	@Override
	protected ArrayList<ContentInfoLeyue> onLoad(Object... object) throws NewsException {
		if(object == null) {
			return null;
		}
		String bookId = object[0].toString();
		getContext();
		
		return ApiProcess4Leyue.getInstance().getRecommendBooks(bookId);
	}
}
