/*
 * Serializable settings holder: the three flags start false and the level starts as the string
 * "1", not a number.
 */
package com.quavivex.android.sfreader.model2;

import java.io.Serializable;

/**
 * 应用设置
 */
public final class SettingInfo implements Serializable {

	/**
	 * 是否自动登入
	 */
	public boolean autoLogin = false;
	
	/**
	 * 是否显示更新通知
	 */
	public boolean notify = false;
	
	public boolean vibrate = false;
	
	/**
	 * 登陆账号
	 */
	public String account;
	
	/**
	 * 会员等级
	 */
	public String level = "1";
	
}
