/*
 * Fills a UserProfile from child elements named like its fields, matched in any case. The profile
 * is created at the UserInfo start, and a second UserInfo replaces it with a fresh one. Most
 * fields keep the trimmed text; gender is converted and two numbers are parsed.
 */
package com.quavivex.android.sfreader.net.xml;

import com.quavivex.android.sfreader.model2.UserProfile;

/**
 * 用户信息的应答：UserInfo元素中与UserProfile字段同名的元素
 */
public final class UserInfoParser extends LeafTextHandler {

	private UserProfile userProfile;

	public UserProfile getUserProfile() {
		return userProfile;
	}

	@Override
	protected void onStart(String tag) {
		if (tag.equalsIgnoreCase("UserInfo")) {
			userProfile = new UserProfile();
		}
	}

	@Override
	protected void onEnd(String tag, String text) {
		// Elements ending before any UserInfo start are ignored, and getUserProfile stays null
		// without a UserInfo element.
		if (userProfile == null) {
			return;
		}
		if (tag.equalsIgnoreCase("nickname")) {
			userProfile.nickname = text;
		} else if (tag.equalsIgnoreCase("email")) {
			userProfile.email = text;
		} else if (tag.equalsIgnoreCase("phone")) {
			userProfile.phone = text;
		} else if (tag.equalsIgnoreCase("avatar")) {
			userProfile.avatar = text;
		} else if (tag.equalsIgnoreCase("address")) {
			userProfile.address = text;
		} else if (tag.equalsIgnoreCase("city")) {
			userProfile.city = text;
		} else if (tag.equalsIgnoreCase("province")) {
			userProfile.province = text;
		} else if (tag.equalsIgnoreCase("birthday")) {
			userProfile.birthday = text;
		} else if (tag.equalsIgnoreCase("signature")) {
			userProfile.signature = text;
		} else if (tag.equalsIgnoreCase("gender")) {
			// The gender code is converted by UserProfile.codeToGender instead of being stored as
			// text.
			userProfile.gender = UserProfile.codeToGender(text);
		} else if (tag.equalsIgnoreCase("token")) {
			userProfile.token = text;
		} else if (tag.equalsIgnoreCase("level")) {
			// level and onlineTime go through toInt, so empty or non-numeric text such as "3.5"
			// gives 0.
			userProfile.level = toInt(text);
		} else if (tag.equalsIgnoreCase("onlineTime")) {
			userProfile.onlineTime = toInt(text);
		} else if (tag.equalsIgnoreCase("phoneNumber")) {
			userProfile.phoneNumber = text;
		} else if (tag.equalsIgnoreCase("age")) {
			userProfile.age = text;
		} else if (tag.equalsIgnoreCase("hobby")) {
			userProfile.hobby = text;
		} else if (tag.equalsIgnoreCase("userId")) {
			userProfile.userId = text;
		} else if (tag.equalsIgnoreCase("userName")) {
			userProfile.userName = text;
		} else if (tag.equalsIgnoreCase("readPoint")) {
			userProfile.readPoint = text;
		} else if (tag.equalsIgnoreCase("points")) {
			userProfile.points = text;
		}
	}
}
