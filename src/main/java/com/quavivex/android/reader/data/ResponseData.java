package com.quavivex.android.reader.data;

/**
 * Desc: 封装数据对象
 */

public class ResponseData<T> {

}
