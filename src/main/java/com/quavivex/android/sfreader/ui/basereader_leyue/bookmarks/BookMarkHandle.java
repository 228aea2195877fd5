/*
 * Stores bookmarks in a local SQLite table through an ORM data access object and offers lookups,
 * inserts, updates, hard deletes and soft deletes on it. Two kinds share the table: bookmarkType 1
 * rows are user bookmarks matched by contentID, chapterID and position, and bookmarkType 0 rows
 * are system bookmarks matched by contentID, and in some queries also by userID. A soft delete
 * sets softDelete to 1 and keeps the row, and rows with status -1 are what the getSync queries
 * return. getInstance must run before any instance method, because it sets the context, opens the
 * helper and fetches the shared DAO. SQL errors are printed, and the method then returns null or
 * changes nothing.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.bookmarks;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.quavivex.android.reader.data.BookMark;
import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.entity.DownloadInfo;
import com.quavivex.android.sfreader.util.IProguardFilter;
import com.quavivex.android.util.Logger2;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BookMarkHandle implements IProguardFilter {
	private static BookMarkHandle instance;
	/**
	 * Opened once by getHelper with mContext and then kept for reuse.
	 */
	private static DataHelper databaseHelper;
	private static Context mContext;
	/**
	 * Shared by every method below, so getInstance must have fetched it successfully first.
	 */
	private static Dao<BookMark, Integer> bookMarkDao = null;

	public static Context getContext() {
		return MyAndroidApplication.getInstance();
	}

	/**
	 * Every call, not only the first, re-reads the application context and re-fetches the DAO from
	 * the helper.
	 */
	public static BookMarkHandle getInstance() {
		if (instance == null) {
			instance = new BookMarkHandle();
		}
		// Set before getHelper so that, on first use, the helper opens with the application
		// context.
		mContext = getContext();
		try {
			bookMarkDao = getHelper().getbookMarkDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return instance;
	}

	/**
	 * Inserts only when no user bookmark has the same contentID, chapterID and position; an
	 * existing match is left unchanged even if its other fields differ.
	 */
	public void createUserBookMarkIfNotExit(BookMark bookMark) {
		try {
			BookMark _bookMark = bookMarkDao.queryForFirst(bookMarkDao.queryBuilder().where().eq("contentID", bookMark.getContentID()).and().eq("chapterID", bookMark.getChapterID()).and()
					.eq("bookmarkType", 1).and().eq("position", bookMark.getPosition()).prepare());
			if (_bookMark == null) {
				bookMarkDao.create(bookMark);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Upserts on the same three-field key. On a match, the argument takes the stored id and update
	 * rewrites that row with all of the argument's fields, status and softDelete included. With no
	 * match, a new row is inserted.
	 */
	public void updateOrCreateUserBookMark(BookMark bookMark) {
		try {
			BookMark _bookMark = bookMarkDao.queryForFirst(bookMarkDao.queryBuilder().where().eq("contentID", bookMark.getContentID()).and().eq("chapterID", bookMark.getChapterID()).and()
					.eq("bookmarkType", 1).and().eq("position", bookMark.getPosition()).prepare());
			if (_bookMark != null) {
				Logger2.logDebug(_bookMark + " DZ> " + _bookMark.getId());
				// Update targets the row by id, so without this copy it would hit whatever id the
				// argument already carries.
				bookMark.setId(_bookMark.getId());
				bookMarkDao.update(bookMark);
			} else {
				int status = bookMarkDao.create(bookMark);
				Logger2.logDebug(_bookMark + ". DZ> " + status);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the argument's bookmarkID onto the matching row and sets status 1 and softDelete 0,
	 * keeping the row's other stored fields. With no match, the argument is inserted unchanged.
	 */
	public void updateUserBookMarkServerId(BookMark bookMark) {
		try {
			BookMark _bookMark = bookMarkDao.queryForFirst(bookMarkDao.queryBuilder().where().eq("contentID", bookMark.getContentID()).and().eq("chapterID", bookMark.getChapterID()).and()
					.eq("bookmarkType", 1).and().eq("position", bookMark.getPosition()).prepare());
			if (_bookMark != null) {
				_bookMark.setBookmarkID(bookMark.getBookmarkID());
				_bookMark.setStatus(1);
				_bookMark.setSoftDelete(0);
				bookMarkDao.update(_bookMark);
			} else {
				int status = bookMarkDao.create(bookMark);
				Logger2.logDebug(_bookMark + ". DZ> " + status);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the stored user bookmark with the same contentID, chapterID and position, soft
	 * deleted or not, or null.
	 */
	public BookMark getUserBookMark(BookMark oldBookMark) {
		BookMark quertForFirst = null;
		try {
			quertForFirst = bookMarkDao.queryForFirst(bookMarkDao.queryBuilder().where().eq("contentID", oldBookMark.getContentID()).and().eq("chapterID", oldBookMark.getChapterID()).and()
					.eq("bookmarkType", 1).and().eq("position", oldBookMark.getPosition()).prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return quertForFirst;
	}

	/**
	 * Lists one book's user bookmarks that are not soft deleted. Returns null on an SQL error and
	 * an empty list when there are none.
	 */
	public List<BookMark> getUserBookMark(String contentId) {

		List<BookMark> quer = null;
		try {
			quer = bookMarkDao.query(bookMarkDao.queryBuilder().where().eq("contentID", contentId).and().eq("bookmarkType", 1).and().eq("softDelete", 0).prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return quer;
	}

	/**
	 * Removes rows of both kinds through the raw database, bypassing the DAO. A null where clause
	 * makes SQLite delete every row, and the deleted row count is returned.
	 */
	public int clearBookmarks() {
		SQLiteDatabase db = getHelper().getWritableDatabase();
		return db.delete("bookmark", null, null);
	}

	/**
	 * Hard deletes the user bookmarks of every book and leaves system bookmarks in place.
	 */
	public void clearUserBookmarks() {
		try {
			DeleteBuilder<BookMark, Integer> deleteBuilder = bookMarkDao.deleteBuilder();
			deleteBuilder.where().eq("bookmarkType", 1);
			bookMarkDao.delete(deleteBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the row outright, unlike softDeleteUserBookmark, so no sync query can find it
	 * afterwards.
	 */
	public void deleteUserBookmark(BookMark oldBookMark) {
		try {
			BookMark _bookMark = bookMarkDao.queryForFirst(bookMarkDao.queryBuilder().where().eq("contentID", oldBookMark.getContentID()).and().eq("chapterID", oldBookMark.getChapterID()).and()
					.eq("bookmarkType", 1).and().eq("position", oldBookMark.getPosition()).prepare());
			if (_bookMark != null) {
				bookMarkDao.delete(_bookMark);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the row but sets softDelete 1, which hides it from getUserBookMark(String), and status
	 * -1, which puts it in the getSyncUserBookMarks results.
	 */
	public void softDeleteUserBookmark(BookMark oldBookMark) {
		try {
			BookMark _bookMark = bookMarkDao.queryForFirst(bookMarkDao.queryBuilder().where().eq("contentID", oldBookMark.getContentID()).and().eq("chapterID", oldBookMark.getChapterID()).and()
					.eq("bookmarkType", 1).and().eq("position", oldBookMark.getPosition()).prepare());
			if (_bookMark != null) {
				_bookMark.setStatus(-1);
				_bookMark.setSoftDelete(1);
				bookMarkDao.update(_bookMark);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns this book's user bookmarks with status -1; soft deleted rows are included because
	 * softDeleteUserBookmark also sets that status.
	 */
	public List<BookMark> getSyncUserBookMarks(String contentId) {
		List<BookMark> quertForAll = null;
		try {
			quertForAll = bookMarkDao.query(bookMarkDao.queryBuilder().where().eq("bookmarkType", 1).and().eq("status", -1).and().eq("contentID", contentId).prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return quertForAll;
	}

	/**
	 * Same filter as the overload above, across all books.
	 */
	public List<BookMark> getSyncUserBookMarks() {
		List<BookMark> quertForAll = null;
		try {
			quertForAll = bookMarkDao.query(bookMarkDao.queryBuilder().where().eq("bookmarkType", 1).and().eq("status", -1).prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return quertForAll;
	}

	/**
	 * Returns rows of both types, whatever their delete state or status.
	 */
	public List<BookMark> getAllBookMarks() {
		List<BookMark> quertForAll = null;
		try {
			quertForAll = bookMarkDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return quertForAll;
	}

	private static String getContentIds(ArrayList<DownloadInfo> downloadInfos, String delimiter) {
		String contentId = "";
		if (null != downloadInfos && downloadInfos.size() != 0) {
			if (null == delimiter) {
				delimiter = "";
			}
			for (DownloadInfo info : downloadInfos) {
				contentId += delimiter + info.contentId + delimiter + ",";
			}
			return contentId.substring(0, contentId.length() - 1);
		} else {
			return contentId;
		}
	}

	/**
	 * Builds a bookmark from separate field values and inserts it without checking for an existing
	 * row. chapterID must be a decimal integer string, or Integer.parseInt throws
	 * NumberFormatException before anything is stored.
	 */
	public void newBookMark(String bookmarkID, String bookmarkName, String createTime, String contentID, String chapterID, String chapterName, int position, int bookmarkType, int contentType, String contentName, String author, int status, String logoUrl, int softDelete, String userID) {
		BookMark newBookMar = new BookMark();
		newBookMar.setBookmarkID(bookmarkID);
		newBookMar.setBookmarkName(bookmarkName);
		newBookMar.setCreateTime(createTime);
		newBookMar.setContentID(contentID);
		newBookMar.setChapterID(Integer.parseInt(chapterID));
		newBookMar.setChapterName(chapterName);
		newBookMar.setPosition(position);
		newBookMar.setBookmarkType(bookmarkType);
		newBookMar.setContentType(contentType);
		newBookMar.setContentName(contentName);
		newBookMar.setAuthor(author);
		newBookMar.setStatus(status);
		newBookMar.setLogoUrl(logoUrl);
		newBookMar.setSoftDelete(softDelete);
		newBookMar.setUserID(userID);
		try {
			bookMarkDao.create(newBookMar);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Inserts only if the book has no system bookmark yet, matching on contentID alone, whatever
	 * the userID or soft delete state.
	 */
	public void createSysBookMarkIfNotExit(BookMark bookMark) {
		try {
			BookMark _bookMark = bookMarkDao.queryForFirst(bookMarkDao.queryBuilder().where().eq("contentID", bookMark.getContentID()).and().eq("bookmarkType", 0).prepare());
			if (_bookMark == null) {
				bookMarkDao.create(bookMark);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * On a match, the argument overwrites the book's first system bookmark with status forced to 1
	 * and softDelete to 0, which revives a soft deleted row. With no match, the argument is
	 * inserted with its own status.
	 */
	public void updateOrCreateSysBookMark(BookMark bookMark) {
		try {
			BookMark _bookMark = bookMarkDao.queryForFirst(bookMarkDao.queryBuilder().where().eq("contentID", bookMark.getContentID()).and().eq("bookmarkType", 0).prepare());
			if (_bookMark != null) {
				bookMark.setId(_bookMark.getId());
				bookMark.setStatus(1);
				bookMark.setSoftDelete(0);
				bookMarkDao.update(bookMark);
			} else {
				bookMarkDao.create(bookMark);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hard deletes the book's first system bookmark, whichever user it belongs to.
	 */
	public void deleteSystemBookmark(BookMark oldBookMark) {
		try {
			BookMark _bookMark = bookMarkDao.queryForFirst(bookMarkDao.queryBuilder().where().eq("contentID", oldBookMark.getContentID()).and().eq("bookmarkType", 0).prepare());
			if (_bookMark != null) {
				bookMarkDao.delete(_bookMark);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns system bookmarks of all books and users whose status is -1.
	 */
	public List<BookMark> getSyncSystemBookMarks() {
		List<BookMark> quertForAll = null;
		try {
			quertForAll = bookMarkDao.query(bookMarkDao.queryBuilder().where().eq("bookmarkType", 0).and().eq("status", -1).prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return quertForAll;
	}

	/**
	 * Returns the book's first system bookmark that is not soft deleted, for any userID, or null.
	 */
	public BookMark getSepecificBookMark(String contentID) {
		BookMark quertForFirst = null;
		try {
			quertForFirst = bookMarkDao.queryForFirst(bookMarkDao.queryBuilder().where().eq("contentID", contentID).and().eq("bookmarkType", 0).and()
					.eq("softDelete", 0).prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return quertForFirst;
	}

	/**
	 * Updates the row whose id equals the argument's id. Returns true only if at least one row
	 * changed, so false covers both a missing row and an SQL error.
	 */
	public boolean updateSepecificIdBookMark(BookMark bookMark) {
		int update = -1;
		try {
			update = bookMarkDao.update(bookMark);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return update > 0;
	}

	/**
	 * Runs the same filter as getSepecificBookMark.
	 */
	public BookMark getUserSysBookMark(String contentId) {

		BookMark quertForFirst = null;
		try {
			quertForFirst = bookMarkDao.queryForFirst(bookMarkDao.queryBuilder().where().eq("contentID", contentId).and().eq("bookmarkType", 0).and()
					.eq("softDelete", 0).prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return quertForFirst;
	}

	/**
	 * Lists soft deleted rows of the given bookmarkType, where 0 selects system and 1 selects user
	 * bookmarks.
	 */
	public List<BookMark> getAllSoftDeleteUserBookmarks(int bookmarkType) {
		List<BookMark> quertForAll = null;
		try {
			quertForAll = bookMarkDao.query(bookMarkDao.queryBuilder().where().eq("bookmarkType", bookmarkType).and().eq("softDelete", 1).prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return quertForAll;
	}

	/**
	 * The author argument is compared with the userID column; a null author (nobody logged in)
	 * matches the rows kept without a user.
	 */
	public BookMark getSystemBookmark(String contentId, String author) {
		BookMark quertForFirst = null;
		try {
			// The chain stops after and() so that the userID test chosen below fills the open
			// slot. SQL equality never matches NULL, which is why a null author uses isNull.
			Where<BookMark, Integer> where = bookMarkDao.queryBuilder().where().eq("contentID", contentId).and();
			quertForFirst = bookMarkDao.queryForFirst((author == null ? where.isNull("userID") : where.eq("userID", author)).and()
					.eq("bookmarkType", 0).and().eq("softDelete", 0).prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return quertForFirst;
	}

	/**
	 * Lists one user's system bookmarks that are not soft deleted and have the given status.
	 */
	public List<BookMark> getSystemBookmarks(String author, int status) {
		List<BookMark> quertForAll = null;
		try {
			quertForAll = bookMarkDao.query(bookMarkDao.queryBuilder().where().eq("userID", author).and().eq("bookmarkType", 0).and().eq("softDelete", 0).and()
					.eq("status", status).prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return quertForAll;
	}

	/**
	 * Runs the same filter as getSystemBookmarks.
	 */
	public List<BookMark> getBookSystemBookmarks(String author, int status) {
		List<BookMark> quertForAll = null;
		try {
			quertForAll = bookMarkDao.query(bookMarkDao.queryBuilder().where().eq("userID", author).and().eq("bookmarkType", 0).and().eq("softDelete", 0).and()
					.eq("status", status).prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return quertForAll;
	}

	/**
	 * Sets softDelete 1 on the first system bookmark for this book and user but leaves status as
	 * it is, unlike the list overload below, so the row is added to the sync results only if its
	 * status was already -1.
	 */
	public void softDeleteSystemBookmark(String contentId, String author) {
		try {
			BookMark _bookMark = bookMarkDao.queryForFirst(bookMarkDao.queryBuilder().where().eq("contentID", contentId).and().eq("userID", author).and()
					.eq("bookmarkType", 0).prepare());
			if (_bookMark != null) {
				_bookMark.setSoftDelete(1);
				bookMarkDao.update(_bookMark);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * For each downloaded item, soft deletes the book's first system bookmark of any user and sets
	 * status -1. An SQL error on one item is printed and the loop goes on with the next, and a
	 * null list does nothing.
	 */
	public void softDeleteSystemBookmark(ArrayList<DownloadInfo> downloadInfos) {
		if (null != downloadInfos) {
			for (DownloadInfo info : downloadInfos) {
				BookMark _bookMark;
				try {
					_bookMark = bookMarkDao.queryForFirst(bookMarkDao.queryBuilder().where().eq("contentID", info.contentId).and().eq("bookmarkType", 0).prepare());
					if (_bookMark != null) {
						_bookMark.setStatus(-1);
						_bookMark.setSoftDelete(1);
						bookMarkDao.update(_bookMark);
					}
					Logger2.logDebug(" DZ> del result >> " + _bookMark);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Marks every matching row: each not yet deleted system bookmark with this userID and status.
	 */
	public void softDeleteAllBookSystemBookmark(String author, int status) {
		try {
			for (BookMark _bookMark : bookMarkDao.query(bookMarkDao.queryBuilder().where().eq("userID", author).and().eq("bookmarkType", 0).and()
					.eq("softDelete", 0).and().eq("status", status).prepare())) {
				_bookMark.setSoftDelete(1);
				// Status stays as it was, so rows that matched with status -1 remain in the sync
				// results.
				bookMarkDao.update(_bookMark);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the helper lazily through OpenHelperManager using mContext, which getInstance sets
	 * before calling this.
	 */
	protected static DataHelper getHelper() {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(mContext, DataHelper.class);
		}
		return databaseHelper;
	}

}
