/*
 * Sends scanned label codes to the presenter's recoveryLabelCode and reports each answer with a
 * toast or dialog plus a sound. Codes come from three paths: a broadcast carrying the "data"
 * extra, a RES_ACTION broadcast carrying "value", and the ScanActivity result carrying "result".
 * Each path sends a non-empty code to the presenter. Both receivers are registered in onCreate and
 * unregistered in onDestroy, so broadcasts are handled only while the activity exists.
 */
package com.synovo.liankecloud.damai;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.ScanActivity;
import com.synovo.liankecloud.config.Config;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.utils.DeviceUtils;
import com.synovo.publicmodel.utils.StringUtils;
import com.synovo.publicmodel.utils.cache.LogUtils;
import com.synovo.publicmodel.utils.checkClick;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;
import com.synovo.publicmodel.view.MyToast;

/**
 * 回收唛头页面
 */
@CreatePresenter(MainPresenter.class)
public class RecoverActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {

    @FieldView(R.id.img_scan)
    private ImageView mImgScan;
    /**
     * A single player is reused for feedback sounds; every path releases the old player before
     * creating a new one, so at most one is held.
     */
    MediaPlayer mMediaPlayer;
    private Intent mIntent;
    private static final int REQUEST_CODE = 12;
    private String scanResult;
    BroadcastReceiver scanReceiver;
    IntentFilter intentFilter;
    /**
     * Action of the broadcast handled by receiver; its code is read from the "data" extra.
     */
    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    /**
     * Action matched by ScannerResultReceiver; its code is read from the "value" extra.
     */
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            scanResult = intent.getStringExtra("data");
            // A null or empty code from this broadcast is ignored without any sound.
            if (scanResult != null && !scanResult.isEmpty()) {
                Log.d("scanResult:", scanResult);
                if (StringUtils.isStringEmpty(scanResult)) {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.release();
                    }
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                } else {
                    LogUtils.d("111", "scanResult = %s", scanResult);
                    getMvpPresenter().recoveryLabelCode(scanResult);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_tag);
        ViewFind.bind(this);
        mTvTitle.setText("回收唛头");
        mImgScan.setOnClickListener(this);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setOnClickListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DATA_CODE_RECEIVED);
        // Each receiver gets its own filter, and onDestroy unregisters both, so the two
        // registrations must stay paired with those calls.
        registerReceiver(receiver, filter);

        intentFilter = new IntentFilter(RES_ACTION);
        scanReceiver = new  ScannerResultReceiver() ;
        registerReceiver(scanReceiver, intentFilter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_scan:
                if (!checkClick.isClickEvent()) {
                    return;
                }
                // On phone models whose name contains Config.pdaModel the camera scanner is not
                // opened and a hint is shown instead; other devices start ScanActivity and wait
                // for its result.
                if (DeviceUtils.getPhoneModel().contains(Config.pdaModel)) {
                    MyToast.showError(mContext, "请按侧边扫描键进行扫描", false);
                }else {
                    mIntent = new Intent(mContext, ScanActivity.class);
                    startActivityForResult(mIntent, REQUEST_CODE);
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
    public void resultSuccess(Object data, int method) {
        hideLoadingDialog();
        switch (method) {
            // Success shows a toast and plays the success sound; the page stays open for the next
            // scan.
            case 1247:
                MyToast.show(mContext, "回收成功", false);
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                }
                mMediaPlayer = MediaPlayer.create(mContext, R.raw.success);
                mMediaPlayer.start();
                break;
        }
    }

    @Override
    public void resultFailure(String message, String errorCode, int method) {
        hideLoadingDialog();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        // A failure plays the error sound and shows the message as a dialog title whose button
        // only dismisses it, then ErrorUtils handles the code.
        mMediaPlayer = MediaPlayer.create(this, R.raw.error);
        mMediaPlayer.start();
        new AlertDialog.Builder(mContext)
                .setTitle(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //一般dialog消失不做任何事情,所以这里不写代码
                    }
                })
                .show();
        ErrorUtils.errorCode(this, errorCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer that carries data is read; cancelled or empty results are
        // ignored silently.
        if (resultCode != RESULT_OK) {
            return;
        } else {
            if (data == null) {
                return;
            } else {
                switch (requestCode) {
                    case REQUEST_CODE: //启动二维码扫描
                        Bundle bundle = data.getExtras();
                        scanResult = bundle.getString("result");
                        LogUtils.d("111", "scanResult = %s", scanResult);
                        if (StringUtils.isStringEmpty(scanResult)) {
                            if (mMediaPlayer != null) {
                                mMediaPlayer.release();
                            }
                            mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                            mMediaPlayer.start();
                        } else {
                            getMvpPresenter().recoveryLabelCode(scanResult);
                        }
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers registered in onCreate are removed here; Android throws when
        // unregistering a receiver that was never registered, so these calls rely on onCreate
        // having completed.
        unregisterReceiver(receiver);
        unregisterReceiver(scanReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private class ScannerResultReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            // Only RES_ACTION intents are handled; String.valueOf lets a null code be logged as
            // "null" before the empty check plays the error sound.
            if (intent.getAction().equals(RES_ACTION)) {
                scanResult = intent.getStringExtra("value");
                Log.d("scanResult:", String.valueOf(scanResult));
                if (StringUtils.isStringEmpty(scanResult)) {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.release();
                    }
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                } else {
                    getMvpPresenter().recoveryLabelCode(scanResult);
                }
            }
        }
    }

}
