/*
 * Runs a stock-in scanning screen: each scanned code goes to the presenter's storageStock call,
 * and a print job follows once the returned bean reports isArrived. Codes come from three places:
 * ScanActivity through onActivityResult, and two broadcast receivers that are registered in
 * onCreate and unregistered in onDestroy. The presenter answers through resultSuccess or
 * resultFailure, keyed by a request code. A stock-in with isArrived calls printShipping, and print
 * content that comes back is loaded as a bitmap and sent to the printer on a worker thread. All
 * sounds share one MediaPlayer field, which is released before each replacement.
 */
package com.synovo.liankecloud.jihuo;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.ScanActivity;
import com.synovo.liankecloud.bean.JiHuoBean;
import com.synovo.liankecloud.config.Config;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.utils.BitmapUtils;
import com.synovo.publicmodel.utils.DeviceUtils;
import com.synovo.publicmodel.utils.StringUtils;
import com.synovo.publicmodel.utils.cache.LogUtils;
import com.synovo.publicmodel.utils.checkClick;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;
import com.synovo.publicmodel.view.MyToast;

import cpcl.PrinterHelper;

@CreatePresenter(MainPresenter.class)
public class JiHuoScanActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {

    @FieldView(R.id.img_scan)
    private ImageView mImgScan;
    private Intent mIntent;
    /**
     * Pairs startActivityForResult with onActivityResult; results carrying any other request code
     * are ignored.
     */
    private static final int REQUEST_CODE = 12;
    private String scanResult;
    /**
     * Action heard by the receiver field; its code is read from the "data" extra.
     */
    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    BroadcastReceiver scanReceiver;
    MediaPlayer mMediaPlayer;

