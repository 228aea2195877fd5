/*
 * Plain serializable answer: the caller reads its public fields, and any field left unset is
 * Java's zero or null.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

/**
 * Answer of Authorizer.getSurfingToken: result 0 carries the token.
 */
public class SurfingTokenResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public int result;
	public String puserId;
	public String surfingToken;
	public String sfTimeStamp;
	public int SyncBackupRegFlag;
	public int RegisteredAppVersion;
}
