package org.android.agoo.log;

import android.content.Context;

import org.android.agoo.appstore.AppStoreHelper;
import org.norrivia.ut.so.Engine;

/**
 * The push SDK's statistics, recorded as events of the UT engine (page "Page_Agoo") under the
 * registered app key. Nothing is recorded before init or after stop.
 */
public final class AgooReporter {
	static final int EVENT_ELECTION = 66001;
	static final int EVENT_ERROR = 66002;
	static final int EVENT_MESSAGE_BATCH = 66003;
	static final int EVENT_BAD_MESSAGE = 66004;
	static final int EVENT_SERVER_ERROR = 66005;
	static final int EVENT_HOST_ERROR = 66006;

	private static Engine engine = null;

	public static synchronized void init(Context context) {
		if (engine != null) {
			return;
		}
		Engine created = new Engine(context.getApplicationContext(), AppStoreHelper.getAppKey(context));
		created.prepare();
		created.setupComponents();
		created.start();
		engine = created;
	}

	/**
	 * What is still buffered is stored before the engine is let go.
	 */
	public static synchronized void stop() {
		if (engine == null) {
			return;
		}
		engine.getScheduler().refresh(7);
		engine.release();
		engine = null;
	}

	static synchronized void sendEvent(int eventId, Object arg1, Object arg2, Object arg3) {
		if (engine != null && engine.getDispatcher() != null) {
			engine.getDispatcher().sendPageEvent("Page_Agoo", eventId, arg1, arg2, arg3);
		}
	}

	public static void reportElection(Context context, String packageName, long agooVersion, long installTime) {
		sendEvent(EVENT_ELECTION, packageName, Long.valueOf(agooVersion), Long.valueOf(installTime));
	}

	public static void reportError(Context context, String error) {
		sendEvent(EVENT_ERROR, error, null, null);
	}
}
