// Stand-in for the Umeng push SDK (com.umeng.message.PushAgent): no Maven registry serves it.
// Push never sends anything: the agent never registers with a push server, so isRegistered() is false.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

public class PushAgent {

	private static PushAgent instance;

	private final TagManager tagManager = new TagManager();

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void onAppStart() {
	}

	public boolean isRegistered() {
		return false;
	}

	public TagManager getTagManager() {
		return tagManager;
	}
}
