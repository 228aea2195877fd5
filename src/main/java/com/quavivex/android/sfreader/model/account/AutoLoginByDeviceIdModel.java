/*
 * Logs in with the id given as the first parameter. It first looks up third-party info of type
 * "24" for that id, then logs in with that info's user id, passing the id for the other two login
 * arguments, and stores the id as the password. It returns null when no parameter is given or the
 * lookup yields nothing.
 */
package com.quavivex.android.sfreader.model.account;

import com.quavivex.android.reader.data.UserThridInfo;
import com.quavivex.android.sfreader.entity.UserInfo2;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;

public class AutoLoginByDeviceIdModel extends BaseLoadNetDataModel<UserInfo2> {
    @Override
    protected UserInfo2 onLoad(Object... params) throws NewsException {
        UserInfo2 result = null;
        if(params != null && params.length > 0){
            //自动登录接口
            String userId = (String) params[0];
            UserThridInfo userThridInfo = ApiProcess4Leyue.getInstance().getUserThridInfo(userId, "24");
            if (userThridInfo != null) {
                result = ApiProcess4Leyue.getInstance().login(userThridInfo.getUserId(), userId, userId);
                result.setPassword(userId);
            }
        }
        return result;
    }
}