    /**
     * Action heard by ScannerResultReceiver; its code is read from the "value" extra.
     */
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";
    IntentFilter intentFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_jihuo_scan);
        ViewFind.bind(this);
        mTvTitle.setText("集货入库");
        mImgScan.setOnClickListener(this);

        // A Handler built with no Looper argument binds to the thread that creates it, here the
        // main thread, so messages posted by the print thread run handleMessage where the dialog
        // and toasts may be touched. What 1 means the printer returned a positive count and any
        // other value means failure; both paths cancel the dialog opened by setPrintImage.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    MyToast.show(mContext, "打印成功", false);
                    dialog.cancel();
                } else {
                    MyToast.showError(mContext, "打印失败 ", false);
                    dialog.cancel();
                }
            }
        };
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setOnClickListener(this);

        // This local filter shadows the field, so the field ends up holding only the RES_ACTION
        // filter.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_DATA_CODE_RECEIVED);
        registerReceiver(receiver, intentFilter);
        this.intentFilter = new IntentFilter(RES_ACTION);
        scanReceiver = new ScannerResultReceiver();
        registerReceiver(scanReceiver, this.intentFilter);

    }

    private Handler handler;
    private ProgressDialog dialog;

    /**
     * The dialog is assigned and shown before the thread starts, so it exists by the time any
     * message reaches the handler. Each callback path posts exactly one message: a positive print
     * count, a count of zero or less, an exception while printing, or a load error.
     */
    private void setPrintImage(final String content) {
        dialog = new ProgressDialog(this);
        dialog.setMessage("货已到齐,打印中.....");
        dialog.setProgress(100);
        dialog.show();
        new Thread() {
            @Override
            public void run() {
                super.run();
                BitmapUtils.HttpCallBackListener l = new BitmapUtils.HttpCallBackListener() {
                    @Override
                    public void onFinish(Bitmap bitmap) {
                        int print = 0;
                        try {
                            // Contrast and speed are set again before every print, ahead of
                            // printBitmap.
                            PrinterHelper.Contrast("3");
                            PrinterHelper.Speed("5");
                            print = PrinterHelper.printBitmap(0, 0, 0, bitmap, 0, true, 5);
                            Log.d("Print", "printImage: " + print);
                            // A return of 0 or -1 posts message 0, so the user sees the failure
                            // toast.
                            if (print > 0) {
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(0);
                            }
                        } catch (Exception e) {
                            handler.sendEmptyMessage(0);
                        }

                    }

                    @Override
                    public void onError(Exception e) {
                        handler.sendEmptyMessage(0);
                    }
                };
                BitmapUtils.getImage(content, l);
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_scan:
                // Clicks rejected by checkClick.isClickEvent are dropped before anything else
                // runs.
                if (!checkClick.isClickEvent()) {
                    return;
                }
                // Device models that contain Config.pdaModel never open the camera scanner; they
                // only get an error toast telling the user to press the side key.
                if (DeviceUtils.getPhoneModel().contains(Config.pdaModel)) {
                    MyToast.showError(mContext, "请按侧边扫描键进行扫描", false);
                } else {
                    mIntent = new Intent(mContext, ScanActivity.class);
                    startActivityForResult(mIntent, REQUEST_CODE);
                }
                break;
            case R.id.tv_right:
                // Nothing happens unless the printer connection is open.
                if (PrinterHelper.IsOpened()) {
                    getMvpPresenter().printShipping("1643066303923167234");
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object success, int what) {
        hideLoadingDialog();
        switch (what) {
            // The print content is printed only while the printer is open; otherwise the user sees
            // a dialog whose confirm button just closes it.
            case 1235:
                CommentBean cb = (CommentBean) success;
                if (PrinterHelper.IsOpened()) {
                    setPrintImage(((JiHuoBean) cb.getContext()).getPrintContent());
                } else {
                    new AlertDialog.Builder(mContext)
                            .setTitle("货已到齐")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                }
                break;
            case 1239:
                CommentBean comment = (CommentBean) success;
                // A null context returns silently, with no sound or toast.
                if (comment.getContext() == null) {
                    return;
                }
                // Releasing the old player before creating a new one keeps only one player held at
                // a time.
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                }
                mMediaPlayer = MediaPlayer.create(this, R.raw.success);
                mMediaPlayer.start();
                MyToast.show(mContext, "入库成功", false);
                // Arrived goods trigger a print request for that bean's order id.
                if (((JiHuoBean) comment.getContext()).isArrived()) {
                    getMvpPresenter().printShipping(((JiHuoBean) comment.getContext()).getOrderId());
                }
                break;
        }
    }


    /**
     * Every failure plays the error sound, shows the message as a dialog title, and then hands the
     * error code to ErrorUtils.
     */
    @Override
    public void resultFailure(String msg, String errorCode, int what) {
        hideLoadingDialog();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = MediaPlayer.create(this, R.raw.error);
        mMediaPlayer.start();
        new AlertDialog.Builder(mContext)
                .setTitle(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
        ErrorUtils.errorCode(this, errorCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and a null Intent are ignored; ScanActivity returns its code under the
        // "result" extra.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            if (requestCode == REQUEST_CODE) {
                Bundle bundle = data.getExtras();
                scanResult = bundle.getString("result");
                LogUtils.d("111", "scanResult = %s", scanResult);
                // An empty code plays the error sound and sends nothing to the presenter.
                if (StringUtils.isStringEmpty(scanResult)) {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.release();
                    }
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                    return;
                }
                getMvpPresenter().storageStock(scanResult);
            }
        }

    }

    private BluetoothAdapter mBluetoothAdapter;

    @Override
    protected void onDestroy() {
        // Both receivers registered in onCreate must be unregistered here; unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        super.onDestroy();
        unregisterReceiver(receiver);
        unregisterReceiver(scanReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The field initializer runs before onCreate, so the receiver is non-null when it is
     * registered there.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            scanResult = intent.getStringExtra("data");
            // A null or empty "data" extra is dropped silently, with no error sound, which differs
            // from ScannerResultReceiver.
            if (scanResult != null && !scanResult.isEmpty()) {
                Log.d("scanResult:", scanResult);
                if (StringUtils.isStringEmpty(scanResult)) {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.release();
                    }
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                    return;
                }
                LogUtils.d("111", "scanResult = %s", scanResult);
                getMvpPresenter().storageStock(scanResult);
            }
        }
    };

    // 扫描结果接收器
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only RES_ACTION broadcasts are handled; for an empty "value" the error sound plays
            // instead of a storageStock call.
            if (intent.getAction().equals(RES_ACTION)) {
                // 取得条码值
                scanResult = intent.getStringExtra("value");
                Log.d("scanResult:", String.valueOf(scanResult));
                if (StringUtils.isStringEmpty(scanResult)) {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.release();
                    }
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                    return;
                }
                getMvpPresenter().storageStock(scanResult);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Navigating up behaves like the back button, and then the superclass result is returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
