package org.norrivia.ut.android.core.queue;

/**
 * Handles the messages a MessageQueue takes off, on the queue's thread.
 */
public interface MessageHandler {
	void onMessage(Object message);
}
