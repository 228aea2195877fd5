package com.quavivex.lereader.core.util;

import android.util.SparseArray;

/**
 * 以int为键的对象表
 */
public final class KeyedList<T> extends SparseArray<T> {

}
