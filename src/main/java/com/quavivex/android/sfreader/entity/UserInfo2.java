/*
 * Gson-mapped user profile: id, account, nickname, email, mobile, sex, birthday, photo id, money
 * and score totals, state, grade, creation and last login times, source, a delete marker, version
 * and two channels, each bound to its JSON key by SerializedName. password and thirdId carry no
 * annotation, so Gson binds them by their Java names. Accessors cover only some fields:
 * lastLoginTime has neither, and photoId, state, grade, isDelete, sourceType, version and both
 * channels have only setters.
 */
package com.quavivex.android.sfreader.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo2 extends BaseResponse implements Serializable{
    
    /**
     * A fixed serialVersionUID keeps earlier serialized copies readable after compatible edits;
     * changing it makes them fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -190734710746841476L;
    /**
     * Some keys differ from the field names, such as id, nickname and photoid; renaming a field is
     * harmless, but changing the string changes which JSON key fills it.
     */
    @SerializedName("id") private String userId;
    @SerializedName("account") private String account;
    @SerializedName("nickname") private String nickName;
    @SerializedName("email") private String email;
    @SerializedName("mobile") private String mobile;
    @SerializedName("sex") private String sex;
    @SerializedName("birthday") private String birthday;
    @SerializedName("photoid") private String photoId;
    /**
     * Money and score values are strings, so any arithmetic needs parsing first, and an empty or
     * non-numeric value has to be handled wherever that parsing happens.
     */
    @SerializedName("totalMoney") private String totalMoney;
    @SerializedName("balance") private String balance;             
    @SerializedName("score") private String score;                
    @SerializedName("totalScore") private String totalScore;           
    @SerializedName("state") private String state;               
    /**
     * grade and sourceType are ints: an absent key leaves 0, and Gson fails with
     * JsonSyntaxException on a value that is not a number.
     */
    @SerializedName("grade") private int grade;                
    @SerializedName("createTime") private String createTime;          
    @SerializedName("lastLoginTime") private String lastLoginTime;        
    @SerializedName("source") private String source;               
    @SerializedName("isDelete") private String isDelete;             
    @SerializedName("sourceType") private int sourceType;  
    @SerializedName("version") private String version;              
    @SerializedName("releaseChannel") private String releaseChannel;           
    @SerializedName("salesChannel") private String salesChannel;                
    
    /**
     * Without SerializedName, these are filled only from JSON keys named exactly password and
     * thirdId, or through their setters.
     */
    private String password;
    private String thirdId;
    public final String getUserId() {
        return this.userId;
    }
    public final void setUserId(final String userId) {
        this.userId = userId;
    }
    /**
     * The grade and sourceType setters take ints to match their fields; every other setter here
     * takes a string.
     */
    public final void setGrade(final int grade) {
        this.grade = grade;
    }
	public final String getAccount() {
		return this.account;
	}
	public final void setAccount(final String account) {
		this.account = account;
	}
	public final void setSourceType(final int sourceType) {
		this.sourceType = sourceType;
	}
	public final String getNickName() {
		return this.nickName;
	}
	public final void setNickName(final String nickName) {
		this.nickName = nickName;
	}
	public final String getEmail() {
		return this.email;
	}
	public final void setEmail(final String email) {
		this.email = email;
	}
	public final String getMobile() {
		return this.mobile;
	}
	public final void setMobile(final String mobile) {
		this.mobile = mobile;
	}
	public final void setPhotoId(final String photoId) {
		this.photoId = photoId;
	}
	public final String getTotalMoney() {
		return this.totalMoney;
	}
	public final void setTotalMoney(final String totalMoney) {
		this.totalMoney = totalMoney;
	}
	public final String getBalance() {
		return this.balance;
	}
	public final void setBalance(final String balance) {
		this.balance = balance;
	}
	public final String getScore() {
		return this.score;
	}
	public final void setScore(final String score) {
		this.score = score;
	}
	public final String getCreateTime() {
		return this.createTime;
	}
	public final void setState(final String state) {
		this.state = state;
	}
	public final String getSource() {
		return this.source;
	}
	public final void setCreateTime(final String createTime) {
		this.createTime = createTime;
	}
	public final String getTotalScore() {
		return this.totalScore;
	}
	public final void setSource(final String source) {
		this.source = source;
	}
	public final String getSex() {
		return this.sex;
	}
	/**
	 * isDelete is held as a string, so testing it needs string comparison rather than a boolean
	 * check.
	 */
	public final void setIsDelete(final String isDelete) {
		this.isDelete = isDelete;
	}
	public final String getBirthday() {
		return this.birthday;
	}
	public final void setTotalScore(final String totalScore) {
		this.totalScore = totalScore;
	}
	public final String getPassword() {
		return this.password;
	}
	public final void setVersion(final String version) {
		this.version = version;
	}
	public final String getThirdId() {
		return this.thirdId;
	}
	public final void setReleaseChannel(final String releaseChannel) {
		this.releaseChannel = releaseChannel;
	}
	public final void setSalesChannel(final String salesChannel) {
		this.salesChannel = salesChannel;
	}
	public final void setSex(final String sex) {
		this.sex = sex;
	}
	public final void setBirthday(final String birthday) {
		this.birthday = birthday;
	}
	public final void setPassword(final String password) {
		this.password = password;
	}
	public final void setThirdId(final String thirdid) {
		this.thirdId = thirdid;
	}
	/**
	 * Prints all twenty-four fields in declaration order under the label UserInfoLeyue; any field
	 * never set prints as null.
	 */
	@Override
	public String toString() {
		return "UserInfoLeyue [userId=" + this.userId + ", account=" + this.account + ", nickName=" + this.nickName + ", email=" + this.email + ", mobile=" + this.mobile
				+ ", sex=" + this.sex + ", birthday=" + this.birthday + ", photoId=" + this.photoId + ", totalMoney=" + this.totalMoney + ", balance="
				+ this.balance + ", score=" + this.score + ", totalScore=" + this.totalScore + ", state=" + this.state + ", grade=" + this.grade + ", createTime="
				+ this.createTime + ", lastLoginTime=" + this.lastLoginTime + ", source=" + this.source + ", isDelete=" + this.isDelete + ", sourceType=" + this.sourceType
				+ ", version=" + this.version + ", releaseChannel=" + this.releaseChannel + ", salesChannel=" + this.salesChannel + ", password=" + this.password + ", thirdid="
				+ this.thirdId + "]";
	}
}
