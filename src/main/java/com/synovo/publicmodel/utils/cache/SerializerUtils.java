/*
 * Keeps a common cache directory under the app cache dir, created by init. It can delete the files
 * directly inside that directory.
 */
package com.synovo.publicmodel.utils.cache;

import android.content.Context;

import java.io.File;

/**
 * 公共缓存文件目录
 */
public class SerializerUtils {
    private static File sCommonDir;

    public static void init(Context context) {
        sCommonDir = new File(context.getCacheDir(), "common");
        sCommonDir.mkdirs();
    }

    /** 清除公共缓存文件(切换环境时) */
    public static void cleanCommonFiles() {
        // Before init, or when listing fails, nothing is deleted. Non-empty subdirectories stay in
        // place.
        File[] files = sCommonDir == null ? null : sCommonDir.listFiles();
        if (files == null) return;
        for (File file : files) {
            file.delete();
        }
    }
}
