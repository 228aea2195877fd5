/*
 * Parses a JSON string into ChapterListEnvelope and unwraps response.chapter_list, returning null
 * when any level is missing.
 */
package com.quavivex.android.sfreader.net.json;

import com.google.gson.Gson;
import com.quavivex.android.reader.data.Chapter;

import java.util.ArrayList;

public final class ChapterListParser {

	public static ArrayList<Chapter> parseChapterList(String jsonString) {
		ChapterListEnvelope envelope = new Gson().fromJson(jsonString, ChapterListEnvelope.class);
		// Gson returns null for null or empty input, so each level is checked before it is
		// unwrapped.
		if (envelope != null) {
			ChapterListBody body = envelope.getResponse();
			if (body != null) {
				return body.getChapterList();
			}
		}
		return null;
	}
	
}
