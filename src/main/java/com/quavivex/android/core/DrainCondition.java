package com.quavivex.android.core;

/**
 * 线程池队列释放条件接口。
 * 
 */
public interface DrainCondition {
    /**
     * @return true 表示工作队列需要drain，否则不要drain队列
     */
    boolean shouldDrain();
}
