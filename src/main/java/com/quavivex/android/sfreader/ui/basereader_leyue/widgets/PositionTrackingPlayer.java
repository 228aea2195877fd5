/*
 * MediaPlayer that keeps its own position estimate alongside the platform's. start, and a seek
 * during playback, schedule a 100 ms timer task that advances playPosition and posts the player to
 * the main thread, where run calls the onTick hook while tracking. getCurrentPosition returns the
 * platform value when it is within a second of the estimate, else the estimate. The player is its
 * own error and completion listener: it resets tracking, reports a state code through notifyState,
 * then calls the caller's listener.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 可以跟踪刷新当前播放位置的MediaPlayer
 */
public class PositionTrackingPlayer extends MediaPlayer
        implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Runnable {

    private Timer timer = new Timer();
    /**
     * Only this task's ticks count; start and seek replace it, and stopTimer clears it.
     */
    TimerTask positionTask;
    int playPosition = 0;
    private int pendingSeek= -1;
    private int seekPosition = 0;

    boolean tracking = false;
    
    /**
     * Wall time of the last start or tracked seek; the first tick zeroes it, so pause adds elapsed
     * time only before that tick.
     */
    long startTimeMs = 0;

    private OnErrorListener errorListener;
    private OnCompletionListener completionListener;

    Handler mainHandler; 
    
    public PositionTrackingPlayer(){
        super.setOnErrorListener(this);
        super.setOnCompletionListener(this);
        mainHandler = new Handler(Looper.getMainLooper());
    }
	
    @Override
    public int getCurrentPosition(){
        int pos = 0;
        try{
            // Example: platform 5200 and estimate 5800 differ by 600, so 5200 is returned;
            // platform 0 against 5800 returns 5800. Any exception also falls back to the estimate.
            if (Math.abs(super.getCurrentPosition() - playPosition) < 1000){
                pos = super.getCurrentPosition();
            } else {
                pos =  playPosition;
            }
        }catch (Exception e) {
            //catch unexpected state 
            pos =  playPosition;
        }
        return pos;
    }
    
    @Override
    public int getDuration() {
        try {
            return super.getDuration();
        } catch (IllegalStateException e) {
        }
        return 0;
    }
    
    public boolean isPlaying() {
        boolean isPlay = false;
        try{
            isPlay =  super.isPlaying();
        }catch (Exception e) {
            //catch unexpected state 
        }
        return isPlay;
    }
    
    @Override
    public void start() {
        super.start();
        
        // Resume from the position pause saved, else from the last seek target, which is 0 after
        // stop, error or completion.
        if (pendingSeek >= 0){
            playPosition = pendingSeek;
        } else {
            playPosition = seekPosition;
        }
        pendingSeek = -1;
        
        //TimerTask在start后， 开始记录和更新PlayPosition
        if (positionTask != null) {
            positionTask.cancel();
        }
        
        tracking = true;
        startTimeMs = System.currentTimeMillis();
        // A fresh task each time, as a cancelled TimerTask cannot be scheduled again.
        positionTask = new PositionTimerTask(this);
        //running every 100ms 
        timer.schedule(positionTask, 100, 100);
    }
    
    @Override
    public void stop() {
        super.stop();
        
        resetTracking();
        notifyState(1);
    }
	
	@Override
    public void setOnErrorListener(OnErrorListener listener) {
	    this.errorListener = listener;
        
	}
	
    @Override
    public void setOnCompletionListener(OnCompletionListener listener){
        this.completionListener = listener;
    }
	
    public boolean onError(MediaPlayer mp, int what, int extra) {
    	resetTracking();
    	
    	notifyState(2);
    	// Without a caller listener this returns false, and the platform then also calls
    	// onCompletion.
    	return errorListener != null ? errorListener.onError(mp, what, extra) : false;
    }
    
    public void onCompletion(MediaPlayer mp) {
        resetTracking();
        notifyState(3);
        
        if(completionListener != null)
            completionListener.onCompletion(mp);
    }


    @Override
    public void seekTo(int msec) {
        // A seek while playing restarts counting from the target; a seek while paused clears the
        // saved pause position, so the next start begins at the target.
        boolean wasTracking = tracking;
        super.seekTo(msec);
        
        resetTracking();
        seekPosition = msec;
        playPosition = msec;
        if (wasTracking) {
            tracking = true;
            startTimeMs = System.currentTimeMillis();
            positionTask = new PositionTimerTask(this);
            timer.schedule(positionTask, 100, 100);
        }
    }
    
    @Override
    public void pause() {
        super.pause();
        pendingSeek = playPosition;
        
        stopTimer();
        
        //尾调整
        if (startTimeMs != 0) {
            // Example: playPosition 2000 and 60 ms since start with no tick yet gives a saved
            // 2060; the added time is capped at 100.
            long endTimeMs = System.currentTimeMillis();
            long playtime =  endTimeMs - startTimeMs;
            pendingSeek += playtime > 100 ? 100 : (playtime >= 0 ? playtime : 0);
        }
        
        notifyState(4);
    }
    
    @Override
    public void release() {
        stopTimer();
        timer.cancel();
        super.release();
    }
    
    private void stopTimer() {
        //在非播放状态下，重置TimerTask
        tracking = false;
        if (positionTask != null) {
            positionTask.cancel();
            positionTask = null;
        }        
    }

    private void resetTracking() {
        stopTimer();
        
        seekPosition = 0;
        pendingSeek = -1;
        startTimeMs = 0;
    }
    
    /**
     * Subclass hook; the codes sent here are 1 stop, 2 error, 3 completion and 4 pause.
     */
    protected void notifyState(int playState){
        
    }
    
    protected void onTick(PositionTrackingPlayer player){
        
    }
    
    public final void run() {
        if (tracking ){
            onTick(this);
        }
    }

}
