/*
 * Gson binding that reads the "pointrule_list" array of a response body into an ArrayList of
 * PointRule objects.
 */
package com.quavivex.android.sfreader.net.json;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.reader.data.PointRule;

import java.util.ArrayList;

public final class PointRuleBody {
	
	@SerializedName("pointrule_list")
	private ArrayList<PointRule> pointRuleList;

	public final ArrayList<PointRule> getPointRuleList() {
		return pointRuleList;
	}

}
