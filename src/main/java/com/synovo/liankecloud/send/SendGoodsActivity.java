/*
 * Takes a scanned shipping-document code and, when the presenter's pdaScanShipping call succeeds,
 * opens SendGoodsDetailActivity with the returned data and the "id" extra from the launching
 * intent. Codes arrive three ways: two broadcast receivers registered in onResume and unregistered
 * in onStop, and a ScanActivity result used on devices whose model does not contain
 * Config.pdaModel. All three paths apply the same rule: an empty code plays the error sound, and
 * otherwise the code goes to the presenter. Each sound releases the shared mMediaPlayer before
 * creating a new one, and failures also play it and show a dialog.
 */
package com.synovo.liankecloud.send;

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
public class SendGoodsActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {

    @FieldView(R.id.img_scan)
    private ImageView mImgScan;
    @FieldView(R.id.tv_scan_desc)
    private TextView mTvScan;

    private Intent mIntent;
    /**
     * Holds the latest code from whichever path delivered it; each path overwrites it.
     */
    private String scanResult;
    /**
     * Read once in onCreate and forwarded unchanged to the detail screen.
     */
    private String domainId;

    /**
     * The anonymous receiver is registered for this action and reads the code from the "data"
     * extra.
     */
    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    /**
     * Has the same value 12 that onClick and onActivityResult write literally, so a change here
     * must be matched in both places.
     */
    private static final int REQUEST_CODE = 12;
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";
    /**
     * Shared by every sound path; it is released before being replaced so only one player is held
     * at a time.
     */
    MediaPlayer mMediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_tag);
        ViewFind.bind(this);
        mTvTitle.setText("线下发货");


        mImgScan.setOnClickListener(this);
        mTvScan.setText("扫描发货单");
        domainId = getIntent().getStringExtra("id");
    }

    /**
     * Handles RES_ACTION broadcasts and reads the code from the "value" extra.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RES_ACTION)) {
                scanResult = intent.getStringExtra("value");
                Log.d("scanResult:", String.valueOf(scanResult));
                // A null or empty value plays the error sound and never reaches the presenter.
                if (StringUtils.isStringEmpty(scanResult)) {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.release();
                    }
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                } else {
                    getMvpPresenter().pdaScanShipping(scanResult);
                }
            }
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            scanResult = intent.getStringExtra("data");
            // Unlike ScannerResultReceiver, a null or empty "data" extra is ignored silently,
            // without the error sound.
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
                    getMvpPresenter().pdaScanShipping(scanResult);
                }
            }
        }
    };
    /**
     * Set together with scanReceiver in onResume; scanReceiver being non-null means both receivers
     * are currently registered.
     */
    IntentFilter intentFilter;
    BroadcastReceiver scanReceiver;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_scan) {
            if (!checkClick.isClickEvent()) {
                return;
            }
            // Substring match on the phone model: matching devices deliver codes through the
            // broadcasts, so a tap only shows a toast; other devices open the camera scanner.
            if (DeviceUtils.getPhoneModel().contains(Config.pdaModel)) {
                MyToast.showError(mContext, "请按侧边扫描键进行扫描", false);
            } else {
                mIntent = new Intent(mContext, ScanActivity.class);
                // 12 is matched again in onActivityResult to pick out this scanner's result.
                startActivityForResult(mIntent, 12);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scans reach this screen only while it shows: the order screen it opens scans too.
        if (scanReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_DATA_CODE_RECEIVED);
            // onStop unregisters both receivers and nulls scanReceiver, so every resume after a
            // stop registers them again, and a resume without a stop skips registering them twice.
            registerReceiver(receiver, filter);
            intentFilter = new IntentFilter(RES_ACTION);
            scanReceiver = new ScannerResultReceiver();
            registerReceiver(scanReceiver, intentFilter);
        }

    }

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object o, int code) {
        hideLoadingDialog();
        // Only code 1235 opens the detail screen; for other codes the loading dialog is hidden and
        // nothing else happens.
        if (code == 1235) {
            CommentBean commentBean = (CommentBean) o;
            mIntent = new Intent(mContext, SendGoodsDetailActivity.class);
            // The cast requires getContext to return a Serializable object, otherwise it throws
            // ClassCastException before the activity starts.
            mIntent.putExtra("data", (Serializable) commentBean.getContext());
            mIntent.putExtra("id", domainId);
            startActivity(mIntent);

        }
    }

    @Override
    public void resultFailure(String title, String content, int requestCode) {
        hideLoadingDialog();
        // Failures play the same error sound as an empty scan, releasing the previous player
        // first.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = MediaPlayer.create(this, R.raw.error);
        mMediaPlayer.start();
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
        ErrorUtils.errorCode(this, content);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // An OK result without an intent carries no code, so it is dropped.
            if (data == null) {
                return;
            }
            Bundle bundle = null;

            //处理扫描结果
            if (requestCode == 12) {
                bundle = data.getExtras();
                // ScanActivity returns the code under the "result" key.
                scanResult = bundle.getString("result");
                LogUtils.d("111", "scanResult = %s", scanResult);
                if (StringUtils.isStringEmpty(scanResult)) {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.release();
                    }
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                } else {
                    getMvpPresenter().pdaScanShipping(scanResult);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this depends on onResume having registered both.
        unregisterReceiver(receiver);
        unregisterReceiver(scanReceiver);
        // Resetting to null makes the next onResume register both receivers again.
        scanReceiver = null;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed runs before super, so the up button closes the screen just like the back
        // key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
