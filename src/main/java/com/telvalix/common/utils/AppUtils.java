/*
 * Static helpers about the running app: comparing an OS type string with the Android constant,
 * reading the package's version name and label, and ordering dotted version strings. The package
 * lookups use this app's own package name from the context and turn failures into an empty string
 * or null instead of throwing.
 */
package com.telvalix.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telvalix.common.constant.AppConstants;
import com.telvalix.common.utils.blankj.StringUtils;

public class AppUtils {

    public static boolean isAndroid(String osType) {
        return StringUtils.equals(osType, AppConstants.OS_TYPE_ANDROID);
    }

    /**
     * Returns the versionName, or "" if the package lookup fails.
     */
    public static String getCurrentVersionName(Context context) {
        String currentVersionName = "";
        try {
            currentVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return currentVersionName;
    }

    /**
     * Compares dotted versions part by part and returns the difference of the first unequal parts,
     * not just -1, 0 or 1, so callers should test only the sign. Missing parts count as 0 and each
     * part is parsed with 0 as the fallback, so "1.0" equals "1"; for "1.2" against "1.10" the
     * second parts give 2 - 10 = -8.
     */
    public static int compareVersion(String version1, String version2) {
        int result = 0;
        // A blank version2 is checked first, so two blank versions give 1, not 0.
        if (StringUtils.isBlank(version2)) {
            result = 1;
        } else if (StringUtils.isBlank(version1)) {
            result = -1;
        } else {
            String[] arr1 = version1.split("\\.");
            String[] arr2 = version2.split("\\.");
            int i = 0;
            while (i < arr1.length || i < arr2.length) {
                int leftVersion = 0, rightVersion = 0;
                if (i < arr1.length) {
                    leftVersion = StringUtils.parseInteger(arr1[i], 0);
                }
                if (i < arr2.length) {
                    rightVersion = StringUtils.parseInteger(arr2[i], 0);
                }
                if (leftVersion != rightVersion) {
                    result = leftVersion - rightVersion;
                    break;
                }
                ++i;
            }
        }
        return result;
    }

    /**
     * Any exception, not only a missing package, gives null after printing the stack trace.
     */
    public static synchronized String getAppName(Context context) {
        try {
            PackageInfo info
                    = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // loadLabel also reads a label given as a string resource.
            return info.applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
