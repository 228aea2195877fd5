/*
 * Manages book download records through a ContentResolver at DownloadTable.contentUri, where rows
 * are looked up by content id in column data0. startBatchDownload checks the SD card and the total
 * file size before queuing a DownloadQueueTask, and it reports a missing card or a lack of space
 * through the ReaderControl. The remaining methods insert, look up, flag and delete rows.
 * toContentValues and toFullContentValues map a DownloadInfo to columns, and cursorToEntity maps a
 * row back. insertIfAbsent uses exists to avoid a second row for the same content id.
 */
package com.quavivex.android.sfreader.presenter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.quavivex.android.download.DownloadTable;
import com.quavivex.android.reader.data.ContentInfoLeyue;
import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.entity.DownloadInfo;
import com.quavivex.android.sfreader.ui.basereader_leyue.ShareParams;
import com.quavivex.android.sfreader.util.AppConfig;
import com.quavivex.android.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class DownloadPresenterLeyue extends BasePresenter {
    /**
     * Exactly one outcome per call: a missing SD card calls start() on the control, a total size
     * above free space calls stop(), and otherwise a DownloadQueueTask runs with the control, the
     * list and the string. Any exception in these steps, for example from a null list, is caught
     * and dropped, so the caller gets no result.
     */
    public static void startBatchDownload(ArrayList<ContentInfoLeyue> paramArrayList,
            ReaderControl paramReaderControl, String paramString) {
        try {
            if (!FileUtils.isSdCardMounted()) {
                paramReaderControl.start();
            } else {
                // l1 ends as the total of the file sizes in the list, e.g. 300, 120 and 500 give
                // 920, and that total is compared with free space. An empty list leaves 0.
                long l1 = 0L;
                if (paramArrayList.size() > 0) {
                    long l2 = 0L;
                    Iterator localIterator = paramArrayList.iterator();
                    while (localIterator.hasNext()) {
                        ContentInfoLeyue localContentInfoLeyue = (ContentInfoLeyue) localIterator
                                .next();
                        l2 = l2 + localContentInfoLeyue.getFileSize();
                    }
                    l1 = l2;
                }
                // The comparison is strictly greater: with 920 needed and 920 free the batch is
                // still queued, and with 921 needed it calls stop().
                if (l1 > FileUtils.getSdCardAvailableSize())
                    paramReaderControl.stop();
                else
                    new DownloadQueueTask(paramReaderControl, paramArrayList,
                            paramString).execute(new Integer[0]);
            }
        } catch (Exception localException) {
        }
    }

    /**
     * Starts an ItemCountThread over the list with the scroll control; a null list does nothing at
     * all.
     */
    public static void startRecordThread(
            ArrayList<DownloadInfo> paramArrayList,
            ScrollControl paramScrollControl) {
        if (paramArrayList != null) {
            paramScrollControl.isScrolling();
            new ItemCountThread(paramArrayList, paramScrollControl).start();
        }
    }

    /**
     * Deletes each non-null entry's file, then deletes their rows in one call matched on the id
     * column. Returns the row count the resolver reports; an empty list, or one holding only
     * nulls, returns 0 without touching the resolver.
     */
    public static int deleteDownloads(List<DownloadInfo> paramList) {
        int i = 0;
        if (paramList.size() != 0) {
            String str = "";
            for (int j = 0; j < paramList.size(); j++) {
                DownloadInfo localDownloadInfo = paramList.get(j);
                if (localDownloadInfo != null) {
                    // Builds a comma-separated id list: entries with id 4 and 9 give "4,9" and the
                    // selection "id IN (4,9)".
                    if (str.length() > 0)
                        str = str + ",";
                    str = str + localDownloadInfo.id;
                    // new File(null) would throw NullPointerException, so a null path is replaced
                    // by "" on the entry itself; a File for "" does not exist, so no delete is
                    // tried.
                    if (localDownloadInfo.filePath == null)
                        localDownloadInfo.filePath = "";
                    File localFile = new File(localDownloadInfo.filePath);
                    if (localFile.exists())
                        localFile.delete();
                }
            }
            ContentResolver localContentResolver = MyAndroidApplication
                    .getInstance().getContentResolver();
            Uri localUri = DownloadTable.contentUri;
            // Skips the query when every entry was null, which would otherwise give "id IN ()".
            if (str.length() > 0)
                i = localContentResolver.delete(
                        localUri,
                        "id IN (" + str + ")", null);
        }
        return i;
    }

    /**
     * Deletes one download's file and every row whose data0 equals its contentId, so several rows
     * with that content id all go. Unlike deleteDownloads, rows are matched by content id, not row
     * id. Null input returns 0.
     */
    public static int deleteDownload(DownloadInfo paramDownloadInfo) {
        int i = 0;
        if (paramDownloadInfo != null) {
            if (paramDownloadInfo != null) {
                if (paramDownloadInfo.filePath == null)
                    paramDownloadInfo.filePath = "";

                File localFile = new File(paramDownloadInfo.filePath);
                if (localFile.exists())
                    localFile.delete();
            }

            ContentResolver localContentResolver = MyAndroidApplication
                    .getInstance().getContentResolver();
            Uri localUri = DownloadTable.contentUri;
            String str = paramDownloadInfo.contentId;
            i = localContentResolver.delete(localUri, "data0 = ?",
                    new String[] { str });
        }
        return i;
    }

    /**
     * Sets data17 to true on rows with the given content id and returns the number updated. A null
     * or empty id returns -1 with no update, which callers can tell apart from 0 matching rows.
     * cursorToEntity reads data17 as an int, and any non-zero value becomes
     * isDownloadFullVersionBook.
     */
    public static int markDownloadFlag(String paramString) {
        int i = -1;
        if (!TextUtils.isEmpty(paramString)) {
            ContentValues localContentValues = new ContentValues();
            localContentValues.put("data17", Boolean.valueOf(true));
            ContentResolver localContentResolver = MyAndroidApplication
                    .getInstance().getContentResolver();
            Uri localUri = DownloadTable.contentUri;
            i = localContentResolver
                    .update(localUri, localContentValues, "data0 = ?",
                            new String[] { paramString });
        }
        return i;
    }

    /**
     * Reads data16, the column toContentValues fills from secretKey, from the first row with the
     * given content id. Returns null for a null or empty id, a null cursor, no matching row, or a
     * null stored value; the cursor is closed in every case where it exists.
     */
    public static String getExtraValue(String paramString) {
        String str = null;
        if (!TextUtils.isEmpty(paramString)) {
            ContentResolver localContentResolver = MyAndroidApplication
                    .getInstance().getContentResolver();
            Uri localUri = DownloadTable.contentUri;
            Cursor localCursor = localContentResolver.query(localUri, null,
                    "data0 = ?", new String[] { paramString }, null);
            if (localCursor != null) {
                if (localCursor.moveToFirst())
                    str = localCursor.getString(localCursor
                            .getColumnIndex("data16"));
                localCursor.close();
            }

        }
        return str;
    }

    /**
     * The first argument is the value written to data16 and the second is the content id matched
     * against data0. If either is null or empty the method returns -1 without an update; otherwise
     * it returns the count of updated rows.
     */
    public static int setExtraValue(String paramString1, String paramString2) {
        int i = -1;
        if ((!TextUtils.isEmpty(paramString1))
                && (!TextUtils.isEmpty(paramString2))) {
            ContentValues localContentValues = new ContentValues();
            localContentValues.put("data16", paramString1);
            ContentResolver localContentResolver = MyAndroidApplication
                    .getInstance().getContentResolver();
            Uri localUri = DownloadTable.contentUri;
            i = localContentResolver.update(localUri, localContentValues,
                    "data0 = ?", new String[] { paramString2 });
        }
        return i;
    }

    /**
     * Builds a DownloadInfo from the ShareParams getters and the given string, which becomes
     * secretKey and so data16, stamps it with the current time and inserts a full row. It does not
     * call exists, so repeated calls for one book id add more rows; it returns true whenever
     * insert returns without throwing.
     */
    public static boolean insertDownload(ShareParams paramShareParams,
            String paramString) {
        DownloadInfo localDownloadInfo = new DownloadInfo();
        localDownloadInfo.authorName = paramShareParams.getAuthor();
        localDownloadInfo.contentId = paramShareParams.getBookId();
        localDownloadInfo.contentName = paramShareParams.getBookName();
        localDownloadInfo.contentType = paramShareParams.getCover();
        localDownloadInfo.secretKey = paramString;
        localDownloadInfo.price = paramShareParams.getShareTitle();
        localDownloadInfo.promotionPrice = paramShareParams.getShareContent();
        localDownloadInfo.isOrderChapterNum = paramShareParams.getShareUrl();
        localDownloadInfo.logoUrl = paramShareParams.getShareText();
        localDownloadInfo.timestamp = System.currentTimeMillis();
        localDownloadInfo.isOrder = paramShareParams.isShareEnabled();
        localDownloadInfo.url = paramShareParams.getSummary();
        localDownloadInfo.downloadType = paramShareParams.getTip();
        // isCloseAfterShare chooses the stored state: 6 when true, 3 when false.
        if (paramShareParams.isCloseAfterShare())
            localDownloadInfo.state = 6;
        else
            localDownloadInfo.state = 3;

        ContentValues localContentValues = toFullContentValues(localDownloadInfo);
        MyAndroidApplication.getInstance().getContentResolver()
                .insert(DownloadTable.contentUri, localContentValues);
        return true;
    }

    /**
     * Inserts a full row only when exists finds none for the same contentId; true means a row was
     * inserted, false that one was already there.
     */
    public static boolean insertIfAbsent(DownloadInfo paramDownloadInfo) {
        boolean bool = false;
        if (!exists(paramDownloadInfo.contentId)) {
            ContentValues localContentValues = toFullContentValues(paramDownloadInfo);
            MyAndroidApplication.getInstance().getContentResolver()
                    .insert(DownloadTable.contentUri, localContentValues);
            bool = true;
        }
        return bool;
    }

    /**
     * Records the download of a book whose file is already in place (the bundled book of the
     * single-book build); null, when there is no such book, records nothing.
     */
    public static void startDownload(DownloadInfo paramDownloadInfo) {
        // A content id that is already stored is skipped by insertIfAbsent, so a second call adds
        // no further row.
        if (paramDownloadInfo != null) {
            insertIfAbsent(paramDownloadInfo);
        }
    }

    /**
     * True when the data0 query returns at least one row; false for no rows or a null cursor. The
     * cursor is closed before returning.
     */
    public static boolean exists(String paramString) {
        boolean bool = false;
        ContentResolver localContentResolver = MyAndroidApplication
                .getInstance().getContentResolver();
        Uri localUri = DownloadTable.contentUri;
        Cursor localCursor = localContentResolver
                .query(localUri, null, "data0 = ?",
                        new String[] { paramString }, null);
        if (localCursor != null) {
            bool = localCursor.moveToFirst();
            localCursor.close();
        }
        return bool;
    }

    /**
     * Maps a DownloadInfo to table columns without byte sizes, which toFullContentValues adds;
     * contentName fills both data2 and file_name.
     */
    static ContentValues toContentValues(DownloadInfo paramDownloadInfo) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("state", Integer.valueOf(paramDownloadInfo.state));
        localContentValues.put("data0", paramDownloadInfo.contentId);
        localContentValues.put("data2", paramDownloadInfo.contentName);
        localContentValues.put("file_name", paramDownloadInfo.contentName);
        localContentValues.put("data3", paramDownloadInfo.authorName);
        localContentValues.put("data4", paramDownloadInfo.contentType);
        localContentValues.put("data6", paramDownloadInfo.logoUrl);
        String str;
        // A null downloadType is stored as VALUE_DOWNLOAD_TYPE_BOOK, so data7 is never null for
        // rows written here.
        if (paramDownloadInfo.downloadType == null)
            str = "VALUE_DOWNLOAD_TYPE_BOOK";
        else
            str = paramDownloadInfo.downloadType;
        localContentValues.put("data7", str);
        // file_path is built rather than copied from filePath: AppConfig.bookDir, then contentId,
        // then ".epub", so id 1001 gives bookDir + "1001.epub".
        localContentValues.put("file_path", AppConfig.bookDir
                + paramDownloadInfo.contentId + ".epub");
        localContentValues.put("data1", paramDownloadInfo.url);
        // Boolean fields are stored as the strings "1" and "0"; cursorToEntity reads data17 and
        // data18 back with getInt.
        localContentValues.put("data12", paramDownloadInfo.isOrder ? "1"
                : "0");
        localContentValues.put("data13", paramDownloadInfo.isOrderChapterNum);
        localContentValues.put("data14", paramDownloadInfo.price);
        localContentValues.put("data15", paramDownloadInfo.promotionPrice);
        localContentValues.put("data16", paramDownloadInfo.secretKey);
        localContentValues
                .put("data17",
                        paramDownloadInfo.isDownloadFullVersionBook ? "1"
                                : "0");
        localContentValues.put("data18", paramDownloadInfo.isShuaLiang ? "1"
                : "0");
        return localContentValues;
    }

    /**
     * Adds the total and current byte sizes to the toContentValues map; both insert paths in this
     * class go through it.
     */
    public static ContentValues toFullContentValues(
            DownloadInfo paramDownloadInfo) {
        ContentValues localContentValues = toContentValues(paramDownloadInfo);
        localContentValues.put("file_byte_size", Long.valueOf(paramDownloadInfo.size));
        localContentValues.put("file_byte_current_size",
                Long.valueOf(paramDownloadInfo.currentSize));
        localContentValues.put("data6", paramDownloadInfo.logoUrl);
        return localContentValues;
    }

    /**
     * Returns every download row with the newest times_tamp first; an empty table or a null cursor
     * gives an empty list.
     */
    public static ArrayList<DownloadInfo> getAllDownloads() {
        LinkedList localLinkedList = new LinkedList();
        ContentResolver localContentResolver = MyAndroidApplication
                .getInstance().getContentResolver();
        Uri localUri = DownloadTable.contentUri;
        Cursor localCursor = localContentResolver.query(localUri,
                null, null, null, "times_tamp DESC");
        if (localCursor != null) {
            if (localCursor.getCount() > 0) {
                // Walking from the last row back and inserting each row at index 0 keeps the
                // cursor's order: rows with times_tamp 30, 20, 10 are read as 10, 20, 30 and end
                // up in the list as 30, 20, 10.
                localCursor.moveToLast();
                do {
                    DownloadInfo localDownloadInfo = cursorToEntity(localCursor);
                    localLinkedList.add(0, localDownloadInfo);
                } while (localCursor.moveToPrevious());
            }
            localCursor.close();
        }
        return new ArrayList(localLinkedList);
    }

    /**
     * Returns the first row whose data0 equals the key, or null when nothing matches or the cursor
     * is null.
     */
    public static DownloadInfo getDownloadByKey(String paramString) {
        DownloadInfo localDownloadInfo = null;
        ContentResolver localContentResolver = MyAndroidApplication
                .getInstance().getContentResolver();
        Uri localUri = DownloadTable.contentUri;
        // String.valueOf turns a null key into the text "null", which is then matched literally.
        Cursor localCursor = localContentResolver.query(localUri,
                null, "data0 = ?",
                new String[] { String.valueOf(paramString) }, null);
        if (localCursor != null) {
            if (localCursor.moveToFirst())
                localDownloadInfo = cursorToEntity(localCursor);

            localCursor.close();
        }
        return localDownloadInfo;
    }

    /**
     * Turns the cursor's current row into a DownloadInfo; the cursor must already be on a row.
     * Columns are found by name with getColumnIndexOrThrow, which throws IllegalArgumentException
     * when one is missing, so callers query with a null projection to get every column.
     */
    private static DownloadInfo cursorToEntity(Cursor paramCursor) {
        DownloadInfo localDownloadInfo = new DownloadInfo(paramCursor
                .getLong(paramCursor.getColumnIndexOrThrow("id")),
                paramCursor.getInt(paramCursor.getColumnIndexOrThrow("state")),
                paramCursor.getString(paramCursor
                        .getColumnIndexOrThrow("data6")),
                paramCursor.getLong(paramCursor
                        .getColumnIndexOrThrow("file_byte_current_size")),
                paramCursor.getLong(paramCursor
                        .getColumnIndexOrThrow("file_byte_size")),
                paramCursor.getString(paramCursor
                        .getColumnIndexOrThrow("data2")),
                paramCursor.getString(paramCursor
                        .getColumnIndexOrThrow("data0")),
                paramCursor.getString(paramCursor
                        .getColumnIndexOrThrow("file_path")),
                paramCursor.getString(paramCursor
                        .getColumnIndexOrThrow("data3")),
                paramCursor.getString(paramCursor
                        .getColumnIndexOrThrow("data12")),
                paramCursor.getString(paramCursor
                        .getColumnIndexOrThrow("data13")),
                paramCursor.getString(paramCursor
                        .getColumnIndexOrThrow("data14")),
                paramCursor.getString(paramCursor
                        .getColumnIndexOrThrow("data15")));

        localDownloadInfo.secretKey = paramCursor.getString(paramCursor
                .getColumnIndexOrThrow("data16"));
        localDownloadInfo.downloadType = paramCursor.getString(paramCursor
                .getColumnIndexOrThrow("data7"));
        localDownloadInfo.contentType = paramCursor.getString(paramCursor
                .getColumnIndexOrThrow("data4"));
        localDownloadInfo.timestamp = paramCursor.getLong(paramCursor
                .getColumnIndexOrThrow("times_tamp"));
        // data17 and data18 hold "1" or "0" from toContentValues, or the value markDownloadFlag
        // writes; any non-zero int reads as true.
        if (paramCursor.getInt(paramCursor.getColumnIndexOrThrow("data17")) != 0) {
            localDownloadInfo.isDownloadFullVersionBook = true;
        } else {
            localDownloadInfo.isDownloadFullVersionBook = false;
        }
        if (paramCursor.getInt(paramCursor.getColumnIndexOrThrow("data18")) != 0) {
            localDownloadInfo.isShuaLiang = true;
        } else {
            localDownloadInfo.isShuaLiang = false;
        }
        return localDownloadInfo;
    }
}
