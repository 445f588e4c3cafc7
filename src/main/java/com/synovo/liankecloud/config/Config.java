/*
 * Holds process-wide static settings: fixed strings and codes used for signing and error messages,
 * plus the mutable base URL and token. The HTTP helpers read these, so a change takes effect on
 * the next request. init must set the base URL before NetWork.getAbkApi runs, because that method
 * calls equals on it.
 */
package com.synovo.liankecloud.config;

import android.content.Context;

/**
 * 全局配置: 接口地址、令牌、签名用 AppKey 和请求失败时的提示
 */
public class Config {
    /** 签名用 */
    public static final String AppKey = "lkyun-pda";
    /** 没有收到服务端响应 */
    public static final String FailMessage = "网络连接失败,请检查网络";
    /** 服务端响应无法解析, 后接 HTTP 状态码 */
    public static final String FailMessage2 = "服务异常,状态码:";
    /**
     * A string failure code, kept separate from the int FailServiceCode.
     */
    public static final String FailCode = "-1";
    /** 响应无法解析时回调的请求码 */
    public static final int FailServiceCode = -1;
    /** 带扫描头的手持终端型号 */
    public static final String pdaModel = "PDA";
    /**
     * Holds the row count for one page of paged requests.
     */
    public static final int pageSize = 20;

    /**
     * Stays null until init or setsBaseUrl is called, and is compared by NetWork and NetWork2 to
     * decide whether to rebuild their clients.
     */
    private static String sBaseUrl;
    private static String sH5Url;
    /**
     * Starts as an empty string rather than null. ErrorUtils resets it to an empty string on a
     * 401.
     */
    private static String sToken = "";

    /**
     * Only the two URLs are stored here, and the context argument is not kept.
     */
    public static void init(Context context, String baseUrl, String h5Url) {
        sBaseUrl = baseUrl;
        sH5Url = h5Url;
    }

    public static String getsBaseUrl() {
        return sBaseUrl;
    }

    /**
     * Changing this makes the next NetWork or NetWork2 getAbkApi call build a fresh client for the
     * new address.
     */
    public static void setsBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl;
    }

    public static String getsToken() {
        return sToken;
    }

    public static void setsToken(String token) {
        sToken = token;
    }
}
