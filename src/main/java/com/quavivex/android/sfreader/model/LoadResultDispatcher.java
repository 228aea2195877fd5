package com.quavivex.android.sfreader.model;

final class LoadResultDispatcher implements Runnable {
	final LoadTask task;

	LoadResultDispatcher(LoadTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		// Only the model's current task delivers, and only while the model is started. A
		// superseded task delivers nothing; a cancelled one clears isStart.
		if(task.equals(task.model.mCurrentTask) && task.model.isStart){
			task.model.isStart = false;
			task.model.mCurrentTask = null;
			task.model.mTerminableThread = null;
			if(task.exception != null){
				// On failure, onFail runs first. onPostLoad then follows with isSuccess false.
				task.model.dispatchOnFail(task.exception, task.model.getTag(), task.args);
			}
			task.model.dispatchOnPostLoad(task.result, task.model.getTag(), task.exception == null, false, task.args);
		}else if(task.model.mCurrentTask == null){
			task.model.isStart = false;
		}
	}
}
