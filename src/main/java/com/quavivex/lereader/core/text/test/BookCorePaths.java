/*
 * Builds fixed locations under a BookCoreTest folder on the storage path from SystemDeviceInfo,
 * for a log file and a temp directory.
 */
package com.quavivex.lereader.core.text.test;

import com.quavivex.lereader.core.util.SystemDeviceInfo;

import java.io.File;

public final class BookCorePaths {

	public static final String BASE_PATH = SystemDeviceInfo.getSDCardExistPath()
			+ File.separator + "BookCoreTest" + File.separator;

	public static final String LOG_PATH = BASE_PATH + "log.txt";
	public static final String TEMP_PATH = BASE_PATH + "temp/";
}
