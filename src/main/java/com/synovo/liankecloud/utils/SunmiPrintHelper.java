/*
 * Holds one process-wide binding to the Sunmi built-in printer service and prints label bitmaps
 * through it. initSunmiPrinterService starts the bind, and the callback stores the service on
 * connect and clears it on disconnect. printOneLabel checks that field on each call, so a print
 * issued before the connection arrives takes the no-printer path.
 */
package com.synovo.liankecloud.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.InnerResultCallback;
import com.sunmi.peripheral.printer.SunmiPrinterService;

/**
 * 商米内置打印机: 绑定打印服务, 打印标签图片
 */
public class SunmiPrintHelper {
    private static final String TAG = "SunmiPrintHelper";
    /**
     * Eagerly created singleton, so all callers share the service reference and the stored
     * context.
     */
    private static final SunmiPrintHelper helper = new SunmiPrintHelper();
    private SunmiPrinterService sunmiPrinterService;
    private Context mContext;

    private SunmiPrintHelper() {
    }

    public static SunmiPrintHelper getInstance() {
        return helper;
    }

    /**
     * Binding is asynchronous, and sunmiPrinterService stays null until onConnected runs. A print
     * right after init can therefore still find no printer.
     */
    private final InnerPrinterCallback innerPrinterCallback = new InnerPrinterCallback() {
        @Override
        public void onConnected(SunmiPrinterService service) {
            sunmiPrinterService = service;
        }

        @Override
        public void onDisconnected() {
            sunmiPrinterService = null;
        }
    };

    /** 绑定打印服务, 打印机连上后才可打印 */
    public void initSunmiPrinterService(Context context) {
        // Keeps the application context so the later toast does not hold on to an Activity.
        mContext = context.getApplicationContext();
        if (!InnerPrinterManager.getInstance().bindService(context, innerPrinterCallback)) {
            Log.w(TAG, "没有打印机");
        }
    }

    /** 打印一张标签; 没有打印机时提示并回调失败 */
    public void printOneLabel(Bitmap bitmap, InnerResultCallback callback) {
        try {
            // Failure is reported through the callback as well as the toast, so the caller's print
            // flow ends in both cases.
            if (sunmiPrinterService == null) {
                Log.w(TAG, "没有打印机");
                if (mContext != null) {
                    // 可能在下载标签图片的子线程里调用
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, "没有打印机", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                if (callback != null) {
                    callback.onRunResult(false);
                }
                return;
            }
            sunmiPrinterService.printBitmap(bitmap, callback);
        } catch (RemoteException e) {
            Log.e(TAG, "打印失败", e);
            if (callback != null) {
                try {
                    callback.onRunResult(false);
                } catch (RemoteException ignored) {
                }
            }
        }
    }
}
