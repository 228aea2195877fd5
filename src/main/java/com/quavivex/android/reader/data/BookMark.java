/*
 * Holds one bookmark as ORMLite maps it to the bookmark table. ORMLite reads and writes the
 * annotated fields directly, not through the accessors, so fields with only setters here, such as
 * author, status or userID, are still stored and filled again on load. A bookmark's place is
 * contentID, then chapterID, then position within that chapter; the other fields describe the book
 * for display or track syncing and deletion. ORMLite creates instances through the implicit
 * no-argument constructor.
 */
package com.quavivex.android.reader.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 书签，保存在BookMark.db的bookmark表中；列名与字段名相同
 */
@DatabaseTable(tableName = "bookmark")
public class BookMark {

	/**
	 * 本地自增主键
	 */
	@DatabaseField(generatedId = true)
	private int id;

	/**
	 * 服务器上的书签ID
	 */
	@DatabaseField
	private String bookmarkID;

	/**
	 * 书签名称（书签处的文字）
	 */
	@DatabaseField
	private String bookmarkName;

	/**
	 * 创建时间
	 */
	@DatabaseField
	private String createTime;

	/**
	 * 书籍ID
	 */
	@DatabaseField
	private String contentID;

	/**
	 * 章节索引
	 */
	@DatabaseField
	private int chapterID;

	/**
	 * 章节名称
	 */
	@DatabaseField
	private String chapterName;

	/**
	 * 章节内的位置
	 */
	@DatabaseField
	private int position;

	/**
	 * 书签类型：0为系统书签（上次阅读位置），1为用户书签
	 */
	@DatabaseField
	private int bookmarkType;

	/**
	 * 书籍类型
	 */
	@DatabaseField
	private int contentType;

	/**
	 * 书名
	 */
	@DatabaseField
	private String contentName;

	/**
	 * 作者
	 */
	@DatabaseField
	private String author;

	/**
	 * 同步状态：-1为待同步，1为已同步
	 */
	@DatabaseField
	private int status;

	/**
	 * 封面地址
	 */
	@DatabaseField
	private String logoUrl;

	/**
	 * 软删除标志：1为已删除，0为正常
	 */
	@DatabaseField
	private int softDelete;

	/**
	 * 用户ID
	 */
	@DatabaseField
	private String userID;

	/**
	 * Zero until ORMLite creates the row and writes the generated key back into this object.
	 */
	public final int getId() {
		return id;
	}

	/**
	 * This id is the key ORMLite uses to find the row on update or delete.
	 */
	public final void setId(int id) {
		this.id = id;
	}

	public final String getBookmarkID() {
		return bookmarkID;
	}

	public final void setBookmarkID(String bookmarkID) {
		this.bookmarkID = bookmarkID;
	}

	public final String getBookmarkName() {
		return bookmarkName;
	}

	public final void setBookmarkName(String bookmarkName) {
		this.bookmarkName = bookmarkName;
	}

	public final String getCreateTime() {
		return createTime;
	}

	public final void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public final String getContentID() {
		return contentID;
	}

	public final void setContentID(String contentID) {
		this.contentID = contentID;
	}

	/**
	 * An int index, unlike the string chapter id that Chapter carries.
	 */
	public final int getChapterID() {
		return chapterID;
	}

	public final void setChapterID(int chapterID) {
		this.chapterID = chapterID;
	}

	public final String getChapterName() {
		return chapterName;
	}

	public final void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public final int getPosition() {
		return position;
	}

	public final void setPosition(int position) {
		this.position = position;
	}

	public final void setBookmarkType(int bookmarkType) {
		this.bookmarkType = bookmarkType;
	}

	public final void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public final void setContentName(String contentName) {
		this.contentName = contentName;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public final int getSoftDelete() {
		return softDelete;
	}

	/**
	 * Marks rather than removes, so the row stays in the table and still comes back from queries
	 * that do not filter on it.
	 */
	public final void setSoftDelete(int softDelete) {
		this.softDelete = softDelete;
	}

	public final void setUserID(String userID) {
		this.userID = userID;
	}

	@Override
	public String toString() {
		// Shows only ids, place and flags; names, times, urls and userID are left out.
		return "BookMark [id=" + id + ", contentID=" + contentID + ", chapterID=" + chapterID + ", position=" + position
				+ ", bookmarkType=" + bookmarkType + ", status=" + status + ", softDelete=" + softDelete + "]";
	}
}
