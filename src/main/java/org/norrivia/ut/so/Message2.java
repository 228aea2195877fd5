/*
 * Carries one queued call: an action code, six argument slots and a creation time. The time is
 * taken in the constructor, so it records when the call was made rather than when the consumer
 * handles it.
 */
package org.norrivia.ut.so;

import java.util.Date;

public final class Message2 {
	private int action;
	private Object arg1;
	private Object arg2;
	private Object arg3;
	private Object arg4;
	private Object arg5;
	private Object arg6;
	private Object extra;
	private Object reserved;
	private Date timestamp;


	public Message2() {
		this.action = 0;
		this.arg1 = null;
		this.arg2 = null;
		this.arg3 = null;
		this.arg4 = null;
		this.arg5 = null;
		this.arg6 = null;
		this.extra = null;
		this.reserved = null;
		this.timestamp = new Date();
	}

	public void setAction(int action) {
		this.action = action;
	}

	public int getAction() {
		return this.action;
	}

	public void setArg1(Object arg1) {
		this.arg1 = arg1;
	}

	/**
	 * Sets only the first two slots; the rest keep their values, null on a new message.
	 */
	public void setArgs(Object arg1, Object arg2) {
		this.arg1 = arg1;
		this.arg2 = arg2;
	}

	/**
	 * Overwrites all six slots, so a null here replaces any earlier value.
	 */
	public void setArgsAll(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6) {

		this.arg1 = arg1;
		this.arg2 = arg2;
		this.arg3 = arg3;
		this.arg4 = arg4;
		this.arg5 = arg5;
		this.arg6 = arg6;
	}

	public Object getArg1() {
		return this.arg1;
	}

	public Object getArg2() {
		return this.arg2;
	}

	public Object getArg3() {
		return this.arg3;
	}

	public Object getArg4() {
		return this.arg4;
	}

	public Object getArg5() {
		return this.arg5;
	}

	public Object getArg6() {
		return this.arg6;
	}

	public Date getTimestamp() {
		return this.timestamp;
	}
}
