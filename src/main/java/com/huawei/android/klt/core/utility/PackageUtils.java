/*
 * Reports build environment and app version details. The configured environment string maps to a
 * RELEASE_TYPE, which isProduction, isSit and isUat compare against. getVersionName reads the
 * installed package's version name, and isVersionLower compares dotted version strings.
 */
package com.huawei.android.klt.core.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.core.log.AppLogger;
import app.http.common.AppConfig;
import c.g.a.b.b1.w.AppContext;
import com.huawei.android.klt.core.utils.NumberFormatUtils;

import com.huawei.android.klt.core.log.LogTool;

import java.util.Arrays;
import java.util.List;

/**
 * 应用工具类
 */

public class PackageUtils {

    public enum RELEASE_TYPE {
        // 正式环境
        PRODUCTION,

        // UAT环境
        UAT,

        // SIT环境
        SIT,
    }

    public static RELEASE_TYPE getReleaseType() {
        String type = AppConfig.getEnvironment();
        switch (type) {
            case "sit":
                return RELEASE_TYPE.SIT;
            case "uat":
                return RELEASE_TYPE.UAT;
            case "prod":
            // Any value other than sit or uat, including prod and unknown strings, is treated as
            // production.
            default:
                return RELEASE_TYPE.PRODUCTION;
        }
    }

    public static String getVersionName() {
        // 获取packagemanager的实例
        Context context = AppContext.getContext();
        PackageManager packageManager = context.getPackageManager();
        // Stays empty if the package lookup fails.
        String versionName = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.e("PackageUtils", "[method:getVersionName] get version name fail.", e);
        }
        return versionName;
    }

    /**
     * 版本判断
     *
     * @param version               版本号
     * @param compareToMinusVersion 需要比较的版本号
     * @return 版本号比较结果，true表示版本低
     */
    public static boolean isVersionLower(String version, String compareToMinusVersion) {
        try {
            List<String> version1Array = Arrays.asList(version.split("\\."));
            List<String> version2Array = Arrays.asList(compareToMinusVersion.split("\\."));
            // A missing segment counts as 0, so "2.0" is higher than "1.0.0" and "1.0" equals "1.0.0".
            int size = Math.max(version1Array.size(), version2Array.size());
            // The first differing segment decides numerically: "1.10.0" against
            // "1.9.3" stops at 10 > 9 and returns false.
            for (int i = 0; i < size; i++) {
                int item1 = i < version1Array.size() ? NumberFormatUtils.toInt(version1Array.get(i)) : 0;
                int item2 = i < version2Array.size() ? NumberFormatUtils.toInt(version2Array.get(i)) : 0;
                if (item1 > item2) {
                    return false;
                }
                if (item1 < item2) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogTool.i("PackageUtils", "版本判断错误：" + e.getMessage());
            // Failures such as a null argument are logged and reported as not lower.
            return false;
        }
        // Identical versions are not lower.
        return false;
    }

    public static boolean isProduction() {
        // Each check re-reads the environment through getReleaseType on every call.
        return getReleaseType() == RELEASE_TYPE.PRODUCTION;
    }

    public static boolean isSit() {
        return getReleaseType() == RELEASE_TYPE.SIT;
    }

    public static boolean isUat() {
        return getReleaseType() == RELEASE_TYPE.UAT;
    }
}
