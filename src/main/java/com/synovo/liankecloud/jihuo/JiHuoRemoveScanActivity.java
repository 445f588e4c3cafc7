/*
 * Waits for a scanned process number, asks the presenter for the matching JiHuoBean and opens
 * JiHuoRemoveActivity with it. Scans arrive from two broadcast receivers or from ScanActivity
 * through onActivityResult. Every path sends non-empty text to findStorageByProcessNo and plays
 * the error sound for empty text where it checks. The receivers are registered in onResume and
 * unregistered in onPause. The lookup answer comes back through resultSuccess or resultFailure.
 */
package com.synovo.liankecloud.jihuo;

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
import com.synovo.publicmodel.utils.DeviceUtils;
import com.synovo.publicmodel.utils.StringUtils;
import com.synovo.publicmodel.utils.cache.LogUtils;
import com.synovo.publicmodel.utils.checkClick;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;
import com.synovo.publicmodel.view.MyToast;

import java.io.Serializable;

@CreatePresenter(MainPresenter.class)
public class JiHuoRemoveScanActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {


    /**
     * Action of the scanner broadcast handled by receiver, whose payload is the "data" extra.
     */
    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    /**
     * Request code for the camera ScanActivity; onActivityResult acts only on this code.
     */
    private static final int REQUEST_CODE = 12;

    /**
     * Action of the second scanner broadcast, handled by ScannerResultReceiver, which reads the
     * "value" extra.
     */
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";
    @FieldView(R.id.img_scan)
    private ImageView mImgScan;

    private Intent mIntent;
    private String scanResult;
    MediaPlayer mMediaPlayer;
    IntentFilter intentFilter;
    BroadcastReceiver scanReceiver;

    /**
     * Sends each non-empty scan straight to the lookup.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            scanResult = intent.getStringExtra("data");
            if (scanResult != null && !scanResult.isEmpty()) {
                Log.d("scanResult:", scanResult);
                if (StringUtils.isStringEmpty(scanResult)) {
                    playError();
                    return;
                }
                LogUtils.d("111", "scanResult = %s", scanResult);
                // The answer arrives in resultSuccess or resultFailure.
                getMvpPresenter().findStorageByProcessNo(scanResult);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activty_jihuo_scan);
        ViewFind.bind(this);
        mTvTitle.setText("集货移库");
        mImgScan.setOnClickListener(this);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.img_scan:
                // Returns early when checkClick.isClickEvent() is false, ignoring the tap.
                if (!checkClick.isClickEvent()) return;
                // Devices whose model contains Config.pdaModel scan with the hardware key through
                // the receivers; others open ScanActivity for a result.
                if (DeviceUtils.getPhoneModel().contains(Config.pdaModel)) {
                    MyToast.showError(mContext, "请按侧边扫描键进行扫描", false);
                } else {
                    mIntent = new Intent(mContext, ScanActivity.class);
                    startActivityForResult(mIntent, REQUEST_CODE);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scans reach this screen only while it shows: the move screen it opens scans too.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DATA_CODE_RECEIVED);
        registerReceiver(receiver, filter);
        // A new ScannerResultReceiver is created on every resume, and onPause unregisters the
        // current instance, keeping each registration paired.
        intentFilter = new IntentFilter(RES_ACTION);
        scanReceiver = new ScannerResultReceiver();
        registerReceiver(scanReceiver, intentFilter);
    }

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object listCommentBean, int requestCode) {
        hideLoadingDialog();
        switch (requestCode) {
            // The only request code handled; the response context must be the JiHuoBean, passed as
            // the Serializable "data" extra that JiHuoRemoveActivity reads in onCreate.
            case 1239:
                CommentBean<JiHuoBean> mCommentBean = (CommentBean<JiHuoBean>) listCommentBean;

                mIntent = new Intent(mContext, JiHuoRemoveActivity.class);
                mIntent.putExtra("data", (Serializable) mCommentBean.getContext());
                startActivity(mIntent);
                break;
        }

    }

    @Override
    public void resultFailure(String text, String code, int requestCode) {
        hideLoadingDialog();

        // Failures play the error sound, show the message as a dialog title, then pass the code to
        // ErrorUtils.
        playError();

        new AlertDialog.Builder(mContext)
                .setTitle(text)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .show();

        ErrorUtils.errorCode(this, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled scans and results without data are ignored.
        if (resultCode != -1) return;
        if (data == null) return;

        switch (requestCode) {

            case REQUEST_CODE:

                // ScanActivity returns the code in the "result" extra.
                scanResult = data.getExtras().getString("result");
                LogUtils.d("111", "scanResult = %s", scanResult);

                if (StringUtils.isStringEmpty(scanResult)) {
                    playError();
                    return;
                }
                getMvpPresenter().findStorageByProcessNo(scanResult);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the last sound player, so nothing is held after the screen closes.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Releases any earlier player before creating a new one, so one error-sound player is held at
     * a time.
     */
    private void playError() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = MediaPlayer.create(this, R.raw.error);
        mMediaPlayer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must stay paired with the registrations in onResume: unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        unregisterReceiver(receiver);
        unregisterReceiver(scanReceiver);
    }

    /**
     * Handles RES_ACTION broadcasts and plays the error sound for an empty "value".
     */
    private class ScannerResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(RES_ACTION)) {
                scanResult = intent.getStringExtra("value");
                Log.d("scanResult:", String.valueOf(scanResult));

                if (StringUtils.isStringEmpty(scanResult)) {
                    playError();
                    return;
                }

                getMvpPresenter().findStorageByProcessNo(scanResult);
            }

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow behaves like the back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
