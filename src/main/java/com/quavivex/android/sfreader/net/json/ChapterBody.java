/*
 * Gson binding that reads a single Chapter from the "chapter_info" key of a response body;
 * ChapterEnvelope wraps it.
 */
package com.quavivex.android.sfreader.net.json;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.reader.data.Chapter;

public final class ChapterBody {
	
	@SerializedName("chapter_info")
	private Chapter chapterInfo;

	public final Chapter getChapterInfo() {
		return chapterInfo;
	}

}
