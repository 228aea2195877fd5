/*
 * Serializable answer that carries no fields, only a fixed serial version.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

/**
 * Answer of Authorizer.eAccountAuthorize.
 */
public class AccountAuthorizeResult implements Serializable {
	private static final long serialVersionUID = 1L;
}
