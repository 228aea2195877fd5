/*
 * Finds and reads a file inside a zip archive by the end of its entry name. openEntryStream walks
 * the entries and wraps the first non-directory one whose name ends with entrySuffix, or returns
 * null. readBytes loads that entry fully into memory and also returns null when nothing matches.
 * Only the two paths are stored, so the archive is reopened on every call.
 */
package com.quavivex.lereader.core.zip;

import com.quavivex.lereader.core.format.io.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 在zip包里面的资源
 * 
 */
public class ZipResource implements Serializable {

	private static final long serialVersionUID = 2660177891925940292L;

	public ZipResource(String pZipPath, String pEntrySuffix) {
		this.zipPath = pZipPath;
		this.entrySuffix = pEntrySuffix;
	}

	protected String zipPath; // zip文件绝对路径
	protected String entrySuffix; // zip的Entry后缀名

	public final byte[] readBytes() throws IOException {
		byte[] ret = null;

		InputStream in = openEntryStream();
		if (in != null) {
			try {
				ret = StreamUtils.toByteArray(in);
			} finally {
				in.close();
			}
		}
		return ret;
	}

	public final InputStream openEntryStream() throws IOException {
		InputStream in = null;
		ZipFile zipFile = new ZipFile(zipPath);
		Enumeration<?> enm = zipFile.entries();
		if (enm != null) {
			String entryName;
			ZipEntry entry;

			while (enm.hasMoreElements()) {
				entry = (ZipEntry) enm.nextElement();

				entryName = entry.getName();
				// For example, the suffix cover.jpg matches images/cover.jpg, and later matches
				// are ignored.
				if (!entry.isDirectory() && entryName.endsWith(entrySuffix)) {
					// 这里不能释放ZipFile资源
					in = new ZipEntryStream(this, zipFile.getInputStream(entry), zipFile);
					break;
				}
			}
		}
		// The ZipFile is closed here only when nothing matched; otherwise the returned
		// ZipEntryStream owns it and closes it.
		if (in == null) {
			zipFile.close();
		}
		return in;
	}

	public final String getEntrySuffix() {
		return this.entrySuffix;
	}
}
