/*
 * Static helpers with no state of their own: query-string parsing, flattening a measurement bean
 * into string request parameters, service-slot checks on timestamps, cent and millimetre
 * formatting, MD5 request signatures, progress and text animations, view corner clipping,
 * bitmap-to-JPEG shrinking, regex checks, list deep copy, and RxJava observables that watermark
 * one local image or compress and upload several through an UploadManager. DEFAULT_BUFFER_SIZE is
 * the one shared value; it is both the byte limit for shrunk bitmaps and the stream buffer size.
 * The three slot checks all test times through belongCalendar, and getSign sorts its map through
 * sortMapByKey. The upload observables emit only from inside compression and upload callbacks,
 * once every file has reported back.
 */
package com.synovo.publicmodel.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.synovo.publicmodel.bean.MeasureModel;
import com.synovo.publicmodel.bean.UdeskImModel;
import com.synovo.publicmodel.bean.YunMiImageBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * <p>Note:工具集合类</p>
 **/

public class CommonUtils {
    /**检测是否安装com.tmall.mmaster2应用*/
    public static boolean isMMasterInstalled(Context appContext) {
        // Asks the package manager for the package by its fixed name; a lookup that throws, for
        // any reason, is swallowed and read as "not installed".
        try {
            appContext.getPackageManager().getPackageInfo("com.tmall.mmaster2", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception ex) {
        }
        return false;
    }

    /**读取URL中指定参数的值*/
    public static String readValueFromUrlStrByParamName(String urlStr, String paramName) {
        // A null or empty urlStr skips parsing and falls through to the empty-string result.
        if (urlStr != null && urlStr.length() > 0) {
            // Only the text after the first '?' is scanned. With no '?', the whole string is
            // treated as the query, so a bare "a=1&b=2" also works.
            int start = urlStr.indexOf("?");
            if (start >= 0) {
                urlStr = urlStr.substring(start + 1);
            }
            // Pairs are split on '&' only, and no URL decoding is done, so "%20" and similar
            // sequences come back as they are.
            String[] kvs = urlStr.split("&");
            String keyLabel = paramName + "=";
            for (String kv : kvs) {
                // The pair must start with "name=". For "a=1&ba=2", asking for "a" returns "1" and
                // does not match "ba=2". The first matching pair wins when a name repeats.
                if (kv.indexOf(keyLabel) == 0) {
                    return kv.substring(keyLabel.length());
                }
            }
        }
        // The same empty string is returned for a missing parameter and for one present with an
        // empty value, such as "a=".
        return "";
    }

    /**生成测量尺寸标记*/
    public static String getWidthTag(int w, int h, Long timeStamp, int aikeruan, int random) {
        // The last two numbers are joined with no separator. w=1200, h=2500, timeStamp=T,
        // aikeruan=3, random=7 gives "measure|1200|2500|T|37".
        return String.format("measure|%d|%d|%d|%d%d", w, h, timeStamp, aikeruan, random);
    }

    /**
     * Every value is turned into a String. Numeric fields use + "", so 0 becomes "0". Some fields
     * are always sent, and others only when they pass the checks below, so the server may see a
     * key missing instead of getting a default. A null measureBean throws NullPointerException on
     * the first getter.
     */
    public static Map<String, String> getMeasureMap(MeasureModel.MeasureBean measureBean) throws Exception {
        Map<String, String> map = new HashMap<>();
        // id and windowCode are sent only when non-empty, so an empty id leaves the key out
        // entirely and does not send a blank value.
        if (!StringUtils.isStringEmpty(measureBean.getId()))
            map.put("id", measureBean.getId());
        map.put("orderDetailsId", measureBean.getOrderDetailsId());
        map.put("measureName", measureBean.getMeasureName());
        map.put("measureDataWarn", measureBean.isMeasureDataWarn() + "");
        if (!StringUtils.isStringEmpty(measureBean.getWindowCode()))
            map.put("windowCode", measureBean.getWindowCode());
        map.put("windowType", measureBean.getWindowType() + "");
        map.put("bayWindowType", measureBean.getBayWindowType() + "");
        map.put("frameInstallWidth", measureBean.getFrameInstallWidth() + "");
        map.put("categoryId", measureBean.getCategoryId() + "");
        map.put("categoryName", measureBean.getCategoryName());
        map.put("industryId", measureBean.getIndustryId() + "");
        map.put("curtainBox", measureBean.getCurtainBox() + "");
        map.put("finishedLeftAdd", measureBean.getFinishedLeftAdd() + "");
        map.put("finishedRightAdd", measureBean.getFinishedRightAdd() + "");
        map.put("finishedUpAdd", measureBean.getFinishedUpAdd() + "");
        map.put("finishedDownAdd", measureBean.getFinishedDownAdd() + "");
        map.put("plasterLine", measureBean.getPlasterLine() + "");

        // Each of these numeric fields is sent only when it is above zero, so 0 and negatives
        // leave the key out. cmWidth in between is always sent.
        if (measureBean.getHasInstallSurface() > 0)
            map.put("hasInstallSurface", measureBean.getHasInstallSurface() + "");
        if (measureBean.getBoxWidth() > 0)
            map.put("boxWidth", measureBean.getBoxWidth() + "");
        map.put("cmWidth", measureBean.getCmWidth() + "");
        if (measureBean.getBoxHeight() > 0)
            map.put("boxHeight", measureBean.getBoxHeight() + "");

        if (measureBean.getClimbEquipment() > 0)
            map.put("climbEquipment", measureBean.getClimbEquipment() + "");
        if (measureBean.getPulleysOrRingsNums() > 0)
            map.put("pulleysOrRingsNums", measureBean.getPulleysOrRingsNums() + "");
        // The threshold here is -2, not 0: -1 and 0 are sent, while -2 and lower are left out.
        if (measureBean.getGroundHeight() > -2)
            map.put("groundHeight", measureBean.getGroundHeight() + "");
        if (measureBean.getInstallationType() > 0)
            map.put("installationType", measureBean.getInstallationType() + "");
        map.put("installationSurface", measureBean.getInstallationSurface());
        map.put("installationSurfaceName", measureBean.getInstallationSurfaceName());
        map.put("boomLength", measureBean.getBoomLength() + "");
        map.put("pullCloseType", measureBean.getPullCloseType() + "");
        map.put("informOwnerFlag", measureBean.getInformOwnerFlag() + "");
        map.put("isConvexTable", measureBean.getIsConvexTable() + "");
        map.put("convexLength", measureBean.getConvexLength() + "");
        map.put("isInformContact", measureBean.getIsInformContact() + "");

        if (measureBean.getLayers() > 0)
            map.put("layers", measureBean.getLayers() + "");
        if (measureBean.getDriveType() > 0)
            map.put("driveType", measureBean.getDriveType() + "");
        if (measureBean.getWindowToXHeight() > 0)
            map.put("windowToXHeight", measureBean.getWindowToXHeight() + "");
        if (measureBean.getWidth() > 0)
            map.put("width", measureBean.getWidth() + "");
        if (measureBean.getHeight() > 0)
            map.put("height", measureBean.getHeight() + "");
        map.put("widthTag", measureBean.getWidthTag());
        map.put("heightTag", measureBean.getHeightTag());
        // windowCurtain uses a -1 threshold, so 0 is sent and only negatives are left out.
        if (measureBean.getWindowCurtain() > -1)
            map.put("windowCurtain", measureBean.getWindowCurtain() + "");
        map.put("waveWindowPad", measureBean.getWaveWindowPad() + "");
        map.put("inOpenWindow", measureBean.getInOpenWindow() + "");
        map.put("inwardOpenWindowsHeight", measureBean.getInwardOpenWindowsHeight() + "");
        map.put("powerLine", measureBean.getPowerLine() + "");
        map.put("motorPosition", measureBean.getMotorPosition() + "");
        map.put("kaiHe", measureBean.getKaiHe() + "");
        map.put("kaiHeChild", measureBean.getKaiHeChild() + "");
        map.put("layerChild", measureBean.getLayerChild() + "");
        map.put("installationTypeChild", measureBean.getInstallationTypeChild() + "");
        if (!StringUtils.isStringEmpty(measureBean.getGlassAllMetope()))
            map.put("glassAllMetope", measureBean.getGlassAllMetope());
        if (!StringUtils.isStringEmpty(measureBean.getRemark()))
            map.put("remark", measureBean.getRemark());
        if (!StringUtils.isStringEmpty(measureBean.getMeasureImg()))
            map.put("measureImg", measureBean.getMeasureImg());
        if (!StringUtils.isStringEmpty(measureBean.getBbqk()))
            map.put("bbqk", measureBean.getBbqk());
        if (!StringUtils.isStringEmpty(measureBean.getHandPaintedImg()))
            map.put("handPaintedImg", measureBean.getHandPaintedImg());
        if (!StringUtils.isStringEmpty(measureBean.getDetail()))
            map.put("detail", measureBean.getDetail());
        if (!StringUtils.isStringEmpty(measureBean.getImg()))
            map.put("img", measureBean.getImg());

        return map;
    }

    /**获取任务列表图（取第一张）*/
    public static String getTaskImgFirst(String img) {
        // Null or empty input gives "" (via StringUtils). Otherwise the first comma-separated
        // entry is returned, as in "a.jpg,b.jpg" giving "a.jpg".
        if (StringUtils.isStringEmpty(img)) {
            return "";
        } else {
            if (!img.contains(",")) {
                return img;
            }
            // A string that starts with a comma, such as ",b.jpg", gives "" here, because split
            // keeps the leading empty piece.
            return img.split(",")[0];
        }
    }

    /**返回时间所在的服务时段；当前时间已到时段开始前一小时则返回空*/
    public static String checkServiceDate(long millis) {
        // The slot bounds are built on the calendar day of millis, not today, so the cut-off is
        // compared against that day's hour. Slots are tried in order, and belongCalendar's
        // three-argument form counts the start as inside and the end as outside.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date millisDate = TimeUtils.millis2Date(millis);
        // DATE_FORMAT is assumed to yield a date matching the "yyyy-MM-dd" part of sdf. If it does
        // not, parse throws, the catch logs it, and the method returns "".
        String DateText = TimeUtils.millis2String(millis, TimeUtils.DATE_FORMAT) + " ";
        try {
            boolean flag = false;
            //9点到12点
            flag = belongCalendar(millisDate, sdf.parse(DateText + ("9:00")), sdf.parse(DateText + ("12:00")));
            // Example: millis at 10:30 on day D falls in 9:00-12:00. If now is 07:50 on D, now is
            // before 08:00 and the slot is returned. At 08:00 or later on D it returns "". Any now
            // on an earlier day also returns the slot.
            if (flag) {
                // The two-argument belongCalendar is true when now >= the cut-off, so the negation
                // returns the slot only while now is strictly earlier than one hour before the
                // slot starts.
                if (!belongCalendar(TimeUtils.millis2Date(System.currentTimeMillis()), sdf.parse(DateText + ("8:00")))) {
                    return "9:00-12:00";
                }
                return "";
            }
            //12点到15点
            flag = belongCalendar(millisDate, sdf.parse(DateText + ("12:00")), sdf.parse(DateText + ("15:00")));
            if (flag) {
                if (!belongCalendar(TimeUtils.millis2Date(System.currentTimeMillis()), sdf.parse(DateText + ("11:00")))) {
                    return "12:00-15:00";
                }
                return "";
            }
            //15点到18点
            flag = belongCalendar(millisDate, sdf.parse(DateText + ("15:00")), sdf.parse(DateText + ("18:00")));
            if (flag) {
                if (!belongCalendar(TimeUtils.millis2Date(System.currentTimeMillis()), sdf.parse(DateText + ("14:00")))) {
                    return "15:00-18:00";
                }
                return "";
            }
            //18点到24点
            flag = belongCalendar(millisDate, sdf.parse(DateText + ("18:00")), sdf.parse(DateText + ("24:00")));
            // SimpleDateFormat is lenient by default, so "24:00" parses as midnight at the start
            // of the next day, and times up to 23:59 fall in this slot. A time before 9:00 matches
            // no slot and falls through to "".
            if (flag) {
                if (!belongCalendar(TimeUtils.millis2Date(System.currentTimeMillis()), sdf.parse(DateText + ("17:00")))) {
                    return "18:00-24:00";
                }
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**返回时间所在的服务时段；当前时间已到时段开始时间则返回空*/
    public static String checkServiceDate3(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date millisDate = TimeUtils.millis2Date(millis);
        String DateText = TimeUtils.millis2String(millis, TimeUtils.DATE_FORMAT) + " ";
        try {
            boolean flag = false;
            //9点到12点
            flag = belongCalendar(millisDate, sdf.parse(DateText + ("9:00")), sdf.parse(DateText + ("12:00")));
            if (flag) {
                // The cut-off here is the slot start itself, not one hour earlier. For millis at
                // 13:00 on D, any now before 12:00 on D returns "12:00-15:00", and now at 12:00 or
                // later returns "".
                if (!belongCalendar(TimeUtils.millis2Date(System.currentTimeMillis()), sdf.parse(DateText + ("9:00")))) {
                    return "9:00-12:00";
                }
                return "";
            }
            //12点到15点
            flag = belongCalendar(millisDate, sdf.parse(DateText + ("12:00")), sdf.parse(DateText + ("15:00")));
            if (flag) {
                if (!belongCalendar(TimeUtils.millis2Date(System.currentTimeMillis()), sdf.parse(DateText + ("12:00")))) {
                    return "12:00-15:00";
                }
                return "";
            }
            //15点到18点
            flag = belongCalendar(millisDate, sdf.parse(DateText + ("15:00")), sdf.parse(DateText + ("18:00")));
            if (flag) {
                if (!belongCalendar(TimeUtils.millis2Date(System.currentTimeMillis()), sdf.parse(DateText + ("15:00")))) {
                    return "15:00-18:00";
                }
                return "";
            }
            //18点到24点
            flag = belongCalendar(millisDate, sdf.parse(DateText + ("18:00")), sdf.parse(DateText + ("24:00")));
            if (flag) {
                if (!belongCalendar(TimeUtils.millis2Date(System.currentTimeMillis()), sdf.parse(DateText + ("18:00")))) {
                    return "18:00-24:00";
                }
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**返回时间所在的服务时段；只有当前时间已到时段开始时间才返回该时段，否则返回空*/
    public static String checkServiceDate2(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date millisDate = TimeUtils.millis2Date(millis);
        String DateText = TimeUtils.millis2String(millis, TimeUtils.DATE_FORMAT) + " ";
        try {
            boolean flag = false;
            //9点到12点
            flag = belongCalendar(millisDate, sdf.parse(DateText + ("9:00")), sdf.parse(DateText + ("12:00")));
            if (flag) {
                // This test is the reverse of checkServiceDate3: the slot is returned only once
                // now has reached its start. For millis at 16:00 on D, now at 15:20 on D returns
                // "15:00-18:00", and now at 14:59 returns "".
                if (belongCalendar(TimeUtils.millis2Date(System.currentTimeMillis()), sdf.parse(DateText + ("9:00")))) {
                    return "9:00-12:00";
                }
                return "";
            }
            //12点到15点
            flag = belongCalendar(millisDate, sdf.parse(DateText + ("12:00")), sdf.parse(DateText + ("15:00")));
            if (flag) {
                if (belongCalendar(TimeUtils.millis2Date(System.currentTimeMillis()), sdf.parse(DateText + ("12:00")))) {
                    return "12:00-15:00";
                }
                return "";
            }
            //15点到18点
            flag = belongCalendar(millisDate, sdf.parse(DateText + ("15:00")), sdf.parse(DateText + ("18:00")));
            if (flag) {
                if (belongCalendar(TimeUtils.millis2Date(System.currentTimeMillis()), sdf.parse(DateText + ("15:00")))) {
                    return "15:00-18:00";
                }
                return "";
            }
            //6点到9点
            flag = belongCalendar(millisDate, sdf.parse(DateText + ("6:00")), sdf.parse(DateText + ("9:00")));
            // This variant checks 6:00-9:00 in place of 18:00-24:00, so a time from 18:00 on, or
            // before 6:00, returns "".
            if (flag) {
                if (belongCalendar(TimeUtils.millis2Date(System.currentTimeMillis()), sdf.parse(DateText + ("6:00")))) {
                    return "6:00-9:00";
                }
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * True when nowTime >= beginTime. Both Calendars come from getInstance with the same default
     * zone, so comparing them compares instants. Null dates throw from setTime.
     */
    public static boolean belongCalendar(Date nowTime, Date beginTime) {
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);

        //如果当前时间大于等于开始时间，返回true
        if (date.after(begin) || date.equals(begin)) {
            return true;
        }
        return false;
    }

    /**
     * Half-open range: true for begin <= now < end. now equal to begin counts, now equal to end
     * does not, so a boundary such as 12:00 belongs to the later slot.
     */
    public static boolean belongCalendar(Date nowTime, Date beginTime, Date endTime) {
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        // && binds tighter than ||, so this reads (after begin and before end) or equals begin.
        if (date.after(begin) && date.before(end) || date.equals(begin)) {
            return true;
        }
        return false;
    }

    /**
     * 返回一个一位小数的字串，整数时不带小数
     * 用于规格中尺寸的格式化
     * 毫米 - 厘米转换
     *
     * @param cm 毫米
     * @return 如40显示4，45显示4.5
     */
    public static String getFormatNum(int cm) {
        // Converts millimetres to centimetres. 40 gives "4", 45 gives "4.5", and -45 gives "-4.5",
        // because -45 % 10 is -5. String.format uses the default locale, so the decimal separator
        // follows it.
        if (cm % 10 == 0) {
            return String.format("%.0f", 0.1 * cm);
        } else {
            return String.format("%.1f", 0.1 * cm);
        }
    }

    /**
     * 返回一个两位小数的字串
     * 用于金额显示的格式化
     * 分 - 元转换
     *
     * @param price 金额
     * @return 如1500显示15.00
     */
    public static String countPrice(int price) {
        // Cents to yuan with two decimals, for example 1500 gives "15.00" and 5 gives "0.05". The
        // locale rule noted for getFormatNum applies here too.
        return String.format("%.2f", 0.01 * price);
    }

    /**
     * 返回一个0位小数有四舍五入的字串
     * 分-元转换
     *
     * @param price 金额
     * @return 如886显示9
     */
    public static String countPrice0(int price) {
        // %.0f rounds half up on the decimal value: 886 gives 8.86 and then "9", and 849 gives
        // "8".
        return String.format("%.0f", 0.01 * price);
    }

    /**
     * 去掉不足一元的部分
     * 3736 -》 3700
     *
     * @param price 金额
     */
    public static int countPriceYuan(int price) {
        // Integer division drops the remainder toward zero: 3736 gives 3700, and -3736 gives -3700
        // rather than -3800.
        return (price / 100) * 100;
    }

    /**
     * 返回一个整型,四舍五入
     *
     * @param price 金额
     * @return 如86->1
     */
    public static String countRoundPrice(int price) {
        // Math.round rounds half up toward positive infinity: 86 gives 0.86 and then 1, 50 gives
        // 1, and -50 gives 0.
        return String.format("%d", Math.round(0.01 * price));
    }

    /**
     * 如果是2.00则显示2，如果是2.01则显示2.01
     */
    public static String countDouble(double price) {
        // price % 1 is zero only for whole values, so 2.0 gives "2" while 2.01 gives "2.01". 2.004
        // still takes the %.2f branch and shows "2.00".
        if (price % 1 == 0) {
            return String.format("%.0f", price);
        } else {
            return String.format("%.2f", price);
        }
    }

    /**获取IM聊天的groupId(5个字段)*/
    public static String getImGroupId(List<UdeskImModel.UdeskImBean> list, String industry, String province, String city, String county, String appId) {
        // The first entry's groupId is the fallback when nothing matches. An empty list throws
        // IndexOutOfBoundsException here.
        String groupId = list.get(0).getGroupId();
        for (int i = 0; i < list.size(); i++) {
            // Matching uses contains, so the entry's industry text only has to include the
            // industry argument, and an empty argument matches every entry.
            if (list.get(i).getIndustry().contains(industry)) {
                // For the first fixed app id, the region is tried from narrowest to widest
                // (county, then city, then province), and the first entry in list order that
                // matches any of them wins. An entry that matches none is skipped and the loop
                // goes on.
                if (list.get(i).getAppId().contains(appId) && appId.equals("APP_ID_PLACEHOLDER_1")) {
                    if (list.get(i).getCounty().contains(county)) {
                        return list.get(i).getGroupId();
                    } else if (list.get(i).getCity().contains(city)) {
                        return list.get(i).getGroupId();
                    } else if (list.get(i).getProvince().contains(province)) {
                        return list.get(i).getGroupId();
                    }
                } else if (list.get(i).getAppId().contains(appId) && appId.equals("APP_ID_PLACEHOLDER_2")) {
                    return list.get(i).getGroupId();
                }
            }
        }
        // Reached when no entry matched in the loop above, including when appId equals neither
        // fixed value.
        return groupId;
    }

    /**获取签名*/
    public static String getSign(Map<String, String> mapData, String userId, String timeStrap, String secret) {
        // The string is built as key=value& for each non-empty value, in the order set by
        // MapKeyComparator, followed by userId, timeStrap and secret joined by '&'. Example:
        // {a:"1", b:""} with u, t, s gives "a=1&u&t&s". A null or empty map gives "u&t&s".
        String s = "";
        if (mapData != null && !mapData.isEmpty()) {
            // The emptiness check above matters here, because sortMapByKey returns null for an
            // empty map and the loop would then throw.
            mapData = sortMapByKey(mapData);
            for (Map.Entry<String, String> entry : mapData.entrySet()) {
                if (!StringUtils.isStringEmpty(entry.getValue())) {
                    s += entry.getKey() + "=" + entry.getValue() + "&";
                }
            }
        }
        String str = s + userId + "&" + timeStrap + "&" + secret;
        // The log line has the same text as the signed string except for the trailing "&" +
        // secret.
        LoggerUtils.i("str = " + s + userId + "&" + timeStrap);
        // The signature is the MD5 of the assembled string, via EncryptUtils.
        String sign = EncryptUtils.encryptMD5ToString(str);
        return sign;
    }

    /**获取签名*/
    public static String getSignJson(Map<String, String> mapData, String userId, String timeStrap, String secret) {
        String s = "";
        if (mapData != null) {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            s = StringEscapeUtils.unescapeJava(gson.toJson(mapData));
        }
        // The separator before userId is always added, so a null map signs "&u&t&s" with a leading
        // '&', unlike getSign.
        String str = s + "&" + userId + "&" + timeStrap + "&" + secret;
        LoggerUtils.i("str = " + s + "&" + userId + "&" + timeStrap);
        String sign = EncryptUtils.encryptMD5ToString(str);
        return sign;
    }

    /**获取签名*/
    public static String getSignObjJson(Map<String, Object> mapData, String userId, String timeStrap, String secret) {
        String s = "";
        if (mapData != null) {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            // Gson output is hashed as is, with no unescapeJava pass, so non-ASCII or quote
            // escapes stay in the signed text. Nested values are serialized by Gson according to
            // their runtime types.
            s = gson.toJson(mapData);
        }
        String str = s + "&" + userId + "&" + timeStrap + "&" + secret;
        LoggerUtils.i("str = " + s + "&" + userId + "&" + timeStrap);
        String sign = EncryptUtils.encryptMD5ToString(str);
        return sign;
    }

    /**
     * 根据map的key排序map
     */
    public static Map<String, String> sortMapByKey(Map<String, String> maps) {
        // Returns null, not an empty map, for null or empty input, so callers must check before
        // iterating.
        if (maps == null || maps.isEmpty()) {
            return null;
        }
        // Ordering and duplicate-key handling come from MapKeyComparator. Keys it treats as equal
        // collapse into one entry, keeping the value put last.
        Map<String, String> sortMap = new TreeMap<>(new MapKeyComparator());
        sortMap.putAll(maps);
        return sortMap;
    }

    public static String NumsTime() {
        return System.currentTimeMillis() + "";
    }

    /**
     * Six independent digits 0-9 with possible leading zeros, such as "042917". A new Random is
     * created on every call.
     */
    public static String NumsRandom() {
        Random random = new Random();
        String result = "";
        // Each nextInt(10) appends one digit, so the result always has exactly six characters.
        for (int i = 0; i < 6; i++) {
            result += random.nextInt(10);
        }
        return result;
    }

    //设置进度条动画
    public static void setAnimation(final ProgressBar view, int score) {
        // Counts from 0 up to score over 1000 ms. A negative score animates downward.
        // ValueAnimator needs a thread with a Looper, normally the main thread.
        ValueAnimator mAnimator = ValueAnimator.ofInt(0, score).setDuration(1000);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Each frame sets the progress directly. Values above the bar's max are clamped by
                // ProgressBar.
                view.setProgress((Integer) animator.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    //设置tv动画
    public static void setTvAnimation(final TextView view, int score) {
        ValueAnimator mAnimator = ValueAnimator.ofInt(0, score).setDuration(1000);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Shows the current integer as text on each frame, ending at score.
                view.setText(String.valueOf(animator.getAnimatedValue()));
            }
        });
        mAnimator.start();
    }

    /**
     * 32 KB (32768 bytes): the size bmpToByteArray shrinks JPEG data down to, and the buffer size
     * for the stream copies in upLoadWater and copy.
     */
    public static final int DEFAULT_BUFFER_SIZE = 1024 * 32;

    /**
     * 逐步降低质量压缩，直到不超过DEFAULT_BUFFER_SIZE
     *
     * @param bmp         原图
     * @param needRecycle 是否回收原图
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // Each pass re-crops and re-encodes the original, which is why bmp must not be recycled
        // until the loop ends.
        int quality = 100;
        byte[] data = bmpToByteArray(bmp, 100);
        Log.d(">>>", "zipBitmap: quality=" + quality + "   size=" + data.length);
        // Quality steps: 100, 90, ... 20, 10, then 9, 8, ... 1. When the next step would reach 0,
        // the loop stops and returns the quality-1 data even though it is still over the limit.
        while (data.length > DEFAULT_BUFFER_SIZE) {
            // From 20 the step gives 10. At 10 the condition fails, so it moves to 9 and then goes
            // down by one.
            if (quality > 10) {
                quality -= 10;
            } else {
                quality -= 1;
            }
            if (quality <= 0) {
                Log.e(">>>", "zipBitmap: 失败，很无奈清晰度已经降为0，但压缩的图像依然不符合微信的要求，最后size=" + data.length);
                break;
            }
            data = bmpToByteArray(bmp, quality);
            Log.d(">>>", "zipBitmap: quality=" + quality + "   size=" + data.length);
        }
        // The source bitmap is recycled only on request, and only after every encode pass is done.
        if (needRecycle) {
            bmp.recycle();
        }
        return data;
    }

    /**
     * 将bitmap转byte[]
     *
     * @param quality 0~100
     */
    public static byte[] bmpToByteArray(Bitmap bmp, int quality) {
        //先从左上角截取正方形图
        int xy;
        // The side is min(width, height), so a 1080x1920 bitmap becomes a 1080x1080 square taken
        // from the top-left corner, and the rest is dropped.
        if (bmp.getHeight() > bmp.getWidth()) {
            xy = bmp.getWidth();
        } else {
            xy = bmp.getHeight();
        }
        // RGB_565 drops alpha, so transparent areas come out as black in the JPEG.
        Bitmap screenShotBmp = Bitmap.createBitmap(xy, xy, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(screenShotBmp);
        // The source and destination rects are the same, so pixels are copied 1:1 with no scaling.
        canvas.drawBitmap(bmp,
                new Rect(0, 0, xy, xy),
                new Rect(0, 0, xy, xy),
                null);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        screenShotBmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // The temporary square is recycled once encoded. The caller's bitmap is left alone here.
        screenShotBmp.recycle();
        byte[] data = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            bmp.getHeight();
            bmp.getHeight();
        }
        return data;
    }

    /**生成带时间戳的标识*/
    public static String buildTransaction(final String type) {
        // Appends the current time in milliseconds to type, for example "img" + millis. A null
        // type gives the millis on their own.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**正则表达检查手机号*/

    public static boolean isMobileNum(String mobileNum) {
        // Exactly 11 digits with the first one 1, such as "13800000000". Spaces, a leading + or a
        // country code fail. A null input throws NullPointerException from matcher.
        Pattern pattern = Pattern.compile("^(1)\\d{10}$");
        Matcher matcher = pattern.matcher(mobileNum);
        return matcher.matches();
    }

    /**深拷贝列表（元素需可序列化）*/
    public static <E> List<E> deepCopy(List<E> src) {

        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            // Round-trips the list through Java serialization. The list and every element must be
            // Serializable, or writeObject throws and the catch returns an empty list.
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);

            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            @SuppressWarnings("unchecked")
            List<E> dest = (List<E>) in.readObject();
            return dest;
        } catch (Exception e) {
            e.printStackTrace();
            // An empty ArrayList is returned on any failure, so callers cannot tell a failed copy
            // from an empty source.
            return new ArrayList<>();
        }

    }

    /**设置View圆角裁剪*/
    public static void setClipViewCornerRadius(View view, int radius) {
        // Outline clipping exists only from API 21, so on older devices, for a null view, or for a
        // radius of 0 or less, the view is left unchanged.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        if (view == null) {
            return;
        }
        if (radius <= 0) {
            return;
        }

        // The provider reads the view's current size each time the outline is asked for, so the
        // rounded rect follows later size changes.
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // radius is in pixels, and every corner uses it.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    /**判断图片是否完整路径（包含http）*/
    public static boolean isCompleteUrl(String url) {
        // Tests for "http" anywhere in the string, not only as a prefix, so "https" paths match
        // too. A null url throws NullPointerException.
        if (url.contains("http")) {
            return true;
        } else {
            return false;
        }
    }

    /**校验身份证号：15位数字，或17位数字加数字/X/x*/
    public static boolean idCardNumber(String cardNumber) {
        // matches() needs the whole input to fit one branch: 15 digits, or 17 digits followed by a
        // digit, X or x, making 18 characters.
        Pattern pattern = Pattern.compile("^\\d{15}|^\\d{17}([0-9]|X|x)$");
        Matcher matcher = pattern.matcher(cardNumber);
        return matcher.matches();
    }

    public static String readMetaData(Context ctx, String key) {
        try {
            PackageManager packageManager = ctx.getPackageManager();
            // GET_META_DATA is needed for info.metaData to hold the <meta-data> entries from the
            // manifest.
            ApplicationInfo info = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString gives null when the key is missing or holds a non-String value, so
            // a numeric meta-data entry reads as null here.
            return info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**RxJava处理加水印*/
    public static Observable<String> upLoadWater(Context mContext, String dataUrl, LinearLayout mLayoutWater) {
        // Nothing runs until subscription, and the file work runs on whatever thread subscribes,
        // so callers pick a Scheduler. Each subscription writes a new watermarked file.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Work is skipped completely if the subscriber has already unsubscribed, and then
                // no event is emitted.
                if (!subscriber.isUnsubscribed()) {
                    try {
                        URL picture_url = new URL("file://" + dataUrl);
                        InputStream in = new BufferedInputStream(picture_url.openStream(), DEFAULT_BUFFER_SIZE);
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        // The buffered wrapper is flushed after the copy, so every byte reaches
                        // out before toByteArray is called.
                        BufferedOutputStream outputStream = new BufferedOutputStream(out, DEFAULT_BUFFER_SIZE);
                        try {
                            copy(in, outputStream);
                            outputStream.flush();
                        } finally {
                            in.close();
                        }
                        byte[] data = out.toByteArray();
                        // decodeByteArray gives null when the data is not a decodable image.
                        Bitmap templateImage = BitmapFactory.decodeByteArray(data, 0, data.length);
                        // The watermark is a bitmap rendered from mLayoutWater, so that layout
                        // needs the content and size it should show before subscribing.
                        Bitmap watermark = BitmapUtils.createViewBitmap(mLayoutWater);//水印图片
                        // The watermark goes at the bottom-left of the decoded image, with 10 and
                        // 10 passed as the placement arguments.
                        Bitmap bitmap = ImageWaterUtil.createWaterMaskLeftBottom(templateImage, watermark, 10, 10);

                        // Files go under an "abk" folder in the external storage root. mkdir makes
                        // only that one level.
                        File appDir = new File(Environment.getExternalStorageDirectory(), "abk");
                        if (!appDir.exists()) {
                            appDir.mkdir();
                        }
                        // The file name carries the current millis, so saves made in different
                        // milliseconds do not overwrite each other.
                        String fileName = "abk" + System.currentTimeMillis() + ".jpg";
                        File file = new File(appDir, fileName);
                        // Save failures are logged and rethrown, so the original path is emitted.
                        try {
                            FileOutputStream fos = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            fos.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            throw e;
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        try {
                            // The saved file is also inserted into the MediaStore image
                            // collection. Only FileNotFoundException is caught there, and it does
                            // not stop the emission.
                            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), fileName, null);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // A media-scanner broadcast for the new file, so galleries pick it up.
                        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
                        // On success the new watermarked file's path is emitted, not the original.
                        subscriber.onNext(file.getPath());
                        subscriber.onCompleted();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Any IOException while reading, decoding or saving falls back to emitting
                        // the untouched dataUrl and completing, so subscribers get a path and not
                        // onError.
                        subscriber.onNext(dataUrl);
                        subscriber.onCompleted();
                    }
                }

            }
        });
    }

    /**
     * Copies in 32 KB chunks until read returns -1. Neither stream is closed here, which is left
     * to the caller.
     */
    private static void copy(InputStream in, OutputStream out)
            throws IOException {
        byte[] b = new byte[DEFAULT_BUFFER_SIZE];
        // read can return fewer bytes than the buffer holds, so only read bytes are written each
        // time.
        for (int read; (read = in.read(b)) != -1; ) {
            out.write(b, 0, read);
        }
    }

    /**RxJava处理多张本地图片上传*/
    public static Observable<String> upLoad(List<String> dataUrl, UploadManager mUploadManager, String mQiniuToken, String imgUrl) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    // Entries starting with "http" go into str with a trailing comma, and a counts
                    // them. All others go into local, to be compressed and uploaded.
                    final List<String> local = new ArrayList<>();
                    String str = "";
                    int a = 0;
                    for (int i = 0; i < dataUrl.size(); i++) {
                        if (dataUrl.get(i).startsWith("http")) {
                            str += dataUrl.get(i) + ",";
                            a++;
                        } else {
                            local.add(dataUrl.get(i));
                        }
                    }
                    // Paths starting with "http" are uploaded already and kept as they are, first
                    // and comma-joined; when there are local paths too, those are compressed and
                    // uploaded, and their URLs follow.
                    if (a > 0 && local.isEmpty()) {
                        subscriber.onNext(str.substring(0, str.length() - 1));
                        subscriber.onCompleted();
                    } else {
                        // uploaded holds the remote prefix, such as "R1,", so uploaded URLs are
                        // appended after the existing ones.
                        final String[] strArr = new String[local.size()];
                        final String uploaded = str;
                        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                        // Every local file is compressed first, with default options. The callback
                        // fires once for the whole batch, and isSuccess covers the batch as a
                        // whole.
                        Tiny.getInstance().source(local.toArray(strArr)).batchAsFile().withOptions(options).batchCompress(new FileBatchCallback() {
                            @Override
                            public void callback(boolean isSuccess, final String[] outfile, Throwable t) {
                                final int[] count = {0};
                                final String[] picUrl = {uploaded};
                                // A failed compression ends the stream with the compressor's
                                // Throwable, and nothing is uploaded.
                                if (!isSuccess) {
                                    subscriber.onError(t);
                                    return;
                                }
                                for (int i = 0; i < outfile.length; i++) {
                                    // The key is a DATE_FORMAT2 date folder, then "/jpeg/" and a
                                    // random UUID with a ".png" ending, so keys do not collide
                                    // across files or calls.
                                    String key = TimeUtils.millis2String(System.currentTimeMillis(), TimeUtils.DATE_FORMAT2) + "/jpeg/" + UUID.randomUUID().toString() + ".png";
                                    final int finalI = i;
                                    // Uploads start together. Completion handlers append in the
                                    // order they finish, so the joined URLs follow completion
                                    // order, which need not match input order.
                                    mUploadManager.put(outfile[i], key, mQiniuToken, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject res) {
                                            //res包含hash、key等信息，具体字段取决于上传策略的设置
                                            Log.i("info = ", key + ", \n" + info + ", \n" + res);

                                            // Only status 200 counts as success. Then the stored
                                            // URL is imgUrl + key, so imgUrl must end where the
                                            // key begins (usually with '/').
                                            if (info.statusCode == 200) {
                                                picUrl[0] += imgUrl + key + ",";
                                            } else {
                                                // On a failed upload the local compressed path is
                                                // kept in its place, so the result may mix remote
                                                // URLs and local paths with no error signalled.
                                                picUrl[0] += outfile[finalI] + ",";
                                            }
                                            // count and picUrl are one-element arrays so the
                                            // anonymous handlers can change them.
                                            count[0]++;
                                            // The stream emits once, when every compressed file
                                            // has reported success or failure.
                                            if (count[0] == (outfile.length)) {
                                                // The trailing comma is cut off. For remote R and
                                                // local L uploaded as key K, the result is
                                                // "R,"+imgUrl+K without the last comma.
                                                subscriber.onNext(picUrl[0].substring(0, picUrl[0].length() - 1));
                                                subscriber.onCompleted();
                                            }
                                        }
                                    }, new UploadOptions(null, "test-type", true, null, null));
                                }

                            }
                        });
                    }
                }
            }
        });
    }

    /**RxJava处理多张本地图片上传（返回展示的图url和图base64编码）*/
    public static Observable<YunMiImageBean> upLoad2(List<String> dataUrl, UploadManager mUploadManager, String mQiniuToken, String imgUrl) {
        return Observable.create(new Observable.OnSubscribe<YunMiImageBean>() {
            @Override
            public void call(Subscriber<? super YunMiImageBean> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    // Unlike upLoad, every entry is compressed and uploaded, including ones that
                    // are already "http" URLs.
                    final String[] strArr = new String[dataUrl.size()];
                    Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                    // The whole batch is compressed in one call. A compression failure ends the
                    // stream with onError before any upload starts.
                    Tiny.getInstance().source(dataUrl.toArray(strArr)).batchAsFile().withOptions(options).batchCompress(new FileBatchCallback() {
                        @Override
                        public void callback(boolean isSuccess, final String[] outfile, Throwable t) {
                            // Shared state for all handlers: how many have finished, the joined
                            // URLs, the joined Base64 strings, and a flag that stops handling once
                            // onError has fired.
                            final int[] count = {0};
                            final String[] picUrl = {""};
                            final String[] picUrlBase64 = {""};
                            final boolean[] failed = {false};
                            if (!isSuccess) {
                                subscriber.onError(t);
                                return;
                            }
                            for (int i = 0; i < outfile.length; i++) {
                                String key = TimeUtils.millis2String(System.currentTimeMillis(), TimeUtils.DATE_FORMAT2) + "/jpeg/" + UUID.randomUUID().toString() + ".png";
                                final int finalI = i;
                                mUploadManager.put(outfile[i], key, mQiniuToken, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject res) {
                                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                                        Log.i("info = ", key + ", \n" + info + ", \n" + res);

                                        // Same rule as upLoad: status 200 appends imgUrl + key,
                                        // and any other status appends the local compressed path.
                                        if (info.statusCode == 200) {
                                            picUrl[0] += imgUrl + key + ",";
                                        } else {
                                            picUrl[0] += outfile[finalI] + ",";
                                        }
                                        count[0]++;
                                        // Base64 is taken from the compressed local file whether
                                        // or not its upload succeeded. An empty encoding ends the
                                        // stream with onError carrying an IOException, and later
                                        // handlers then stop.
                                        if (failed[0]) {
                                            return;
                                        }
                                        String base64 = BitmapUtils.imageToBase64(outfile[finalI]);
                                        if (StringUtils.isStringEmpty(base64)) {
                                            failed[0] = true;
                                            subscriber.onError(new IOException("图片编码失败: " + outfile[finalI]));
                                            return;
                                        }
                                        picUrlBase64[0] += base64 + ",";

                                        // The bean is emitted only after the last handler runs
                                        // with no encoding failure, and the two joined strings
                                        // have one entry per file.
                                        if (count[0] == (outfile.length)) {
                                            YunMiImageBean yunMiImageBean = new YunMiImageBean();
                                            // Both joined strings lose their trailing comma. img
                                            // follows completion order, and the Base64 entries are
                                            // added in that same order, so they line up entry for
                                            // entry.
                                            yunMiImageBean.setImg(picUrl[0].substring(0, picUrl[0].length() - 1));
                                            yunMiImageBean.setBaseImg(picUrlBase64[0].substring(0, picUrlBase64[0].length() - 1));
                                            subscriber.onNext(yunMiImageBean);
                                            subscriber.onCompleted();
                                        }
                                    }
                                }, new UploadOptions(null, "test-type", true, null, null));
                            }
                        }
                    });

                }
            }
        });
    }
}
