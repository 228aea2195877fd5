/*
 * Captures the outcome of one finished load, with its result, tag, success and cancel flags and
 * params. It replays them on an ILoadDataCallBack through onPostLoad and returns that call's
 * boolean.
 */
package com.quavivex.android.sfreader.model;

@SuppressWarnings("rawtypes")
final class PostLoadHandler implements
		BaseModel.CallBackHandler<BaseLoadDataModel.ILoadDataCallBack> {

	final BaseLoadDataModel model;
	/**
	 * Held as a plain Object, so the callback receives the result without its type.
	 */
	private final Object result;
	private final String tag;
	private final boolean isSucceed;
	private final boolean isCancel;
	private final Object[] params;

	PostLoadHandler(BaseLoadDataModel model, Object result, String tag,
			boolean isSucceed, boolean isCancel, Object[] params) {
		this.model = model;
		this.result = result;
		this.tag = tag;
		this.isSucceed = isSucceed;
		this.isCancel = isCancel;
		this.params = params;
	}

	@Override
	public final boolean handle(BaseLoadDataModel.ILoadDataCallBack callBack) {
		return callBack.onPostLoad(result, tag, isSucceed, isCancel, params);
	}
}
