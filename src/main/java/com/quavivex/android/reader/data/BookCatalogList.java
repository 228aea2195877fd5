/*
 * Gson target for a paged catalog reply: the "leyue_list" array becomes BookCatalog entries, and
 * the separate "total" key fills the count.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

import java.util.ArrayList;

/**
 * Name: BookCatalogList
 * Description: 书籍目录列表
 */
public class BookCatalogList extends BaseResponse
{
	private static final long serialVersionUID = 2680939667691969063L;

	/**
	 * Stays null if the reply has no "leyue_list" key, so callers must check before iterating.
	 */
	@SerializedName("leyue_list")
	private ArrayList<BookCatalog> catalogs;

	/** 目录的总条数 */
	@SerializedName("total")
	private int count;

	/**
	 * @return the catalogs
	 */
	public final ArrayList<BookCatalog> getCatalogs()
	{
		return catalogs;
	}

	/**
	 * Returns the server's "total" value, not the size of the catalogs list.
	 */
	public final int getCount()
	{
		return count;
	}

}
