/*
 * Completes a returned-goods entry: it shows the ReturnGoodsBean passed in by ReturnWmsActivity
 * and lets the user type or scan a storage location code. Scans from the camera, the SCANRESULT
 * broadcast and the data-code broadcast only fill the location field; they never call the
 * presenter. Pressing commit validates the field and sends the bean's id with the location code to
 * managerStockIn. On success with tag 1247 the screen plays a success sound and finishes,
 * returning to the scan screen. Receivers follow the same onResume and onPause registration
 * pairing as the previous screen.
 */
package com.synovo.liankecloud.returngoods;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.ScanActivity;
import com.synovo.liankecloud.bean.ReturnGoodsBean;
import com.synovo.liankecloud.config.Config;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.utils.AppPreference;
import com.synovo.publicmodel.utils.DeviceUtils;
import com.synovo.publicmodel.utils.StringUtils;
import com.synovo.publicmodel.utils.cache.LogUtils;
import com.synovo.publicmodel.utils.checkClick;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;
import com.synovo.publicmodel.view.MyToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 退货入库 选择的数据
 */
@CreatePresenter(MainPresenter.class)
public class ReturnWmsInActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {
    @FieldView(R.id.img_scan)
    private ImageView mImgScan;

    @FieldView(R.id.tv_target_name)
    private TextView mTvTargetName;
    @FieldView(R.id.tv_workModeName)
    private TextView mTvWorkModeName;
    @FieldView(R.id.edit_kw)
    private EditText mEdKw;
    @FieldView(R.id.btn_commit)
    private Button mBtnCommit;

    private String mUserId = "";
    /**
     * Set once in onCreate from the "data" extra; onCreate reads it immediately, so starting this
     * screen without that extra throws a NullPointerException.
     */
    private ReturnGoodsBean mReturnGoodsBean;

    private Intent mIntent;

    private static final String RES_ACTION = "android.intent.action.SCANRESULT";
    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    /**
     * Must match the case in onActivityResult for camera results to reach the location field.
     */
    private static final int REQUEST_CODE = 12;
    /**
     * Released before each new sound, so only one player is kept.
     */
    MediaPlayer mMediaPlayer;

    private String scanResult;
    BroadcastReceiver scanReceiver;
    IntentFilter intentFilter;

    /**
     * A null or empty "data" extra is ignored silently; otherwise the code replaces any text
     * already in the location field.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            scanResult = intent.getStringExtra("data");
            if (scanResult == null || scanResult.isEmpty()) {
                return;
            }
            Log.d("scanResult:", scanResult);
            if (StringUtils.isStringEmpty(scanResult)) {
                if (mMediaPlayer != null) mMediaPlayer.release();
                mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                mMediaPlayer.start();
                return;
            }
            LogUtils.d("111", "scanResult = %s", scanResult);
            mEdKw.setText(scanResult);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_wms_in);
        ViewFind.bind(this);

        mImgScan.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);

        mUserId = "" + AppPreference.getUserId(mContext);

        // The bean comes from ReturnWmsActivity, which puts the payload of a successful search
        // under the "data" key.
        mReturnGoodsBean = (ReturnGoodsBean) getIntent().getSerializableExtra("data");
        mTvTitle.setText("退货入库");
        mTvTargetName.setText(mReturnGoodsBean.getTargetName());
        mTvWorkModeName.setText(mReturnGoodsBean.getWorkModeName());
    }

    @Override
    public void onClick(View view) {
        if (!checkClick.isClickEvent())
            return;

        switch (view.getId()) {
            case R.id.img_scan:
                if (DeviceUtils.getPhoneModel().contains(Config.pdaModel)) {//pda设备
                    MyToast.showError(mContext, "请按侧边扫描键进行扫描", false);
                } else {
                    mIntent = new Intent(mContext, ScanActivity.class);
                    startActivityForResult(mIntent, REQUEST_CODE);
                }
                break;
            // An empty field stops the commit with an error toast. For a bean id 5 and field text
            // "A-01", for example, the map sent is detailId=5 and locCode="A-01".
            case R.id.btn_commit://提交
                String kw = mEdKw.getText().toString();
                if (StringUtils.isStringEmpty(kw)) {
                    MyToast.showError(mContext, "请输入库位!");
                    return;
                }

                Map<String, Object> map = new HashMap<>();
                map.put("detailId", mReturnGoodsBean.getId());
                map.put("locCode", kw);

                // The reply arrives later in resultSuccess or resultFailure; nothing here blocks a
                // second commit while the first is in progress, apart from the click check above.
                getMvpPresenter().managerStockIn(map);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh ScannerResultReceiver is registered on each resume, and onPause removes it along
        // with the data-code receiver.
        intentFilter = new IntentFilter(RES_ACTION);
        scanReceiver = new ScannerResultReceiver();
        registerReceiver(scanReceiver, intentFilter);

        // This local filter shadows the field and serves only the data-code receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_DATA_CODE_RECEIVED);
        registerReceiver(receiver, intentFilter);
    }

    private class ScannerResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing or empty "value" plays the error sound; a valid code goes into the
            // location field for the user to confirm with commit.
            if (intent.getAction().equals(RES_ACTION)) {
                scanResult = intent.getStringExtra("value");
                Log.d("scanResult:", String.valueOf(scanResult));

                if (StringUtils.isStringEmpty(scanResult)) {
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                    return;
                }

                mEdKw.setText(scanResult);
            }
        }
    }

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object o, int tag) {
        hideLoadingDialog();
        switch (tag) {
            case 1247:
                if (mMediaPlayer != null) mMediaPlayer.release();
                mMediaPlayer = MediaPlayer.create(mContext, R.raw.success);
                mMediaPlayer.start();

                MyToast.show(mContext, "成功");
                finish();
                break;
        }
    }

    @Override
    public void resultFailure(String msg, String errorCode, int tag) {
        hideLoadingDialog();

        if (mMediaPlayer != null) mMediaPlayer.release();
        mMediaPlayer = MediaPlayer.create(this, R.raw.error);
        mMediaPlayer.start();

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();

        ErrorUtils.errorCode(this, errorCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
                    mEdKw.setText(scanResult);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // These calls must stay paired with the registrations in onResume, since unregistering a
        // receiver that is not registered throws.
        unregisterReceiver(scanReceiver);
        unregisterReceiver(receiver);
    }

    @Override
    public boolean onSupportNavigateUp() {
        this.onBackPressed();
        return super.onSupportNavigateUp();
    }
}
