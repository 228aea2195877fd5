package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

/**
 * Answer of Authorizer.eAccountLogin: result 0 means signed in, with accountInfo and surfingToken set.
 */
public class AuthResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public int result;
	public String errorDescription;
	public String surfingToken;
	public String sfTimeStamp;
	public UserInfo accountInfo;
	public int SyncBackupRegFlag;
	public int RegisteredAppVersion;
}
