package com.synovo.publicmodel.utils.cache;

import android.util.Log;

/**
 * 调试日志, msg 为 String.format 格式
 */
public class LogUtils {

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, String.format(msg, args));
    }
}
