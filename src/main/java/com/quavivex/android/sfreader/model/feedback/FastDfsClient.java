/*
 * Uploads a local file to FastDFS. It loads the client configuration from fdfs_client.conf in
 * AppConfig.CONFIG_DIR, gets a tracker connection, and stores the file with its name and extension
 * as metadata. It returns the two returned parts joined by a slash, or null when the storage
 * client returns no result.
 */
package com.quavivex.android.sfreader.model.feedback;

import com.quavivex.android.sfreader.util.AppConfig;

import java.io.IOException;

import org.csource.common.MyException;
import org.csource.common.NameValuePair;
import org.csource.fastdfs.ClientGlobal;
import org.csource.fastdfs.StorageClient1;
import org.csource.fastdfs.TrackerClient;
import org.csource.fastdfs.TrackerServer;

public class FastDfsClient  {
	public String upload(String fileName) throws IOException, MyException {
		String path = "";
		// The extension is the text after the last dot, so "notes/a.b.jpg" gives "jpg". With no
		// dot it stays empty.
		if (fileName.contains(".")) {
			path = fileName.substring(fileName.lastIndexOf(".") + 1);
		}
		NameValuePair[] metaList = new NameValuePair[2];
		metaList[0] = new NameValuePair("fileName", fileName);
		metaList[1] = new NameValuePair("fileExtName", path);
		try {
			String uploadResult = null;
			ClientGlobal.init(AppConfig.CONFIG_DIR + "fdfs_client.conf");
			TrackerClient trackerClient = new TrackerClient();
			TrackerServer trackerServer = trackerClient.getConnection();
			try {
				StorageClient1 uploadStorage = new StorageClient1(trackerServer, null);
				String[] result = uploadStorage.upload_file(fileName, path, metaList);
				if (result != null) {
					uploadResult = result[0] + "/" + result[1];
				}
				return uploadResult;
			} finally {
				// The tracker connection is closed even when the upload throws. Errors are printed
				// and then rethrown to the caller.
				trackerServer.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
}
