/*
 * Loads the search keyword list from the service with both arguments set to "0". It then stores
 * the list as JSON in user preferences under "tag_search_keyword" before returning it as the load
 * result.
 */
package com.quavivex.android.sfreader.model.search;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.quavivex.android.reader.data.KeyWord;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.util.UserPrefs;

import java.util.ArrayList;

/**
 * 命名规范：<br />
 * 1、模型：建议以Model为后缀。<br />
 * 2、绑定属性：建议以b为前缀。<br  />
 * <p>
 */
public class SearchKeyWordModel extends BaseLoadNetDataModel<ArrayList<KeyWord>> {

	@Override
	protected ArrayList<KeyWord> onLoad(Object... args) throws NewsException {
		getContext();
		ArrayList<KeyWord> KeyWordList =  ApiProcess4Leyue.getInstance().getSearchKeyWords("0","0");
		Gson gson = new Gson();
		// Gson serializes the whole list, so a null list is stored as the JSON text null.
		String jsonKeyStr = gson.toJson(KeyWordList);
		SharedPreferences.Editor editor =UserPrefs.getInstance(getContext()).getEditor();
		editor.putString("tag_search_keyword", jsonKeyStr);
		// commit writes synchronously, so the stored copy is in place before the list is returned.
		editor.commit();
		return KeyWordList;
	}

}
