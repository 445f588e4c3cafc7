/*
 * Reads the device model and brand from Build, and this app's version code from the package
 * manager.
 */
package com.synovo.publicmodel.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 设备信息
 */
public class DeviceUtils {

    /** 手机型号 */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /** 手机品牌 */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /** 本应用的版本号 */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the app's own package cannot be looked up.
            return 0;
        }
    }
}
