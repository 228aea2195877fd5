/*
 * Static helpers for files on external storage. They check the mount state, free space and file
 * validity, create parent folders, copy an asset into a folder and test names by extension. They
 * also save a bitmap as a JPEG shrunk toward 500 KB. Streams opened in copyAssetFile and
 * saveBitmapAsJpeg are closed again in finally blocks through closeQuietly, which only prints
 * close errors.
 */
package com.quavivex.android.sfreader.util;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.quavivex.android.sfreader.application.MyAndroidApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {
	private final static String TAG = FileUtils.class.getSimpleName();
	
	public static boolean isExternalStorageMounted() {
		return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}
	/**
	 * 获取存储卡的路径
	 */
	public static File getExternalStorageDir() {
		return android.os.Environment.getExternalStorageDirectory();
	}
	
	/**
	 * 判断文件是否存在
	 */
	public static boolean isFileValid(String path) {
		boolean success = false;
		// Returns true only when storage is mounted and the file exists with non-zero length; an
		// existing empty file is deleted as a side effect.
		if(isExternalStorageMounted()) {
			File file = new File(path);
			if(file.exists()) {
				// 检查文件大小是否为零
				if(file.length() == 0) {
					//删除无效(长度为0)的文件
					file.delete();
				}
				else {
					success = true;
				}
			}
		}

		return success;
	}
	
	/**
	 * 获取存储卡可用空间的大小 
	 */
	public static long getAvailableStorageSize() {
		long result = 0;

		if (isExternalStorageMounted()) {
			StatFs fs = new StatFs(Environment.getExternalStorageDirectory()
					.getAbsolutePath());
			long blockSize = fs.getBlockSize();
			long availableBlocks = fs.getAvailableBlocks();
			// Free bytes are block size times available blocks in long arithmetic, for example
			// 4096 × 1,000,000 = 4,096,000,000, which is beyond int range. The result is 0 when
			// storage is not mounted.
			result = blockSize * availableBlocks;
		}

		return result;
	}
	
	/**
	 * 建立path中的各层目录。path不能以"/"结尾
	 */
	public static boolean createParentDirs(String path) {
		boolean success = false;
		
		if (!TextUtils.isEmpty(path) && (path.charAt(path.length() - 1) != '/')) {
			// index is one past the last slash and so at least 0: "a/b/c.txt" gives 4 and subPath
			// "a/b/". A path with no slash gives 0, an empty subPath and false.
			int index = path.lastIndexOf('/') + 1;
			if (index != -1) {
				String subPath = path.substring(0, index);
				if (!TextUtils.isEmpty(subPath)) {
					File file = new File(subPath);

					// 文件夹已经存在或创建成功都表明成功了
					if (file.exists()) {
						success = true;
					} 
					else {
						success = file.mkdirs();
					}
				}
			}
		}

		return success;
	}
	
	/**
	 * 拷贝Asset文件到specificFolder文件夹
	 */
	public static void copyAssetFile(String assetFileName, String specificFolder) {
		// 1、判断文件是否存在
		if (!new File(specificFolder + assetFileName).exists()) {
			AssetManager assetManager = MyAndroidApplication.getInstance()
					.getAssets();
			InputStream myInput = null;
			OutputStream myOutput = null;
			try {
				myInput = assetManager.open(assetFileName);
				File file = new File(specificFolder, assetFileName);
				myOutput = new FileOutputStream(file);
				// transfer bytes from the inputfile to the outputfile
				copyStream(myInput, myOutput);
				// Close the streams
				myInput.close();
				myOutput.flush();
				myOutput.close();
			} catch (IOException e) {
				Log.e("tag", "Failed to copy asset file: " + assetFileName, e);
			} finally {
				// Closing again in finally covers the exception path; for streams already closed
				// above, a second close has no effect under the Closeable contract.
				closeQuietly(myInput);
				closeQuietly(myOutput);
			}

		}

	}
	
	/**
	 * 获取文件的扩展名
	 */
	public static String getFileExtension(String fileName) {
		String extension = "";
		if (fileName != null && fileName.length() > 0) {
			// Uses the last dot anywhere in the name: "a.tar.gz" gives "gz", "a." gives "",
			// ".nomedia" gives "nomedia" and "v1.2/readme" gives "2/readme".
			int i = fileName.lastIndexOf(".");
			if (i >= 0 && i < fileName.length() - 1) {
				extension = fileName.substring(i + 1);
			}
		}

		return extension;
	}
	
	public static String getFileParentPath(File file) {
        String path = null;
        // Null when the file does not exist. A directory returns its own path, and a file returns
        // its path up to and including the last separator, so "/sdcard/a.txt" gives "/sdcard/".
        if (file.exists()) {
            if (file.isDirectory()) {
                path = file.getPath();
            }
            else {
                String filePath = file.getPath();
                path = filePath.substring(0, filePath.lastIndexOf(File.separator) + 1);
            }
        }
        return path;
    }
	
	/**
	 * 判断是否为epub文件
	 */
	public static boolean isEpubFile(String name) {
		boolean result = false;
		if (name != null) {
			// Case-insensitive suffix check on the name only; the file itself is not opened.
			result = name.toLowerCase().endsWith(".epub");
		}
		return result;
	}

	/**
	 * 判断是否为txt文件
	 */
	public static boolean isTxtFile(String name) {
		boolean result = false;
		if (name != null) {
			result = name.toLowerCase().endsWith(".txt");
		}
		return result;
	}

	/**
	 * 判断是否为pdf文件
	 */
	public static boolean isPdfFile(String name) {
		boolean result = false;
		if (name != null) {
			result = name.toLowerCase().endsWith(".pdf");
		}
		return result;
	}
	/**
	 * 把这个inputStream放出这个outputStream里面
	 * @throws IOException
	 */
	private static void copyStream(InputStream myInput, OutputStream myOutput)
			throws IOException {
		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// Copies in 1024-byte chunks until read returns -1; neither stream is closed here.
		while ((length = myInput.read(buffer)) != -1) {
			myOutput.write(buffer, 0, length);
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**此方法把压缩后的图片存为JPEG
	 * @param photoName	图片名称(应该包含路径和后缀)
	 * @param b		图片
	 */
	public static boolean saveBitmapAsJpeg(String photoName, Bitmap b) {
		boolean isSaved = false;
		File f = new File(photoName);
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
			// The bitmap is first re-encoded toward 500 KB, then written again at quality 100, so
			// the saved file can exceed the shrunk in-memory JPEG. The method returns true only if
			// writing and flushing raise no IOException.
			b = compressBitmap(b);
			b.compress(Bitmap.CompressFormat.JPEG, 100,
					fOut);
			fOut.flush();
			fOut.close();
			isSaved = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(fOut);
		}
		return isSaved;

	}
	/**
	 * Returns a new Bitmap decoded from the last JPEG bytes produced, so its pixels carry the
	 * compression loss; the input bitmap is not changed.
	 */
	private static Bitmap compressBitmap(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// Loops while the whole-KB size exceeds 500 and quality is not below zero, stopping below
		// 513024 bytes or after quality 0. The first pass repeats quality 100, then 90, 80 and so on.
		while (baos.toByteArray().length / 1024 > 500 && quality >= 0) {
			baos.reset();// 重置baos即清空baos
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 这里压缩quality%，把压缩后的数据存放到baos中
			quality -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap compressBitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return compressBitmap;
	}
}
