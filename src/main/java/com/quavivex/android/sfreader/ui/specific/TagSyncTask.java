/*
 * Background task that brings the device's Umeng push tags in line with a set of TagPair entries.
 * It walks the set in TreeSet order and sends each pair's current tag in one comma-joined add
 * request. It then sends the other tags in one delete request. The result reports only whether the
 * add succeeded.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.os.AsyncTask;

import com.quavivex.android.sfreader.entity.TagPair;
import com.umeng.message.PushAgent;
import com.umeng.message.tag.TagManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

final class TagSyncTask extends AsyncTask {
	private final TreeSet tags;
	private final PushAgent agent;

	TagSyncTask(TreeSet treeset, PushAgent pushagent) {
		tags = treeset;
		agent = pushagent;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		return syncTags();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Boolean boolean1 = (Boolean) obj;
		if (Boolean.TRUE.equals(boolean1)) {
			String s = WelcomeActivity_SingleBook.TAG;
		}
	}

	// 添加当前标签，删除其余标签
	private Boolean syncTags() {
		Boolean boolean1 = boolean1 = Boolean.valueOf(false);
		try {
			int i = tags.size();
			// An empty set sends nothing and yields false.
			if (i <= 0)
				return boolean1;
			StringBuilder stringbuilder;
			ArrayList arraylist = new ArrayList();
			stringbuilder = new StringBuilder();
			int j = 0;
			// Pairs (A, X) and (B, Y) give the add string "A,B" and the delete list [X, Y]; j
			// counts pairs so no comma follows the last current tag.
			for (Iterator iterator = tags.iterator(); iterator.hasNext();) {
				TagPair tagpair = (TagPair) iterator.next();
				stringbuilder.append(tagpair.getCurrentTag());
				arraylist.add(tagpair.getOtherTag());
				if (j < -1 + tags.size())
					stringbuilder.append(",");
				j++;
			}

			String s = WelcomeActivity_SingleBook.TAG;
			(new StringBuilder(" \u9ED8\u8BA4\u6DFB\u52A0\u6807\u7B7E\u4E32  = "))
					.append(stringbuilder.toString());
			TagManager.Result result = agent.getTagManager().add(
					stringbuilder.toString());
			// The builder is cleared and reused for the delete string.
			stringbuilder.delete(0, stringbuilder.length());
			String s1 = WelcomeActivity_SingleBook.TAG;
			String.format("status=%s  remain=%s",
					new Object[] { result.status, Integer.valueOf(result.remain) });
			for (int l = 0; l < arraylist.size(); l++) {
				stringbuilder.append((String) arraylist.get(l));
				// Same comma rule for the other tags: [X, Y] becomes "X,Y".
				if (l < -1 + arraylist.size())
					stringbuilder.append(",");
			}

			String s2 = WelcomeActivity_SingleBook.TAG;
			(new StringBuilder(" \u5220\u9664\u6807\u7B7E\u4E32  = "))
					.append(stringbuilder.toString());
			// The delete runs whatever the add status was, and its own status does not affect the
			// result.
			TagManager.Result result1 = agent.getTagManager().delete(
					stringbuilder.toString());
			String s3 = WelcomeActivity_SingleBook.TAG;
			String.format("status=%s  remain=%s",
					new Object[] { result1.status, Integer.valueOf(result1.remain) });
			// Success depends only on the add status, compared with "ok" ignoring case.
			if ("ok".equalsIgnoreCase(result.status))
				boolean1 = Boolean.valueOf(true);
		} catch (Exception exception) {
			// An exception in either request is printed and yields false, even if the add had
			// already gone through.
			exception.printStackTrace();
			return Boolean.valueOf(false);
		}
		return boolean1;
	}

}
