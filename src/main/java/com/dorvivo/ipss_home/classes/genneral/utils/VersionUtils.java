package com.dorvivo.ipss_home.classes.genneral.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** The installed version and the comparison with the server's. */
public class VersionUtils {

    /** The installed versionName, or "" when it can't be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares dotted versions part by part as numbers: positive when version1 is newer, 0 when
     * they are the same, negative when it is older. "1.10" is newer than "1.9", "1.2" equals
     * "1.2.0", and a missing or empty version counts as "0". Only the leading digits of a part
     * count ("2-beta" is 2).
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = split(version1);
        String[] parts2 = split(version2);
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            long v1 = i < parts1.length ? number(parts1[i]) : 0;
            long v2 = i < parts2.length ? number(parts2[i]) : 0;
            if (v1 != v2) {
                return v1 > v2 ? 1 : -1;
            }
        }
        return 0;
    }

    private static String[] split(String version) {
        return version == null ? new String[0] : version.trim().split("\\.");
    }

    private static long number(String part) {
        long value = 0;
        for (int i = 0; i < part.length() && i < 18 && Character.isDigit(part.charAt(i)); i++) {
            value = value * 10 + (part.charAt(i) - '0');
        }
        return value;
    }
}
