// Stand-in for XUpdate (not served by any registry here): only the members this app calls.
package com.xuexiang.xupdate.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class UpdateUtils {
    private UpdateUtils() {
    }

    /** The installed version code, or -1 when the package is unknown. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
