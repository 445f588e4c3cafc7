/*
 * Lets the user look up an outbound requirement document by scanning its code, then opens its
 * detail screen. A code can arrive in three ways: a broadcast carrying a "data" extra, a broadcast
 * on RES_ACTION carrying a "value" extra, or the result of ScanActivity. ScanActivity is started
 * from the scan image only on devices whose model does not contain Config.pdaModel. Each path
 * plays an error sound for an empty code and otherwise passes the code to the presenter's
 * scanRequireNo. The presenter answers through resultSuccess or resultFailure. Both receivers are
 * registered in onResume and unregistered in onPause, so codes are only taken while the screen is
 * in the foreground.
 */
package com.synovo.liankecloud.print;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.ScanActivity;
import com.synovo.liankecloud.config.Config;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.utils.DeviceUtils;
import com.synovo.publicmodel.utils.StringUtils;
import com.synovo.publicmodel.utils.cache.LogUtils;
import com.synovo.publicmodel.utils.checkClick;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;
import com.synovo.publicmodel.view.MyToast;

import java.io.Serializable;

/**
 * 出库需求单 扫描
 */
@CreatePresenter(MainPresenter.class)
public class OutKuNeedsScanActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {
    @FieldView(R.id.img_scan)
    private ImageView mImgScan;    // 扫描
    @FieldView(R.id.tv_scan_desc)
    private TextView mTvScan;

    /**
     * Reused for both the ScanActivity launch and the detail-screen launch; it only holds the most
     * recently built intent.
     */
    private Intent mIntent;

    /**
     * Shared by all three input paths and overwritten by each one, so it always holds the last
     * code received from any source.
     */
    private String scanResult;
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";

    /**
     * At most one player is kept: every sound releases the previous player before creating a new
     * one, and onDestroy releases the last.
     */
    MediaPlayer mMediaPlayer;
    IntentFilter intentFilter;
    /**
     * A new instance is created on every onResume, so the one unregistered in onPause is always
     * the one registered last.
     */
    BroadcastReceiver scanReceiver;

    //实例化一个广播监听
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        //必须要重载的方法，用来监听是否有广播发送
        public void onReceive(Context context, Intent intent) {
            scanResult = intent.getStringExtra("data");  //接收扫描到的字符串
            // A null or empty "data" extra is dropped silently, with no error sound; only
            // non-empty codes reach the checks below.
            if (!(scanResult == null) && !scanResult.isEmpty()) {
                Log.d("scanResult:", scanResult);
                if (StringUtils.isStringEmpty(scanResult)) {
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                } else {
                    LogUtils.d("111", "scanResult = %s", scanResult);
                    // The presenter reports back asynchronously through resultSuccess or
                    // resultFailure, which hide the loading dialog it opens.
                    getMvpPresenter().scanRequireNo(scanResult);
                }
            }

        }
    };

    //广播类
    private static final String ACTION_DATA_CODE_RECEIVED =
            "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";//此处定义字符串常

    // 扫描页请求码
    private static final int REQUEST_CODE = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_tag);
        ViewFind.bind(this);

        mTvTitle.setText("出库需求");
        mTvScan.setText("扫描出库需求单");

        mImgScan.setOnClickListener(this);

        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Only R.id.img_scan is handled; clicks on any other view registered here fall through the
        // switch.
        switch (v.getId()) {
            case R.id.img_scan:
                // When checkClick.isClickEvent returns false the tap is dropped, so repeated taps
                // do not launch several scans.
                if (!checkClick.isClickEvent()) {
                    return;
                }
                //扫描
                if (DeviceUtils.getPhoneModel().contains(Config.pdaModel)) {
                    // Matching models show only this toast telling the user to press the side scan
                    // key; their codes then arrive through the broadcast receivers.
                    MyToast.showError(mContext, "请按侧边扫描键进行扫描", false);
                } else {
                    mIntent = new Intent(mContext, ScanActivity.class);
                    // The scanned code comes back in onActivityResult under REQUEST_CODE, in the
                    // "result" extra.
                    startActivityForResult(mIntent, REQUEST_CODE);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();

        filter.addAction(ACTION_DATA_CODE_RECEIVED);//数据广播

        // Paired with the unregister in onPause; if the two calls stop matching, onPause would
        // unregister a receiver that is not registered.
        registerReceiver(receiver, filter);
        //注册广播
        intentFilter = new IntentFilter(RES_ACTION);
        scanReceiver = new ScannerResultReceiver();
        registerReceiver(scanReceiver, intentFilter);
    }

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object data, int requestCode) {
        hideLoadingDialog();
        switch (requestCode) {
            // The CommentBean payload from getContext() must implement Serializable for this cast
            // to succeed, because it is handed to OutKuNeedsDetailActivity as the "data" extra.
            case 1247:
                CommentBean dataBean1247 = (CommentBean) data;
                mIntent = new Intent(mContext, OutKuNeedsDetailActivity.class);
                mIntent.putExtra("data", (Serializable) dataBean1247.getContext());
                startActivity(mIntent);
                break;
            // The result is cast but not used any further, so a 1239 success only hides the
            // loading dialog.
            case 1239:
                CommentBean dataBean1239 = (CommentBean) data;
                break;

        }
    }

    @Override
    public void resultFailure(String message, String code, int requestCode) {
        hideLoadingDialog();
        // Each failure plays the error sound and then shows the server message as the dialog
        // title; the OK button only dismisses it.
        if (mMediaPlayer != null) mMediaPlayer.release();
        mMediaPlayer = MediaPlayer.create(this, R.raw.error);
        mMediaPlayer.start();
        // 提示框
        final AlertDialog builder1 = new AlertDialog.Builder(mContext)
                .setTitle(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();

        // The failure code is also passed to ErrorUtils, after the dialog is shown.
        ErrorUtils.errorCode(this, code);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and results with no intent are ignored without any sound.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            switch (requestCode) {
                case REQUEST_CODE:
                    scanResult = data.getExtras().getString("result");
                    LogUtils.d("111", "scanResult = %s", scanResult);
                    if (StringUtils.isStringEmpty(scanResult)) {
                        if (mMediaPlayer != null) mMediaPlayer.release();
                        mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                        mMediaPlayer.start();
                    } else {
                        getMvpPresenter().scanRequireNo(scanResult);
                    }
                    break;

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the last player on destroy; a sound still playing at that moment is cut off.
        if (mMediaPlayer != null) mMediaPlayer.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //取消订阅广播
        unregisterReceiver(receiver);
        // Unregisters both receivers in the same order onResume registered them, so broadcasts are
        // not handled while the screen is paused.
        unregisterReceiver(scanReceiver);
    }


    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only intents with RES_ACTION are handled, and the code is read from the "value"
            // extra rather than "data".
            if (intent.getAction().equals(RES_ACTION)) {//获取action，与发送广播中的action对应
                //取值，KEY_VALUE常量值为"value"
                scanResult = intent.getStringExtra("value");
                Log.d("scanResult:", String.valueOf(scanResult));
                if (StringUtils.isStringEmpty(scanResult)) {
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                } else {
                    getMvpPresenter().scanRequireNo(scanResult);
                }
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // The up arrow behaves like the back key.
        return super.onSupportNavigateUp();
    }

}
