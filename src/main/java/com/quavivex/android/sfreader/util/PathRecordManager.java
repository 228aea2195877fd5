/*
 * Turns a tree of PathInfo nodes into a comma-separated path and picks a short label from it.
 * collectPaths walks the tree depth-first, each parent before its children, and adds every
 * non-empty name with a trailing comma. getPath trims that comma and drops a last segment that
 * matches the title. selectPath then returns the last segment if it contains a filter word, and
 * otherwise returns the last two segments. saveState and restoreState carry the root through a
 * Bundle under the key "MainPathInfo".
 */
package com.quavivex.android.sfreader.util;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

public class PathRecordManager {

	protected PathRecordManager$PathInfo mainPathInfo = new PathRecordManager$PathInfo();
	
	protected PathRecordManager() {
		mainPathInfo.children = new ArrayList<PathRecordManager$PathInfo>();
	}
	
	public final String selectPath(String title, String[] filterCommons) {
		String[] paths = null;
		String path = getPath(title);
		paths = path.split(",");
		String filterCommonPath = null;
		if (paths != null && paths.length > 0) {
			int endinx = paths.length - 1;
			String pathStr;
			// 只比较前12个过滤词
			for (int i = 0; i < 12; i++) {
				// Each pass tests the same last segment against filter word i, so filterCommons
				// needs at least 12 entries or an index exception is thrown.
				pathStr = paths[endinx];
				if (pathStr.contains(filterCommons[i])) {
					filterCommonPath = pathStr;
					break;
				}
			}
		}
		if (TextUtils.isEmpty(filterCommonPath)) {
			int length = paths.length;
			// For example, "Books,SciFi,Novels" with no filter match gives "SciFi,Novels". A path
			// with two or fewer segments is returned whole.
			if (length > 2) {
				StringBuilder sb2 = new StringBuilder();
				String lastPath;
				for (int i = length - 2; i < length; i++) {
					lastPath = paths[i];
					if (i + 1 == length) {
						sb2.append(lastPath);
					} else {
						sb2.append(lastPath + ",");
					}
				}
				return sb2.toString();
			}
			return path;
		}
		return filterCommonPath;
	}
	
	public final String getPath(String title) {
		String path = collectPaths(mainPathInfo, "");
		if (!TextUtils.isEmpty(path)) {
			// Removes the trailing comma that collectPaths leaves after the final name.
			if (path.lastIndexOf(",") == path.length() - 1) {
				path = path.substring(0, path.length() - 1);
			}
			if (title != null) {
				int lastPathDiv = path.lastIndexOf(",");
				if (lastPathDiv != -1) {
					String lastPath = path.substring(lastPathDiv + 1);
					// The match ignores case: "A,B,Title" with title "title" gives "A,B". A path
					// with a single segment is never cut.
					if (lastPath.equalsIgnoreCase(title)) {
						path = path.substring(0, lastPathDiv);
					}
				}
			}
		}
		return path;
	}
	
	private String collectPaths(PathRecordManager$PathInfo pathInfo, String defaultName) {
		StringBuilder sb = new StringBuilder(defaultName);
		// 获取path名称
		String pathName = pathInfo.path;
		if (pathName != null && pathName.length() > 0) {
			sb.append(pathName + ",");
		}
		// 获取children
		ArrayList<PathRecordManager$PathInfo> childrens = pathInfo.children;
		if (childrens != null && childrens.size() > 0) {
			for (int i = 0; i < childrens.size(); i ++) {
				PathRecordManager$PathInfo childInfo = childrens.get(i);
				// The child's result already begins with sb's text, so replacing sb builds up
				// sibling names in order.
				sb = new StringBuilder(collectPaths(childInfo, sb.toString()));
			}
		}
		return sb.toString();
	}

	public final void saveState(Bundle outState) {
		outState.putParcelable("MainPathInfo", mainPathInfo);
	}
	
	public final void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			PathRecordManager$PathInfo pathInfo = savedInstanceState.getParcelable("MainPathInfo");
			if (pathInfo != null) {
				// The saved tree is taken only while the current root has no children, so a tree
				// that is already built is kept.
				if (mainPathInfo.children.size() == 0) {
					mainPathInfo = null;
					mainPathInfo = pathInfo;
				}
			}
		}
	}

}
