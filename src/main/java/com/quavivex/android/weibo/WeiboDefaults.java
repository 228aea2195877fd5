/*
 * Holds the default Sina authorisation scope list as constants; the private constructor prevents
 * instances.
 */
package com.quavivex.android.weibo;

/**
 * 新浪微博授权的默认设置。
 */
public final class WeiboDefaults {

    /**
     * 授权时申请的权限（scope），以逗号连接后传给授权页或微博客户端：登录后可关注应用的官方微博。
     */
    public static final String[] DEFAULT_VALUES = { "follow_app_official_microblog" };

    private WeiboDefaults() {
    }
}
