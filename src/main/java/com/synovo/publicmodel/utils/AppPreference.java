/*
 * Keeps the app's persistent settings, session values and one-time flags in the default
 * SharedPreferences file, with a static getter and setter for each key. Every accessor reaches the
 * store through the application context, so the same file is shared no matter which Activity or
 * Service calls it. Setters put one value and call commit(), which writes to disk on the calling
 * thread before returning. Getters fall back to a per-key default when the key is absent. clear()
 * empties the whole file, and dump2SdCard() writes a key=value snapshot of it to the app's
 * external files directory.
 */
package com.synovo.publicmodel.utils;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.Map;

/**
 * Static-only utility over one shared preference file; no state is held in the class itself, so
 * any two calls with any Context see the same stored values. Each key is read with one type only
 * (int, long, String or boolean), and a SharedPreferences getter called on a key stored under
 * another type throws ClassCastException. Keeping the key-to-type pairing fixed is therefore a
 * rule for anyone adding accessors or renaming keys.
 */
public class AppPreference {

    private static final String TAG = "AppPreference";
    // 首页公告id
    private static final String ADVICE_ID = "advice_banner_id";

    // 验证码发送时间
    private static final String CODE_TIME = "code_time";
    // 弹窗时间
    private static final String DIALOG_TIME = "dialog_time";

    // 版本号
    private static final String VERSION_CODE = "version_code";
    // 默认配送方式
    private static final String STORE_TYPE = "store_type";
    // 默认服务结算方式
    private static final String serviceSettleType = "serviceSettleType";

    /**
     * The stored key string is the same as the constant's name, and the getter's fallback is 2,
     * the same as for serviceSettleType.
     */
    private static final String goodsSettleType = "goodsSettleType";
    // 默认地址id
    private static final String ADDRESS_ID = "address_id2";
    // 默认机关Id
    private static final String ORGANIZATIONID = "organizationId";
    // 自提地址使用人
    private static final String ADDRESS_USER = "address_user";
    // 业务员工作状态
    private static final String WORK_STATE = "worker_state";
    // 业务员工作级别
    private static final String WORKER_GRADE="worker_Grade";
    //业务员规则条数
    private static final String RULE_NUM="rule_num";

    // 等待页面图片地址
    private static final String LOADING_IMG_URL = "loading_img_url";
    // 商户客服电话
    private static final String CUSTOMER_TEL = "customer_tel";
    // 商户类型
    private static final String CUSTOMER_TAG = "customer_tag";
    // 默认地址信息
    private static final String ADDRESS_INFO = "address_info";
    // 蓝牙打印
    private static final String BLUETOOTH_PRINT = "bluetooth_print";
    // 默认地图
    private static final String MAP_DEFAULT = "map_default";
    /**
     * 服务地址
     */
    private static final String APP_URL = "app_url";
    /**
     * A second server address held under its own key, read and written only by
     * getAppUrl2/setAppUrl2, and independent of APP_URL; it reads as null until set.
     */
    private static final String APP_URL2 = "app_url2";

    /**
     * Read back as null until setAppId has stored a value.
     */
    private static final String APP_ID="app_id";
    /**
     * Read back as null until setAppKey has stored a value.
     */
    private static final String APP_KEY="app_key";

    /**
     * Read back as null until setDeviceKey has stored a value.
     */
    private static final String DEVICE_KEY="device_key";

    //商品分类
    private static final String CATEGORY_NAME = "category_name";
    //特殊定价方式
    private static final String SPECIAL_PRICE_TYPE = "specialPriceType";
    // 业务员行业
    private static final String USER_INDUSTRY = "user_industry";

    // 业务员头像
    private static final String  USER_IMG = "user_img";

    // 业务员备注
    private static final String  USER_INTRODUCE= "user_introduce";


    //登录手机号
    private static final String LOGIN_PHONE="login_phone";

    //登录密码
    private static final String LOGIN_PWD="login_pwd";


    // 业务员获取任务弹窗是否显示
    private static final String IS_SHOW_TASK_DIALOG = "is_show_task_dia2";

    // 新任务成功弹窗
    private static final String IS_TASK_SUCCESS_DIALOG = "is_task_success_dialog";

    // 业务员登录时间
    private static final String LOGIN_TIME = "login_time";

