/*
 * Background task that removes a list of push tags through the Umeng push agent. It joins the tags
 * with commas, sends one delete request and yields true only when the reply status is ok.
 * onPostExecute gets that result on the UI thread.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.os.AsyncTask;

import com.umeng.message.PushAgent;
import com.umeng.message.tag.TagManager;

import java.util.ArrayList;

final class TagRemoveTask extends AsyncTask {
	private final ArrayList tags;
	private final PushAgent agent;

	TagRemoveTask(ArrayList arraylist, PushAgent pushagent) {
		tags = arraylist;
		agent = pushagent;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		return removeTags();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Boolean boolean1 = (Boolean) obj;
		if (Boolean.TRUE.equals(boolean1)) {
			String s = WelcomeActivity_SingleBook.TAG;
		}
	}

	private Boolean removeTags() {
		Boolean boolean1 = boolean1 = Boolean.valueOf(false);
		try {
			int i = tags.size();
			// An empty list sends nothing and yields false.
			if (i <= 0)
				return boolean1;
			StringBuilder stringbuilder;
			stringbuilder = new StringBuilder();
			int j = 0;
			for (; j < tags.size(); j++) {
				stringbuilder.append((String) tags.get(j));
				// A comma follows every tag but the last: [a, b, c] becomes "a,b,c".
				if (j < -1 + tags.size())
					stringbuilder.append(",");
			}

			String s = WelcomeActivity_SingleBook.TAG;
			(new StringBuilder(" \u6CE8\u9500\u6807\u7B7E\u4E32  = "))
					.append(stringbuilder.toString());
			TagManager.Result result = agent.getTagManager().delete(
					stringbuilder.toString());
			String s1 = WelcomeActivity_SingleBook.TAG;
			String.format("status=%s  remain=%s",
					new Object[] { result.status, Integer.valueOf(result.remain) });
			// Compared ignoring case, so "OK" also counts; any other status leaves false.
			if ("ok".equalsIgnoreCase(result.status))
				boolean1 = Boolean.valueOf(true);
		} catch (Exception exception) {
			// Any failure, including a non-String element failing the cast, is printed and
			// reported as false.
			exception.printStackTrace();
			return Boolean.valueOf(false);
		}
		return boolean1;
	}
}
