/*
 * Sends one points event for the signed-in user, whose id comes from UserPrefs. Both args pass
 * through String.valueOf, so a null argument is sent as "null", and the server's
 * ScoreUploadResponse is returned unchanged.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import com.quavivex.android.sfreader.entity.ScoreUploadResponse;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.util.UserPrefs;

/**
 * 积分上报: args[0] 为积分事件(如 "ANDROID_LOGIN", "ANDROID_SHARE"), args[1] 为事件参数(设备号或书籍id)
 */
public class ScoreUploadModel extends BaseLoadNetDataModel<ScoreUploadResponse> {

	@Override
	protected ScoreUploadResponse onLoad(Object... args) throws NewsException {
		String userId = UserPrefs.getInstance(getContext()).getUserId();
		return ApiProcess4Leyue.getInstance().uploadScore(userId, String.valueOf(args[0]), String.valueOf(args[1]));
	}
}
