/*
 * Forwards info messages to the Logger library.
 */
package com.synovo.publicmodel.utils;

import com.orhanobut.logger.Logger;

public class LoggerUtils {

    public static void i(String msg) {
        Logger.i(msg);
    }
}
