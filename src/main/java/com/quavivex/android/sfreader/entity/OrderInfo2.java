/*
 * Immutable snapshot of one offline order: the constructor takes all eight values in field order,
 * and getters return them as given.
 */
package com.quavivex.android.sfreader.entity;

/**
 * 离线状态下的图书订购，由OrderOfflineDao保存，联网后再提交
 */
public final class OrderInfo2 {

	private final String bookId;
	/**
	 * 计费类型
	 */
	private final String calType;
	/**
	 * 计费对象
	 */
	private final String calObj;
	/**
	 * Kept as text, so no rounding or conversion happens here.
	 */
	private final String charge;
	private final String purchaser;
	private final String purchaserType;
	private final String sourceType;
	private final String version;

	/**
	 * Argument order matters because all eight are Strings; swapping calType and calObj, for
	 * example, compiles but stores the wrong values.
	 */
	public OrderInfo2(String bookId, String calType, String calObj, String charge, String purchaser,
			String purchaserType, String sourceType, String version) {
		this.bookId = bookId;
		this.calType = calType;
		this.calObj = calObj;
		this.charge = charge;
		this.purchaser = purchaser;
		this.purchaserType = purchaserType;
		this.sourceType = sourceType;
		this.version = version;
	}

	public final String getBookId() {
		return bookId;
	}

	public final String getCalType() {
		return calType;
	}

	public final String getCalObj() {
		return calObj;
	}

	public final String getCharge() {
		return charge;
	}

	public final String getPurchaser() {
		return purchaser;
	}

	public final String getPurchaserType() {
		return purchaserType;
	}

	public final String getSourceType() {
		return sourceType;
	}

	public final String getVersion() {
		return version;
	}
}
