/*
 * Caches a second UrlPath client for the same base URL as NetWork, built through NetWork.create
 * with a 60-second timeout in place of 30. It has its own cache, so the two clients are rebuilt
 * separately when the address changes.
 */
package com.synovo.liankecloud.http;

import com.synovo.liankecloud.config.Config;

/**
 * 云打印接口请求(打印任务、打印机列表): 上传打印文件较慢, 超时更长
 */
public class NetWork2 {
    private static UrlPath sAbkApi;
    private static String sApiUrl;

    /**
     * Uses the same rebuild-on-URL-change rule as NetWork.getAbkApi, and needs Config's base URL
     * set for the same reason.
     */
    public static synchronized UrlPath getAbkApi() {
        if (sAbkApi == null || !Config.getsBaseUrl().equals(sApiUrl)) {
            sApiUrl = Config.getsBaseUrl();
            sAbkApi = NetWork.create(sApiUrl, 60);
        }
        return sAbkApi;
    }
}
