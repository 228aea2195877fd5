/*
 * Pairs a total, starting at 0, with a list of CouponItem entries, starting null.
 */
package com.quavivex.android.sfreader.model2;

import java.util.ArrayList;

public final class PageResult {
	
	/**
	 * 总数
	 */
	public int total = 0;
	
	/**
	 * 数据列表
	 */
	public ArrayList<CouponItem> items = null;

}
