package org.norrivia.ut.so;

/**
 * Actions of a Message2; EventDispatcher.onMessage gives each one's argument layout. 0 is no
 * action.
 */
final class Action {
	static final int PAGE_EVENT = 1;
	static final int PAGE_EVENT_ARG1 = 2;
	static final int PAGE_EVENT_ARG2 = 3;
	static final int PAGE_EVENT_ARG3 = 4;
	static final int PAGE_EVENT_ARGS = 5;
	static final int EVENT = 6;
	static final int EVENT_ARG1 = 7;
	static final int EVENT_ARG2 = 8;
	static final int EVENT_ARG3 = 9;
	static final int EVENT_ARGS = 10;
	static final int ERROR = 11;
	static final int FLUSH = 12;
}
