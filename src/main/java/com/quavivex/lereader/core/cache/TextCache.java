package com.quavivex.lereader.core.cache;

import android.os.Handler;
import android.os.Looper;

/**
 * 排版结果的通知队列：任务在主线程按提交顺序执行，clear丢弃还没有执行的任务
 */
public final class TextCache {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public final void post(Runnable task) {
		handler.post(task);
	}

	public final void clear() {
		handler.removeCallbacksAndMessages(null);
	}
}
