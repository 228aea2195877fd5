package com.quavivex.android.sfreader.net.json;

/**
 * 占位符类
 */
public final class JsonPlaceholderA {
	
}
