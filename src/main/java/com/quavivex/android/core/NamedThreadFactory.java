/*
 * Builds pool threads with distinct names and fixed settings. Each factory takes the next number
 * from a class-wide counter, and each thread takes the next number from its factory's own counter.
 * So the second thread of the first factory is named "AbsThreadPool - 1 - thread - 2".
 */
package com.quavivex.android.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 封装线程工厂，生产有名字的线程
 */
public final class NamedThreadFactory implements ThreadFactory {
    private static final AtomicInteger poolNumber = new AtomicInteger(1);

    private final ThreadGroup group;

    private final AtomicInteger threadNumber = new AtomicInteger(1);

    private final String namePrefix;

    NamedThreadFactory() {
        SecurityManager s = System.getSecurityManager();
        this.group = (s != null) ? s.getThreadGroup() : Thread.currentThread()
                .getThreadGroup();
        this.namePrefix = "AbsThreadPool - " + poolNumber.getAndIncrement()
                + " - thread - ";
    }

    /** @return 新的线程 */
    public final Thread newThread(Runnable runnable) {
        Thread t = new Thread(this.group, runnable, this.namePrefix
                + this.threadNumber.getAndIncrement(), 0);
        // A new thread inherits daemon status and priority from the thread creating it, so both
        // are reset: pool threads are never daemons and run at normal priority.
        if (t.isDaemon())
            t.setDaemon(false);

        if (t.getPriority() != Thread.NORM_PRIORITY) {
            t.setPriority(Thread.NORM_PRIORITY);
        }

        return t;
    }

}
