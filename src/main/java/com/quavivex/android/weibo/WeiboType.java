package com.quavivex.android.weibo;

/**
 * 可分享、可授权的微博平台。
 */
public enum WeiboType {
    /** 新浪微博。 */
    WEIBO_TYPE_SINA,
    /** 腾讯微博。 */
    WEIBO_TYPE_QQ,
    /** 人人网。 */
    WEIBO_TYPE_RENREN
}
