/*
 * Serializable request carrying appDeviceNo and extension as public strings that the caller sets.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

/**
 * Request of Authorizer.getSurfingToken.
 */
public class SurfingTokenParam implements Serializable {
	private static final long serialVersionUID = 1L;
	public String appDeviceNo;
	public String extension;
}
