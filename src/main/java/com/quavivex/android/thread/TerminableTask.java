package com.quavivex.android.thread;

import com.quavivex.android.core.Restartable;

/**
 * 可被终止并再次启动的网络任务，即core.Restartable：界面在有网络时启动它，失败后可重试
 */
public interface TerminableTask extends Restartable {
}
