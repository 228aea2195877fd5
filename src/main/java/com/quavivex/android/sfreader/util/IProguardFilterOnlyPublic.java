package com.quavivex.android.sfreader.util;

/**
 * 混淆工具该类接口中只有public方法名
 */
public interface IProguardFilterOnlyPublic {
	
}
