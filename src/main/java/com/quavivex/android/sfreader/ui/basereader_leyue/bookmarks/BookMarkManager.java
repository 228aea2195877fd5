/*
 * Keeps the open book's user bookmarks in memory and mirrors each add or remove into the local
 * store and UserBookMarkModel. loadBookMarks must run first for a book: it reloads the list and
 * empties positionCache. That cache maps "chapter-start-end" strings to whether a bookmark falls
 * in that range, and every add or remove clears it so lookups never read a stale answer. release
 * drops the handle, the cache and the singleton, so the released object must not be used again;
 * the next getInstance builds a new one.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.bookmarks;

import com.quavivex.android.reader.data.BookMark;
import com.quavivex.android.sfreader.model.bookmark.UserBookMarkModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BookMarkManager {
	private static BookMarkManager instance;
	private List<BookMark> bookMarks;
	/**
	 * Taken at construction, which calls BookMarkHandle.getInstance and so prepares its DAO.
	 */
	private BookMarkHandle bookMarkHandle = BookMarkHandle.getInstance();

	private HashMap<String, Boolean> positionCache = new HashMap<String, Boolean>();

	public static BookMarkManager getInstance() {
		if (null == instance) {
			instance = new BookMarkManager();
		}
		return instance;
	}

	private BookMarkManager() {

	}

	public final void release() {
		bookMarkHandle = null;
		positionCache.clear();
		positionCache = null;
		instance = null;
	}

	public final List<BookMark> getBookMarks() {
		return bookMarks;
	}

	/**
	 * A null contentId leaves both the list and the cache unchanged. An SQL error inside the
	 * handle leaves the list null.
	 */
	public final void loadBookMarks(String contentId) {
		if (null != contentId) {
			bookMarks = bookMarkHandle.getUserBookMark(contentId);
			positionCache.clear();
		}
	}

	public final BookMark getBookMark(int index) {
		// Returns null for a null list or an index at or past its size.
		return null == bookMarks || bookMarks.size() <= index ? null : bookMarks.get(index);
	}

	// Returns the end position of a cached range starting at the given position, or the position itself
	private int findCachedPosition(int chapterId, int position) {
		// For chapter 3 and position 120 the prefix is "3-120-", so a cached key "3-120-450"
		// yields 450. With no such key, 120 comes back, and only the first parseable match in map
		// iteration order is used.
		String chapterIdString = chapterId + "" + "-";
		String key = chapterIdString + position + "-";
		for (Map.Entry<String, Boolean> entry : positionCache.entrySet()) {
			if (entry.getKey().startsWith(key)) {
				String valueKey = entry.getKey();
				try {
					position = Integer.parseInt(valueKey.substring(key.length()));
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}
				break;
			}
		}
		return position;
	}

	public final boolean hasBookMarkInRange(int chapterId, int startPosition, int endPosition) {
		// For chapter 3 and range 100 to 450 the key is "3-100-450", which is the format
		// findCachedPosition parses back.
		String key = chapterId + "" + "-" + startPosition + "-" + endPosition;
		boolean hasBookMark;
		if (positionCache.containsKey(key)) {
			hasBookMark = positionCache.get(key);
		} else {
			if (findBookMarkInRange(chapterId, startPosition, endPosition) != -1) {
				hasBookMark = true;
			} else {
				hasBookMark = false;
			}
			positionCache.put(key, hasBookMark);
		}
		return hasBookMark;
	}

	/**
	 * Returns the index of the first bookmark, in list order, in that chapter whose position lies
	 * within the closed range start..end, or -1.
	 */
	private int findBookMarkInRange(int chapterId, int startPosition, int endPosition) {
		if (null != bookMarks && bookMarks.size() > 0) {
			for (int i = 0; i < bookMarks.size(); i++) {
				BookMark bookMark = bookMarks.get(i);
				if (bookMark.getChapterID() == chapterId) {
					int position = bookMark.getPosition();
					if (position >= startPosition && position <= endPosition) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Status -1 is set before saving, so the new row appears in the sync query results. The list
	 * keeps the object even if the database write fails, because the handle only prints SQL
	 * errors.
	 */
	public final boolean addBookMark2(BookMark bookMark) {
		if (null == bookMark) {
			return false;
		}
		if (null == bookMarks) {
			bookMarks = new ArrayList<BookMark>();
		}
		positionCache.clear();
		bookMarks.add(bookMark);
		bookMark.setStatus(-1);
		bookMarkHandle.updateOrCreateUserBookMark(bookMark);
		UserBookMarkModel.getInstance().addBookMark(bookMark);
		return true;
	}

	public final boolean removeBookMark(BookMark bookMark) {
		if (null == bookMarks || null == bookMark) {
			return false;
		}
		// Finds the entry by chapter and position through indexOfBookMark, not by object identity,
		// so a copy with the same position removes the listed bookmark.
		return removeBookMarkAt(indexOfBookMark(bookMark));
	}

	/**
	 * index must be -1 or within the list, or remove throws. The returned flag is true only when a
	 * bookmark was removed, and that bookmark is soft deleted so its row stays for syncing.
	 */
	public final boolean removeBookMarkAt(int index) {
		positionCache.clear();
		boolean isError = false;
		if (index != -1) {
			BookMark bookMark = bookMarks.remove(index);
			bookMarkHandle.softDeleteUserBookmark(bookMark);
			isError = true;
			UserBookMarkModel.getInstance().deleteBookMark(bookMark);
		}
		return isError;
	}

	public final int indexOfBookMark(BookMark bookMark) {
		if (null == bookMark || null == bookMarks || bookMarks.size() == 0) {
			return -1;
		}
		// Widens the search to the end of a cached range that starts at this position. Without
		// one, the range is the bookmark's own position, so only an exact match in that chapter is
		// found.
		int temp = findCachedPosition(bookMark.getChapterID(), bookMark.getPosition());
		int index = findBookMarkInRange(bookMark.getChapterID(), bookMark.getPosition(), temp);
		return index;
	}
}
