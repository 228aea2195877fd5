/*
 * Removes one collection through the batch cancel call used by the collection screen, passing a
 * single id and answering whether the server confirmed it.
 */
package com.quavivex.android.sfreader.model.collect;

import com.quavivex.android.reader.data.CollectCancelListResultItem;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.util.UserPrefs;

import java.util.ArrayList;

/**
 * 取消收藏: args[0] 为收藏id; 结果为是否已取消
 */
public class DeleteCollectModel extends BaseLoadNetDataModel<Boolean> {

	@Override
	protected Boolean onLoad(Object... args) throws NewsException {
		String userId = UserPrefs.getInstance(getContext()).getUserId();
		ArrayList<CollectCancelListResultItem> items = ApiProcess4Leyue.getInstance().cancelCollectList(userId,
				String.valueOf(args[0]));
		// Only the first reply item is read. A null or empty reply, or a result that is not TRUE,
		// answers false.
		return Boolean.valueOf(items != null && !items.isEmpty() && Boolean.TRUE.equals(items.get(0).getResult()));
	}
}
