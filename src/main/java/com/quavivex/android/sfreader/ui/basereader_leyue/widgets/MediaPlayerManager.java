package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quavivex.android.sfreader.ui.basereader_leyue.content.MediaElement;
import com.quavivex.lereader.core.text.html.ResourceLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The one media player of the reader. A clip is played from its local file, or first copied from
 * the stream loader into a cache file by a DownloadThread. Listeners hear state changes and
 * progress together with the source they belong to.
 */
public final class MediaPlayerManager extends PositionTrackingPlayer {

	static final String TAG = MediaPlayerManager.class.getSimpleName();

	/** State sent to listeners when playback starts. */
	public static final int STATE_PLAYING = 0;

	private static MediaPlayerManager instance;

	/** Posts download results back to the main thread. */
	private static Handler uiHandler;

	private final ArrayList<PlaybackListener> listeners = new ArrayList<PlaybackListener>();

	/** Surface sizes last used for each source, by source. */
	private final HashMap<String, int[]> videoSizes = new HashMap<String, int[]>();

	/** Source being played or loaded, null when idle. */
	String currentSource;

	/** Local file the current source plays from, null until it is known. */
	String cachedFile;

	/** A stop of the previous clip still to run; downloads wait for it. */
	volatile Runnable pendingTask;

	/** The download now wanted; older downloads see they are stale. */
	volatile Thread currentDownload;

	/** Opens remote sources for download. */
	ResourceLoader streamLoader;

	private DataSourceProvider dataSourceProvider;
	private File cacheDir;
	private boolean prepared;

	public static synchronized MediaPlayerManager getInstance() {
		if (instance == null) {
			instance = new MediaPlayerManager();
		}
		return instance;
	}

	private MediaPlayerManager() {
		super();
	}

	/**
	 * Seconds as "m:ss", or "h:mm:ss" from one hour on. For example 125 gives "2:05".
	 */
	public static String formatTime(int seconds) {
		if (seconds < 0) {
			seconds = 0;
		}
		int hours = seconds / 3600;
		int minutes = (seconds % 3600) / 60;
		int secs = seconds % 60;
		if (hours > 0) {
			return String.format("%d:%02d:%02d", hours, minutes, secs);
		}
		return String.format("%d:%02d", minutes, secs);
	}

	public final void addPlaybackListener(PlaybackListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public final void removePlaybackListener(PlaybackListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Sets where remote sources are read from, and takes the cache directory from its context.
	 */
	public final void setStreamLoader(ResourceLoader loader) {
		streamLoader = loader;
		if (loader != null && loader.getContext() != null) {
			cacheDir = loader.getContext().getCacheDir();
		}
	}

	public final void setDataSourceProvider(DataSourceProvider provider) {
		dataSourceProvider = provider;
	}

	/**
	 * Seeking is possible once a clip is prepared from a complete local file.
	 */
	public final boolean isSeekable() {
		return prepared && cachedFile != null;
	}

	/**
	 * Remembers the size the surface had for the source when it was closed.
	 */
	public final void updateVideoSize(String source, int width, int height) {
		if (source != null) {
			videoSizes.put(source, new int[] { width, height });
		}
	}

	/**
	 * Starts the element. A clip already prepared for the same source only resumes.
	 */
	public final void play(MediaElement element) {
		if (element == null || element.getSource() == null) {
			return;
		}
		String source = element.getSource();
		if (source.equals(currentSource) && prepared) {
			if (!isPlaying()) {
				start();
			}
			return;
		}
		stopCurrent();
		currentSource = source;
		cachedFile = null;
		File local = new File(source);
		if (local.exists()) {
			cachedFile = source;
			playCachedFile(source, 0);
		} else if (streamLoader != null) {
			DownloadThread download = new DownloadThread(this, source, cacheFileFor(source), 0);
			currentDownload = download;
			download.start();
		} else {
			notifyStateFor(2, source);
		}
	}

	/**
	 * True resumes the current clip, false pauses it.
	 */
	public final void setToggled(boolean play) {
		if (play) {
			if (prepared && !isPlaying()) {
				start();
			} else if (!prepared && currentSource != null && cachedFile != null) {
				playCachedFile(cachedFile, 0);
			}
		} else if (isPlaying()) {
			pause();
		}
	}

	private String cacheFileFor(String source) {
		File dir = cacheDir != null ? cacheDir : new File(System.getProperty("java.io.tmpdir", "/tmp"));
		return new File(dir, "media_" + Integer.toHexString(source.hashCode())).getAbsolutePath();
	}

	/**
	 * Stops what is playing. The reset runs as pendingTask so a download started now waits for it.
	 */
	private void stopCurrent() {
		currentDownload = null;
		if (currentSource != null) {
			pendingTask = new Runnable() {
				@Override
				public void run() {
					try {
						if (prepared) {
							MediaPlayerManager.super.stop();
						}
					} catch (IllegalStateException e) {
						Log.w(TAG, e);
					}
					reset();
					pendingTask = null;
				}
			};
			pendingTask.run();
		}
	}

	/**
	 * Prepares the file and starts it at position (milliseconds). When a data source provider is
	 * set and declines, nothing starts; play is called again once it is ready.
	 */
	final void playCachedFile(String path, long position) {
		try {
			reset();
			File file = new File(path);
			if (dataSourceProvider != null) {
				if (!dataSourceProvider.provideDataSource(this, file)) {
					return;
				}
			} else {
				setDataSource(path);
			}
			prepare();
			prepared = true;
			if (position > 0) {
				seekTo((int) position);
			}
			start();
		} catch (Exception e) {
			Log.w(TAG, e);
			prepared = false;
			notifyStateFor(2, currentSource);
		}
	}

	@Override
	public void reset() {
		prepared = false;
		super.reset();
	}

	@Override
	public void start() {
		super.start();
		notifyState(STATE_PLAYING);
	}

	@Override
	public void stop() {
		if (prepared) {
			super.stop();
		}
		prepared = false;
	}

	@Override
	protected void notifyState(int playState) {
		notifyStateFor(playState, currentSource);
	}

	private void notifyStateFor(int playState, String source) {
		for (PlaybackListener listener : new ArrayList<PlaybackListener>(listeners)) {
			listener.onStateChanged(playState, source);
		}
	}

	@Override
	protected void onTick(PositionTrackingPlayer player) {
		long position = getCurrentPosition();
		long duration = getDuration();
		for (PlaybackListener listener : new ArrayList<PlaybackListener>(listeners)) {
			listener.onProgress(position, duration, currentSource);
		}
	}

	/** The download of source could not be played; listeners get an error for it. */
	static void notifyDownloadFailed(MediaPlayerManager manager, String source) {
		manager.notifyStateFor(2, source);
	}

	/** The handler of the main thread. */
	static synchronized Handler getUiHandler() {
		if (uiHandler == null) {
			uiHandler = new Handler(Looper.getMainLooper());
		}
		return uiHandler;
	}
}
