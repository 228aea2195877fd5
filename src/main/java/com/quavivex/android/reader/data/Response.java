/*
 * Generic holder whose only member is a fixed package-private key string.
 */
package com.quavivex.android.reader.data;

/**
 * 封装从后台获取的数据对象
 */

public class Response<T> {

	final String key = "user_info";

}
