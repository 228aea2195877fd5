/*
 * Gson binding for a response body that carries one "imageUrl" string.
 */
package com.quavivex.android.sfreader.net.json;

import com.google.gson.annotations.SerializedName;

public final class ImageUrlBody {

	@SerializedName("imageUrl")
	private String imageUrl;

	public final String getImageUrl() {
		return imageUrl;
	}
	
}
