/*
 * Reacts to server error codes. Right now only 401 is handled: the stored and in-memory tokens are
 * cleared and the app restarts at LoginActivity.
 */
package com.synovo.liankecloud.http;

import android.app.Activity;
import android.content.Intent;

import com.synovo.liankecloud.LoginActivity;
import com.synovo.liankecloud.config.Config;
import com.synovo.publicmodel.utils.AppPreference;

/**
 * 按服务端错误码处理: 登录失效时清除令牌并回到登录页
 */
public class ErrorUtils {
    /** 登录失效 */
    public static final String TOKEN_INVALID = "401";

    /**
     * Any other code, including null, does nothing, so callers can pass every failure code through
     * here.
     */
    public static void errorCode(Activity activity, String code) {
        // Calls equals on the constant, so a null code simply fails the test.
        if (TOKEN_INVALID.equals(code)) {
            // Clears the saved token as well as the copy in Config, so neither the next launch nor
            // the next request sends the old token.
            AppPreference.setToken(activity, "");
            Config.setsToken("");
            Intent intent = new Intent(activity, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every screen under the login page, so back
            // cannot return to a screen that needs login.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
