/*
 * Fetches the broadcast ads through ApiProcess4Leyue on the load's worker thread, stores them in
 * the user prefs as JSON under the key "tag_broadcast_ad_json", and returns the same list as the
 * load result.
 */
package com.quavivex.android.sfreader.model.bookShelf;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavivex.android.reader.data.BookSubjectClassification;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.util.UserPrefs;

import java.util.ArrayList;

/**
 * 获取广播弹出信息: 书城广播广告以JSON存入用户配置, 由BroadCastAdvertisementView读取显示
 */
public class BroadcastAdvertisementModel extends BaseLoadNetDataModel<ArrayList<BookSubjectClassification>> {

	@Override
	protected ArrayList<BookSubjectClassification> onLoad(Object... args) throws NewsException {
		getContext();
		// An exception from the fetch ends the load before anything is written, so the stored JSON
		// keeps its earlier value.
		ArrayList<BookSubjectClassification> subjects = ApiProcess4Leyue.getInstance().getBroadcastAds();
		// Stored in the shape of BookCityRecommendSubject1Info, which the view parses back.
		JsonObject json = new JsonObject();
		json.add("leyue_list", new Gson().toJsonTree(subjects));
		SharedPreferences.Editor editor = UserPrefs.getInstance(getContext()).getEditor();
		editor.putString("tag_broadcast_ad_json", json.toString());
		// commit writes synchronously, which is acceptable here because onLoad runs off the UI
		// thread; the prefs hold the new JSON before the result is returned.
		editor.commit();
		return subjects;
	}
}
