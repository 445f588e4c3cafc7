/*
 * Reads a delivery-note code from one of three sources: the camera ScanActivity result, a
 * com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED broadcast, or an android.intent.action.SCANRESULT
 * broadcast. Each non-empty code is looked up through the presenter's getOrderByCode. Both
 * receivers are registered in onCreate and unregistered in onDestroy, so they live as long as the
 * screen. A type-1247 success opens PackageNumActivity with the returned order, its id and label
 * mode off, while a failure plays an error sound and shows the message in a dialog. All paths
 * write the shared scanResult field and share one MediaPlayer.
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
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.ScanActivity;
import com.synovo.liankecloud.bean.DaMaiBean;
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
 * 包裹数量扫描
 */

@CreatePresenter(MainPresenter.class)
public class PackageNumScanActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {

    /**
     * Ties the startActivityForResult call in onClick to the matching case in onActivityResult.
     */
    private final static int REQUEST_CODE = 0xc;
    @FieldView(R.id.img_scan)
    private ImageView mImgScan;
    @FieldView(R.id.tv_scan_desc)
    private TextView mTvScanDesc;
    /**
     * Last scanned code from any source; each new scan overwrites it.
     */
    private String scanResult;
    private Intent mIntent;
    /**
     * One player reused for the error sound; most paths release the old one before creating a new
     * one, and onDestroy releases the last.
     */
    MediaPlayer mMediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_tag);
        ViewFind.bind(this);
        mTvTitle.setText("包裹数量");
        mImgScan.setOnClickListener(this);

        mTvScanDesc.setText("扫描发货单");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setOnClickListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DATA_CODE_RECEIVED);
        registerReceiver(receiver, filter);

        intentFilter = new IntentFilter(RES_ACTION);
        scanReceiver = new ScannerResultReceiver();
        registerReceiver(scanReceiver, intentFilter);
    }

    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_scan) {
            if (!checkClick.isClickEvent()) return;

            // Devices whose model contains Config.pdaModel scan with the side key, whose results
            // reach the receivers below; other devices open the camera scanner.
            if (DeviceUtils.getPhoneModel().contains(Config.pdaModel)) {
                MyToast.showError(mContext, "请按侧边扫描键进行扫描", false);

            } else {
                mIntent = new Intent(mContext, ScanActivity.class);
                startActivityForResult(mIntent, REQUEST_CODE);
            }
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
    public void resultSuccess(Object data, int type) {
        hideLoadingDialog();
        CommentBean mBean;
        switch (type) {
            case 1247:
                mBean = (CommentBean) data;

                // The extras match what PackageNumActivity reads: data is the order bean, data2 is
                // false so submit posts the package count, and data3 is the order id. This screen
                // stays open behind it for the next scan.
                mIntent = new Intent(mContext, PackageNumActivity.class);
                mIntent.putExtra("data", (Serializable) mBean.getContext());
                mIntent.putExtra("data2", false);
                mIntent.putExtra("data3", ((DaMaiBean) mBean.getContext()).getId());
                startActivity(mIntent);

                break;
        }
    }

    @Override
    public void resultFailure(String errorMsg, String type, int typePrint) {
        hideLoadingDialog();

        // The error sound plays on every failure before the message dialog appears.
        if (mMediaPlayer != null) mMediaPlayer.release();
        mMediaPlayer = MediaPlayer.create(this, R.raw.error);
        mMediaPlayer.start();
        // The OK button has no action of its own; the dialog just closes and scanning can go on.
        new AlertDialog.Builder(mContext).setTitle(errorMsg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();

        ErrorUtils.errorCode(this, type);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and results without data are ignored; an empty code only plays the error
        // sound and sends no request.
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
                        return;
                    }
                    getMvpPresenter().getOrderByCode(scanResult);
                    break;

            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both receivers registered in onCreate are removed here, and the player is released and
        // cleared.
        unregisterReceiver(receiver);
        unregisterReceiver(scanReceiver);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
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


    IntentFilter intentFilter;
    BroadcastReceiver scanReceiver;

    private static final String RES_ACTION = "android.intent.action.SCANRESULT";

    /**
     * Handles the SCANRESULT broadcast, whose code arrives in the "value" extra.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RES_ACTION)) {
                scanResult = intent.getStringExtra("value");
                Log.d("scanResult:", String.valueOf(scanResult));
                if (StringUtils.isStringEmpty(scanResult)) {
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                    return;
                }
                getMvpPresenter().getOrderByCode(scanResult);
            }
        }
    }

    /**
     * Handles the Sunmi scanner broadcast, whose code arrives in the "data" extra; the filter
     * admits only that one action, so no action check is made, and a null or empty code is ignored
     * without a sound.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            scanResult = intent.getStringExtra("data");
            if (scanResult != null && !scanResult.isEmpty()) {
                Log.d("scanResult:", scanResult);
                if (StringUtils.isStringEmpty(scanResult)) {
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                    return;
                }
                LogUtils.d("111", "scanResult = %s", scanResult);
                getMvpPresenter().getOrderByCode(scanResult);
            }
        }
    };

}
