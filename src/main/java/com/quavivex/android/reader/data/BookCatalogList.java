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

	@SerializedName("leyue_list")
	private ArrayList<BookCatalog> catalogs;

	/**
	 * @return the catalogs
	 */
	public final ArrayList<BookCatalog> getCatalogs()
	{
		return catalogs;
	}

}
