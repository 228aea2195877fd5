/*
 * Response holder: text starts empty, and the raw byte buffer starts null.
 */
package com.quavivex.android.sfreader.net.data;

import org.apache.http.util.ByteArrayBuffer;

/** 应答数据 */
public final class ResponseData {

	public String text = "";

	public ByteArrayBuffer buffer;

}
