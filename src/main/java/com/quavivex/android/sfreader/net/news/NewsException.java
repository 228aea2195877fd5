/*
 * Wraps a news request failure as a checked exception that pairs a NewsErrorType with a
 * BaseResponse describing the error, which callers read through getErrorInfo.
 */
package com.quavivex.android.sfreader.net.news;

import com.quavivex.android.sfreader.entity.BaseResponse;

public final class NewsException extends Exception {
	private static final long serialVersionUID = 4587686951878327870L;
	private NewsErrorType errorType;
	private BaseResponse errorInfo;

	/**
	 * Only a server-response error keeps the errorInfo passed in. Connection and Gson failures
	 * ignore that argument and build their own response, so it may be null for those two. An error
	 * code of -1 is set only for connection failures.
	 */
	public NewsException( NewsErrorType errorType, BaseResponse errorInfo ) {
		switch( errorType ) {
		case CONNET_FAIL_EXCEPTION:
			this.errorType = NewsErrorType.CONNET_FAIL_EXCEPTION;
			this.errorInfo = new BaseResponse();
			this.errorInfo.setErrorCode("-1");
			this.errorInfo.setErrorDescription("服务器不给力，请稍后再试！");
			this.errorInfo.setSurfingMsg("服务器不给力，请稍后再试！");
			break;
		case SERVICE_RESPONSE_ERROR_EXCEPTION:
			this.errorType = NewsErrorType.SERVICE_RESPONSE_ERROR_EXCEPTION;
			this.errorInfo = errorInfo;
			break;
		case GSON_ERROR_EXCEPTION:
			this.errorType = NewsErrorType.GSON_ERROR_EXCEPTION;
			this.errorInfo = new BaseResponse();
			this.errorInfo.setErrorDescription("Gson解析异常！");
			this.errorInfo.setSurfingMsg("Gson解析异常！");
			break;
		default:
			break;
		}
	}
	
	public final BaseResponse getErrorInfo() {
		return errorInfo;
	}
}
