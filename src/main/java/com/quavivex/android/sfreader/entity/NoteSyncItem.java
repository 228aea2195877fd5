/*
 * Converts a locally stored note, held as a ReadingPosition, into the Gson-named fields used for
 * note sync, and converts back again. The constructor maps ReadingPosition getters onto the sync
 * fields and picks the action from the end offset. toNote reverses the mapping: it rebuilds lineNo
 * as end minus start and reads updateDate either as epoch milliseconds or as formatted text.
 */
package com.quavivex.android.sfreader.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.reader.data.CommonResponseBooleanResult;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class NoteSyncItem extends CommonResponseBooleanResult {
    @SerializedName("action")
    private String action;
    @SerializedName("backColor")
    private int backColor;
    @SerializedName("bookId")
    private String bookId;
    @SerializedName("chapterId")
    private int chapterId;
    @SerializedName("clientNoteId")
    private String clientNoteId;
    @SerializedName("end")
    private int end;
    @SerializedName("noteContent")
    private String noteContent;
    @SerializedName("noteId")
    private String noteId;
    @SerializedName("sequence")
    private int sequence;
    @SerializedName("serial")
    private int serial;
    @SerializedName("sourceContent")
    private String sourceContent;
    @SerializedName("start")
    private int start;
    @SerializedName("updateDate")
    private String updateDate;
    @SerializedName("userId")
    private String userId;

    public NoteSyncItem(ReadingPosition noteRecord, int sequence, String userId) {
        String action_add = "add";
        // An endOffset of -1 gives "add", 1 gives "update", and any other value, such as 0, gives
        // "delete".
        this.action = noteRecord.getEndOffset() == -1 ? action_add : noteRecord.getEndOffset() == 1 ? "update" : "delete";
        // The action is set before this try, so it survives if a later getter throws. Any
        // exception is swallowed, leaving the remaining fields at their defaults.
        try {
            this.userId = userId;
            backColor = noteRecord.getFontSize();
            this.bookId = noteRecord.getTitle();
            this.chapterId = noteRecord.getChapterIndex();
            this.clientNoteId = String.valueOf(noteRecord.getOffset());
            this.end = noteRecord.getPageNo() + noteRecord.getLineNo();
            this.noteContent = noteRecord.getChapterId();
            this.noteId = noteRecord.getRemark();
            this.sequence = noteRecord.getChapterIndex();
            // serial takes the sequence argument, while the sequence field above takes the chapter
            // index.
            this.serial = sequence;
            this.sourceContent = noteRecord.getPageText();
            this.start = noteRecord.getPageNo();

            // Writes the millisecond timestamp as year-month-day hour:minute:second text in the
            // default time zone and locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date tempTime = new Date();
            tempTime.setTime(noteRecord.getTimestamp());
            this.updateDate = simpleDateFormat.format(tempTime);
        } catch (Exception e) {

        }

    }

    public final ReadingPosition toNote() {
        ReadingPosition result = new ReadingPosition();
        try {
            result.setRemark(noteId);
            result.setTitle(bookId);
            result.setPageText(sourceContent);
            result.setChapterId(noteContent);
            // startOffset is always 1 on a note rebuilt from sync data.
            result.setStartOffset(1);
            result.setChapterIndex(chapterId);
            result.setPageNo(start);
            result.setLineNo(end - start);
            // A non-numeric clientNoteId throws here. The outer catch then skips fontSize and
            // timestamp and returns the partly filled result.
            if (!TextUtils.isEmpty(clientNoteId)) {
                result.setOffset(Integer.parseInt(clientNoteId));
            }
            result.setFontSize(backColor);
            if (!TextUtils.isEmpty(updateDate)) {

                try {
                    // updateDate is first read as epoch milliseconds. If that fails, it is parsed
                    // with the pattern the constructor writes. If that also fails, the outer catch
                    // leaves the timestamp unset.
                    result.setTimestamp(Long.parseLong(updateDate));
                } catch (Exception e) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    result.setTimestamp(simpleDateFormat.parse(updateDate).getTime());
                }
            }
        } catch (Exception e) {

        }
        return result;
    }
}
