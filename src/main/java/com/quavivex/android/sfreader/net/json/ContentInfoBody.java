/*
 * Gson binding that reads one ContentInfo object from the "content_info" key of a response body.
 */
package com.quavivex.android.sfreader.net.json;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.reader.data.ContentInfo;

public final class ContentInfoBody {
	
	@SerializedName("content_info")
	private ContentInfo contentInfo;

	public final ContentInfo getContentInfo() {
		return contentInfo;
	}
	
}
