/*
 * Adds periodic polling to ResidentTask. startTimer schedules a TimedUpdateTask under this
 * instance's timer id; each tick posts a PendingUpdateTask through postToBackground, which calls
 * runOrDefer. runOrDefer either runs onLoadData or, while the screen is off, sets pendingLoad so
 * that ScreenStateReceiver triggers a load at screen-on. Network changes arrive in onEvent and
 * reschedule with the new type's interval. The running, interactive and pendingLoad flags are
 * shared with these package helpers.
 */
package com.quavivex.android.sfreader.application;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quavivex.android.util.Logger2;

/**
 * <p>
 * 在ResidentTask的基础上增加定时调度功能
 * </p>
 */
public abstract class TimedService extends ResidentTask {
	/**
	 * 服务中管理的计时器id
	 */
    private int timerId = hashCode();
    /**
     * 是否已经进行了定时任务的调度
     */
    boolean running = false;
    /**
     * 交互状态，为true表示当前用户正在与系统交互，为false表示进入待机，锁屏
     */
    boolean interactive = true;
    /**
     * 锁屏时是否拦截过刷新，为true时亮屏后立即刷新
     */
    boolean pendingLoad = false;
    /**
     * 定时任务的调度时间间隔
     */
    private long interval;
    /**
     * 定时服务监听屏幕打开关闭事件
     */
    private ScreenStateReceiver screenReceiver;
    
    // #################### 生命周期方法 ####################

    @Override
    public void init(Context context) {
        super.init(context);
        // Screen on and off broadcasts drive the interactive flag; the receiver is unregistered in
        // onDestroy.
        screenReceiver = new ScreenStateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        context.registerReceiver(screenReceiver, filter);
        
        pendingLoad = false;
        // Starts from the keyguard's current state, so a service created while locked defers its
        // first load.
        interactive = !((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
        Logger2.logFileWithTag("" + getClass().getCanonicalName(), "初始化锁屏 ："+ interactive);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (intent != null) {
            // TimedService's own action names; subclasses may handle other actions in their
            // overrides.
            if ("ACTION_TYPE_START".equals(intent.getAction())) {
                startTimer();
            } else if ("ACTION_TYPE_STOP".equals(intent.getAction())) {
                stopTimer();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled, running onTimerStop, before the base class tears down.
        stopTimer();
        super.onDestroy();
        if (screenReceiver != null) {
            getContext().unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
    }

    @Override
    public void onEvent(int networkType) {
        super.onEvent(networkType);
        if (running) {
            // -1 gives the 30-second first delay in scheduleUpdate.
            scheduleUpdate(networkType, -1);
        }
    }

    // #################### 服务能力方法 ####################
    
    /**
     * 当前服务是否已调度了定时任务
     * @return
     */
    public final boolean isRunning() {
        return running;
    }

    /**
     * 启动调度
     */
    protected final void startTimer() {
        // The timer registry, not the running flag, decides whether to start, so a second call
        // while already scheduled does nothing.
        if (!getTimers().contains(timerId)) {
            onTimerStart();
            running = true;
            pendingLoad = false;
            // getFirstDelay's -1 default becomes 30 seconds in scheduleUpdate.
            scheduleUpdate(ResidentService.getNetworkType(getContext()), getFirstDelay());
            Logger2.logFileWithTag("" + getClass().getCanonicalName(), "startUpdateTimer ");
        }
    }

    /**
     * 停止调度
     */
    protected final void stopTimer() {
        // Stops only a scheduled timer, so calling this twice runs onTimerStop once.
        if (getTimers().contains(timerId)) {
            onTimerStop();
            getTimers().cancel(timerId);
            running = false;
            pendingLoad = false;
            Logger2.logFileWithTag("" + getClass().getCanonicalName(), "stopUpdateTimer ");
        }
    }
    
    /**
     * 立即执行调度
     */
    public final void triggerNow() {
        // Cancels the current schedule and reschedules with a first delay of 0; later ticks follow
        // the usual interval.
        if (running) {
            getTimers().cancel(timerId);
            scheduleUpdate(ResidentService.getNetworkType(getContext()), 0);
        }
    }
    
    private void scheduleUpdate(int networkType, long firstDelay) {
        // For types other than 0, 1 and 2 the interval keeps its previous value, which is 0 if it
        // was never set.
        switch (networkType) {
            case 0:
                interval = getInterval(networkType);
                break;
            case 1:
                interval = getInterval(networkType);
                break;
            case 2:
                interval = getInterval(networkType);
                break;
        }
        // 首次延时为负数时默认30秒
        if (firstDelay < 0) {
            firstDelay = 30 * 1000;
        }
        Logger2.logInfoWithTag("TimerServiceChild", "setUpdateDelayed firstDelayedTime" + firstDelay);
        // Each call schedules a fresh TimedUpdateTask under the same timerId.
        getTimers().schedule(timerId, new TimedUpdateTask(this), interval, firstDelay);
    }
    
    /**
     * Synchronized on the service, as MessageService.onLoadData is, so ticks that overlap load one
     * after another.
     */
    synchronized void runOrDefer() {
        if (!interactive) {// 息屏  屏蔽 onLoadData() 待截屏立即刷新
        	Logger2.logFileWithTag("" + getClass().getCanonicalName(),"锁屏   屏蔽 onLoadData() 待截屏立即刷新");
            pendingLoad = true;
        } else {
            onLoadData();
            Logger2.logFileWithTag("" + getClass().getCanonicalName()," 定时执行了 onLoadData()");
        }
    }
    
    /**
     * 定时执行的数据加载
     */
    protected abstract void onLoadData();

    /**
     * 在开始定时调度时执行，只会在定时器由关闭到打开时触发
     */
    protected abstract void onTimerStart();

    /**
     * 在关闭定时调度后需要执行的操作
     */
    protected abstract void onTimerStop();

    /**
     * 获取定时调度的周期
     * @param networkType 当前的网络状况
     * @return
     */
    protected abstract long getInterval(int networkType);

    /**
     * 获取首次执行延时
     * @return
     */
    protected long getFirstDelay() {
        // -1 asks scheduleUpdate for its 30-second default.
        return -1;
    }
    
}
