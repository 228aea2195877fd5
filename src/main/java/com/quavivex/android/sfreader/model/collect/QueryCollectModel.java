/*
 * Looks for a book in the current user's collection, reading the list 100 entries at a time, and
 * answers the matching collection id or null.
 */
package com.quavivex.android.sfreader.model.collect;

import com.quavivex.android.reader.data.CollectResultInfo;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.util.UserPrefs;

import java.util.ArrayList;

/**
 * 查询当前用户是否收藏了书籍: args[0] 为书籍id; 结果为收藏id, 没有收藏时为null。
 * 在用户的收藏列表中按书籍id查找。
 */
public class QueryCollectModel extends BaseLoadNetDataModel<Integer> {

	/** 一次读取的收藏数 */
	private static final int PAGE_COUNT = 100;

	@Override
	protected Integer onLoad(Object... args) throws NewsException {
		String userId = UserPrefs.getInstance(getContext()).getUserId();
		String bookId = String.valueOf(args[0]);
		int start = 0;
		while (true) {
			ArrayList<CollectResultInfo> page = ApiProcess4Leyue.getInstance().getCollectList(userId, start, PAGE_COUNT);
			if (page == null || page.isEmpty()) {
				return null;
			}
			for (CollectResultInfo info : page) {
				// Resource ids are compared as text, so args[0] must match the form that
				// String.valueOf gives.
				if (info.getResourceId() != null && bookId.equals(String.valueOf(info.getResourceId()))) {
					return info.getCollectionId();
				}
			}
			if (page.size() < PAGE_COUNT) {
				return null;
			}
			// A full page of 100 moves the offset on by 100; a short or empty page ends with null.
			start += page.size();
		}
	}
}
