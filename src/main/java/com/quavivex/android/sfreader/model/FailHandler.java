/*
 * Captures one load failure (exception, tag and params) so it can later be replayed on an
 * ILoadDataCallBack. handle returns whatever the callback's onFail returns.
 */
package com.quavivex.android.sfreader.model;

final class FailHandler implements
		BaseModel.CallBackHandler<BaseLoadDataModel.ILoadDataCallBack> {

	final BaseLoadDataModel model;
	private final Exception e;
	private final String tag;
	private final Object[] params;

	FailHandler(BaseLoadDataModel model, Exception e, String tag,
			Object[] params) {
		this.model = model;
		this.e = e;
		this.tag = tag;
		this.params = params;
	}

	@Override
	public final boolean handle(BaseLoadDataModel.ILoadDataCallBack callBack) {
		return callBack.onFail(e, tag, params);
	}
}
