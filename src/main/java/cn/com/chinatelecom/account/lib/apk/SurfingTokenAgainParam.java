/*
 * Serializable request that carries no fields, only a fixed serial version.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

/**
 * Request of Authorizer.getSurfingTokenAgain.
 */
public class SurfingTokenAgainParam implements Serializable {
	private static final long serialVersionUID = 1L;
}
