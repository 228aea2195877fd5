/*
 * Serializable request with AuthParam's credential fields and extension; showActivity takes the
 * place of WebLoginSupport.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

/**
 * Request of Authorizer.eAccountSwitch.
 */
public class eAccountSwitchParam implements Serializable {
	private static final long serialVersionUID = 1L;
	public String appDeviceNo;
	public String appTimeStamp;
	/**
	 * Cryptogram.getAuthenicator can make this from the device number followed by the time stamp.
	 */
	public String appAuthenticator;
	public String extension;
	public boolean showActivity;
}
