/*
 * Deletes a digest, choosing the path by its remark. With no remark, the digest is removed only
 * from the local database. Otherwise the remark is first sent to the server's delete call.
 */
package com.quavivex.android.sfreader.model.bookdigest;

import android.text.TextUtils;

import com.quavivex.android.sfreader.dao.BookDigestDB;
import com.quavivex.android.sfreader.entity.ReadingPosition;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;

public class DelBookDigestModel extends BaseLoadNetDataModel<ReadingPosition> {
    @Override
    protected ReadingPosition onLoad(Object... params) throws NewsException {
        ReadingPosition digest = (ReadingPosition) params[0];
        String remark = digest.getRemark();
        // TextUtils.isEmpty treats a null remark and "" alike, so both take the local-only path.
        if (TextUtils.isEmpty(remark)) {
            BookDigestDB.getInstance().deleteDigest(digest, false);
        } else {
            getContext();
            boolean success = ApiProcess4Leyue.getInstance().deleteBookDigest(remark).isSuccess();
            // startOffset records the outcome, 1 on success and -1 on failure, and endOffset is
            // reset to 0. A failed server delete leaves the local row in place.
            digest.setStartOffset(success ? 1 : -1);
            digest.setEndOffset(0);
            if (success) {
                BookDigestDB.getInstance().deleteDigest(digest, false);
            }
        }
        return digest;
    }
}
