/*
 * Sends an edited digest with its current remark to the server for the current user, stores the
 * outcome locally and returns the same digest.
 */
package com.quavivex.android.sfreader.model.bookdigest;

import com.quavivex.android.sfreader.dao.BookDigestDB;
import com.quavivex.android.sfreader.entity.ReadingPosition;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.util.UserPrefs;

public class UpdateBookDigestModel extends BaseLoadNetDataModel<ReadingPosition> {
    @Override
    protected ReadingPosition onLoad(Object... params) throws NewsException {
        String userId = UserPrefs.getInstance(getContext()).getUserId();
        ReadingPosition digest = (ReadingPosition) params[0];
        getContext();
        String remark = digest.getRemark();
        boolean success = ApiProcess4Leyue.getInstance().updateBookDigest(userId, digest, remark).isSuccess();
        // endOffset is set to 1, and startOffset is 1 on success or -1 on failure. The row is
        // updated either way, so a failed update is still written with -1.
        digest.setEndOffset(1);
        digest.setStartOffset(!success ? -1 : 1);
        BookDigestDB.getInstance().updateDigest(digest, false);
        return digest;
    }
}
