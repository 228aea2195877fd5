/*
 * Looks up third-party info of type "26" for the user id in the first parameter. If that info
 * reports the profile as not uploaded, it calls uploadUserInfo with the looked-up user id as a
 * string, the second parameter, and nulls for the remaining fields, then logs the outcome. It
 * returns the first parameter, or null when no parameters are given.
 */
package com.quavivex.android.sfreader.model.account;

import com.quavivex.android.util.Logger2;
import com.quavivex.android.reader.data.UserThridInfo;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;

public class WeiXinInfoModel extends BaseLoadNetDataModel<String> {
    @Override
    protected String onLoad(Object... params) throws NewsException {
        UserThridInfo result = null;
        String userId = null;
        if(params != null && params.length > 0){
            userId = (String) params[0];
            String weiXinUserId = (String) params[1];
            result = ApiProcess4Leyue.getInstance().getUserThridInfo(userId, "26");
            // Exceptions from the uploaded check or the upload are printed and logged, not
            // propagated, so the id is still returned after a failed upload.
            try {
                if(!result.isUserInfoUploaded()){
                    boolean isUploadUserInfoSuccess = ApiProcess4Leyue.getInstance().uploadUserInfo(result.getUserId()+"", weiXinUserId, null, null, null, null, null, null);
                    Logger2.logInfoWithTag("isUploadUserInfoSuccess", isUploadUserInfoSuccess+"");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.logError(e.getMessage());
            }
        }
        return userId;
    }

}
