/*
 * Moves tracking calls onto a MessageQueue and replays them on its consumer into a PageTracker.
 * The send methods pack arguments into a Message2 with an action code, and onMessage reads them
 * back by slot and calls the matching PageTracker method. A shared lock serializes starting and
 * recovering the queue; recover counts restarts until a limit stops the queue, and each handled
 * message resets that count.
 */
package org.norrivia.ut.so;

import org.norrivia.ut.android.core.queue.MessageHandler;
import org.norrivia.ut.android.core.queue.MessageQueue;
import org.norrivia.ut.android.utils.ObjectUtils;
import org.norrivia.ut.base.BaseComponent;

public final class EventDispatcher extends BaseComponent implements MessageHandler {

	private MessageQueue<Message2> messageQueue = null;
	private PageTracker pageTracker = null;
	/**
	 * Queue state captured at the first recover since the last handled message; -1 means none is
	 * captured yet.
	 */
	private int recoverMarker = -1;
	/**
	 * Restarts since the last handled message.
	 */
	private int recoverCount = 0;
	private Object lock = new Object();


	/**
	 * Slot meaning depends on the action: page actions carry the page in arg1 and the event ID in
	 * arg2, while plain event actions carry the event ID in arg1 and leave the page to the
	 * PageTracker default. Unknown actions still reset the recovery counters.
	 */
	@Override
	public final void onMessage(Object o) {

		 Message2 message = (Message2) o;

		 if (message instanceof Message2) {
			 switch (message.getAction()) {
			 	case Action.PAGE_EVENT:
			 		this.pageTracker.trackPageDetail(message.getTimestamp(), ObjectUtils.toText(message.getArg1()), ObjectUtils.toInt(message.getArg2()), null, null, null, null);
			 		break;
			 	case Action.PAGE_EVENT_ARG1:
			 		this.pageTracker.trackPageDetail(message.getTimestamp(), ObjectUtils.toText(message.getArg1()), ObjectUtils.toInt(message.getArg2()), message.getArg3(), null, null, null);
			 		break;
			 	case Action.PAGE_EVENT_ARG2:
			 		this.pageTracker.trackPageDetail(message.getTimestamp(), ObjectUtils.toText(message.getArg1()), ObjectUtils.toInt(message.getArg2()), message.getArg3(), message.getArg4(), null, null);
			 		break;
			 	case Action.PAGE_EVENT_ARG3:
			 		this.pageTracker.trackPageDetail(message.getTimestamp(), ObjectUtils.toText(message.getArg1()), ObjectUtils.toInt(message.getArg2()), message.getArg3(), message.getArg4(), message.getArg5(), null);
			 		break;
			 	case Action.PAGE_EVENT_ARGS:
			 		this.pageTracker.trackPageDetail(message.getTimestamp(), ObjectUtils.toText(message.getArg1()), ObjectUtils.toInt(message.getArg2()), message.getArg3(), message.getArg4(), message.getArg5(), (String[]) message.getArg6());
			 		break;
			 	case Action.EVENT:
			 		this.pageTracker.trackPage(message.getTimestamp(), ObjectUtils.toInt(message.getArg1()), null, null, null, null);
			 		break;
			 	case Action.EVENT_ARG1:
			 		this.pageTracker.trackPage(message.getTimestamp(), ObjectUtils.toInt(message.getArg1()), message.getArg2(), null, null, null);
			 		break;
			 	case Action.EVENT_ARG2:
			 		this.pageTracker.trackPage(message.getTimestamp(), ObjectUtils.toInt(message.getArg1()), message.getArg2(), message.getArg3(), null, null);
			 		break;
			 	case Action.EVENT_ARG3:
			 		this.pageTracker.trackPage(message.getTimestamp(), ObjectUtils.toInt(message.getArg1()), message.getArg2(), message.getArg3(), message.getArg4(), null);
			 		break;
			 	case Action.EVENT_ARGS:
			 		this.pageTracker.trackPage(message.getTimestamp(), ObjectUtils.toInt(message.getArg1()), message.getArg2(), message.getArg3(), message.getArg4(), (String[]) message.getArg5());
			 		break;
			 	case Action.ERROR:
			 		this.pageTracker.reportError((Throwable) message.getArg1());
			 		break;
			 	case Action.FLUSH:
			 		this.pageTracker.flush();
			 		break;
			 	default:
			 		break;
			 }


			 // A message reaching here shows the queue works again, so the next failure starts its
			 // count from zero.
			 this.recoverMarker = -1;
			 this.recoverCount = 0;
		 }

	}


	public EventDispatcher(Engine engine) {
		super(engine);

		this.pageTracker = new PageTracker(engine);
		this.messageQueue = new MessageQueue<Message2>(this);
	}

	/**
	 * Skips the start when the queue is busy; the lock keeps this apart from recover.
	 */
	public final void startQueue() {
		synchronized (this.lock) {
			if (!this.messageQueue.isBusy()) {
				this.messageQueue.start();
				this.messageQueue.resume();
			}
		}
	}

	/**
	 * Example: while the state equals the captured marker, calls one to four restart the queue and
	 * the fifth stops it; when the state differs, restarts continue until the count reaches 15.
	 */
	public final void recover() {
		synchronized (this.lock) {
			if (!this.messageQueue.isBusy()) {
				if (this.recoverMarker == -1) {
					this.recoverMarker = this.messageQueue.getState();
				}

				this.recoverCount++;

				// Give up after 5 retries while the state stays the same, or after 15 once it changed.
				if (this.messageQueue.getState() == this.recoverMarker) {
					if (this.recoverCount >= 5) {
						Logger2.logError("RecoverHSHAQueue", "Exit By Max Recover Times Strategy[Not Change].");
						this.messageQueue.stop();
						return;
					}
				} else if (this.recoverCount >= 15) {
					Logger2.logError("RecoverHSHAQueue", "Exit By Max Recover Times Strategy[Change].");
					this.messageQueue.stop();
					return;
				}

				Logger2.logError("RecoverHSHAQueue", "Times:" + this.recoverCount);

				this.messageQueue.restart();
			}
		}
	}

	/**
	 * Queues a page action with event ID 2001 and no other arguments.
	 */
	public void sendPageStart(String page) {
		Message2 message = new Message2();
		message.setAction(Action.PAGE_EVENT);
		message.setArgs(page, Integer.valueOf(2001));
		enqueue(message);
	}

	/**
	 * The varargs array travels in arg6 and onMessage casts it back to String[].
	 */
	public void sendPageEvent(String page, int eventID, Object args1, Object args2, Object args3, String... args) {
		Message2 message = new Message2();
		message.setAction(Action.PAGE_EVENT_ARGS);
		message.setArgsAll(page, Integer.valueOf(eventID), args1, args2, args3, args);
		enqueue(message);
	}

	public void sendFlush() {
		Message2 message = new Message2();
		message.setAction(Action.FLUSH);
		enqueue(message);
	}

	public void sendError(Throwable throwable) {
		Message2 message = new Message2();
		message.setAction(Action.ERROR);
		message.setArg1(throwable);
		enqueue(message);
	}

	/**
	 * A message sent while the queue is busy is not pushed.
	 */
	private void enqueue(Message2 message) {
		if (!this.messageQueue.isBusy()) {
			this.messageQueue.push(message);
		}
	}

	public PageTracker getPageTracker() {
		return this.pageTracker;
	}
}
