/*
 * Captures the tag and params of a load about to begin and replays them on an ILoadDataCallBack
 * through onPreLoad, passing back its boolean answer.
 */
package com.quavivex.android.sfreader.model;

final class PreLoadHandler implements
		BaseModel.CallBackHandler<BaseLoadDataModel.ILoadDataCallBack> {

	final BaseLoadDataModel model;
	private final String tag;
	private final Object[] params;

	PreLoadHandler(BaseLoadDataModel model, String tag, Object[] params) {
		this.model = model;
		this.tag = tag;
		this.params = params;
	}

	@Override
	public final boolean handle(BaseLoadDataModel.ILoadDataCallBack callBack) {
		return callBack.onPreLoad(tag, params);
	}
}
