/*
 * Runs the points-for-book exchange for the signed-in user, whose id comes from UserPrefs; the
 * book id and name are turned to strings, and a null response counts as a failed exchange.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import com.quavivex.android.reader.data.CommonResponseBooleanResult;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.util.UserPrefs;

/**
 * 积分兑换书籍: args[0] 为书籍id, args[1] 为所需积分(Integer), args[2] 为书名; 结果为是否兑换成功
 */
public class ScoreExchangeBookModel extends BaseLoadNetDataModel<Boolean> {

	@Override
	protected Boolean onLoad(Object... args) throws NewsException {
		String userId = UserPrefs.getInstance(getContext()).getUserId();
		String bookId = String.valueOf(args[0]);
		// The cast needs an Integer here, so any other type in args[1] throws ClassCastException.
		int score = ((Integer) args[1]).intValue();
		String bookName = String.valueOf(args[2]);
		CommonResponseBooleanResult result = ApiProcess4Leyue.getInstance().exchangeBookByScore(userId, bookId, score,
				bookName);
		return Boolean.valueOf(result != null && result.isResult());
	}
}
