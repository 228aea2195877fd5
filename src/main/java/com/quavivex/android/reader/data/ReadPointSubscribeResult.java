package com.quavivex.android.reader.data;

/**
 * Desc: 阅点订阅案例
 */
@SuppressWarnings("serial")
public class ReadPointSubscribeResult {

}
