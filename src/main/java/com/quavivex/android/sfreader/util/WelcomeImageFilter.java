/*
 * Accepts only file names ending in "#welcomeimage", the suffix buildCacheFileName appends, so the
 * cache listing yields welcome images alone.
 */
package com.quavivex.android.sfreader.util;

import java.io.File;
import java.io.FilenameFilter;

final class WelcomeImageFilter implements FilenameFilter {
	@Override
	public boolean accept(File dir, String filename) {
		return filename.endsWith("#welcomeimage");
	}
}
