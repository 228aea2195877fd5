/*
 * Contract that turns one BaseRequest into a ResponseData result.
 */
package com.quavivex.android.sfreader.net.data;

public interface RequestProcessor {
	ResponseData process(BaseRequest data);
}
