/*
 * Downloads the current user's digests from the server and saves each one with a non-empty title
 * into the local database, then returns true.
 */
package com.quavivex.android.sfreader.model.bookdigest;

import android.text.TextUtils;

import com.quavivex.android.sfreader.dao.BookDigestDB;
import com.quavivex.android.sfreader.entity.ReadingPosition;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.util.UserPrefs;

public class GetBookDigestModel extends BaseLoadNetDataModel<Boolean> {
    @Override
    public Boolean onLoad(Object... params) throws NewsException {
        String userId = UserPrefs.getInstance(getContext()).getUserId();
        String contentId = null;
        // contentId stays null when params is null or empty or its first element is null. Any
        // other object is converted with toString and passed to getBookDigests.
        if ((params != null) && (params.length > 0) && (params[0] != null)) {
            contentId = params[0].toString();
        }
        getContext();
        for (ReadingPosition digest : ApiProcess4Leyue.getInstance().getBookDigests(userId, contentId)) {
            // Digests with a null or empty title are skipped rather than saved.
            if (!TextUtils.isEmpty(digest.getTitle())) {
                BookDigestDB.getInstance().saveDigest(digest);
            }
        }
        // Returns true even when no digest was saved.
        return Boolean.valueOf(true);
    }
}
