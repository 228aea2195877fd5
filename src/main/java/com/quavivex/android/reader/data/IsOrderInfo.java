/*
 * Empty outer type holding only an empty static nested Response class.
 */
package com.quavivex.android.reader.data;

/**
 * Desc: 是否预定检测
 */
@SuppressWarnings("serial")
public class IsOrderInfo {
	public static class Response {
		
	}
}
