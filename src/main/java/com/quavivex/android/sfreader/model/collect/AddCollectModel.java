/*
 * Adds one book to a user's collection through the Leyue API, with the user id and book id given
 * as start arguments.
 */
package com.quavivex.android.sfreader.model.collect;

import com.quavivex.android.reader.data.CollectAddResultInfo;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;

/**
 * 收藏书籍: args[0] 为用户id, args[1] 为书籍id; 结果为收藏id, 收藏失败时为null
 */
public class AddCollectModel extends BaseLoadNetDataModel<Integer> {

	@Override
	protected Integer onLoad(Object... args) throws NewsException {
		String userId = String.valueOf(args[0]);
		String bookId = String.valueOf(args[1]);
		CollectAddResultInfo info = ApiProcess4Leyue.getInstance().addCollect(userId, bookId);
		// A null reply from the API gives null, which stands for a failed collect.
		return info != null ? info.getCollectionId() : null;
	}
}
