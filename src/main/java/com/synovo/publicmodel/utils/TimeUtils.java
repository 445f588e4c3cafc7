/*
 * Formats millisecond timestamps and parses strings in the default pattern. Both use the device's
 * default locale and time zone.
 */
package com.synovo.publicmodel.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式转换
 */
public class TimeUtils {
    /** 默认格式，与SelectTimeDialog拼出的时间一致 */
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm";
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    /** 上传文件目录用 */
    public static final String DATE_FORMAT2 = "yyyyMMdd";
    /** 入库批次号用 */
    public static final String TIME_FORMAT_CHINA2 = "yyyy年MM月dd日";

    public static String millis2String(long millis, String pattern) {
        // A new formatter is created on each call, so no formatter is shared between threads.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    public static Date millis2Date(long millis) {
        return new Date(millis);
    }

    /** 按DEFAULT_FORMAT解析，格式不符返回-1 */
    public static long string2Millis(String time) {
        try {
            // parse accepts a matching prefix and is lenient, so trailing text is ignored and
            // out-of-range fields roll over instead of failing.
            return new SimpleDateFormat(DEFAULT_FORMAT).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
