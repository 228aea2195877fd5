package com.quavivex.android.sfreader.comm.weibo.user;

/**
 * 新浪微博的接口地址和授权页地址，见{@link com.quavivex.android.sfreader.comm.weibo.sina.UserManager}
 */
public class UserManager extends com.quavivex.android.sfreader.comm.weibo.sina.UserManager {
}
