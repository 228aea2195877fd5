/*
 * Flushes the packet buffer with a reason, then pending reports with any exception swallowed;
 * checkAndRefresh writes the session block only while a session is active.
 */
package org.norrivia.ut.so;

public final class Scheduler {
	private Engine engine = null;

	public Scheduler(Engine engine) {
		this.engine = engine;
	}

	public void refresh(int reason) {

		this.engine.getPacketBuffer().flush(reason);

		try {
			this.engine.getReporter().flushReports();
		} catch (Exception exception) {
		}
	}

	public void checkAndRefresh() {
		if (this.engine.getSessionStore().isActive())
			this.engine.getPacketBuffer().flushSession();
	}
}
