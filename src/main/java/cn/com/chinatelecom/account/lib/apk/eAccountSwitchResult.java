package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

/**
 * Answer of Authorizer.eAccountSwitch: result 0 means switched.
 */
public class eAccountSwitchResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public int result;
	public String errorDescription;
}
