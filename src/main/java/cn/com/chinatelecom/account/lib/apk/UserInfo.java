/*
 * Serializable account record made of public string fields and one int flag; AuthResult carries it
 * as accountInfo.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

/**
 * The signed-in account.
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String userID;
	public String pUserID;
	public String userIDType;
	public String userIDStatus;
	public String userIDSsStatus;
	public String pStatus;
	public String alias;
	public int numFlag;
}
