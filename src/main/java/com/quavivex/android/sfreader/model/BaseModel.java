package com.quavivex.android.sfreader.model;

import android.content.Context;

import com.quavivex.android.app.BaseApplication;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the callbacks of a model and hands events to them in the order they were added; a
 * callback returning true consumes the event, and later callbacks do not see it.
 */
public abstract class BaseModel<CallBack> {

	/**
	 * Delivers one event to one callback; returns true when the callback consumed it.
	 */
	public interface CallBackHandler<CallBack> {
		boolean handle(CallBack callBack);
	}

	private final CopyOnWriteArrayList<CallBack> mCallBacks = new CopyOnWriteArrayList<CallBack>();

	public void addCallBack(CallBack callBack) {
		mCallBacks.addIfAbsent(callBack);
	}

	public void removeCallBack(CallBack callBack) {
		mCallBacks.remove(callBack);
	}

	public void clearCallBacks() {
		mCallBacks.clear();
	}

	/**
	 * @return true when a callback consumed the event
	 */
	protected boolean dispatch(CallBackHandler<CallBack> handler) {
		for (CallBack callBack : mCallBacks) {
			if (handler.handle(callBack)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Models live apart from any screen, so they use the application context.
	 */
	public Context getContext() {
		return BaseApplication.getAppContext();
	}
}
