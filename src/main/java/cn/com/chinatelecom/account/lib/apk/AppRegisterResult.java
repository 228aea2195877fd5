/*
 * Serializable answer that carries only a public int result code.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

/**
 * Answer of Authorizer.SyncBackupConfigRegsiter.
 */
public class AppRegisterResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public int result;
}
