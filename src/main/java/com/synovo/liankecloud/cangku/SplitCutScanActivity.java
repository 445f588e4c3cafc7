/*
 * Takes a product identity code from one of three sources and sends it to the presenter's product
 * lookup: a broadcast on ACTION_DATA_CODE_RECEIVED, a broadcast on RES_ACTION, or the result of
 * ScanActivity. When the lookup succeeds, it opens SplitCutDetailActivity with the returned
 * context and the scanned code. When the lookup fails, it plays an error sound and shows a dialog.
 * The scanResult field holds the latest code and is read again in resultSuccess. One MediaPlayer
 * is reused for every error sound.
 */
package com.synovo.liankecloud.cangku;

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

/**
 * 分裁扫描界面
 */
@CreatePresenter(MainPresenter.class)
public class SplitCutScanActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {


    /**
     * Bound by ViewFind.bind in onCreate, so this stays null until then.
     */
    @FieldView(R.id.img_scan)
    private ImageView mImgScan;
    @FieldView(R.id.tv_scan_desc)
    private TextView mTvScan;
    IntentFilter intentFilter;
    BroadcastReceiver scanReceiver;
    private Intent mIntent;

    private static final int REQUEST_CODE = 12;
    private String mUserId = "";
    /**
     * Holds the last code from any input path. resultSuccess forwards it as "data3", so it is
     * expected to still hold the code that started the lookup when the answer arrives.
     */
    private String scanResult;

    /**
     * Each error path releases the previous player before creating a new one, and onDestroy
     * releases the last one, so at most one player is alive.
     */
    MediaPlayer mMediaPlayer;
    /**
     * Reads the code from the "data" extra. A null or empty extra is dropped silently, with no
     * error sound.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            scanResult = intent.getStringExtra("data");
            if (scanResult!=null&&!scanResult.isEmpty()) {
                Log.d("scanResult:", scanResult);
                if (StringUtils.isStringEmpty(scanResult)) {
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                    return;
                }
                LogUtils.d("111", "scanResult = %s", scanResult);

                //传递扫码结果
                getMvpPresenter().getProductByCode(scanResult);
            }

        }
    };

    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";

    /**
     * onPause unregisters this same receiver instance, so the two calls must stay paired;
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private void registerReceiver() {
        // 注册广播，用于接收扫码结果
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DATA_CODE_RECEIVED);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qianbu_scan);
        // Must run after setContentView so the @FieldView ids resolve against the inflated layout.
        ViewFind.bind(this);
        mTvTitle.setText("分裁");
        mTvScan.setText("扫描身份码");
        mImgScan.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_scan:
                // When checkClick.isClickEvent returns false, the tap is dropped.
                if (!checkClick.isClickEvent()) {
                    return;
                }
                // On models whose name contains Config.pdaModel, codes arrive by broadcast from
                // the side key, so no camera scanner is opened. Other devices launch ScanActivity
                // and get the code back in onActivityResult under REQUEST_CODE.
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


    @Override
    protected void onResume() {
        super.onResume();
        // Both receivers are registered here and unregistered in onPause, so they are only active
        // while the screen is in the foreground.
        registerReceiver();
        //注册扫码结果广播
        intentFilter = new IntentFilter(RES_ACTION);
        // The instance is kept in scanReceiver so onPause can unregister the exact object. A new
        // one is created on every resume.
        registerReceiver(scanReceiver = new ScannerResultReceiver(), intentFilter);
    }


    @Override
    public void requestLoading() {
        // The dialog shown here is hidden in both resultSuccess and resultFailure.
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object data, int requestCode) {
        hideLoadingDialog();
        switch (requestCode) {
            // Only results tagged 1239 open the detail screen. Any other request code just closes
            // the loading dialog.
            case 1239:
                CommentBean result = (CommentBean) data;
                // A null bean or null context opens nothing, which leaves the user on this screen
                // to scan again.
                if (result != null && result.getContext() != null) {
                    mIntent = new Intent(mContext, SplitCutDetailActivity.class);
                    // The cast throws ClassCastException unless the presenter's context object
                    // implements Serializable.
                    mIntent.putExtra("data", (Serializable) result.getContext());

                    mIntent.putExtra("data3", scanResult);
                    startActivity(mIntent);

                }

                break;
            default:
                break;
        }
    }

    @Override
    public void resultFailure(String error, String errorAll, int requestCode) {
        hideLoadingDialog();
        // Replaces any earlier player before playing the sound. The short error becomes the dialog
        // title, and the full text goes to ErrorUtils.errorCode.
        if (mMediaPlayer != null) mMediaPlayer.release();
        mMediaPlayer = MediaPlayer.create(this, R.raw.error);
        mMediaPlayer.start();
        new AlertDialog.Builder(mContext)
                .setTitle(error)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
        ErrorUtils.errorCode(this, errorAll);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled scans are ignored. The null check guards the getExtras call below.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            //处理扫描结果
            if (requestCode == REQUEST_CODE) {
                Bundle bundle = data.getExtras();
                scanResult = bundle.getString("result");
                LogUtils.d("111", "scanResult = %s", scanResult);
                // An empty code plays the error sound and sends no lookup, the same as in
                // ScannerResultReceiver.
                if (StringUtils.isStringEmpty(scanResult)) {
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                    return;
                }
                //传递扫码结果
                getMvpPresenter().getProductByCode(scanResult);
            }
        }

    }


    @Override
    protected void onDestroy() {
        // Releases the player before the activity is torn down.
        if (mMediaPlayer != null) mMediaPlayer.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both receivers must have been registered in onResume, or these calls throw.
        unregisterReceiver(scanReceiver);
        //解除扫码广播
        unregisterReceiver(receiver);


    }

    @Override
    public boolean onSupportNavigateUp() {
        // 点击返回箭头时的操作
        onBackPressed();
        // onBackPressed normally finishes the activity, and the toolbar still gets the super
        // result.
        return super.onSupportNavigateUp();
    }

    /**
     * Reads the code from the "value" extra. Unlike the other receiver, a missing or empty code
     * plays the error sound.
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
                LogUtils.d("111", "scanResult = %s", scanResult);

                //传递扫码结果
                getMvpPresenter().getProductByCode(scanResult);
            }


        }
    }
    /**
     * Used as the IntentFilter action in onResume and checked again inside ScannerResultReceiver.
     */
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";

    List<String> permissions;
}
