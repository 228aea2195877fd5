/*
 * Queues books for download in the download provider. For each item it looks up the provider row
 * whose data0 column equals the book id. When there is no row, it builds one from the item.
 * Otherwise it counts the row as completed or skipped, after first setting some states back to 0.
 * All new rows go in one bulkInsert at the end. onPreExecute resets the counts and may cancel the
 * task, and onPostExecute hands the counts or a result code to ReaderControl.setBounds.
 */
package com.quavivex.android.sfreader.presenter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;

import com.quavivex.android.download.DownloadProvider;
import com.quavivex.android.reader.data.ContentInfoLeyue;
import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.entity.DownloadInfo;

import java.util.ArrayList;

final class DownloadQueueTask extends AsyncTask {

    /* Callback handler. */
    private final ReaderControl callback;

    // Contents to queue.
    private final ArrayList contents;

    /**
     * When this equals VALUE_DOWNLOAD_TYPE_VOICE, items with no row are not inserted; existing
     * rows are still reset and counted.
     */
    private final String downloadType;

    // Update status.
    private final boolean updateExisting;
    /**
     * The counters are filled in doInBackground and read in onPostExecute. failedCount is not
     * updated anywhere in this class, so a normal run reports -1 for it.
     */
    int addedCount = 0;
    int skippedCount = 0;
    int completedCount = 0;
    int failedCount = -1;

    // Cancellation.
    boolean cancelled = false;

    /** Sets contents and callback. */
    DownloadQueueTask(ReaderControl r, ArrayList l, String downloadType) {
        this.callback = r;
        this.contents = l;
        this.downloadType = downloadType;

        // Update status at default.
        this.updateExisting = true;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Result codes are 0 when done, -1 when cancelled before work and -2 when the callback is
        // busy; onPostExecute treats any negative code as a failure.
        Integer t = 0;

        // When ReaderControl is busy, nothing is queried or inserted and -2 is returned.
        if (callback.isBusy()) {
            t = -2;
        }
        else {
            if (!cancelled) {
                ArrayList list = null;
                ContentResolver resolver = MyAndroidApplication.getInstance().getContentResolver();
                list = new ArrayList<ContentValues>();

                for (int i = 0; i < contents.size(); i++) {
                    ContentInfoLeyue item = (ContentInfoLeyue)contents.get(i);
                    if (item != null) {

                        ContentValues cv = null;
                        String[] selectionArgs = new String[] { String.valueOf(item.getBookId()) };

                        // There is one query per item; a null item or a null cursor is skipped
                        // without touching any counter.
                        Cursor c = resolver.query(DownloadProvider.CONTENT_URI, null, "data0 = ?", selectionArgs, null);
                        if (c != null) {
                            int state = 0;
                            // No row exists yet, so a new one is built from the item's fields
                            // unless this is a voice download.
                            if (!c.moveToFirst()) {
                                // nothing yet
                                if (!"VALUE_DOWNLOAD_TYPE_VOICE".equals(downloadType)) {
                                    DownloadInfo downInfo = new DownloadInfo();
                                    downInfo.contentId = item.getBookId();
                                    downInfo.contentName = item.getBookName();
                                    downInfo.authorName = item.getAuthor();
                                    downInfo.contentType = item.getBookType();
                                    downInfo.logoUrl = item.getCoverPath();
                                    downInfo.url = item.getFilePath();
                                    downInfo.isOrder = item.isOrder();
                                    downInfo.isOrderChapterNum = item.getFeeStart();
                                    downInfo.price = item.getPrice();
                                    downInfo.promotionPrice = item.getPromotionPrice();
                                    cv = DownloadPresenterLeyue.toContentValues(downInfo);
                                    list.add(cv);
                                    addedCount++;
                                }
                            }
                            else {
                                state = c.getInt(c.getColumnIndexOrThrow("state"));
                                // Rows in state 6, 2, 4 or 5 are set back to state 0.
                                // updateExisting is always true here, so only the state decides.
                                if (updateExisting && (state == 6 || state == 2 || state == 4 || state == 5)) {
                                    ContentValues update = new ContentValues();
                                    update.put("state", Integer.valueOf(0));
                                    resolver.update(DownloadProvider.CONTENT_URI, update, "data0 = ?",
                                            selectionArgs);
                                }
                                // Every existing row counts once: state 3 as completed, any other
                                // state (including one just reset) as skipped. Example: a new
                                // book, a state-3 book and a state-6 book give added 1, completed
                                // 1, skipped 1, one reset and one inserted row.
                                if (state == 3) {
                                    completedCount++;
                                }
                                else {
                                    skippedCount++;
                                }
                            }
                            c.close();
                        }
                    }
                }
                ContentValues[] items = new ContentValues[list.size()];
                list.toArray(items);
                // bulkInsert runs only when at least one new row was built, so a list of existing
                // books makes no insert call.
                if (items.length > 0) {
                    resolver.bulkInsert(DownloadProvider.CONTENT_URI, items);
                }
                t = 0;
            }
            else {
                t = -1;
            }
        }
        return t;
    }

    @Override
    protected final void onPostExecute(Object value) {
        Integer v = (Integer)value;
        // A negative code is sent as all four bounds; for example, -2 gives setBounds(-2, -2, -2,
        // -2).
        if (v < 0) {
            if (callback != null) {
                callback.setBounds(v, v, v, v);
            }
        }
        else {
            if (callback != null) {
                callback.setBounds(addedCount, skippedCount, completedCount, failedCount);
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        this.addedCount = 0;
        this.skippedCount = 0;
        this.completedCount = 0;
        if (callback != null) {
            // When the callback reports isEnabled true, the task cancels itself. AsyncTask then
            // calls onCancelled instead of onPostExecute, and doInBackground, if it still runs,
            // returns -1.
            cancelled = callback.isEnabled();
        }
        if (cancelled) {
            this.cancel(true);
        }
    }
}
