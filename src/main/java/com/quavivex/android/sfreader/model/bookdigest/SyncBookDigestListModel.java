/*
 * Pushes local digests to the server in one batch and marks the ones the server accepted. The
 * batch is either the book_digests rows with status -1 for one content id, or the list from
 * getUnsyncedDigests when no usable id is given. Each digest is wrapped in a NoteSyncItem with its
 * list position, and each server result carries an index that is parsed back to that position. The
 * method returns the content id it used, or null.
 */
package com.quavivex.android.sfreader.model.bookdigest;

import android.database.Cursor;
import android.text.TextUtils;

import com.quavivex.android.sfreader.dao.BookDigestDB;
import com.quavivex.android.sfreader.entity.DigestSyncItem;
import com.quavivex.android.sfreader.entity.NoteSyncItem;
import com.quavivex.android.sfreader.entity.ReadingPosition;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class SyncBookDigestListModel extends BaseLoadNetDataModel<String> {
    @Override
    protected String onLoad(Object... params) {
        String contentId = null;
        int i = 0;
        List digests;
        // A content id is used only when exactly one argument is passed and it is a non-empty
        // String. In every other case, including an empty string, getUnsyncedDigests supplies the
        // list.
        if (params.length == 1) {
            if ((params[0] instanceof String) && !TextUtils.isEmpty((String) params[0])) {
                contentId = (String) params[0];
                BookDigestDB db = BookDigestDB.getInstance();
                List found = new ArrayList();
                // Queries the readable database directly and converts each row with
                // cursorToDigest. A null cursor or an empty result leaves the list empty.
                Cursor cursor = db.getReadableDatabase()
                        .query("book_digests", null, "status = -1 and content_id = ?", new String[]{contentId}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            found.add(BookDigestDB.cursorToDigest(cursor));
                        } while (cursor.moveToNext());
                    }
                    // The cursor is closed once it is non-null, whether or not any row was read.
                    cursor.close();
                }
                digests = found;
            } else {
                digests = BookDigestDB.getInstance().getUnsyncedDigests();
            }
        } else {
            digests = BookDigestDB.getInstance().getUnsyncedDigests();
        }
        // With nothing to send, no request is made and the content id is returned straight away.
        if (digests.size() != 0) {
            List<NoteSyncItem> syncItems = new ArrayList<>();
            String userId = UserPrefs.getInstance(getContext()).getUserId();
            int j = 0;
            while (j < digests.size()) {
                // j is the digest's position in digests, which the result index below must match.
                syncItems.add(new NoteSyncItem((ReadingPosition) digests.get(j), j, userId));
                j += 1;
            }
            try {
                getContext();
                List results = ApiProcess4Leyue.getInstance().syncBookDigests(syncItems);
                while (i < results.size()) {
                    DigestSyncItem result = (DigestSyncItem) results.get(i);
                    String index = result.getIndex();
                    if (!TextUtils.isEmpty(index)) {
                        // A result with index "2" updates digests.get(2). A non-numeric or
                        // out-of-range index throws, the catch below handles it, and the remaining
                        // results are not processed.
                        ReadingPosition digest = (ReadingPosition) digests.get(Integer.parseInt(index));
                        String value = result.getResult();
                        // For add results, a non-empty value is stored as the remark. For any
                        // other action, only the value "true" counts as success. Either way,
                        // success sets startOffset to 1 and updates the row.
                        if (result.getAction().equals("add")) {
                            if (!TextUtils.isEmpty(value)) {
                                digest.setRemark(value);
                                digest.setStartOffset(1);
                                BookDigestDB.getInstance().updateDigest(digest, false);
                            }
                        } else if ((!TextUtils.isEmpty(value)) && (value.equals("true"))) {
                            digest.setStartOffset(1);
                            BookDigestDB.getInstance().updateDigest(digest, false);
                        }
                    }
                    i += 1;
                }
            } catch (Exception e) {
                Logger2.logDebug("SyncBookDigestListModel exception occur>> " + e.toString());
            }
        }
        return contentId;
    }
}
