/*
 * Gson binding that reads the "productContents" array of a response body into a list of
 * MonthlyProductContent.
 */
package com.quavivex.android.sfreader.net.json;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.reader.data.MonthlyProductContent;

import java.util.List;

public final class MonthlyProductContentBody {
	
	@SerializedName("productContents")
	public List< MonthlyProductContent > productContents;
	
}
