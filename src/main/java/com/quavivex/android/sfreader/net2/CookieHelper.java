/*
 * Builds cookie text from user, service and extra cookie strings that are static, so every caller
 * shares them. Each string starts empty. The build methods are static as well, so they work
 * without getInstance.
 */
package com.quavivex.android.sfreader.net2;

import android.text.TextUtils;

/**
 * 描述:cookie帮助类
 */
public final class CookieHelper {
    /**
     * 用户cookie
     */
    private static String userCookie = "";

    /**
     * 业务cookie
     */
    private static String serviceCookie = "";

    /**
     * 额外的cookie
     */
    private static String extraCookie = "";

    // 单例
    private static CookieHelper instance;

    private CookieHelper() {

    }

    public static CookieHelper getInstance() {
        if (null == instance) {
            instance = new CookieHelper();
        }
        return instance;
    }

    /**
     * 构造请求所带的cookie
     */
    public static String buildCookie() {
        // The ";" separator is always appended. Both cookies empty give ";". Only a user cookie
        // "u" gives "u;". Only a service cookie "s" gives ";s".
        StringBuilder builder = new StringBuilder();

        if (!TextUtils.isEmpty(userCookie)) {
            builder.append(userCookie);
        }
        builder.append(";");
        if (!TextUtils.isEmpty(serviceCookie)) {
            builder.append(serviceCookie);
        }
        return builder.toString();
    }

    /**
     * Returns "s;action=X" when serviceCookie is "s", or "action=X" when serviceCookie is empty.
     * An empty or null action returns "" even when serviceCookie is set.
     */
    public static String buildActionCookie(String action) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(serviceCookie)) {
            builder.append(serviceCookie);
            builder.append(";");
        }
        if (!TextUtils.isEmpty(action)) {
            builder.append("action=").append(action);
            return builder.toString();
        }
        return "";
    }
}
