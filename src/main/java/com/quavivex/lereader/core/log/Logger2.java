/*
 * Re-exports the util logger under this package; the private constructor prevents instances.
 */
package com.quavivex.lereader.core.log;

/**
 * 格式插件使用的日志类，与com.quavivex.lereader.core.util.Logger2相同
 */
public final class Logger2 extends com.quavivex.lereader.core.util.Logger2 {

	private Logger2() {
	}
}
