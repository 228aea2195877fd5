/*
 * Turns dispatched calls into EventQueue entries and passes flush, page, pair and error calls on
 * to other engine components. Each queued event takes the next value of a per-instance counter, so
 * entries are numbered in the order they are handled.
 */
package org.norrivia.ut.so;

import java.util.Date;

import org.norrivia.ut.android.utils.ObjectUtils;
import org.norrivia.ut.android.utils.StringUtils;
import org.norrivia.ut.base.BaseComponent;

public final class PageTracker extends BaseComponent {

	private int pageSeq = 0;

	public void flush() {
		this.engine.getScheduler().refresh(7);
	}

	public void recordPage(String page) {
		if (StringUtils.isEmpty(page))
			return;
		// Cuts from the first @, so Home@12 is recorded as Home; an @ at index 0 keeps the whole
		// string.
		int indexOf = page.indexOf("@");
		if (indexOf > 0) {
			this.engine.getUploader().addPage(page.substring(0, indexOf));
		} else {
			this.engine.getUploader().addPage(page);
		}
	}

	public void recordPair(String key, String value) {
		if (StringUtils.isEmpty(key))
			return;
		if (StringUtils.isEmpty(value))
			return;
		this.engine.getUploader().addKey(key);
		this.engine.getUploader().addValue(value);
	}

	public void reportCrash() {
		this.engine.getCrashHandler().report();
	}

	public void reportError(Throwable error) {
		if (this.engine.getCrashHandler() != null) {
			this.engine.getCrashHandler().report(error);
		}
	}


    public void trackPage(Date eventTime, int eventID, Object args1, Object args2, Object args3,
			      String... args) {

		this.trackPageDetail(eventTime, null, eventID, args1, args2, args3, args);
	}


	public PageTracker(Engine engine) {
		super(engine);
	}

	public void trackPageDetail(Date eventTime, String page, int eventID, Object args1,
				       Object args2, Object args3, String... args) {

		// IDs of 0 or below are dropped without using a counter value; empty arguments become -
		// and a missing page becomes Page_Agoo.
		if (eventID > 0) {
			String a1 = ObjectUtils.toText(args1);
			String a2 = ObjectUtils.toText(args2);
			String a3 = ObjectUtils.toText(args3);
			a1 = StringUtils.isEmpty(a1) ? "-" : a1;
			a2 = StringUtils.isEmpty(a2) ? "-" : a2;
			a3 = StringUtils.isEmpty(a3) ? "-" : a3;
			page = StringUtils.isEmpty(page) ? "Page_Agoo" : page;
			this.engine.getEventQueue().add(eventTime, this.pageSeq, page, eventID, a1, a2, a3, args);
			this.pageSeq++;
		}
	}
}
