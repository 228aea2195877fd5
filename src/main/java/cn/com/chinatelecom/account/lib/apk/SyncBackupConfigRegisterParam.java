/*
 * Serializable request that carries no fields, only a fixed serial version.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

/**
 * Request of Authorizer.SyncBackupConfigRegsiter.
 */
public class SyncBackupConfigRegisterParam implements Serializable {
	private static final long serialVersionUID = 1L;
}
