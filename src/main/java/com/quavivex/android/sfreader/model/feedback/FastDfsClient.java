package com.quavivex.android.sfreader.model.feedback;

import com.quavivex.android.sfreader.util.AppConfig;

import java.io.IOException;

import org.a.a.d;
import org.a.b.g;
import org.a.b.i;
import org.a.b.k;

public class FastDfsClient  {
	public String upload(String fileName) throws IOException, org.a.a.c {
		this.getClass().getSimpleName();
		String path = "";
		// The extension is the text after the last dot, e.g. "a.b.txt" gives "txt"; with no dot it
		// stays empty.
		if (fileName.contains(".")) {
			path = fileName.substring(fileName.lastIndexOf(".") + 1);
		}
		d[] metaList = new d[2];
		metaList[0] = new d("fileName", fileName);
		metaList[1] = new d("fileExtName", path);
		try {
			String uploadResult = null;
			// Client settings are read from fdfs_client.conf in AppConfig.CONFIG_DIR before each
			// upload.
			org.a.b.a_2.a(AppConfig.CONFIG_DIR + "fdfs_client.conf");
			i trackerClient = new i();
			k trackerServer = trackerClient.b();
			try {
				g uploadStorage = null;
				uploadStorage = new g(trackerServer);
				String[] result = uploadStorage.a(fileName, path, metaList);
				// A null result makes the method return null; otherwise the two parts are joined with
				// "/".
				if (result != null) {
					uploadResult = result[0] + "/" + result[1];
				}
				return uploadResult;
			} finally {
				trackerServer.c();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The exception is printed and then rethrown to the caller.
			throw e;
		}
	}
}
