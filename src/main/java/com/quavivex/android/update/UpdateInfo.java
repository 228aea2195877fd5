/*
 * Holds update details read by Gson. @SerializedName maps JSON keys such as isForce and
 * versionMemo onto differently named fields, while the unannotated updateSize and currentVersion
 * are matched by their own field names. Being Serializable lets the object travel as an Intent
 * extra, as the download tasks do.
 */
package com.quavivex.android.update;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 升级信息
 * 
 */
public class UpdateInfo extends com.quavivex.android.sfreader.entity.BaseResponse
		implements Serializable {

	/**
	 * A fixed serialVersionUID stops Java serialization from deriving one from the class shape.
	 */
	private static final long serialVersionUID = 5986219580274128566L;

	/**
	 * 客户端名称
	 */

	@SerializedName("clientName")
	private String clientName;

	/**
	 * 版本号
	 */

	@SerializedName("versionNum")
	private int versionNum;

	/**
	 * 设备类型
	 */

	@SerializedName("deviceType")
	private String deviceType;

	/**
	 * 版本图标地址
	 */

	@SerializedName("versionIconUrl")
	private String versionIconUrl;

	/**
	 * 是否强制升级
	 */
	@SerializedName("isForce")
	private boolean mustUpdate;

	/**
	 * 版本描述
	 */
	@SerializedName("versionMemo")
	private String updateMessage;

	/**
	 * 升级包长度
	 */
	private long updateSize;

	/**
	 * 升级包地址
	 */
	@SerializedName("versionUrl")
	private String updateUrl;

	/**
	 * 升级包版本信息
	 */
	@SerializedName("versionCode")
	private String versionCode;

	/**
	 * 当前版本信息
	 */
	private String currentVersion;

	/**
	 * 设置需要升级的版本信息
	 * 
	 * @param updateMessage 升级信息
	 */
	public final void setUpdateMessage(String updateMessage) {
		this.updateMessage = updateMessage;
	}

	/**
	 * 是否强制升级
	 */
	public final boolean isMustUpdate() {
		return mustUpdate;
	}

	/**
	 * 获取升级版本描述
	 */
	public final String getUpdateMessage() {
		return updateMessage;
	}

	/**
	 * 获取升级包大小
	 */
	public final long getUpdateSize() {
		// This stays 0 unless the JSON has a key named updateSize; DownloadThread reports it as
		// the first progress total.
		return updateSize;
	}

	/**
	 * 获取升级包下载地址
	 */
	public final String getUpdateUrl() {
		return updateUrl;
	}

	/**
	 * 获取升级包版本标识符
	 */
	public final String getVersionCode() {
		return versionCode;
	}

	/**
	 * 获取当前版本
	 */
	public final String getCurrentVersion() {
		return currentVersion;
	}

	@Override
	public String toString() {
		// The labels differ from the fields: versionNum is printed as versionCode, and versionCode
		// as updateVersion.
		return "UpdateInfo [clientName=" + clientName 
				+ ", versionCode="
				+ versionNum + ", deviceType=" + deviceType
				+ ", versionIconUrl=" + versionIconUrl + ", mustUpdate="
				+ mustUpdate + ", updateMessage=" + updateMessage
				+ ", updateSize=" + updateSize + ", updateURL=" + updateUrl
				+ ", updateVersion=" + versionCode + ", currentVersion="
				+ currentVersion + "]";
	}
}
