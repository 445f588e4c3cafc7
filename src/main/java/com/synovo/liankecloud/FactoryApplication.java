/*
 * Application entry point that initialises shared libraries once per process and chooses the
 * gateway URL and H5 page base URL handed to Config. The ENV meta-data picks the branch. A "test"
 * value starts from a test gateway, and if a URL was saved in AppPreference, the H5 base is
 * derived from substrings of that saved URL. Any other value uses fixed production addresses.
 * Logger and the Sunmi printer service are set up after Config.
 */
package com.synovo.liankecloud;

import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.synovo.liankecloud.config.Config;
import com.synovo.liankecloud.utils.SunmiPrintHelper;
import com.synovo.publicmodel.utils.AppPreference;
import com.synovo.publicmodel.utils.CommonUtils;
import com.synovo.publicmodel.utils.cache.SerializerUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.zxy.tiny.Tiny;

public class FactoryApplication extends MultiDexApplication {
    private static final String TAG = "FactoryApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);//注册
        SerializerUtils.init(this);
        MultiDex.install(this);
        Tiny.getInstance().init(this);
        String sBaseUrl ;
        String sUrl ;

        // Calling equalsIgnoreCase on the literal gives false if readMetaData returns null, so a
        // missing ENV value takes the production branch.
        if ("test".equalsIgnoreCase(CommonUtils.readMetaData(FactoryApplication.this, "ENV"))) {
            //是测试环境
            sUrl = "http://gw.vendor.example/";
            //H5地址
            sBaseUrl = "https://pms-pda-h5.cloud.example";
            // A URL saved by the environment switch in LoginActivity overrides the test default;
            // the checks run in order, so a URL containing both "pre" and "uat" matches "pre".
            if (!TextUtils.isEmpty(AppPreference.getAppUrl(this))) {
                sUrl = AppPreference.getAppUrl(this);
                if (sUrl.contains("pre")) {
                    sBaseUrl = "https://pre-pms-h5.vendor.example/";
                } else if (sUrl.contains("uat")){
                    sBaseUrl = "http://pms-pda-h5.uat.vendor.example/";
                } else if (sUrl.equals("https://pms-gw.cloud.example/") || sUrl.equals("https://erp-gw.cloud.example/")){
                    sBaseUrl = "https://pms-pda-h5.cloud.example";
                } else {
                    // Any other saved URL is treated as a local host: one containing "235" maps to
                    // the first LAN H5 server, everything else to the second.
                    if(sUrl.contains("235")){
                        sBaseUrl = "http://192.168.31.235:8019/";
                    }  else sBaseUrl = "http://192.168.31.195:8099/";

                }
            }
        } else {
            sUrl = "https://erp-gw.cloud.example/";
            sBaseUrl = "https://pms-pda-h5.cloud.example";
        }
        // Both URLs reach Config here; LoginActivity later shows Config.getsBaseUrl as the current
        // environment.
        Config.init(this, sUrl, sBaseUrl);
        Logger.addLogAdapter(new AndroidLogAdapter());
        SunmiPrintHelper.getInstance().initSunmiPrinterService(this);
    }
}
