/*
 * Runs the model's onLoad on the calling thread and keeps either its result or the exception it
 * threw. A load that finishes faster than the model's minimum loading time is padded with a sleep.
 * A LoadResultDispatcher is then posted to the UI thread, and it reads result, exception and args
 * back from this task.
 */
package com.quavivex.android.sfreader.model;

final class LoadTask implements Runnable {
	final BaseLoadDataModel model;
	
	/**加载结果*/
	Object result;
	
	/**请求资源异常*/
	Exception exception;
	/**资源加载花费的时间*/
	long elapsedTime;
	/**资源加载参数*/
	Object[] args;
	
	private LoadTask(BaseLoadDataModel model, Object... args){
		this.model = model;
		result = null;
		exception = null;
		elapsedTime = 0;
		this.args = args;
	}
	
	/**供BaseLoadDataModel创建任务*/
	LoadTask(BaseLoadDataModel model, Object[] args, byte unused){
		this(model, args);
	}
	
	@Override
	public final void run() {
		elapsedTime = System.currentTimeMillis();
		
		try {
			result = model.onLoad(args);
		} catch (Exception e) {
			exception = e;
		}
		
		elapsedTime = System.currentTimeMillis() - elapsedTime;
		// A measured time of 0 ms is not padded; with a 500 ms minimum and a 120 ms load, the
		// thread sleeps 380 ms.
		if(elapsedTime < model.getMinLoadingTime() && elapsedTime > 0){
			try {
				Thread.sleep(model.getMinLoadingTime()- elapsedTime);
			} catch (InterruptedException e) {
			}
		}
		BaseLoadDataModel.runOnUiThread(new LoadResultDispatcher(this));
	}

}
