/*
 * Screen where a user scans a goods identity code and, once the server returns the goods, moves on
 * to RealCheckDetailActivity. A code can arrive three ways: from ScanActivity via
 * onActivityResult, or from either of two scanner broadcasts received while the screen is resumed.
 * Each path stores the code in scanResult and calls the presenter's getProductByCode, or plays the
 * error sound when the code is empty. The presenter answers through resultSuccess or
 * resultFailure, and the success path reads scanResult again to pass the code along. A permission
 * list from the starting intent decides whether the reprint link is shown.
 */
package com.synovo.liankecloud.cangku;

import android.app.Activity;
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
import java.util.List;

@CreatePresenter(MainPresenter.class)
public class RealCheckActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {
    /**
     * Matched in onActivityResult to recognise the result coming back from ScanActivity.
     */
    private static final int REQUEST_CODE = 12;

    @FieldView(R.id.img_scan)
    private ImageView mImgScan;
    @FieldView(R.id.tv_scan_desc)
    private TextView mTvScan;
    @FieldView(R.id.tv_again_product_code)
    private TextView mTvAgain;

    BroadcastReceiver scanReceiver;
    IntentFilter intentFilter;
    MediaPlayer mMediaPlayer;
    private Intent mIntent;
    private String mUserId = "";
    /**
     * Broadcast action handled by receiver, whose intent carries the code in the "data" extra.
     */
    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    /**
     * Broadcast action handled by ScannerResultReceiver, whose intent carries the code in the
     * "value" extra.
     */
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";
    /**
     * Last code received from any of the three scan paths. resultSuccess forwards it to the detail
     * screen as "data3".
     */
    private String scanResult;
    List<String> permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qianbu_scan);
        ViewFind.bind(this);
        mTvTitle.setText("采购实检");
        mTvScan.setText("扫描身份码");
        mImgScan.setOnClickListener(this);
        mTvAgain.setOnClickListener(this);
        // The permission list is read from the starting intent's "data" extra. The reprint link is
        // visible only when the list contains the product id print permission string.
        permissions = (List<String>) getIntent().getSerializableExtra("data");
        if (permissions.contains("sys:app:print:productid")) {
            mTvAgain.setVisibility(View.VISIBLE);
        } else {
            mTvAgain.setVisibility(View.GONE);
        }
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DATA_CODE_RECEIVED);
        registerReceiver(receiver, filter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_scan:
                // Repeated taps are dropped by checkClick before anything opens.
                if (!checkClick.isClickEvent()) return;
                // On devices whose model string contains Config.pdaModel the camera scanner is not
                // opened. The user is told to press the side scan key instead, and that result
                // arrives by broadcast.
                if (DeviceUtils.getPhoneModel().contains(Config.pdaModel)) {
                    MyToast.showError(mContext, "请按侧边扫描键进行扫描", false);
                } else {
                    mIntent = new Intent(mContext, ScanActivity.class);
                    startActivityForResult(mIntent, REQUEST_CODE);
                }
                break;
            case R.id.tv_again_product_code:
                mIntent = new Intent(mContext, ProductIdActivity.class);
                startActivity(mIntent);
                break;
        }
    }


    /**
     * Handles the broadcast registered in registerReceiver(). It reads the code from the "data"
     * extra and ignores a null or empty value without playing any sound.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            scanResult = intent.getStringExtra("data");
            if (scanResult != null && !scanResult.isEmpty()) {
                Log.d("scanResult:", scanResult);
                if (StringUtils.isStringEmpty(scanResult)) {
                    // The previous player is released before a new one is created, so only one
                    // error sound player is held at a time.
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                } else {
                    LogUtils.d("111", "scanResult = %s", scanResult);
                    getMvpPresenter().getProductByCode(scanResult);
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Receivers exist only from onResume to onPause, so scans are handled only while this
        // screen is in front. These registrations must stay paired with the two unregisterReceiver
        // calls in onPause.
        registerReceiver();
        // A new filter and receiver object is made on every resume, and onPause unregisters that
        // same object.
        intentFilter = new IntentFilter(RES_ACTION);
        scanReceiver = new ScannerResultReceiver();
        this.registerReceiver(scanReceiver, intentFilter);
    }

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object result, int id) {
        hideLoadingDialog();
        switch (id) {
            case 1239://根据身份码查货物信息
                CommentBean checkProductBean = (CommentBean) result;
                // The detail screen opens only when the response carries a goods object. Otherwise
                // nothing visible happens beyond closing the loading dialog.
                if (checkProductBean != null && checkProductBean.getContext() != null) {
                    mIntent = new Intent(mContext, RealCheckDetailActivity.class);
                    // The goods object goes as "data", which the detail screen reads back as a
                    // GoodsBean. The scanned code goes as "data3".
                    mIntent.putExtra("data", (Serializable) checkProductBean.getContext());
                    mIntent.putExtra("data3", scanResult);
                    startActivity(mIntent);
                }

                break;
        }
    }

    @Override
    public void resultFailure(String result, String code, int id) {
        hideLoadingDialog();
        // Any failure plays the error sound and shows the message as the title of a dialog whose
        // button only dismisses it. ErrorUtils then receives the error code.
        if (mMediaPlayer != null) mMediaPlayer.release();
        mMediaPlayer = MediaPlayer.create(this, R.raw.error);
        mMediaPlayer.start();
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(result).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
        ErrorUtils.errorCode(RealCheckActivity.this, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and results without data are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE:
                // ScanActivity returns the code in the "result" extra. An empty code plays the
                // error sound instead of starting a lookup.
                scanResult = data.getExtras().getString("result");
                LogUtils.d("111", "scanResult = %s", scanResult);
                if (StringUtils.isStringEmpty(scanResult)) {
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                } else {
                    getMvpPresenter().getProductByCode(scanResult);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(scanReceiver);
        unregisterReceiver(receiver);
    }

    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the RES_ACTION broadcast is acted on, which matches the filter the receiver is
            // registered with.
            if (intent.getAction().equals(RES_ACTION)) {
                scanResult = intent.getStringExtra("value");
                Log.d("scanResult:", String.valueOf(scanResult));
                if (StringUtils.isStringEmpty(scanResult)) {
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                } else {
                    LogUtils.d("111", "scanResult = %s", scanResult);
                    getMvpPresenter().getProductByCode(scanResult);
                }
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
