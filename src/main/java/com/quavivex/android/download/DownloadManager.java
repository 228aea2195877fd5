package com.quavivex.android.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs the downloads of the download service: it keeps the records of DownloadProvider in
 * memory (downloads), and a pool of at most maxWorkers threads (workers) that take the waiting
 * downloads one after the other and transfer them to their file, resuming a partial file.
 * State changes are written to the provider and broadcast as
 * "com.quavivex.action.downloadStateChange" (extras id and, for the state,
 * file_byte_current_size); progress is broadcast as "com.quavivex.action.downloadProgressChange"
 * (extras id, file_byte_current_size, file_byte_size).
 */
public final class DownloadManager {

	public static final String ACTION_STATE_CHANGE = "com.quavivex.action.downloadStateChange";
	public static final String ACTION_PROGRESS_CHANGE = "com.quavivex.action.downloadProgressChange";

	private static final int BUFFER_SIZE = 8192;
	/** 两次进度通知之间至少下载的字节数 */
	private static final long PROGRESS_STEP = 64 * 1024;
	private static final int TIMEOUT = 30000;

	/** 同时运行的下载线程数 */
	static int maxWorkers = 3;

	final Context context;
	final Handler handler;
	final DownloadMap downloads = new DownloadMap();
	final ArrayList<DownloadWorkerThread> workers = new ArrayList<DownloadWorkerThread>();
	volatile boolean running;

	private final DownloadCallback callback = new DownloadCallbackImpl(this, (byte) 0);
	private final DownloadLoader loader = new DownloadLoader(this);
	/** 正在传输的下载 */
	private final HashSet<Long> active = new HashSet<Long>();
	/** 每个下载最后一次通知的进度 */
	private final HashMap<Long, Long> notifiedSizes = new HashMap<Long, Long>();
	private Object network;

	/** Transfers waiting downloads until there is none left. */
	final Runnable transferTask = new Runnable() {
		@Override
		public void run() {
			DownloadInfo info;
			while (running && (info = nextWaiting()) != null) {
				try {
					transfer(info);
				} finally {
					synchronized (active) {
						active.remove(info.id);
					}
				}
			}
		}
	};

	DownloadManager(Context context) {
		this.context = context.getApplicationContext();
		this.handler = new Handler(Looper.getMainLooper());
		if (DownloadConfig.maxTaskCount > 0) {
			maxWorkers = DownloadConfig.maxTaskCount;
		}
	}

	/**
	 * The application's portal data processing (DownloadConfig.networkClass), made with the
	 * service's Context at the first call; null when none is set or it cannot be made.
	 */
	public synchronized Object getNetwork() {
		if (network == null && DownloadConfig.networkClass != null) {
			try {
				network = DownloadConfig.networkClass.getConstructor(Context.class).newInstance(context);
			} catch (Exception e) {
				network = null;
			}
		}
		return network;
	}

	void start() {
		running = true;
		loader.load();
	}

	void stop() {
		running = false;
		synchronized (workers) {
			for (DownloadWorkerThread worker : workers) {
				if (worker.isWaiting()) {
					worker.restart();
				}
			}
		}
	}

	/**
	 * Reads the records again; the waiting downloads then start.
	 */
	void reload() {
		if (running) {
			loader.load();
		}
	}

	/**
	 * Wakes or starts workers for the waiting downloads, up to maxWorkers at once.
	 */
	void schedule() {
		if (!running || !NetworkChecker.isConnected(this)) {
			return;
		}
		int waiting = countWaiting();
		synchronized (workers) {
			for (DownloadWorkerThread worker : workers) {
				if (waiting <= 0) {
					break;
				}
				if (worker.isWaiting()) {
					worker.restart();
					waiting--;
				}
			}
			while (waiting > 0 && getActiveCount(workers) < maxWorkers) {
				DownloadWorkerThread worker = new DownloadWorkerThread(this, transferTask);
				workers.add(worker);
				worker.start();
				waiting--;
			}
		}
	}

	/**
	 * Adds a worker of the pool that is not started yet.
	 */
	DownloadWorkerThread newWorker() {
		DownloadWorkerThread worker = new DownloadWorkerThread(this, transferTask);
		synchronized (workers) {
			workers.add(worker);
		}
		return worker;
	}

