/*
 * Uploads a new digest for the current user through ApiProcess4Leyue, records the outcome on the
 * digest and saves it locally. The returned SelectionState decides the stored fields: startOffset
 * becomes 1 when it has a selection and -1 otherwise, and endOffset is always set to -1.
 */
package com.quavivex.android.sfreader.model.bookdigest;

import com.quavivex.android.sfreader.dao.BookDigestDB;
import com.quavivex.android.sfreader.entity.ReadingPosition;
import com.quavivex.android.sfreader.entity.SelectionState;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.util.UserPrefs;

public class AddBookDigestModel extends BaseLoadNetDataModel<ReadingPosition> {
    @Override
    protected ReadingPosition onLoad(Object... params) throws NewsException {
        String userId = UserPrefs.getInstance(getContext()).getUserId();
        // params[0] must be a ReadingPosition, because any other type throws ClassCastException.
        ReadingPosition digest = (ReadingPosition) params[0];
        getContext();
        SelectionState result = ApiProcess4Leyue.getInstance().addBookDigest(userId, digest);
        digest.setEndOffset(-1);
        if (result.hasSelection()) {
            // The server's selected index is kept as the remark string, so index 42 becomes "42".
            // DelBookDigestModel later sends this remark to the server's delete call.
            digest.setRemark(result.getSelectedIndex() + "");
        }
        digest.setStartOffset(result.hasSelection() ? 1 : -1);
        BookDigestDB.getInstance().updateDigest(digest, false);
        return digest;
    }
}
