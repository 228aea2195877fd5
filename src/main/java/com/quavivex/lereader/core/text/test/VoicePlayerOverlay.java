/*
 * Shows a span's video in an overlay added to the activity's content view, either inline over the
 * span's on-screen rectangle or fullscreen in landscape, with a bottom control panel that hides
 * itself automatically. play stores the span and its rectangle and lays the overlay out inline.
 * attachPlayer registers this object with the shared MediaPlayerManager as size, prepare, source
 * and completion listener, then starts the span. stopPlayback unregisters those listeners, stops,
 * resets and releases the source, and returns to portrait. The helper classes share package fields
 * with this overlay: currentSpan, videoView, the video size and the playing flag. Handler tasks
 * run on the main looper.
 */
package com.quavivex.lereader.core.text.test;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavivex.bookformats.R;

import java.io.File;
import java.io.FileInputStream;

/**
 * 视频播放浮层，增加缩放、全屏功能
 */
public final class VoicePlayerOverlay implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, SurfaceHolder.Callback,
		View.OnClickListener, MediaSourceListener,
		PlaybackStateListener {

	private Activity activity;
	private boolean fullscreen;
	private Rect bounds;
	private Window window;
	private WindowManager.LayoutParams layoutParams;
	private RelativeLayout rootLayout;
	private VideoContainerLayout container;
	/**
	 * The span being shown. It is null when nothing plays, and then attachPlayer,
	 * prepareDataSource and the state callbacks do nothing.
	 */
	VoiceSpan currentSpan;
	VideoSurfaceView videoView;
	private ImageButton playButton;
	private TextView progressText;
	private TextView maxProgressText;
	private SeekBar seekBar;
	private Handler handler;
	View controlView;
	private SurfaceHolder surfaceHolder;
	/**
	 * Video size read by VideoSurfaceView.onMeasure; zero leaves the size to the measure spec
	 * alone.
	 */
	int videoWidth;
	int videoHeight;
	/**
	 * Set by onPlayStateChange, where it is true only for state 0, and flipped by
	 * PlayToggleListener; it chooses the play button image.
	 */
	boolean playing;

	public VoicePlayerOverlay(Activity activity) {
		this.activity = activity;
		window = activity.getWindow();

		// 视频显示层
		rootLayout = new RelativeLayout(this.activity);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// A click anywhere on the root enters fullscreen or, once fullscreen, toggles the
		// controls.
		rootLayout.setOnClickListener(this);
		rootLayout.setVisibility(View.GONE);

		// 视频浮动层
		container = new VideoContainerLayout(this, this.activity);
		container.setBackgroundColor(0xFF000000);
		rootLayout.addView(container);

		// 视频播放层
		videoView = new VideoSurfaceView(this, this.activity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		container.addView(videoView, params);
		// The surface callbacks track the holder that prepareDataSource needs.
		videoView.getHolder().addCallback(this);

		// Registers for progress and play-state events, which are then filtered by the current
		// span's title.
		MediaPlayerManager.getInstance().addListener((MediaSourceListener) this);
		
		// 初始化控制面板
		controlView = this.activity.getLayoutInflater().inflate(R.layout.reader_voice_control, null);
		controlView.setVisibility(View.INVISIBLE);
		// The tag holds the logical shown state. It flips as soon as a show or hide animation
		// starts, so it can differ from the view's visibility while an animation runs.
		controlView.setTag(false);

		// 控制面板置于底部
		RelativeLayout.LayoutParams controlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		controlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rootLayout.addView(controlView, controlParams);
		playButton = (ImageButton) controlView.findViewById(R.id.menu_reader_voice_state_but);
		progressText = (TextView) controlView.findViewById(R.id.menu_reader_voice_progress_tv);
		maxProgressText = (TextView) controlView.findViewById(R.id.menu_reader_voice_max_progress_tv);
		seekBar = (SeekBar) controlView.findViewById(R.id.menu_reader_voice_seek);

		MediaPlayerManager manager = MediaPlayerManager.getInstance();
		// 用当前最新的进度更新UI
		onProgressChange(manager.getCurrentPosition(), manager.getDuration(), null);

		if(playing) {
			playButton.setImageResource(R.drawable.ic_menu_reader_voice_play);
		} else {
			playButton.setImageResource(R.drawable.ic_menu_reader_voice_pause);
		}
		playButton.setOnClickListener(new PlayToggleListener(this, manager));
		seekBar.setOnSeekBarChangeListener(new PlaybackSeekListener(this, manager));

		// 将视频显示层加入窗口内容视图
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		// FLAG_NOT_FOCUSABLE keeps the overlay from taking input focus.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
		layoutParams.format = PixelFormat.TRANSPARENT;
		window.addContentView(rootLayout, layoutParams);
		bounds = new Rect();
		// Main-looper handler for the auto-hide, video-hide and background-clear tasks. Those task
		// fields are set by their initializers before this constructor body runs.
		handler = new Handler(Looper.getMainLooper());
	}

	private boolean isControlsVisible() {
		return (Boolean) controlView.getTag();
	}

	private void showControls() {
		// Controls that are already shown are left alone, so the show animation is not restarted.
		if(!isControlsVisible()) {
			controlView.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(activity, R.anim.popup_show);
			controlView.startAnimation(animation);
			controlView.setTag(true);
			scheduleAutoHide();
		}
	}

	/**
	 * Any pending hide is cancelled first, so the panel hides 3 s after the latest call; for
	 * example, calls at 0 s and 2 s hide it at 5 s.
	 */
	final void scheduleAutoHide() {
		handler.removeCallbacks(hideControlsTask);
		handler.postDelayed(hideControlsTask, 3000l);
	}

	final void hideControls() {
		// Cancelling first keeps the auto-hide timer from firing after an explicit hide.
		handler.removeCallbacks(hideControlsTask);
		if(isControlsVisible()) {
			Animation animation = AnimationUtils.loadAnimation(activity, R.anim.popup_hide);
			animation.setAnimationListener(new ControlsHideAnimationListener(this));
			controlView.startAnimation(animation);
			controlView.setTag(false);
		}
	}

	@Override
	public final void onPlayStateChange(int state, String sourceUrl) {
		// Only events whose URL equals the current span's title are handled.
		if(currentSpan!=null && currentSpan.getTitle().equals(sourceUrl)) {
			playing = state == 0;
			if(playing) {
				playButton.setImageResource(R.drawable.ic_menu_reader_voice_play);
			} else {
				playButton.setImageResource(R.drawable.ic_menu_reader_voice_pause);
			}
			seekBar.setEnabled(MediaPlayerManager.getInstance().isSeekable());
			// States 1 and 2 tear the overlay down through stopPlayback after the button and seek
			// bar are updated.
			if(state == 1
					|| state == 2) {
				stopPlayback();
			}			
		}
	}

	@Override
	public final void onProgressChange(long position, long duration, String sourceUrl) {
		if(currentSpan!=null && currentSpan.getTitle().equals(sourceUrl)) {
			// The seek bar takes the raw values cast to int, while the labels get them divided by
			// 1000; for example, 65400 becomes 65 before formatTime.
			seekBar.setMax((int) duration);
			seekBar.setProgress((int) position);
			progressText.setText(MediaPlayerManager.formatTime((int) (position / 1000l)));
			maxProgressText.setText(MediaPlayerManager.formatTime((int) (duration / 1000l)));
		}
	}

	private void exitFullscreen() {
		if(activity.getRequestedOrientation() !=
			ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			activity.setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setVideoLayout(bounds.left,
				bounds.top,
				bounds.width(),
				bounds.height());
		rootLayout.setBackgroundColor(0x00000000);
		// Playback is started only if the overlay is not already on screen; an overlay that is
		// shown just changes its layout.
		if(!rootLayout.isShown()) {
			attachPlayer();
		}
		fullscreen = false;
		hideControls();
	}
	
	/**
	 * Saves the span and its rectangle, truncated to ints, then shows the overlay inline through
	 * exitFullscreen, which also attaches the player when the overlay is hidden.
	 */
	public final void play(VoiceSpan span, RectF rect) {
		if(MediaPlayerManager.getInstance()!=null) {
			this.currentSpan = span;
			bounds.set((int)rect.left, (int)rect.top, (int)rect.right, (int)rect.bottom);
			exitFullscreen();
		}
	}


	@Override
	public final void onClick(View v) {
		// The first click on an inline overlay switches to landscape fullscreen; later clicks
		// toggle the control panel.
		if(!fullscreen) {
			// 切换为横屏
			if(activity.getRequestedOrientation() !=
				ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				activity.setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
	
			DisplayMetrics dm = activity.getResources().getDisplayMetrics();
			int cx = dm.widthPixels;
			int cy = dm.heightPixels;
			// Both offsets are negative, so the container is centered, and width and height are
			// passed swapped; for example, metrics of 1080x1920 give a container 1920 wide and
			// 1080 tall.
			setVideoLayout(-1, -1, cy, cx);
			rootLayout.setBackgroundColor(0xFF000000);
			if(!rootLayout.isShown()) {
				attachPlayer();
			}
			fullscreen = true;
		} else if(isControlsVisible()){
			hideControls();
		} else {
			showControls();
		}
	}

	public final boolean handleTouch(MotionEvent event) {
		// Touches are consumed only while the overlay is shown: all of them in fullscreen,
		// otherwise only those inside the inline bounds. Returning false leaves the event to the
		// caller.
		if(rootLayout.isShown()) {
			if(fullscreen) {
				rootLayout.dispatchTouchEvent(event);
				return true;
			}
			float x = event.getX();
			float y = event.getY();
			if(bounds.contains((int)x, (int)y)) {
				rootLayout.dispatchTouchEvent(event);
				return true;
			}
		}
		return false;
	}

	public final boolean handleKey(KeyEvent event) {
		boolean stop = false;
		// BACK and MENU act only on key-up, but both their down and up events return true while
		// fullscreen.
		if (rootLayout.isShown() && fullscreen) {
			int keyCode = event.getKeyCode();
			if (event.getAction() == KeyEvent.ACTION_UP) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					exitFullscreen();
					break;
				case KeyEvent.KEYCODE_MENU:
					if(isControlsVisible()) {
						hideControls();
					} else {
						showControls();
					}
					break;
				default:
				}
			}
			if (keyCode == KeyEvent.KEYCODE_BACK	|| keyCode == KeyEvent.KEYCODE_MENU) {
				stop = true;
			}
		}
		return stop;
	}

	/**
	 * A negative offset centers the container on that axis instead of using a margin. For example,
	 * (-1, -1, w, h) centers it both ways, and (0, 0, 0, 0) collapses it at the top-left corner.
	 */
	private void setVideoLayout(int cx, int cy, int width, int height) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		if(cx >= 0 && cy >= 0) {
			params.leftMargin = cx;
			params.topMargin = cy;
		} else if(cx >= 0) {
			params.leftMargin = cx;
			params.topMargin = 0;
			params.addRule(RelativeLayout.CENTER_VERTICAL);
		} else if(cy >= 0) {
			params.leftMargin = 0;
			params.topMargin = cy;
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		} else {
			params.leftMargin = 0;
			params.topMargin = 0;
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
		}
		container.setLayoutParams(params);
	}

	private void attachPlayer() {
		// Without a span nothing is started and the overlay stays hidden.
		if(currentSpan != null) {
			MediaPlayerManager.getInstance().setOnVideoSizeChangedListener(videoView);
			MediaPlayerManager.getInstance().setOnPreparedListener(this);
			MediaPlayerManager.getInstance().setSourceProvider((PlaybackStateListener) this);
			MediaPlayerManager.getInstance().setOnCompletionListener(this);
			MediaPlayerManager.getInstance().play((ContentItem) currentSpan);
			// The black background covers the surface until onPrepared posts clearBackgroundTask,
			// and while it is set VideoContainerLayout draws the voice icon.
			videoView.setBackgroundColor(0xFF000000);
			rootLayout.setVisibility(View.VISIBLE);
			// Cancels a hide still pending from an earlier stopPlayback, so it cannot hide the
			// newly shown video.
			handler.removeCallbacks(hideVideoTask);
			videoView.setVisibility(View.VISIBLE);
		}
	}

	public final void stopPlayback() {
		// Runs only while the overlay is shown, so a second stop request, such as completion
		// followed by a state event, does nothing.
		if(rootLayout.isShown() && MediaPlayerManager.getInstance()!=null) {
			rootLayout.setVisibility(View.GONE);
			// Clears the same listeners that attachPlayer registered, before stop and reset.
			MediaPlayerManager.getInstance().setDisplay(null);
			MediaPlayerManager.getInstance().setOnVideoSizeChangedListener(null);
			MediaPlayerManager.getInstance().setOnPreparedListener(null);
			MediaPlayerManager.getInstance().setSourceProvider((PlaybackStateListener) null);
			MediaPlayerManager.getInstance().setOnCompletionListener(null);
			MediaPlayerManager.getInstance().stop();
			MediaPlayerManager.getInstance().reset();
			if(currentSpan!=null) {
				// Uses currentSpan before it is cleared below, and passes the view's current size
				// along with the title.
				MediaPlayerManager.getInstance().releaseSource(currentSpan.getTitle(), videoView.getWidth(), videoView.getHeight());
			}

			if(activity.getRequestedOrientation() !=
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				activity.setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			rootLayout.setBackgroundColor(0x00000000);
			videoWidth = 0;
			videoHeight = 0;
			// Drops a background clear still pending from onPrepared.
			handler.removeCallbacks(clearBackgroundTask);
			hideControls();
			setVideoLayout(0, 0, 0, 0);
			// Cleared before the hide task runs, so later state callbacks and the container's icon
			// drawing see no span.
			currentSpan = null;
			// Posted rather than run directly, so the view is hidden on a later main-loop pass;
			// attachPlayer cancels it if playback restarts first.
			handler.post(hideVideoTask);
		}
	}

	private Runnable hideVideoTask = new HideVideoTask(this);
	private Runnable clearBackgroundTask = new ClearBackgroundTask(this);
	private Runnable hideControlsTask = new HideControlsTask(this);

	@Override
	public final boolean prepareDataSource(MediaPlayer mp, File mediaFile) {
		try {
			if(surfaceHolder!=null && currentSpan!=null) {
				FileInputStream fis = new FileInputStream(mediaFile);
				try {
					mp.setDataSource(fis.getFD());
				} finally {
					fis.close();
				}
				mp.setDisplay(surfaceHolder);
				return true;
			}
		} catch(Exception e) {
		}
		return false;
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		// Only the first surface after none existed requests the current span again, because
		// prepareDataSource fails without a holder.
		boolean shouldAttach = surfaceHolder == null && currentSpan != null;
		surfaceHolder = holder;
		if(shouldAttach) {
			MediaPlayerManager.getInstance().play((ContentItem) currentSpan);
		}
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		// Until surfaceCreated provides a new holder, prepareDataSource refuses.
		surfaceHolder = null;
		MediaPlayerManager.getInstance().stop();
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		// Feeds the prepared size through the same path as the size callback, then keeps the black
		// background for 500 ms more before clearing it.
		videoView.onVideoSizeChanged(mp, mp.getVideoWidth(), mp.getVideoHeight());
		handler.postDelayed(clearBackgroundTask, 500l);
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		// Completion tears the overlay down in the same way as states 1 and 2.
		stopPlayback();
	}

}
