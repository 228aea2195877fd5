/*
 * Runnable that sends a read-info request through ApiProcess4Leyue, using the ids, extra info and
 * page index given at construction, on whatever thread runs it.
 */
package com.quavivex.android.sfreader.util;

import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;

/**
 * <p>
 * Title: 异步请求任务
 * </p>
 */
final class ApiRequestTask implements Runnable {

	private final String primaryId;
	private final String contentId;
	private final String extraInfo;
	private final int pageIndex;
	private final int requestType = 1;

	ApiRequestTask(String primaryId, String contentId, String extraInfo,
			int pageIndex) {
		this.primaryId = primaryId;
		this.contentId = contentId;
		this.extraInfo = extraInfo;
		this.pageIndex = pageIndex;
	}

	@Override
	public final void run() {
		String productId = "";
		String readFlag = "";
		// requestType is fixed at 1, so primaryId is passed both as the product id and as the read
		// flag.
		if (requestType == 1) {
			productId = primaryId;
			readFlag = primaryId;
		} else if (requestType == 4) {
			productId = primaryId;
			readFlag = "";
		}
		MyAndroidApplication.getInstance();
		ApiProcess4Leyue.getInstance().requestReadInfo(readFlag, contentId,
				requestType, productId,
				extraInfo,pageIndex);
	}
}
