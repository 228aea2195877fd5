/*
 * Captures a start failure with its tag, reason string and params. It replays them through
 * onStartFail on an ILoadDataCallBack and returns that method's boolean.
 */
package com.quavivex.android.sfreader.model;

final class StartFailHandler implements
		BaseModel.CallBackHandler<BaseLoadDataModel.ILoadDataCallBack> {

	final BaseLoadDataModel model;
	private final String tag;
	private final String why;
	private final Object[] params;

	StartFailHandler(BaseLoadDataModel model, String tag, String why,
			Object[] params) {
		this.model = model;
		this.tag = tag;
		this.why = why;
		this.params = params;
	}

	@Override
	public final boolean handle(BaseLoadDataModel.ILoadDataCallBack callBack) {
		return callBack.onStartFail(tag, why, params);
	}
}