    //更新安装弹窗
    private static final String IS_SHOW_INSTALL_DIALOG="is_show_install_dialog";
    /**
     * Boolean flag whose getter falls back to false when the key is absent.
     */
    private static final String IS_CHECK_VIP="is_check_vip";
    /**
     * Boolean flag whose getter falls back to true, so an unset or cleared store reads as "show".
     */
    private static final String IS_SHOW_TAKE="is_show_take";
    /**
     * Boolean flag with a fallback of true when absent.
     */
    private static final String IS_SHOW_EXAM="is_show_exam";
    /**
     * Boolean flag with a fallback of true when absent, so printing reads as enabled until
     * explicitly turned off.
     */
    private static final String IS_PRINT="is_print";
    /**
     * Stored under "is_first_app2"; isFirstApp returns true whenever this key is missing,
     * including right after clear().
     */
    private static final String IS_FIRST_APP="is_first_app2";

    //隐私政策弹窗
    private static final String KEY_PRIVACY_AGREEMENT = "privacy_agreement";

    /**
     * Boolean flag with a fallback of true when absent.
     */
    private static final String IS_WEIGHT="is_weight";

    //隐藏菜品副按钮
    private static final String HIDESUBBUTTON="hideSubButton";


    /**
     * Boolean flag with a fallback of true, so push sound reads as on until set to false.
     */
    private static final String PUSH_VOICE="push_voice";

    /**
     * Its getter falls back to an empty string rather than null, unlike most string keys here.
     */
    private static final String PUSH_ID="push_id";

    /**
     * user info
     */

    private static final String ADDRESS_CITY = "city_code";

    /**
     * Kept apart from ADDRESS_CITY ("city_code"); the two city codes are stored and read
     * independently.
     */
    private static final String ADDRESS_CITY_TAKE = "city_take_code";

    /**
     * Keys are case-sensitive, so this upper-case "PERMISSION" key is distinct from any lower-case
     * "permission" entry.
     */
    private static final String PERMISSION = "PERMISSION";

    /**
     * String value read back as null when never set.
     */
    private static final String PREF_KEY_ALIAS = "alias";


    /**
     * String value read back as null when never set.
     */
    private static final String PREF_KEY_PAY_NAME = "pay_name";

    /**
     * String value read back as null when never set.
     */
    private static final String PREF_KEY_USER_NAME = "user_name";

    /**
     * Its getter falls back to "" while the companion name key falls back to null, so callers test
     * the two differently.
     */
    private static final String PREF_KEY_SELECT_USER_ID = "select_user_id";

    /**
     * Falls back to null, unlike the selected user id, which falls back to "".
     */
    private static final String PREF_KEY_SELECT_USER_NAME = "select_user_name";

    /**
     * Stored as a long under the mixed-case key "master_userId"; reads as 0 when absent.
     */
    private static final String PREF_KEY_MASTER_USER_ID = "master_userId";


    /**
     * Stored as a long; reads as 0 when absent, so 0 means no id has been stored.
     */
    private static final String PREF_KEY_USER_ID = "user_id";

    /**
     * String value read back as null when never set or after clear().
     */
    private static final String PREF_KEY_TOKEN = "token";

    /**
     * A separate token from PREF_KEY_TOKEN, stored and cleared independently of it.
     */
    private static final String PREF_KEY_QINIU_TOKEN = "qiniu_token";

    /**
     * Stored as a long; getOpenClientId boxes it into a Long, falling back to 0.
     */
    private static final String OPEN_CLIENT_ID = "open_client_id";

    /**
     * Int counter, 0 when absent.
     */
    private static final String REPLY_COUNT = "reply_count";

    /**
     * Int counter, 0 when absent.
     */
    private static final String HURRY_COUNT = "hurry_count";

    /**
     * Int setting whose getter falls back to 1 rather than 0.
     */
    private static final String CREATE_ORDER_STYLE = "create_order_style";
    /**
     * Boolean flag, false when absent.
     */
    private static final String IS_COMPLETE="is_complete";

    /**
     * Boolean flag, true when absent.
     */
    private static final String IS_MEASURE_WIN="is_measure_win";

    private static final String SIID="siid";


    /**
     * Private so the class cannot be instantiated; every member is reached statically.
     */
    private AppPreference() {

    }

