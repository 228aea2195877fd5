/*
 * Wraps the FeedBackInfo list that Gson reads from the key leyue_list, the same key
 * ContentInfoListLeyue uses; getFeedbackInfos returns it, or null when absent.
 */
package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

import java.util.ArrayList;

public class FeedbackInfoLists extends BaseResponse {
	private static final long serialVersionUID = 8796371854501960127L;

	@SerializedName(value = "leyue_list")
	private ArrayList<FeedBackInfo> feedbackInfos;

	public final ArrayList<FeedBackInfo> getFeedbackInfos() {
		return feedbackInfos;
	}

	@Override
	public String toString() {
		return "FeedbackInfoLists [feedbackInfos=" + feedbackInfos + "]";
	}

}
