/*
 * Hands out two ConfigStore objects from one instance built at class load: a common store and a
 * package store, both under the same store name. Each synchronized getter builds its store on the
 * first call and returns that same object afterwards, ignoring any later Context.
 */
package org.norrivia.ut.so;

import android.content.Context;

import org.norrivia.ut.so.config.ConfigStore;

public final class ConfigHolder {

    public static ConfigHolder INSTANCE;
    private ConfigStore commonConfig = null;
    private ConfigStore packageConfig = null;

    static {
        ConfigHolder holder = new ConfigHolder();
        INSTANCE = holder;
    }

    private ConfigHolder() {
    }


    public final synchronized ConfigStore getCommonConfig(Context context) {
        if (this.commonConfig != null) {
            return this.commonConfig;
        }

        this.commonConfig = new ConfigStore(context, ".AgooSystemConfig", "AgooCommon", false);

        return this.commonConfig;
    }

    public final synchronized ConfigStore getPackageConfig(Context context) {

        if (this.packageConfig != null) {
            return this.packageConfig;
        }

        this.packageConfig = new ConfigStore(context, ".AgooSystemConfig", "AgooPackage", false);

        return this.packageConfig;
    }
}
