/*
 * Compare resultCode with the String "1"; it is not numeric.
 */
package com.quavivex.android.sfreader.entity;

/**
 * 听书接口的操作结果；结果码"1"表示成功
 */
public final class ResultInfo {

	public String resultCode;
}
