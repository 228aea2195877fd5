package com.quavivex.lereader.core.text.test;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * The one player for the voice and video clips of a book. A clip is named by its source, the
 * path of its media file. Listeners (the spans showing clips, the player overlay) are told about
 * state changes and, while playing, about the progress about every 100 ms; they are held weakly.
 * The last position of every clip is kept, so a clip started again goes on from there.
 */
public final class MediaPlayerManager extends TimedMediaPlayer implements MediaPlayer.OnPreparedListener {

	public static final int STATE_PLAYING = 0;
	public static final int STATE_STOPPED = 1;
	public static final int STATE_FAILED = 2;
	public static final int STATE_COMPLETED = 3;
	public static final int STATE_PAUSED = 4;
	public static final int STATE_PREPARING = 5;

	private static MediaPlayerManager instance;
	private static final HashMap<String, Long> positions = new HashMap<String, Long>();

	private final ArrayList<WeakReference<MediaSourceListener>> listeners = new ArrayList<WeakReference<MediaSourceListener>>();
	private final HashMap<String, MediaResource> resources = new HashMap<String, MediaResource>();
	private PlaybackStateListener sourceProvider;
	private OnPreparedListener preparedListener;
	private String source;
	private int state = STATE_STOPPED;
	private boolean prepared;

	private MediaPlayerManager() {
		super();
		super.setOnPreparedListener(this);
	}

	public static synchronized MediaPlayerManager getInstance() {
		if (instance == null) {
			instance = new MediaPlayerManager();
		}
		return instance;
	}

	/**
	 * "m:ss" for a time in seconds, such as 2:05 for 125.
	 */
	public static String formatTime(int seconds) {
		if (seconds < 0) {
			seconds = 0;
		}
		return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
	}

	/**
	 * The last known position of the clip in milliseconds, 0 for a clip never played.
	 */
	public static long getPlayPosition(String source) {
		synchronized (positions) {
			Long position = positions.get(source);
			return position != null ? position : 0;
		}
	}

	public final void addListener(MediaSourceListener listener) {
		synchronized (listeners) {
			for (WeakReference<MediaSourceListener> ref : listeners) {
				if (ref.get() == listener) {
					return;
				}
			}
			listeners.add(new WeakReference<MediaSourceListener>(listener));
		}
	}

	public final void registerListener(MediaSourceListener listener) {
		addListener(listener);
	}

	private ArrayList<MediaSourceListener> liveListeners() {
		ArrayList<MediaSourceListener> live = new ArrayList<MediaSourceListener>();
		synchronized (listeners) {
			Iterator<WeakReference<MediaSourceListener>> it = listeners.iterator();
			while (it.hasNext()) {
				MediaSourceListener listener = it.next().get();
				if (listener == null) {
					it.remove();
				} else {
					live.add(listener);
				}
			}
		}
		return live;
	}

	/**
	 * The state of the given clip; clips other than the current one are stopped.
	 */
	public final int getState(String source) {
		return source != null && source.equals(this.source) ? state : STATE_STOPPED;
	}

	/**
	 * The position of the given clip: the playing position for the current clip, otherwise its last
	 * known position.
	 */
	public final long getPosition(String source) {
		if (source != null && source.equals(this.source) && prepared) {
			return getCurrentPosition();
		}
		return getPlayPosition(source);
	}

	public final boolean isSeekable() {
		return prepared && (state == STATE_PLAYING || state == STATE_PAUSED);
	}

	@Override
	public final int getDuration() {
		return prepared ? super.getDuration() : 0;
	}

	@Override
	public final int getCurrentPosition() {
		return prepared ? super.getCurrentPosition() : 0;
	}

	public final MediaResource getResource(String source) {
		return resources.get(source);
	}

	public final void setSourceProvider(PlaybackStateListener provider) {
		sourceProvider = provider;
	}

	@Override
	public final void setOnPreparedListener(OnPreparedListener listener) {
		preparedListener = listener;
	}

	/**
	 * Plays the clip of the item; the item's title is its source. The clip starts from its last
	 * position once prepared.
	 */
	public final void play(ContentItem item) {
		String newSource = item.getTitle();
		if (newSource == null) {
			return;
		}
		if (prepared && newSource.equals(source)) {
			setPlayState(true);
			return;
		}
		savePosition();
		super.reset();
		prepared = false;
		source = newSource;
		setState(STATE_PREPARING);
		try {
			File file = new File(newSource);
			boolean set = sourceProvider != null && sourceProvider.prepareDataSource(this, file);
			if (!set) {
				setDataSource(file.getAbsolutePath());
			}
			prepareAsync();
		} catch (Exception e) {
			setState(STATE_FAILED);
		}
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		prepared = true;
		long position = getPlayPosition(source);
		if (position > 0 && position < super.getDuration()) {
			seekTo((int) position);
		}
		start();
		if (preparedListener != null) {
			preparedListener.onPrepared(mp);
		}
	}

	/**
	 * Starts or pauses the current clip.
	 */
	public final void setPlayState(boolean play) {
		if (!prepared) {
			return;
		}
		if (play) {
			start();
		} else {
			pause();
		}
	}

	@Override
	public final void start() {
		super.start();
		setState(STATE_PLAYING);
	}

	@Override
	public final void stop() {
		savePosition();
		if (prepared) {
			super.stop();
		} else {
			setState(STATE_STOPPED);
		}
	}

	@Override
	public final void reset() {
		super.reset();
		prepared = false;
	}

	/**
	 * Keeps the current frame of the clip at the given size for drawing while it is not played,
	 * and lets the clip go.
	 */
	public final void releaseSource(String source, int width, int height) {
		if (source == null || width <= 0 || height <= 0) {
			return;
		}
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(source);
			Bitmap frame = retriever.getFrameAtTime(getPlayPosition(source) * 1000);
			if (frame != null) {
				resources.put(source, new MediaResource(width, height, new BitmapDrawable(frame)));
			}
		} catch (RuntimeException e) {
			// no frame can be read from this source
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				// nothing more to release
			}
		}
		if (source.equals(this.source)) {
			this.source = null;
		}
	}

	private void savePosition() {
		if (source != null && prepared) {
			synchronized (positions) {
				positions.put(source, (long) super.getCurrentPosition());
			}
		}
	}

	private void setState(int newState) {
		state = newState;
		final String current = source;
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (MediaSourceListener listener : liveListeners()) {
					listener.onPlayStateChange(newState, current);
				}
			}
		});
	}

	@Override
	protected final void notifyState(int newState) {
		if (newState == STATE_COMPLETED) {
			synchronized (positions) {
				positions.remove(source);
			}
		}
		setState(newState);
	}

	/**
	 * Runs on the timer thread; the progress goes to the listeners on the main thread.
	 */
	@Override
	protected final void onTick(TimedMediaPlayer player) {
		if (!prepared) {
			return;
		}
		final long position = getCurrentPosition();
		final long duration = getDuration();
		final String current = source;
		if (current != null) {
			synchronized (positions) {
				positions.put(current, position);
			}
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (MediaSourceListener listener : liveListeners()) {
					listener.onProgressChange(position, duration, current);
				}
			}
		});
	}
}