	private int countWaiting() {
		int count = 0;
		synchronized (active) {
			for (DownloadInfo info : downloads.values()) {
				if (isWaiting(info)) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * A waiting download, or one left running when its transfer ended with the service. Called
	 * with active locked.
	 */
	private boolean isWaiting(DownloadInfo info) {
		return (info.state == DownloadTable.STATE_WAITING || info.state == DownloadTable.STATE_RUNNING) && !info.deleted
				&& !active.contains(info.id);
	}

	/**
	 * The oldest waiting download, marked as being transferred; null when none waits.
	 */
	private DownloadInfo nextWaiting() {
		synchronized (active) {
			DownloadInfo next = null;
			for (DownloadInfo info : downloads.values()) {
				if (isWaiting(info) && (next == null || info.id < next.id)) {
					next = info;
				}
			}
			if (next != null) {
				active.add(next.id);
			}
			return next;
		}
	}

	/**
	 * Workers that are transferring, not waiting for work.
	 */
	static int getActiveCount(List<DownloadWorkerThread> workers) {
		int count = 0;
		for (DownloadWorkerThread worker : workers) {
			if (!worker.isWaiting()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * True when the progress has moved on by at least a hundredth of the file since the last
	 * save, or the file is complete.
	 */
	static boolean isSaveDue(long currentSize, long lastSize, long totalSize) {
		if (totalSize <= 0) {
			return false;
		}
		return currentSize >= totalSize || (currentSize - lastSize) * 100 >= totalSize;
	}

	/**
	 * Writes the record's state and sizes to the provider.
	 */
	static void updateDownloadInfo(DownloadManager manager, DownloadInfo info) {
		ContentValues values = new ContentValues();
		values.put(DownloadTable.STATE, info.state);
		values.put(DownloadTable.FILE_BYTE_SIZE, info.totalSize);
		values.put(DownloadTable.FILE_BYTE_CURRENT_SIZE, info.currentSize);
		manager.context.getContentResolver().update(DownloadTable.contentUri, values, DownloadTable.ID + " = ?",
				new String[] { String.valueOf(info.id) });
	}

	/**
	 * Tells of the record's progress, at most every PROGRESS_STEP bytes and at the end.
	 */
	static void saveProgress(DownloadManager manager, DownloadInfo info) {
		synchronized (manager.notifiedSizes) {
			Long last = manager.notifiedSizes.get(info.id);
			boolean due = last == null || info.currentSize < last || info.currentSize - last >= PROGRESS_STEP
					|| (info.totalSize > 0 && info.currentSize >= info.totalSize);
			if (!due) {
				return;
			}
			manager.notifiedSizes.put(info.id, info.currentSize);
		}
		Intent intent = new Intent(ACTION_PROGRESS_CHANGE);
		intent.setPackage(manager.context.getPackageName());
		intent.putExtra("id", info.id);
		intent.putExtra("file_byte_current_size", info.currentSize);
		intent.putExtra("file_byte_size", info.totalSize);
		manager.context.sendBroadcast(intent);
		if (DownloadConfig.stateManager != null) {
			DownloadConfig.stateManager.onProgress(info.id, info.currentSize, info.totalSize);
		}
		if (DownloadConfig.eventHandler != null) {
			DownloadConfig.eventHandler.onProgress(info.id, info.currentSize, info.totalSize);
		}
	}

	/**
	 * Gives the record a new state, writes it and tells of it.
	 */
	private void setState(DownloadInfo info, int state) {
		info.state = state;
		updateDownloadInfo(this, info);
		Intent intent = new Intent(ACTION_STATE_CHANGE);
		intent.setPackage(context.getPackageName());
		intent.putExtra("id", info.id);
		intent.putExtra("file_byte_current_size", info.state);
		context.sendBroadcast(intent);
		if (DownloadConfig.stateManager != null) {
			DownloadConfig.stateManager.onStateChanged(info.id, info.state);
		}
		if (DownloadConfig.eventHandler != null) {
			DownloadConfig.eventHandler.onStateChanged(info.id, info.state);
		}
	}

	/**
	 * Transfers info.url to info.filePath, going on from the bytes the file already has.
	 */
	private void transfer(DownloadInfo info) {
		if (info.url == null || info.filePath == null) {
			setState(info, DownloadTable.STATE_FAILED);
			return;
		}
		File file = new File(info.filePath);
		long existing = file.isFile() ? file.length() : 0L;
		info.currentSize = existing;
		handler.post(new ProgressSaveTask(this, info.id, (byte) 0));
		HttpURLConnection connection = null;
		RandomAccessFile out = null;
		InputStream in = null;
		try {
			File parent = file.getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			connection = (HttpURLConnection) new URL(info.url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			if (existing > 0) {
				connection.setRequestProperty("Range", "bytes=" + existing + "-");
			}
			int code = connection.getResponseCode();
			if (code == 416 && info.totalSize > 0 && existing >= info.totalSize) {
				// The file is already complete.
				finish(info);
				return;
			}
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException("HTTP " + code + " for " + info.url);
			}
			if (code == HttpURLConnection.HTTP_OK) {
				// The server sends the whole file again.
				existing = 0;
			}
			long length = connection.getContentLength();
			long total = length >= 0 ? existing + length : info.totalSize;
			if (info.mimeType == null) {
				info.mimeType = connection.getContentType();
			}
			out = new RandomAccessFile(file, "rw");
			out.setLength(existing);
			out.seek(existing);
			in = connection.getInputStream();
			byte[] buffer = new byte[BUFFER_SIZE];
			long current = existing;
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				current += read;
				callback.onProgress(info.id, current, Math.max(total, current));
				if (!callback.shouldContinue(info.id, current, Math.max(total, current))) {
					return;
				}
			}
			if (total > 0 && current < total) {
				throw new IOException("connection closed at " + current + " of " + total);
			}
			info.totalSize = current;
			info.currentSize = current;
			finish(info);
		} catch (IOException e) {
			callback.onError(info.id, e);
			if (DownloadConfig.eventHandler != null) {
				DownloadConfig.eventHandler.onError(info.id, e);
			}
			if (downloads.get(info.id) != null && !info.deleted) {
				setState(info, DownloadTable.STATE_FAILED);
			}
		} finally {
			closeQuietly(in);
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// Nothing more to write.
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
			synchronized (notifiedSizes) {
				notifiedSizes.remove(info.id);
			}
		}
	}

	private void finish(DownloadInfo info) {
		saveProgress(this, info);
		setState(info, DownloadTable.STATE_FINISHED);
	}

	private static void closeQuietly(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				// Nothing more to read.
			}
		}
	}

	/**
	 * The download records by id.
	 */
	final class DownloadMap extends ConcurrentHashMap<Long, DownloadInfo> {

		private static final long serialVersionUID = 1L;

		/**
		 * Reads the records from the provider at uri: a record being transferred keeps its sizes
		 * and takes the state written since; a record no longer there is dropped. The waiting
		 * downloads then start.
		 */
		void load(Uri uri) {
			Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
			if (cursor == null) {
				return;
			}
			HashSet<Long> seen = new HashSet<Long>();
			try {
				int id = cursor.getColumnIndexOrThrow(DownloadTable.ID);
				int url = cursor.getColumnIndexOrThrow(DownloadTable.URL);
				int path = cursor.getColumnIndexOrThrow(DownloadTable.FILE_PATH);
				int state = cursor.getColumnIndexOrThrow(DownloadTable.STATE);
				int total = cursor.getColumnIndexOrThrow(DownloadTable.FILE_BYTE_SIZE);
				int current = cursor.getColumnIndexOrThrow(DownloadTable.FILE_BYTE_CURRENT_SIZE);
				int mime = cursor.getColumnIndexOrThrow(DownloadTable.MIME_TYPE);
				int flags = cursor.getColumnIndexOrThrow(DownloadTable.FLAGS);
				int deleted = cursor.getColumnIndexOrThrow(DownloadTable.DELETED);
				while (cursor.moveToNext()) {
					DownloadInfo info = new DownloadInfo(cursor.getLong(id), cursor.getString(url), cursor.getString(path),
							cursor.getInt(state), cursor.getLong(total), cursor.getLong(current), cursor.getString(mime),
							cursor.getInt(flags), cursor.getInt(deleted));
					seen.add(info.id);
					DownloadInfo old = get(info.id);
					boolean transferring;
					synchronized (active) {
						transferring = active.contains(info.id);
					}
					if (old == null) {
						put(info.id, info);
					} else if (transferring) {
						// The transfer knows the sizes better than the saved record.
						if (info.state != DownloadTable.STATE_WAITING && info.state != DownloadTable.STATE_RUNNING) {
							old.state = info.state;
						}
						old.deleted = info.deleted;
					} else {
						old.copyFrom(info);
					}
				}
			} finally {
				cursor.close();
			}
			keySet().retainAll(seen);
			handler.post(new Runnable() {
				@Override
				public void run() {
					schedule();
				}
			});
		}
	}
}
