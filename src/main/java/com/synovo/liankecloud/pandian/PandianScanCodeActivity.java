/*
 * Scans an item's identity code and opens PandianDetailCodeActivity with the items the presenter
 * finds for it. It reuses the warehouse scan layout but hides the warehouse tag area and changes
 * the prompt and title, so no warehouse needs to be chosen. Codes arrive through two broadcast
 * receivers or through onActivityResult, and each path sends a non-empty code to
 * findByProductByCode. The response with request code 1239 starts the detail screen, and a failure
 * plays an error sound and shows a dialog. The receivers are registered in onResume and
 * unregistered in onPause.
 */
package com.synovo.liankecloud.pandian;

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
import android.widget.LinearLayout;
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
import com.synovo.publicmodel.utils.AppPreference;
import com.synovo.publicmodel.utils.DeviceUtils;
import com.synovo.publicmodel.utils.StringUtils;
import com.synovo.publicmodel.utils.cache.LogUtils;
import com.synovo.publicmodel.utils.checkClick;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;
import com.synovo.publicmodel.view.MyToast;

import java.io.Serializable;

@CreatePresenter(MainPresenter.class)
public class PandianScanCodeActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {

    @FieldView(R.id.img_scan)
    private ImageView mImgScan;

    @FieldView(R.id.layout_flow)
    private LinearLayout mLayoutFlow;

    @FieldView(R.id.tv_scan_desc)
    private TextView mTvScanDesc;


    //策略一  广播
    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";

    /**
     * ScannerResultReceiver reads the code from the "value" extra of this action, while receiver
     * reads the "data" extra of ACTION_DATA_CODE_RECEIVED.
     */
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";
    /**
     * It is the receiver of scanner.
     */
    BroadcastReceiver scanReceiver;
    /**
     * The intent is the filter of scanner.
     */
    IntentFilter intentFilter;

    private String mUserId = "";
    /**
     * Holds the last scanned code, kept so resultSuccess can forward it as "data2" once the
     * asynchronous lookup returns.
     */
    private String scanResult;

    /**
     * Links the startActivityForResult call in onClick to the requestCode check in
     * onActivityResult.
     */
    private static final int REQUEST_CODE = 12;
    private Intent mIntent;
    /**
     * Before each error sound the previous player is released, so at most one player is held at a
     * time.
     */
    MediaPlayer mMediaPlayer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pandian_scan);
        ViewFind.bind(this);
        // Hiding this part of the shared layout removes the warehouse tag area, which this screen
        // does not use.
        mLayoutFlow.setVisibility(View.GONE);
        mTvScanDesc.setText("扫描身份码");
        mTvTitle.setText("面料盘点");
        mImgScan.setOnClickListener(this);
        mUserId = AppPreference.getUserId(mContext) + "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_scan:
                if (!checkClick.isClickEvent()) {
                    return;
                }
                // On devices whose model string contains Config.pdaModel, a toast points to the
                // side key, and the scan then arrives by broadcast instead of through the camera
                // screen.
                if (DeviceUtils.getPhoneModel().contains(Config.pdaModel)) {
                    MyToast.showError(mContext, "请按侧边扫描键进行扫描", false);
                } else {
                    mIntent = new Intent(mContext, ScanActivity.class);
                    startActivityForResult(mIntent, REQUEST_CODE);
                }
                break;
            default:
                break;

        }
    }


    //策略1 广播接收
    @Override
    protected void onResume() {
        super.onResume();
        // Two receivers are registered, one per broadcast action. Both must be unregistered in
        // onPause, because each resume creates a new scanReceiver.
        intentFilter = new IntentFilter(RES_ACTION);
        scanReceiver = new ScannerResultReceiver();
        registerReceiver(scanReceiver, intentFilter);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_DATA_CODE_RECEIVED);
        registerReceiver(receiver, intentFilter);
    }

    //策略2 广播接收
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with a null or empty "data" extra is dropped with no sound.
            scanResult = intent.getStringExtra("data");
            if (scanResult != null && !scanResult.isEmpty()) {
                Log.d("scanResult:", scanResult);
                if (StringUtils.isStringEmpty(scanResult)) {
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);// 打开音乐
                    mMediaPlayer.start();
                } else {

                    LogUtils.d("111", "scanResult = %s", scanResult);


                    getMvpPresenter().findByProductByCode(scanResult);
                }
            }
        }
    };


    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object response, int url) {
        hideLoadingDialog();
        switch (url) {
            // The detail screen receives the item list as a Serializable, along with the scanned
            // identity code taken from scanResult.
            case 1239://根据身份码查询所需盘点物品信息
                CommentBean commentBean = (CommentBean) response;

                mIntent = new Intent(mContext, PandianDetailCodeActivity.class);
                mIntent.putExtra("data", (Serializable) commentBean.getContext());
                mIntent.putExtra("data2", scanResult);

                startActivity(mIntent);
                break;

            default:
                break;
        }
    }

    @Override
    public void resultFailure(String msg, String errorCode, int request) {
        hideLoadingDialog();

        // A failure on any request plays the error sound and shows msg as the title of a dialog
        // that only dismisses. The errorCode is then passed to ErrorUtils.
        if (mMediaPlayer != null) mMediaPlayer.release();
        mMediaPlayer = MediaPlayer.create(this, R.raw.error);// 打开音乐
        mMediaPlayer.start();

        new AlertDialog.Builder(mContext)
                .setTitle(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();

        ErrorUtils.errorCode(PandianScanCodeActivity.this, errorCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty reply from the scan screen is ignored with no sound.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }

        if (requestCode == REQUEST_CODE) {
            //处理扫描结果

            Bundle b = data.getExtras();
            // ScanActivity returns the code in the "result" extra. An empty code only plays the
            // error sound.
            scanResult = b.getString("result");
            LogUtils.d("111", "scanResult = %s", scanResult);
            if (StringUtils.isStringEmpty(scanResult)) {
                if (mMediaPlayer != null) mMediaPlayer.release();
                mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);// 打开音乐
                mMediaPlayer.start();
            } else {
                getMvpPresenter().findByProductByCode(scanResult);
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) mMediaPlayer.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This unregistration pairs with onResume, so neither receiver handles scans while the
        // screen is not in front.
        unregisterReceiver(receiver);
        unregisterReceiver(scanReceiver);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves the same as the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }


    /**
     * Handles RES_ACTION broadcasts: an empty "value" extra plays the error sound, and any other
     * code goes straight to findByProductByCode.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 注册了的广播，统一执行这里
            if (action.equals(RES_ACTION)) {
                scanResult = intent.getStringExtra("value");
                Log.d("scanResult:", String.valueOf(scanResult));
                if (StringUtils.isStringEmpty(scanResult)) {
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);// 打开音乐
                    mMediaPlayer.start();
                } else {

                    LogUtils.d("111", "scanResult = %s", scanResult);


                    getMvpPresenter().findByProductByCode(scanResult);
                }
            }
        }
    }

}
