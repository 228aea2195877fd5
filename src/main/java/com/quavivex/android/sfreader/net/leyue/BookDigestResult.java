/*
 * Adds an isSuccess alias for the inherited boolean result on digest update and delete replies.
 */
package com.quavivex.android.sfreader.net.leyue;

import com.quavivex.android.reader.data.CommonResponseBooleanResult;

/**
 * 书摘修改、删除的结果："result"为"true"时成功
 */
public class BookDigestResult extends CommonResponseBooleanResult {

	private static final long serialVersionUID = 1L;

	public final boolean isSuccess() {
		return isResult();
	}
}
