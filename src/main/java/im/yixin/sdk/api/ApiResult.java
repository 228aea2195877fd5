/*
 * Holds the outcome of an API call: the originating class, plus either an error message and
 * exception or the request message. It also carries optional payload, signature and extra fields.
 * Callers reach the sent message through getMessageRequest and getMessage, and add errors with
 * appendErrorMessage.
 */
package im.yixin.sdk.api;

import im.yixin.sdk.util.StringUtil;

/**
 * @see EntryHandler
 */
public final class ApiResult {

	private String errorMessage;
	public BaseMessage request;
	public Throwable exception;
	public byte[] signatureBytes;
	public byte[] payload;
	public String extraData;
	public String transactionId;
	public String targetId;
	public String extraState = "";
	public String extraTag = "";
	public String extraInfo = "";
	public boolean resultFlag = false;
	public Class originClass;

	public ApiResult(Class originClass, String errorMessage, Throwable exception) {
		this.errorMessage = "";
		this.originClass = originClass;
		this.errorMessage = errorMessage;
		this.exception = exception;
	}

	public ApiResult(BaseMessage request, Class originClass) {
		this.errorMessage = "";
		this.request = request;
		this.originClass = originClass;
	}

	public final String getErrorMessage() {
		return this.errorMessage;
	}

	public final void appendErrorMessage(String errorMessage) {
		if (!StringUtil.isEmpty(errorMessage)) {
			// Joins messages with " | ", so starting from "a", appending "b" gives "a | b"; an
			// empty argument leaves the message unchanged.
			this.errorMessage = (StringUtil.isEmpty(this.errorMessage)?"":(this.errorMessage + " | ")) + errorMessage;
		}
	}

	public final SendMessageReq getMessageRequest() {
		// Returns null unless the request is a SendMessageReq, and getMessage is then null too.
		return request != null && request instanceof SendMessageReq ? (SendMessageReq) request : null;
	}

	public final YXMessage getMessage() {
		SendMessageReq req = getMessageRequest();
		return req != null ? req.message : null;
	}
}
