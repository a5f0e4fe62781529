package com.syterel.com.android.migym.util.version;

import android.content.pm.PackageInfo;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * Reads an app's version code on every API level.
 */
public class VersionUtil {

    private VersionUtil() {
    }

    /**
     * @return versionCode, or the long version code (with versionCodeMajor) from API 28 on
     */
    public static long getVersionCode(PackageInfo packageInfo) {
        return PackageInfoCompat.getLongVersionCode(packageInfo);
    }
}
