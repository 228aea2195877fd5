/*
 * Serializable user profile with account, contact, progress and balance fields. genderToCode and
 * codeToGender translate between display gender text and the codes 1 and 2, and copy builds a new
 * profile field by field, which clone simply returns.
 */
package com.quavivex.android.sfreader.model2;

import java.io.Serializable;

/**
 * 用户信息
 */
public final class UserProfile implements Serializable {

	private static final long serialVersionUID = -3231499515615244224L;
	
	/**
	 * 昵称
	 */
	public String nickname;
	
	/**
	 * 电子邮箱
	 */
	public String email;
	
	/**
	 * 手机号码
	 */
	public String phone;
	
	/**
	 * 用户头像
	 */
	public String avatar;
	
	/**
	 * 详细地址
	 */
	public String address;	
	
	/**
	 * 所在城市
	 */
	public String city;	
	
	/**
	 * 所在省份
	 */
	public String province;		
	
	/**
	 * 生日
	 */
	public String birthday;	
	
	/**
	 * 签名
	 */
	public String signature;	
	
	/**
	 * 性别: 男, 女 or 保密 (the server's code, through codeToGender)
	 */
	public String gender;
	
	/**
	 * 阅读记录
	 */
	public ReadProgress readProgress;
	
	/**
	 * 最后一次阅读记录
	 */
	public ReadProgress lastProgress;
	
	/**
	 * 鉴权令牌
	 */
	public String token;
	
	/**
	 * VIP等级
	 */
	public int level;

	/**
	 * 在线时长
	 */
	public int onlineTime;

	/**
	 * 绑定的手机号码
	 */
	public String phoneNumber;

	/**
	 * 年龄
	 */
	public String age;

	/**
	 * 爱好
	 */
	public String hobby;

	/**
	 * 用户编号
	 */
	public String userId;

	/**
	 * 用户名
	 */
	public String userName;

	/**
	 * 阅点余额
	 */
	public String readPoint;

	/**
	 * 积分
	 */
	public String points;
	
	/**
	 * Anything other than 男 or 女, such as 保密, maps to -1; gender must not be null because equals
	 * is called on it.
	 */
	public static String genderToCode(String gender) {
		String s = "-1";
		if (gender.equals("男")) {
			s = "1";
		} else if (gender.equals("女")) {
			s = "2";
		}
		return s;
	}
	
	/**
	 * Codes other than 1 and 2, including -1, map to 保密; a null code throws.
	 */
	public static String codeToGender(String code) {
		String gender = "保密";
		if (code.equals("1")) {
			gender = "男";
		} else if (code.equals("2")) {
			gender = "女";
		}
		return gender;
	}
	
	public final UserProfile copy() {
		UserProfile info = new UserProfile();
		info.nickname = nickname;
		info.email = email;
		info.phone = phone;
		info.avatar = avatar;
		info.address = address;
		info.city = city;
		info.province = province;
		info.birthday = birthday;
		info.signature = signature;
		info.gender = gender;
		// The two ReadProgress objects are shared with the original, not duplicated, so changing
		// one profile's progress object changes both.
		info.readProgress = readProgress;
		info.lastProgress = lastProgress;
		info.token= token;
		info.level =level;
		info.onlineTime = onlineTime;
		info.phoneNumber = phoneNumber;
		info.age = age;
		info.hobby = hobby;
		info.userId = userId;
		info.userName = userName;
		info.readPoint = readPoint;
		info.points = points;
		return info;
	}

	/**
	 * Delegates to copy instead of Object.clone, so it works without Cloneable.
	 */
	@Override
	public final Object clone() {
		return copy();
	}
}
