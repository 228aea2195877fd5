package com.quavivex.lereader.core.thread;

import com.quavivex.android.core.ThreadPoolManager;

/**
 * 阅读引擎的线程池基类，参数由子类提供；行为全部来自ThreadPoolManager
 */
public abstract class BaseThreadPool extends ThreadPoolManager {

}
