/*
 * Holds one node of a path tree: a path name and its child nodes. It is written to a Parcel as the
 * string and then the list, and the Parcel constructor reads them back in that same order.
 */
package com.quavivex.android.sfreader.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PathRecordManager$PathInfo implements Parcelable {
	public String path;
	public ArrayList<PathRecordManager$PathInfo> children;

	public static final Parcelable.Creator<PathRecordManager$PathInfo> CREATOR = new PathInfoCreator();

	public PathRecordManager$PathInfo() {}
	
	public PathRecordManager$PathInfo(Parcel in) {
		path = in.readString();
		// readValue needs this class's loader to rebuild the nested child nodes.
		children = (ArrayList<PathRecordManager$PathInfo>) in.readValue(PathRecordManager$PathInfo.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(path);
		dest.writeValue(children);
	}
}
