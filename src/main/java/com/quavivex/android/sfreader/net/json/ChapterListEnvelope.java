/*
 * Outer Gson binding whose "response" object maps to ChapterListBody; ChapterListParser starts
 * from it.
 */
package com.quavivex.android.sfreader.net.json;

import com.google.gson.annotations.SerializedName;

public class ChapterListEnvelope {

	@SerializedName("response")
	private ChapterListBody response;

	public final ChapterListBody getResponse() {
		return this.response;
	}
	
}
