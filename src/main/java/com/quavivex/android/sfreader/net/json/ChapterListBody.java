/*
 * Gson binding that reads the "chapter_list" array of a response body into an ArrayList of Chapter
 * objects, unwrapped by ChapterListParser.
 */
package com.quavivex.android.sfreader.net.json;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.reader.data.Chapter;

import java.util.ArrayList;

public final class ChapterListBody {
	
	@SerializedName("chapter_list")
	private ArrayList<Chapter> chapterList;

	public final ArrayList<Chapter> getChapterList() {
		return chapterList;
	}
	
}