    /**
     * Returns 0 when no advice id has been stored; values are longs, so ids beyond the int range
     * survive the round trip.
     */
    public static long getAdviceId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getLong(ADVICE_ID, 0);
    }

    /**
     * commit() blocks the calling thread until the write finishes, and its boolean result is not
     * checked here.
     */
    public static void setAdviceId(Context context, long advice_id) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putLong(ADVICE_ID, advice_id);
        editor.commit();
    }

    /**
     * Returns 0 until setCodeTime runs, so an unset value reads as the epoch origin when treated
     * as a timestamp.
     */
    public static long getCodeTime(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getLong(CODE_TIME, 0);
    }

    /**
     * Overwrites any earlier time; only the most recent value is kept.
     */
    public static void setCodeTime(Context context, long code_time) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putLong(CODE_TIME, code_time);
        editor.commit();
    }

    /**
     * Returns 0 when the key is absent.
     */
    public static long getDialogTime(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getLong(DIALOG_TIME, 0);
    }

    /**
     * Stores the long as given; no conversion or range check is applied.
     */
    public static void setDialogTime(Context context, long dialogTime) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putLong(DIALOG_TIME, dialogTime);
        editor.commit();
    }

    /**
     * Returns 0 until a version code has been stored, so any real positive code compares greater
     * than an unset one.
     */
    public static int getVersionCode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt(VERSION_CODE, 0);
    }

    /**
     * Stored as an int under "worker_Grade"; read back by getWorkerGrade.
     */
    public static void setWorkerGrade(Context context, int workerGrade){
        Editor edit = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        edit.putInt(WORKER_GRADE,workerGrade);
        edit.commit();
    }

    /**
     * Returns 0 when no grade has been stored.
     */
    public static int getWorkerGrade(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt(WORKER_GRADE, 0);
    }

    /**
     * Storing 0 is distinguishable from never storing, because the getter's fallback is -1.
     */
    public static void setRuleNum(Context context, int ruleNum){
        Editor edit = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        edit.putInt(RULE_NUM,ruleNum);
        edit.commit();
    }

    /**
     * Falls back to -1, so a caller can tell "never stored" (-1) from a stored count of 0.
     */
    public static int getRuleNum(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt(RULE_NUM, -1);
    }

    /**
     * Replaces the stored version code read by getVersionCode.
     */
    public static void setVersionCode(Context context, int version_code) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putInt(VERSION_CODE, version_code);
        editor.commit();
    }

    /**
     * Falls back to 1, not 0, when no store type has been saved.
     */
    public static int getStoreType(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt(STORE_TYPE, 1);
    }

    /**
     * Stored as an int; getStoreType returns it in place of the fallback 1.
     */
    public static void setStoreType(Context context, int store_type) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putInt(STORE_TYPE, store_type);
        editor.commit();
    }


    /**
     * Falls back to 2 when absent.
     */
    public static int getServiceSettleType(Context context){
        return  PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt(serviceSettleType,2);
    }

    /**
     * Stores the int as given, replacing the fallback 2 for later reads.
     */
    public static void setServiceSettleType(Context context,int type){
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putInt(serviceSettleType,type);
        editor.commit();

    }

    /**
     * Falls back to 2 when absent, matching the service settle type fallback.
     */
    public static int getGoodsSettleType(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt(goodsSettleType,2);
    }

    /**
     * Writes only the goods key; the service settle type is unaffected.
     */
    public static void setGoodsSettleType(Context context,int type){
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putInt(goodsSettleType,type);
        editor.commit();
    }



    /**
     * Reads the key "address_id2" and returns null when it is absent.
     */
    public static String getAddressId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(ADDRESS_ID, null);
    }

    /**
     * SharedPreferences treats putString with null as removal, so passing null makes getAddressId
     * return its null fallback.
     */
    public static void setAddressId(Context context, String address_id) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putString(ADDRESS_ID, address_id);
        editor.commit();
    }

    /**
     * Returns null when no organization id has been stored.
     */
    public static String getOrganizationId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(ORGANIZATIONID, null);
    }

    /**
     * Passing null removes the key, which reads back as null anyway.
     */
    public static void setOrganizationId(Context context, String organizationId) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putString(ORGANIZATIONID, organizationId);
        editor.commit();
    }

    /**
     * Falls back to "" instead of null, so callers can use the result without a null check.
     */
    public static String getAddressUser(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(ADDRESS_USER, "");
    }

    /**
     * Passing null removes the key; the next getAddressUser then returns "" rather than null, e.g.
     * setAddressUser(ctx, null) followed by a read yields "".
     */
    public static void setAddressUser(Context context, String address_user) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putString(ADDRESS_USER, address_user);
        editor.commit();
    }

    /**
     * Returns null when no URL has been stored.
     */
    public static String getLoadingImgUrl(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(LOADING_IMG_URL, null);
    }

    /**
     * Stores the string as given; no URL validation is done here.
     */
    public static void setLoadingImgUrl(Context context, String loading_img_url) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putString(LOADING_IMG_URL, loading_img_url);
        editor.commit();
    }

    /**
     * Returns null when no phone number has been stored.
     */
    public static String getCustomerTel(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(CUSTOMER_TEL, null);
    }

    /**
     * Passing null removes the key.
     */
    public static void setCustomerTel(Context context, String customer_tel) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putString(CUSTOMER_TEL, customer_tel);
        editor.commit();
    }

    /**
     * Stored as an int despite the String-like name; falls back to 0.
     */
    public static int getCustomerTag(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt(CUSTOMER_TAG, 0);
    }

    /**
     * Overwrites the int read by getCustomerTag.
     */
    public static void setCustomerTag(Context context, int customer_tag) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putInt(CUSTOMER_TAG, customer_tag);
        editor.commit();
    }

    /**
     * Returns null when absent; the value is an opaque string whose format is set by callers.
     */
    public static String getAddressInfo(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(ADDRESS_INFO, null);
    }

    /**
     * Passing null removes the stored address info.
     */
    public static void setAddressInfo(Context context, String address_info) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putString(ADDRESS_INFO, address_info);
        editor.commit();
    }

    /**
     * Returns null when absent.
     */
    public static String getBluetoothPrint(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(BLUETOOTH_PRINT, null);
    }

    /**
     * Stored as a String; passing null removes it.
     */
    public static void setBluetoothPrint(Context context, String bluetooth_print) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putString(BLUETOOTH_PRINT, bluetooth_print);
        editor.commit();
    }

    /**
     * Passing null removes the key.
     */
    public static void setSpecialPriceType(Context context,String specialPriceType){
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putString(SPECIAL_PRICE_TYPE,specialPriceType);
        editor.commit();
    }

    /**
     * Returns null when no special price type has been stored.
     */
    public static String getSpecialPriceType(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(SPECIAL_PRICE_TYPE,null);
    }

    /**
     * Passing null removes the key.
     */
    public static void setCategoryName(Context context, String categoryName) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putString(CATEGORY_NAME, categoryName);
        editor.commit();
    }

    /**
     * Returns null when absent.
     */
    public static String getCategoryName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(CATEGORY_NAME, null);
    }

    /**
     * Returns null when no login phone has been stored.
     */
    public static String getLoginPhone(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(LOGIN_PHONE,null);
    }

    /**
     * Overwrites the previous phone; only one is kept.
     */
    public static void setLoginPhone(Context context,String phone){
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putString(LOGIN_PHONE,phone);
        editor.commit();
    }

    /**
     * The whole permission value is one string; returns null when absent.
     */
    public static String getPermission(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(PERMISSION, null);
    }

    /**
     * Replaces the full permission string in one write.
     */
    public static void setPermission(Context context, String permission) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putString(PERMISSION, permission);
        editor.commit();
    }


    /**
     * Reads "city_code", separate from the take-away city key.
     */
    public static String getCityCode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(ADDRESS_CITY, null);
    }

    /**
     * Writes only "city_code"; getCityTakeCode is unaffected.
     */
    public static void setCityCode(Context context, String cityCode) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putString(ADDRESS_CITY, cityCode);
        editor.commit();
    }

    /**
     * Reads "city_take_code"; returns null when absent.
     */
    public static String getCityTakeCode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(ADDRESS_CITY_TAKE, null);
    }

    /**
     * Writes only "city_take_code"; getCityCode is unaffected.
     */
    public static void setCityTakeCode(Context context, String cityCode) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putString(ADDRESS_CITY_TAKE, cityCode);
        editor.commit();
    }


    /**
     * 获取业务员工作状态
     *
     * @param context
     * @return
     */
    public static int getWorkerState(Context context) {
        // Reads the key "worker_state", the same key written by setWorkState despite the different
        // method names; returns 0 when absent.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt(WORK_STATE, 0);
    }

    /**
     * Paired with getWorkerState through the shared WORK_STATE key.
     */
    public static void setWorkState(Context context, int workState) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putInt(WORK_STATE, workState);
        editor.commit();
    }

    /**
     * 获取默认显示地图
     * @param context
     * @return
     */
    public static int getMapDefualt(Context context){
        // Returns 0 when no default map has been chosen.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt(MAP_DEFAULT, 0);
    }

    /**
     * Stores the int read by getMapDefualt.
     */
    public static void setMapDefualt(Context context, int mapDefault){
        Editor edit = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        edit.putInt(MAP_DEFAULT,mapDefault);
        edit.commit();
    }



    /**
     * 获取保存的服务器地址
     */
    public static String getAppUrl(Context context) {
        // Returns null until setAppUrl has stored a value, so callers need their own fallback
        // address.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(APP_URL, null);
    }

    /**
     * Overwrites only APP_URL; APP_URL2 keeps its own value.
     */
    public static void setAppUrl(Context context, String appUrl) {
        Editor edit = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        edit.putString(APP_URL, appUrl);
        edit.commit();
    }

    /**
     * Returns null until setAppUrl2 has run.
     */
    public static String getAppUrl2(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(APP_URL2, null);
    }

    /**
     * Writes only APP_URL2.
     */
    public static void setAppUrl2(Context context, String appUrl) {
        Editor edit = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        edit.putString(APP_URL2, appUrl);
        edit.commit();
    }

    /**
     * Returns null when absent.
     */
    public static String getAppId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(APP_ID, null);
    }

    /**
     * Passing null removes the key.
     */
    public static void setAppId(Context context, String appId) {
        Editor edit = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        edit.putString(APP_ID, appId);
        edit.commit();
    }

    /**
     * Returns null when absent.
     */
    public static String getAppKey(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(APP_KEY, null);
    }

    /**
     * Passing null removes the key.
     */
    public static void setAppKey(Context context, String appKey) {
        Editor edit = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        edit.putString(APP_KEY, appKey);
        edit.commit();
    }

    /**
     * Returns null when absent.
     */
    public static String getDeviceKey(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(DEVICE_KEY, null);
    }

    /**
     * Passing null removes the key.
     */
    public static void setDeviceKey(Context context, String deviceKey) {
        Editor edit = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        edit.putString(DEVICE_KEY, deviceKey);
        edit.commit();
    }

    /**
     * 业务员行业
     * @param context
     * @return
     */
    public static String getUserIndustry(Context context) {
        // Returns null when no industry has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(USER_INDUSTRY, null);
    }

    /**
     * Passing null removes the key.
     */
    public static void setUserIndustry(Context context,String  userIndustry){
        Editor edit = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        edit.putString(USER_INDUSTRY,userIndustry);
        edit.commit();
    }


    /**
     * Returns null when no image has been stored.
     */
    public static String getUserImg(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(USER_IMG,null);
    }

    /**
     * Passing null removes the key.
     */
    public static void setUserImg(Context context,String  userImg ){
        Editor edit = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        edit.putString(USER_IMG,userImg);
        edit.commit();
    }


    /**
     * Returns null when no introduction has been stored.
     */
    public static String getUserIntroduce(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(USER_INTRODUCE,null);
    }

    /**
     * Passing null removes the key.
     */
    public static void setUserIntroduce(Context context,String userIntroduce){
        Editor edit = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        edit.putString(USER_INTRODUCE,userIntroduce);
        edit.commit();
    }



    /**
     * Reads "is_show_task_dia2" and returns false when it is absent.
     */
    public static boolean isShowTaskDialog(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(IS_SHOW_TASK_DIALOG, false);
    }

    /**
     * Stores the flag read by isShowTaskDialog.
     */
    public static void setShowTaskDialog(Context context, boolean isShowTaskDialog) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putBoolean(IS_SHOW_TASK_DIALOG, isShowTaskDialog);
        editor.commit();
    }

    /**
     * Returns false when absent.
     */
    public static boolean isTaskSuccessDialog(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(IS_TASK_SUCCESS_DIALOG, false);
    }

    /**
     * Stores the flag read by isTaskSuccessDialog.
     */
    public static void setTaskSuccessDialog(Context context, boolean isTaskSuccessDialog) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putBoolean(IS_TASK_SUCCESS_DIALOG, isTaskSuccessDialog);
        editor.commit();
    }


    /**
     * Returns false when absent.
     */
    public static boolean isShowInstallDialog(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(IS_SHOW_INSTALL_DIALOG,false);
    }

    /**
     * Stores the flag read by isShowInstallDialog.
     */
    public  static void setShowInstallDialog(Context context,boolean isShowInstallDialog){
        Editor edit = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        edit.putBoolean(IS_SHOW_INSTALL_DIALOG,isShowInstallDialog);
        edit.commit();

    }


    /**
     * Returns false when absent.
     */
    public static boolean isCheckVip(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(IS_CHECK_VIP,false);
    }

    /**
     * Stores the flag read by isCheckVip.
     */
    public static void setCheckVip(Context context,boolean isCheckvip){
        Editor edit = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        edit.putBoolean(IS_CHECK_VIP,isCheckvip);
        edit.commit();
    }

    /**
     * Returns true when absent, so only an explicit false hides it.
     */
    public static boolean isShowTake(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(IS_SHOW_TAKE,true);
    }

    /**
     * Storing false is the only way to make isShowTake return false.
     */
    public static void setShowTake(Context context,boolean isShowTake){
        Editor edit = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        edit.putBoolean(IS_SHOW_TAKE,isShowTake);
        edit.commit();
    }

    /**
     * Returns true when absent.
     */
    public static boolean isShowExam(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(IS_SHOW_EXAM,true);
    }

    /**
     * Storing false is the only way to make isShowExam return false.
     */
    public static void setShowExam(Context context,boolean isShowExam){
        Editor edit = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        edit.putBoolean(IS_SHOW_EXAM,isShowExam);
        edit.commit();
    }

    /**
     * Returns true when absent.
     */
    public static boolean isPrint(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(IS_PRINT,true);
    }

    /**
     * Storing false is the only way to make isPrint return false.
     */
    public static void setIsPrint(Context context,boolean isPrint){
        Editor edit = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        edit.putBoolean(IS_PRINT,isPrint);
        edit.commit();
    }

    /**
     * Returns true when the key is absent, including after clear(), so a cleared store reads as a
     * first launch again.
     */
    public static boolean isFirstApp(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(IS_FIRST_APP,true);
    }

    /**
     * Storing false is the only way to make isFirstApp return false.
     */
    public static void setFirstApp(Context context,boolean isFirstApp){
        Editor edit = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        edit.putBoolean(IS_FIRST_APP,isFirstApp);
        edit.commit();
    }

    /**
     * Returns false when absent, so a fresh or cleared store reads as not agreed.
     */
    public static boolean hasAgreePrivacyAgreement(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(KEY_PRIVACY_AGREEMENT,false);
    }

    /**
     * Stores the agreement flag; clear() erases it along with every other key.
     */
    public static void setAgreePrivacyAgreement(Context context, boolean isAgree){
        Editor edit = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        edit.putBoolean(KEY_PRIVACY_AGREEMENT,isAgree);
        edit.commit();
    }

    /**
     * Returns true when absent.
     */
    public static boolean isWeight(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(IS_WEIGHT,true);
    }

    /**
     * Storing false is the only way to make isWeight return false.
     */
    public static void setIsWeight(Context context, boolean isWeight){
        Editor edit = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        edit.putBoolean(IS_WEIGHT,isWeight);
        edit.commit();
    }

    /**
     * Returns false when absent, so the sub button reads as visible by default.
     */
    public static boolean isHideSubButton(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(HIDESUBBUTTON,false);
    }

    /**
     * Stores the flag read by isHideSubButton.
     */
    public static void setHideSubButton(Context context, boolean isHide){
        Editor edit = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        edit.putBoolean(HIDESUBBUTTON,isHide);
        edit.commit();
    }

    /**
     * Stores the flag read by isPushVoice.
     */
    public static void setPushVoice(Context context,boolean pushVoice){
        Editor edit = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        edit.putBoolean(PUSH_VOICE,pushVoice);
        edit.commit();
    }

    /**
     * Returns true when absent, so push sound reads as on until set to false.
     */
    public static boolean isPushVoice(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(PUSH_VOICE,true);
    }

    /**
     * Returns null when absent.
     */
    public static String getUserName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(PREF_KEY_USER_NAME, null);
    }

    /**
     * Passing null removes the key.
     */
    public static void setUserName(Context context, String user_name) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putString(PREF_KEY_USER_NAME, user_name);
        editor.commit();
    }

    /**
     * Returns null when absent.
     */
    public static String getPrefKeyAlias(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(PREF_KEY_ALIAS, null);
    }

    /**
     * Passing null removes the key.
     */
    public static void setPrefKeyAlias(Context context, String pref_key_alias) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putString(PREF_KEY_ALIAS, pref_key_alias);
        editor.commit();
    }

    /**
     * Returns null when absent.
     */
    public static String getPayName(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(PREF_KEY_PAY_NAME, null);
    }

    /**
     * Passing null removes the key.
     */
    public static void setPayName(Context context,String pay_name){
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putString(PREF_KEY_PAY_NAME, pay_name);
        editor.commit();
    }

    /**
     * Auto-boxes the primitive from getLong, so the Long returned is never null; an unset key
     * yields 0L.
     */
    public static Long getOpenClientId(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getLong(OPEN_CLIENT_ID, 0);
    }

    /**
     * Takes a primitive long, so null cannot be stored here.
     */
    public static void setOpenClientId(Context context,long client_id){
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putLong(OPEN_CLIENT_ID, client_id);
        editor.commit();
    }

    /**
     * Returns 0 when absent.
     */
    public static int getReplyCount(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt(REPLY_COUNT, 0);
    }

    /**
     * Replaces the count; no increment is done here.
     */
    public static void setReplyCount(Context context, int replyCount){
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putInt(REPLY_COUNT, replyCount);
        editor.commit();
    }

    /**
     * Falls back to 1 when absent.
     */
    public static int getCreatOrderStyle(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt(CREATE_ORDER_STYLE, 1);
    }

    /**
     * Stores the int read by getCreatOrderStyle.
     */
    public static void setCreatOrderStyle(Context context, int style){
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putInt(CREATE_ORDER_STYLE, style);
        editor.commit();
    }

    /**
     * Returns 0 when absent.
     */
    public static int getHurryCount(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt(HURRY_COUNT, 0);
    }

    /**
     * Replaces the count; no increment is done here.
     */
    public static void setHurryCount(Context context, int hurry_count){
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putInt(HURRY_COUNT, hurry_count);
        editor.commit();
    }

    /**
     * Falls back to "" rather than null.
     */
    public static String getPushId(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(PUSH_ID,"");
    }

    /**
     * Passing null removes the key, after which getPushId returns "".
     */
    public static void setPushId(Context context,String pushId){
        Editor edit = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        edit.putString(PUSH_ID,pushId);
        edit.commit();
    }

    /**
     * Returns false when absent.
     */
    public static boolean getIsComplete(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(IS_COMPLETE, false);
    }

    /**
     * Stores the flag read by getIsComplete.
     */
    public static void setIsComplete(Context context, boolean is_complete) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putBoolean(IS_COMPLETE, is_complete);
        editor.commit();
    }

    /**
     * Returns null when absent.
     */
    public static String getLoginPwd(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(LOGIN_PWD, null);
    }

    /**
     * Stores the string as passed; passing null removes the key.
     */
    public static void setLoginPwd(Context context, String pref_key_pwd){
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putString(LOGIN_PWD, pref_key_pwd);
        editor.commit();
    }

    /**
     * Returns true when absent.
     */
    public static boolean isMeasureWin(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(IS_MEASURE_WIN,true);
    }

    /**
     * Storing false is the only way to make isMeasureWin return false.
     */
    public static void setIsMeasureWin(Context context, boolean ismeasurewin){
        Editor edit = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        edit.putBoolean(IS_MEASURE_WIN,ismeasurewin);
        edit.commit();
    }

    /**
     * Returns null until setToken has run, and again after clear().
     */
    public static String getToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                getString(PREF_KEY_TOKEN, null);
    }

    /**
     * Passing null removes the token, so getToken returns null afterwards.
     */
    public static void setToken(Context context, String token) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putString(PREF_KEY_TOKEN, token);
        editor.commit();
    }

    /**
     * Returns null when absent; it is independent of getToken.
     */
    public static String getQiniuToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).
                getString(PREF_KEY_QINIU_TOKEN, null);
    }

    /**
     * Writes only the qiniu token key.
     */
    public static void setQiniuToken(Context context, String qiniu_token) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putString(PREF_KEY_QINIU_TOKEN, qiniu_token);
        editor.commit();
    }

    /**
     * Falls back to "" rather than null.
     */
    public static String getSelectUserId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(PREF_KEY_SELECT_USER_ID, "");
    }

    /**
     * Passing null removes the key, after which the getter returns "".
     */
    public static void setSelectUserId(Context context, String user_id) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putString(PREF_KEY_SELECT_USER_ID, user_id);
        editor.commit();
    }

    /**
     * Falls back to null, unlike getSelectUserId.
     */
    public static String getSelectUserName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(PREF_KEY_SELECT_USER_NAME, null);
    }

    /**
     * Passing null removes the key.
     */
    public static void setSelectUserName(Context context, String user_name) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putString(PREF_KEY_SELECT_USER_NAME, user_name);
        editor.commit();
    }

    /**
     * Returns 0 when no user id has been stored.
     */
    public static long getUserId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getLong(PREF_KEY_USER_ID, 0);
    }

    /**
     * Takes a primitive long; storing 0 reads back the same as never storing.
     */
    public static void setUserId(Context context, long user_id) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putLong(PREF_KEY_USER_ID, user_id);
        editor.commit();
    }

    /**
     * Returns 0 when absent.
     */
    public static long getMasterUserId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getLong(PREF_KEY_MASTER_USER_ID, 0);
    }

    /**
     * Writes the master id only; getUserId is unaffected.
     */
    public static void setMasterUserId(Context context, long user_id) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putLong(PREF_KEY_MASTER_USER_ID, user_id);
        editor.commit();
    }

    /**
     * Returns 0 when absent.
     */
    public static long getLoginTime(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getLong(LOGIN_TIME,0);
    }

    /**
     * Stores the long as given.
     */
    public  static void setLoginTime(Context context,long login_time){
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.putLong(LOGIN_TIME,login_time);
        editor.commit();
    }

    /**
     * Removes every key in the file, not just session values; afterwards each getter returns its
     * fallback, e.g. isFirstApp true, hasAgreePrivacyAgreement false, getRuleNum -1 and
     * getStoreType 1.
     */
    public static void clear(Context context) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Writes each stored entry as one key=value line to app_preference.txt in the app's external
     * files directory, and returns without writing when that directory is unavailable or the file
     * cannot be opened.
     */
    public static void dump2SdCard(Context context) {
        // getAll returns a map of every stored key, taken before any file work begins.
        Map<String, ?> map = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getAll();
        // With a null type argument this is the root of the app-specific external directory; it is
        // null when external storage is not available.
        File dir = context.getApplicationContext().getExternalFilesDir(null);
        if (dir == null) {
            return;
        }
        PrintWriter pw = null;
        try {
            // Opening a PrintWriter on a File truncates an existing file or creates a new one, so
            // each dump replaces the previous one.
            pw = new PrintWriter(new File(dir, "app_preference.txt"));
            // Lines come out in the map's iteration order, which getAll does not guarantee to be
            // sorted or stable.
            for (String key : map.keySet()) {
                // String concatenation formats each value with its toString form, e.g. store_type
                // holding 1 becomes "store_type=1" and a boolean becomes "true" or "false".
                pw.println(key + "=" + map.get(key));
            }
            // Pushes any buffered lines to the file before the writer is closed.
            pw.flush();
        } catch (FileNotFoundException e) {
            // file cannot be created: skip the dump
        } finally {
            // Runs even if the loop throws, so the file handle is released; the null check covers
            // the case where opening the file failed.
            if (pw != null) {
                pw.close();
            }
        }
    }

}
