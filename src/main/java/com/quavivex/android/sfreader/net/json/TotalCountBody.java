/*
 * Gson binding that reads the integer "total_count" of a response body; a missing key leaves it at
 * 0.
 */
package com.quavivex.android.sfreader.net.json;

import com.google.gson.annotations.SerializedName;

public final class TotalCountBody {

	@SerializedName("total_count")
	private int totalCount;

	public final int getTotalCount() {
		return totalCount;
	}

	@Override
	public final String toString() {
		// Produces, for example, "Response [totalCounts=12]"; note that this label differs from
		// the JSON key.
		StringBuilder sb = new StringBuilder();
		sb.append("Response").append(" [");
		sb.append("totalCounts").append('=').append(this.totalCount);
		sb.append("]");
		return sb.toString();
	}

}
