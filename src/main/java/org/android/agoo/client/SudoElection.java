/*
 * Chooses one lead ("sudo") package among all installed apps whose receivers handle the COMMAND
 * action, and publishes that choice through Settings.System. Each candidate's install time, SDK
 * version and disabled flag are read from its own shared preferences. The winner is encrypted with
 * the device ID and stored under a fixed system-settings key. getSudoPackage reverses this with
 * the same device ID, so both sides must resolve the same ID for the stored value to read back.
 */
package org.android.agoo.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

import org.android.agoo.appstore.AppStoreHelper;
import org.android.agoo.log.AgooLog;

/**
 * agoo service election sudo
 * 
 */
public final class SudoElection {

	/**
	 * Choice sudo 选择主导应用
	 * 
	 * @param context
	 */
	public static void electSudoPackage(final Context context) {
		final Intent ids = new Intent("org.norrivia.android.intent.action.COMMAND");
		final PackageManager manager = context.getPackageManager();
		// No package is set on the intent, so this matches receivers in every installed app, not
		// only the caller's.
		final List<ResolveInfo> receivers = manager.queryBroadcastReceivers(ids, 0);

		// Install times are negated so that a larger value means an earlier install. This lets a
		// single "greater than" test favour the oldest install.
		long maxTime = -Long.MAX_VALUE; // negated install time 安装时间
		long maxVersion = 0; // max agoo version 版本
		int hash = 0; // 当前包名HASH
		int maxHash = 0;// max package name hash 地址HASH
		String maxPackagename = null;
		final Iterator<ResolveInfo> it = receivers.iterator();
		while (it.hasNext()) {
			try {
				final ResolveInfo info = it.next();
				if (info == null)
					continue;
				final String pack = info.activityInfo.packageName;
				if (TextUtils.isEmpty(pack))
					continue;
				// Opens each candidate's own context so its shared preferences can be read; a
				// failure skips only that candidate.
				final Context tempContext = context.createPackageContext(pack, Context.CONTEXT_IGNORE_SECURITY);
				final SharedPreferences preferences = AppStoreHelper.getSharedPrefs(tempContext, pack);

				final long install = preferences.getLong("app_install_time", Long.MAX_VALUE);
				final long agooVersion = preferences.getLong("app_agoo_version", 0);
				final boolean disable = preferences.getBoolean("app_disable", false);
				final long min = install * -1;

				AgooLog.logTrace("ElectionHelper","pack [" + pack + "]===> {" + "install [" + min + "]|" + "minInstallTime [" + maxTime + "]}{"
						+ "agooVersion [" + agooVersion + "]|" + "maxAgooVersion [" + maxVersion + "]}");

				// A stored install time of 1 (negated to -1), a version of -1, or the disabled
				// flag removes the package from the election.
				if (min == -1 || agooVersion == -1 || disable) {
					continue;
				}
				hash = Math.abs(pack.hashCode());
				// A higher SDK version wins outright, whatever the install time.
				if (agooVersion > maxVersion) {
					if (min > maxTime) {
						maxTime = min;
					}
					maxVersion = agooVersion;
					maxHash = hash;
					maxPackagename = pack;
					continue;
				}
				// On equal versions the earlier install wins. For example, -900 beats -1000, so a
				// package installed at 900 wins over one installed at 1000.
				if (agooVersion == maxVersion && min > maxTime) {
					maxTime = min;
					maxHash = hash;
					maxPackagename = pack;
					continue;
				}
				// The final tie-break picks the larger absolute package-name hash.
				if (agooVersion == maxVersion && min == maxTime && hash > maxHash) {
					maxHash = hash;
					maxPackagename = pack;
				}
			} catch (Throwable e) {
				// Errors are caught per candidate and logged, so one bad package does not abort
				// the whole election.
				AgooLog.logException("ElectionHelper","Throwable",e);
			}
		}
		
		// 选中包名
		org.android.agoo.log.AgooReporter.reportElection(context, maxPackagename, maxVersion, maxTime);
		AgooLog.logTrace("ElectionHelper","app max pack [" + maxPackagename + "]");
		
		if (context == null) {
			AgooLog.logError("ElectionHelper","setSudo mContext == null");
		}
		try {
			//  deviceId + sudo package name
			final String mdid = org.android.agoo.util.SecurityUtil.encrypt(getDeviceId(context), maxPackagename);
		    Settings.System.putString(context.getContentResolver(), "org.norrivia.android.sudo", mdid);
		} catch (Throwable e) {
			AgooLog.logException("ElectionHelper","setSudo",e);
		}

	}

	private static String getDeviceId(Context context) {
		// If the helper throws, this stays null; an empty result is replaced by a fixed fallback
		// ID.
		String deviceId = null;
		try {
			deviceId = org.norrivia.ut.device.DeviceIdHelper.getDeviceId(context);
			if (TextUtils.isEmpty(deviceId)) {
				deviceId = "17984173941739471471917341";
			}
		} catch (Throwable e) {

		}
		return deviceId;
	}

    /**
     * get sudo from Settings.system 
     * @param context
     * @return pg name
     */
    public static String getSudoPackage(Context context) {
        // Returns null when the context is null, when the device ID or stored value is empty, or
        // when decryption throws.
        String sudo = null;
        if (context == null) {
            AgooLog.logError("ElectionHelper","setSudo mContext == null");
        } else {
            try {
                String deviceId = getDeviceId(context);
                String mdid = Settings.System.getString(context.getContentResolver(),
                        "org.norrivia.android.sudo");
                if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(mdid)) {
                    sudo = org.android.agoo.util.SecurityUtil.decrypt(deviceId, mdid);
                    // An empty decryption result is reported as an error but still returned to the
                    // caller.
                    if(TextUtils.isEmpty(sudo)){
                        org.android.agoo.log.AgooReporter.reportError(context, "sudo==null");
                        
                    }
                       
                }
            } catch (Throwable e) {
                AgooLog.logException("ElectionHelper","getSudoPackage",e);
            }
        }
        return sudo;
    }

}
