/*
 * Pairs a total count with one list of ReadticketItem entries.
 */
package com.quavivex.android.sfreader.model2;

import java.util.ArrayList;

public final class ListResult {
	
	/**
	 * 总数
	 */
	public int total;
	
	/**
	 * 数据列表
	 */
	public ArrayList<ReadticketItem> items;

}
