/*
 * Shows an inline or fullscreen video overlay on top of an activity and drives the shared
 * MediaPlayerManager singleton. open records the element and its on-page rectangle; exitFullscreen
 * then lays the video out in that rectangle, and attachPlayer installs this object's callbacks and
 * starts playback. A click enters landscape fullscreen, and the back key leaves it. Manager
 * callbacks update the play button, seek bar and time labels only for the current element's
 * source; a stop state or completion runs stopVideo, which detaches everything and hides the
 * overlay. A main-looper handler runs the helper runnables.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

import android.app.Activity;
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

import com.quavivex.android.sfreader.ui.basereader_leyue.content.MediaElement;
import com.quavivex.android.sfreader.ui.basereader_leyue.content.VideoElement;

import java.io.File;
import java.io.FileInputStream;

public final class VideoOverlayController extends PlayerHost
    implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, SurfaceHolder.Callback, View.OnClickListener, PlaybackListener, DataSourceProvider
{

    /**
     * Builds a full-size container holding a black DecoratedLayout with the video surface centered
     * in it, plus an inflated control panel pinned to the bottom. The container starts GONE and
     * the panel INVISIBLE, with its tag set to false.
     */
    public VideoOverlayController(Activity a)
    {
        hideVideoTask = new HideVideoRunnable(this);
        clearBackgroundTask = new ClearBackgroundRunnable(this);
        hideControlsTask = new HideControlsRunnable(this);
        activity = a;
        window = a.getWindow();
        container = new RelativeLayout(a);
        container.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        container.setOnClickListener(this);
        container.setVisibility(8);
        decoratedLayout = new DecoratedLayout(this, a);
        decoratedLayout.setBackgroundColor(-16777216);
        container.addView(decoratedLayout);
        videoSurface = new VideoSurfaceView(this, a);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-2, -2);
        layoutparams.addRule(13);
        decoratedLayout.addView(videoSurface, layoutparams);
        videoSurface.getHolder().addCallback(this);
        // Registered once for the controller's lifetime; both callbacks ignore events until open
        // sets currentItem.
        MediaPlayerManager.getInstance().addPlaybackListener((PlaybackListener) this);
        controlPanel = a.getLayoutInflater().inflate(0x7f0300ac, null);
        controlPanel.setVisibility(4);
        controlPanel.setTag(Boolean.valueOf(false));
        layoutparams = new RelativeLayout.LayoutParams(-1, -2);
        layoutparams.addRule(12);
        container.addView(controlPanel, layoutparams);
        playButton = (ImageButton)controlPanel.findViewById(0x7f09018a);
        elapsedView = (TextView)controlPanel.findViewById(0x7f09018b);
        durationView = (TextView)controlPanel.findViewById(0x7f09018c);
        seekBar = (SeekBar)controlPanel.findViewById(0x7f09018d);
        MediaPlayerManager manager = MediaPlayerManager.getInstance();
        onProgress(manager.getCurrentPosition(), manager.getDuration(), null);
        if(playing)
        {
            playButton.setImageResource(0x7f0200cf);
        } else
        {
            playButton.setImageResource(0x7f0200ce);
        }
        playButton.setOnClickListener(new PlayButtonListener(this, manager));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, manager));
        windowParams = new WindowManager.LayoutParams();
        windowParams.width = -1;
        windowParams.height = -1;
        windowParams.flags = 8;
        windowParams.type = 2006;
        windowParams.format = -2;
        // Adds the container above the activity's existing content and sizes it to fill the
        // window.
        window.addContentView(container, windowParams);
        videoBounds = new Rect();
        // Delayed tasks run on the main thread, where the views they touch live.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The tag stores the logical shown flag, which hideControls clears as soon as the exit
     * animation starts rather than when it ends.
     */
    private boolean isControlPanelVisible()
    {
        return ((Boolean)controlPanel.getTag()).booleanValue();
    }

    /**
     * Does nothing if the panel is already shown. Otherwise it makes the panel visible, animates
     * it in, sets the flag and arms the auto-hide.
     */
    private void showControls()
    {
        if(!isControlPanelVisible())
        {
            controlPanel.setVisibility(0);
            Animation animation = AnimationUtils.loadAnimation(activity, 0x7f040003);
            controlPanel.startAnimation(animation);
            controlPanel.setTag(Boolean.valueOf(true));
            scheduleHideControls();
        }
    }

    /**
     * Removing the callback first keeps at most one hide pending, so each call restarts the 3000
     * ms countdown.
     */
    final void scheduleHideControls()
    {
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 3000L);
    }

    /**
     * Cancels any pending auto-hide even when the panel is already hidden. When it is shown, the
     * method starts the exit animation and leaves the rest to HideControlsAnimationListener.
     */
    final void hideControls()
    {
        handler.removeCallbacks(hideControlsTask);
        if(isControlPanelVisible())
        {
            Animation animation = AnimationUtils.loadAnimation(activity, 0x7f040002);
            animation.setAnimationListener(new HideControlsAnimationListener(this));
            controlPanel.startAnimation(animation);
            controlPanel.setTag(Boolean.valueOf(false));
        }
    }

    /**
     * Ignores states for any other source, including a null one. State 0 counts as playing and
     * selects one button icon; every other state selects the other.
     */
    @Override
    public final void onStateChanged(int i, String s)
    {
        if(currentItem != null && currentItem.getSource().equals(s))
        {
            boolean flag;
            if(i == 0)
                flag = true;
            else
                flag = false;
            playing = flag;
            if(playing)
                playButton.setImageResource(0x7f0200cf);
            else
                playButton.setImageResource(0x7f0200ce);
            seekBar.setEnabled(MediaPlayerManager.getInstance().isSeekable());
            // States 1 and 2 end the overlay the same way completion does.
            if(i == 1 || i == 2)
                stopVideo();
        }
    }

    /**
     * l1 is the position and l2 the duration, both treated as milliseconds. Example: 95000 and
     * 180000 set the seek bar to 95000 of 180000, and the labels show formatted 95 and 180
     * seconds.
     */
    @Override
    public final void onProgress(long l1, long l2, String s)
    {
        if(currentItem != null && currentItem.getSource().equals(s))
        {
            seekBar.setMax((int)l2);
            seekBar.setProgress((int)l1);
            l1 /= 1000L;
            elapsedView.setText(MediaPlayerManager.formatTime((int)l1));
            l2 /= 1000L;
            durationView.setText(MediaPlayerManager.formatTime((int)l2));
        }
    }

    /**
     * Forces portrait (1), puts the video back into videoBounds over a transparent container,
     * starts playback if the overlay is not yet showing, and hides the controls. open also uses it
     * for the first inline layout.
     */
    private void exitFullscreen()
    {
        if(activity.getRequestedOrientation() != 1)
            activity.setRequestedOrientation(1);
        applyLayout(videoBounds.left, videoBounds.top, videoBounds.width(), videoBounds.height());
        container.setBackgroundColor(0);
        // isShown is false before the first open and after stopVideo, so playback starts here; an
        // overlay that is already showing keeps its running player.
        if(!container.isShown())
            attachPlayer();
        fullscreen = false;
        hideControls();
    }

    /**
     * Returns with no effect while the manager has no instance.
     */
    public final void open(VideoElement f, RectF rectf)
    {
        if(MediaPlayerManager.getInstance() == null)
        {
            return;
        } else
        {
            currentItem = f;
            // The float rectangle is truncated to ints; for example, a left edge of 10.7 becomes
            // 10.
            videoBounds.set((int)rectf.left, (int)rectf.top, (int)rectf.right, (int)rectf.bottom);
            exitFullscreen();
            return;
        }
    }

    /**
     * The first click while inline switches to landscape (0) fullscreen; clicks in fullscreen
     * toggle the control panel.
     */
    @Override
    public final void onClick(View view)
    {
        if(!fullscreen)
        {
            if(activity.getRequestedOrientation() != 0)
                activity.setRequestedOrientation(0);
            // Negative coordinates make applyLayout center the layout. For example, a 720x1280
            // portrait display yields a 1280x720 layout.
            DisplayMetrics displaymetrics = activity.getResources().getDisplayMetrics();
            int i = displaymetrics.widthPixels;
            // Landscape size before the rotation has taken effect
            applyLayout(-1, -1, displaymetrics.heightPixels, i);
            container.setBackgroundColor(-16777216);
            if(!container.isShown())
                attachPlayer();
            fullscreen = true;
        } else
        if(isControlPanelVisible())
            hideControls();
        else
            showControls();
    }

    /**
     * Returns true when the overlay takes the event, forwarding it to the container. In fullscreen
     * that is every touch; inline, only touches inside videoBounds. A hidden overlay never takes
     * one.
     */
    public final boolean handleTouch(MotionEvent motionevent)
    {
        if(container.isShown())
        {
            if(fullscreen)
            {
                container.dispatchTouchEvent(motionevent);
                return true;
            }
            if(videoBounds.contains((int)motionevent.getX(), (int)motionevent.getY()))
            {
                container.dispatchTouchEvent(motionevent);
                return true;
            }
        }
        return false;
    }

    /**
     * Acts only in fullscreen and only on key up (action 1): MENU toggles the controls and BACK
     * leaves fullscreen.
     */
    public final boolean handleKey(KeyEvent keyevent)
    {
        if(container.isShown())
        {
            if(fullscreen)
            {
                if(keyevent.getAction() == 1)
                    switch(keyevent.getKeyCode())
                    {
                    default:
                        break;

                    case 82: // KEYCODE_MENU
                        if(isControlPanelVisible())
                        {
                            hideControls();
                        } else
                        {
                            showControls();
                        }
                        break;

                    case 4: // KEYCODE_BACK
                        exitFullscreen();
                        break;
                    }
                // Both keys are reported as handled on down and on up, so the caller does not
                // process either half.
                if(keyevent.getKeyCode() == 4 || keyevent.getKeyCode() == 82)
                    return true;
            }
            return false;
        } else
        {
            return false;
        }
    }

    /**
     * Sizes the DecoratedLayout to k by i1. A negative i or j centers along that axis instead of
     * applying a margin. Example: (-1, 40, w, h) gives left margin 0, top margin 40 and horizontal
     * centering.
     */
    private void applyLayout(int i, int j, int k, int i1)
    {
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(k, i1);
        if(i >= 0 && j >= 0)
        {
            layoutparams.leftMargin = i;
            layoutparams.topMargin = j;
        } else
        if(i >= 0)
        {
            layoutparams.leftMargin = i;
            layoutparams.topMargin = 0;
            layoutparams.addRule(15);
        } else
        if(j >= 0)
        {
            layoutparams.leftMargin = 0;
            layoutparams.topMargin = j;
            layoutparams.addRule(14);
        } else
        {
            layoutparams.leftMargin = 0;
            layoutparams.topMargin = 0;
            layoutparams.addRule(13);
        }
        decoratedLayout.setLayoutParams(layoutparams);
    }

    /**
     * Does nothing without a current item. Otherwise it installs this object's listeners and data
     * source provider on the manager before calling play, then shows the overlay. The surface
     * keeps a black background until onPrepared schedules it to be cleared.
     */
    private void attachPlayer()
    {
        if(currentItem != null)
        {
            MediaPlayerManager.getInstance().setOnVideoSizeChangedListener(videoSurface);
            MediaPlayerManager.getInstance().setOnPreparedListener(this);
            MediaPlayerManager.getInstance().setDataSourceProvider((DataSourceProvider) this);
            MediaPlayerManager.getInstance().setOnCompletionListener(this);
            MediaPlayerManager.getInstance().play((MediaElement) currentItem);
            videoSurface.setBackgroundColor(-16777216);
            container.setVisibility(0);
            // Cancels a hideVideoTask still queued by an earlier stopVideo, which would otherwise
            // hide the surface that is about to be shown.
            handler.removeCallbacks(hideVideoTask);
            videoSurface.setVisibility(0);
        }
    }

    /**
     * Acts only while the overlay is showing and the manager exists. It hides the container,
     * detaches the display and every listener, stops and resets the player, returns to portrait
     * and clears the progress and layout state.
     */
    public final void stopVideo()
    {
        if(container.isShown() && MediaPlayerManager.getInstance() != null)
        {
            container.setVisibility(8);
            MediaPlayerManager.getInstance().setDisplay(null);
            MediaPlayerManager.getInstance().setOnVideoSizeChangedListener(null);
            MediaPlayerManager.getInstance().setOnPreparedListener(null);
            MediaPlayerManager.getInstance().setDataSourceProvider((DataSourceProvider) null);
            MediaPlayerManager.getInstance().setOnCompletionListener(null);
            MediaPlayerManager.getInstance().stop();
            MediaPlayerManager.getInstance().reset();
            // Reported before currentItem is cleared below, because the source comes from it.
            if(currentItem != null)
                MediaPlayerManager.getInstance().updateVideoSize(currentItem.getSource(), videoSurface.getWidth(), videoSurface.getHeight());
            if(activity.getRequestedOrientation() != 1)
                activity.setRequestedOrientation(1);
            container.setBackgroundColor(0);
            lastPosition = 0;
            lastDuration = 0;
            // Drops a pending background clear so it does not fire while the overlay is being torn
            // down.
            handler.removeCallbacks(clearBackgroundTask);
            hideControls();
            // A zero size collapses the layout while the overlay is hidden.
            applyLayout(0, 0, 0, 0);
            currentItem = null;
            // Posted rather than run inline; attachPlayer removes it if playback restarts before
            // it runs.
            handler.post(hideVideoTask);
        }
    }

    /**
     * Sets the given file as the player's data source through its file descriptor and attaches the
     * current surface. Returns false without touching the player when there is no surface or no
     * open item. Any exception is swallowed and also yields false.
     */
    @Override
    public final boolean provideDataSource(MediaPlayer mediaplayer, File file)
    {
        try
        {
            if(surfaceHolder != null && currentItem != null)
            {
                FileInputStream stream = new FileInputStream(file);
                try
                {
                    mediaplayer.setDataSource(stream.getFD());
                }
                finally
                {
                    // Closed in finally, so the stream is released even if setDataSource throws.
                    stream.close();
                }
                mediaplayer.setDisplay(surfaceHolder);
                return true;
            }
        }
        catch(Exception exception)
        {
        }
        return false;
    }

    /**
     * Calls play again only when the surface appears while an item is open and no holder was set
     * before. provideDataSource refuses while surfaceHolder is null, so an earlier play could not
     * attach a display.
     */
    @Override
    public final void surfaceCreated(SurfaceHolder surfaceholder)
    {
        boolean flag = false;
        if(surfaceHolder == null && currentItem != null)
            flag = true;
        surfaceHolder = surfaceholder;
        if(flag)
            MediaPlayerManager.getInstance().play((MediaElement) currentItem);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k)
    {
    }

    /**
     * Clearing the holder makes provideDataSource refuse until a new surface exists, and playback
     * is stopped along with it.
     */
    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceholder)
    {
        surfaceHolder = null;
        MediaPlayerManager.getInstance().stop();
    }

    /**
     * Passes the real video dimensions to the surface view for sizing. clearBackgroundTask then
     * removes the black background 500 ms later.
     */
    @Override
    public final void onPrepared(MediaPlayer mediaplayer)
    {
        videoSurface.onVideoSizeChanged(mediaplayer, mediaplayer.getVideoWidth(), mediaplayer.getVideoHeight());
        handler.postDelayed(clearBackgroundTask, 500L);
    }

    /**
     * Completion tears the overlay down the same way a stop state does.
     */
    @Override
    public final void onCompletion(MediaPlayer mediaplayer)
    {
        stopVideo();
    }

    private Runnable hideVideoTask;
    private Runnable clearBackgroundTask;
    private Runnable hideControlsTask;
    /**
     * Element being shown; it is null while idle, and callbacks compare their source with its
     * source.
     */
    VideoElement currentItem;
    /**
     * Set only by onStateChanged; true exactly for state 0.
     */
    boolean playing;
    int lastPosition;
    int lastDuration;
    private Activity activity;
    private Window window;
    private RelativeLayout container;
    private DecoratedLayout decoratedLayout;
    /**
     * Package-visible because the helper runnables change its background and visibility.
     */
    VideoSurfaceView videoSurface;
    /**
     * Its tag holds the Boolean shown flag that isControlPanelVisible reads.
     */
    View controlPanel;
    private ImageButton playButton;
    private TextView elapsedView;
    private TextView durationView;
    private SeekBar seekBar;
    private WindowManager.LayoutParams windowParams;
    /**
     * Inline position of the video; it sets the layout in exitFullscreen and hit-tests touches in
     * handleTouch.
     */
    private Rect videoBounds;
    /**
     * True from the first click until exitFullscreen; it routes clicks, touches and keys.
     */
    private boolean fullscreen;
    /**
     * Non-null only between surfaceCreated and surfaceDestroyed.
     */
    private SurfaceHolder surfaceHolder;
    private Handler handler;

}
