/*
 * Scans a code either through the camera preview of a ZXing view or from a broadcast that carries
 * decoded text, and returns the first result it accepts to the calling activity. onCreate binds
 * the annotated views, makes this activity the view's delegate and registers the broadcast
 * receiver. onStart opens the camera and starts recognition, onStop closes it, and onDestroy
 * releases the view and unregisters the receiver. Both input paths end in onScanQRCodeSuccess,
 * which plays a sound, sets RESULT_OK with a "result" extra and finishes. The presenter callbacks
 * are empty.
 */
package com.synovo.liankecloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.synovo.publicmodel.utils.StringUtils;
import com.synovo.publicmodel.utils.cache.LogUtils;
import com.synovo.publicmodel.utils.checkClick;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;

public class ScanActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, QRCodeView.Delegate {

    private static final String TAG = ScanActivity.class.getSimpleName();
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;

    @FieldView(R.id.zxingview)
    private ZXingView mZXingView;
    /**
     * The receiver reacts only to this action and reads the scanned text from the "data" string
     * extra.
     */
    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    MediaPlayer mMediaPlayer;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it keeps receiving broadcasts while
     * the activity is stopped, not only while it is visible.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String scanResult = intent.getStringExtra("data");

            // Null or empty payloads are dropped here, so they never reach the checkClick check
            // below.
            if (scanResult == null || scanResult.isEmpty()) {
                return;
            }
            Log.d("scanResult:", scanResult);
            //防止重复点击
            if (!checkClick.isClickEvent()) {
                return;
            }
            if (StringUtils.isStringEmpty(scanResult)) {
                // If the helper reports the text as empty, the error sound plays and nothing is
                // returned to the caller.
                mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                mMediaPlayer.start();
                return;
            }
            LogUtils.d("111", "scanResult = %s", scanResult);
            // Broadcast results leave through the same exit as camera results.
            onScanQRCodeSuccess(scanResult);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ViewFind.bind(this);
        // Without this delegate, decode results, brightness changes and camera errors from the
        // view would not reach this activity.
        mZXingView.setDelegate(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DATA_CODE_RECEIVED);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mZXingView.startCamera(); // 打开相机预览
        mZXingView.startSpotAndShowRect(); // 显示扫描框并开始识别
    }

    @Override
    protected void onStop() {
        // The camera is released each time the activity leaves the foreground, and onStart opens
        // it again.
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy();
        // This pairs with registerReceiver in onCreate; leaving the receiver registered would leak
        // it past the activity.
        unregisterReceiver(receiver);
        super.onDestroy();

    }

    /**
     * Despite its name, this plays R.raw.msg through a local player that releases itself when
     * playback completes.
     */
    private void vibrate() {
        MediaPlayer mMediaPlayer = MediaPlayer.create(this, R.raw.msg);
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mMediaPlayer.start();
    }


    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(TAG, "result:" + result);
        vibrate();
        // The caller reads the scanned text under the "result" key in its onActivityResult.
        Intent intent2 = new Intent();
        Bundle b = new Bundle();
        b.putString("result", result);
        intent2.putExtras(b);
        setResult(RESULT_OK, intent2);
        // setResult has to run before finish for the caller to receive the result.
        finish();//最后调用

    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // When the view reports darkness, the hint is appended once; the contains check prevents
        // repeat appends. When it is light again, the hint is cut off. For example, a tip "A"
        // becomes "A" plus the hint and then goes back to "A".
        String tipText = mZXingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // The cut is made at the first occurrence of the hint, so any text after it is
                // removed as well.
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // The error is only logged, and the activity stays open.
        Log.e(TAG, "打开相机出错");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // This finishes without calling setResult, so by Android's default the caller receives
        // RESULT_CANCELED.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void requestLoading() {
    }

    @Override
    public void resultSuccess(Object data, int requestCode) {

    }


    @Override
    public void resultFailure(String message, String code, int requestCode) {
    }


}
