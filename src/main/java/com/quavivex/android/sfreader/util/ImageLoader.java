package com.quavivex.android.sfreader.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 网络图片加载：内存中以软引用缓存，存储卡上保存在图片缓存目录，文件名为图片地址的hashCode
 */
public final class ImageLoader extends BitmapCache {

	/** 各ImageLoader共用的内存缓存，以图片地址为键 */
	private static final HashMap<String, SoftReference<Bitmap>> memoryCache = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * @param context the screen showing the images; the cache is the application's, so nothing
	 *            of it is kept
	 */
	public ImageLoader(Context context) {
	}

	/**
	 * Shows the image at imageUrl in view: at once when it is in memory, else when it has been
	 * read or downloaded.
	 * 
	 * @param imageId name of the image, passed on to the load
	 */
	public void loadImage(String imageId, String imageUrl, final ImageView view) {
		Bitmap bitmap = fetchBitmap(imageId, imageUrl, new BitmapCallback() {
			@Override
			public void onBitmapReady(Bitmap bitmap, String url, String name) {
				if (bitmap != null) {
					view.setImageBitmap(bitmap);
				}
			}
		});
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		}
	}

	private static File getCacheFile(String bitmapUrl) {
		return new File(AppConfig.IMAGE_CACHE_DIR + String.valueOf(bitmapUrl).hashCode());
	}

	@Override
	protected Bitmap loadBitmap(String bitmapName, String bitmapUrl) {
		HttpURLConnection connection = null;
		InputStream in = null;
		try {
			connection = (HttpURLConnection) new URL(bitmapUrl).openConnection();
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			in = connection.getInputStream();
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// nothing more to read
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Keeps bmp in memory and, when the storage card is mounted, in the image cache folder.
	 */
	@Override
	protected void storeBitmap(Bitmap bmp, String bitmapUrl) {
		synchronized (memoryCache) {
			memoryCache.put(bitmapUrl, new SoftReference<Bitmap>(bmp));
		}
		if (!FileUtils.isExternalStorageMounted()) {
			return;
		}
		File file = getCacheFile(bitmapUrl);
		file.getParentFile().mkdirs();
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			file.delete();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					file.delete();
				}
			}
		}
	}

	@Override
	protected Bitmap readBitmapFile(String bitmapUrl) {
		File file = getCacheFile(bitmapUrl);
		return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	@Override
	protected boolean hasBitmap(String cacheKey) {
		synchronized (memoryCache) {
			return memoryCache.containsKey(cacheKey);
		}
	}

	@Override
	protected SoftReference<Bitmap> getCachedReference(String key) {
		synchronized (memoryCache) {
			return memoryCache.get(key);
		}
	}
}
