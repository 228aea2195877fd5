package com.quavivex.android.sfreader.model;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads data off the UI thread and reports to its callbacks on the UI thread: onStartFail when
 * onStartPreCheck refuses the start, otherwise onPreLoad, then onFail (on an exception) and
 * onPostLoad. A newer start supersedes a running load, whose result is then dropped.
 */
public abstract class BaseLoadDataModel<Result> extends BaseModel<BaseLoadDataModel.ILoadDataCallBack> {

	/**
	 * Load events. tag is the model's getTag(), so one callback can serve several models; params
	 * are the arguments given to start. A true return consumes the event.
	 */
	public interface ILoadDataCallBack {
		boolean onStartFail(String tag, String why, Object... params);

		boolean onPreLoad(String tag, Object... params);

		boolean onFail(Exception e, String tag, Object... params);

		boolean onPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object... params);
	}

	private static final AtomicInteger sSequence = new AtomicInteger();
	private static Handler sUiHandler;

	private final String mTag = getClass().getName() + "#" + sSequence.incrementAndGet();

	/** 是否正在加载 */
	volatile boolean isStart;
	/** 当前加载任务，被新任务取代或取消后不再分发结果 */
	volatile LoadTask mCurrentTask;
	/** 执行当前任务的线程 */
	volatile Thread mTerminableThread;

	/**
	 * Runs on a worker thread with the arguments given to start.
	 */
	protected abstract Result onLoad(Object... params) throws Exception;

	/**
	 * Checked before every start; a non-null reason refuses the start and is reported through
	 * onStartFail.
	 */
	protected String onStartPreCheck(Object... params) {
		return null;
	}

	/**
	 * Shortest time a load takes, in milliseconds, so a loading view does not just flash.
	 */
	protected long getMinLoadingTime() {
		return 0;
	}

	public String getTag() {
		return mTag;
	}

	public boolean isStart() {
		return isStart;
	}

	/**
	 * Starts a load with params. Must be called on the UI thread.
	 * 
	 * @return false when onStartPreCheck refused the start
	 */
	public boolean start(Object... params) {
		String why = onStartPreCheck(params);
		if (why != null) {
			dispatchOnStartFail(getTag(), why, params);
			return false;
		}
		isStart = true;
		dispatchOnPreLoad(getTag(), params);
		LoadTask task = new LoadTask(this, params, (byte) 0);
		mCurrentTask = task;
		Thread thread = new Thread(task, mTag);
		mTerminableThread = thread;
		thread.start();
		return true;
	}

	/**
	 * Drops the running load: its result is not delivered, and the callbacks get onPostLoad with
	 * isCancel true. isStart clears when the worker thread ends.
	 */
	public void cancel() {
		LoadTask task = mCurrentTask;
		if (task == null) {
			return;
		}
		mCurrentTask = null;
		Thread thread = mTerminableThread;
		mTerminableThread = null;
		if (thread != null) {
			thread.interrupt();
		}
		dispatchOnPostLoad(null, getTag(), false, true, task.args);
	}

	protected boolean dispatchOnStartFail(String tag, String why, Object[] params) {
		return dispatch(new StartFailHandler(this, tag, why, params));
	}

	protected boolean dispatchOnPreLoad(String tag, Object[] params) {
		return dispatch(new PreLoadHandler(this, tag, params));
	}

	protected boolean dispatchOnFail(Exception e, String tag, Object[] params) {
		return dispatch(new FailHandler(this, e, tag, params));
	}

	protected boolean dispatchOnPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object[] params) {
		return dispatch(new PostLoadHandler(this, result, tag, isSuccess, isCancel, params));
	}

	static void runOnUiThread(Runnable action) {
		synchronized (BaseLoadDataModel.class) {
			if (sUiHandler == null) {
				sUiHandler = new Handler(Looper.getMainLooper());
			}
		}
		sUiHandler.post(action);
	}
}
