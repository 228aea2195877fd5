/*
 * Serializable book record read by Gson from snake_case keys, with one local flag added. Most
 * getters return the raw strings; getFeePrice passes the fee through PriceFormatter. setBookId and
 * setCoverPath let callers overwrite those two values after parsing.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.util.PriceFormatter;

import java.io.Serializable;

public class ContentInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	@SerializedName("book_id")
	private String bookId;
	@SerializedName("book_name")
	private String bookName;
	@SerializedName("author_name")
	private String authorName;
	@SerializedName("long_description")
	private String longDescription;
	@SerializedName("channel_type")
	private int channelType;
	/**
	 * Counts, prices and file size are kept as strings exactly as sent; only channelType is parsed
	 * as an int and defaults to 0.
	 */
	@SerializedName("chapter_counts")
	private String chapterCounts;
	@SerializedName("readpoint_price")
	private String readpointPrice;
	@SerializedName("fee_price")
	private String feePrice;
	@SerializedName("fee_type")
	private String feeType;
	@SerializedName("cover_path")
	private String coverPath;
	@SerializedName("mark")
	private String mark;
	@SerializedName("publisher")
	private String publisher;
	@SerializedName("click_counts")
	private String clickCounts;
	@SerializedName("filesize")
	private String filesize;
	/**
	 * Has no SerializedName, so if Gson reads it, the key is the field name itself; it defaults to
	 * false.
	 */
	private boolean flagged;
	@SerializedName("type")
	private String type;

	public final String getBookId()
	{
		return bookId;
	}

	public final void setBookId(String bookId)
	{
		this.bookId = bookId;
	}

	public final String getBookName()
	{
		return bookName;
	}

	public final String getAuthorName()
	{
		return authorName;
	}

	public final String getLongDescription()
	{
		return longDescription;
	}

	public final int getChannelType()
	{
		return channelType;
	}

	public final String getChapterCounts()
	{
		return chapterCounts;
	}

	public final String getReadpointPrice()
	{
		return readpointPrice;
	}

	/**
	 * Unlike the other getters, formats the raw fee through PriceFormatter on every call instead
	 * of returning the stored string.
	 */
	public final String getFeePrice()
	{
		return PriceFormatter.parseToPriceString(feePrice);
	}

	public final String getFeeType()
	{
		return feeType;
	}

	public final String getCoverPath()
	{
		return coverPath;
	}

	public final void setCoverPath(String coverPath)
	{
		this.coverPath = coverPath;
	}

	public final String getMark()
	{
		return mark;
	}

	public final String getPublisher()
	{
		return publisher;
	}

	public final String getClickCounts()
	{
		return clickCounts;
	}

	public final String getFilesize()
	{
		return filesize;
	}

	public final boolean isFlagged()
	{
		return flagged;
	}

	/**
	 * Only sets the flag to true; no method here sets it back to false.
	 */
	public final void setFlagged()
	{
		flagged = true;
	}

	public final String getType()
	{
		return type;
	}
}
