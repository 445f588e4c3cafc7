/*
 * Takes a return parcel's express number and looks it up through the presenter's pdaScanExpress.
 * The number can come from the keyboard search action, from ScanActivity's result, or from either
 * of two scanner broadcasts. Every path writes the shared scanResult field before it sends the
 * request. The presenter answers through resultSuccess or resultFailure. On a match,
 * ReturnGoodsDetailActivity opens with the returned bean; on no match, it can open with only the
 * raw number. Empty scans and failures play an error sound through one MediaPlayer, which is
 * replaced each time and released in onDestroy.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.ScanActivity;
import com.synovo.liankecloud.bean.ReturnGoodsBean;
import com.synovo.liankecloud.bean.WarehouseBean;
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
import java.util.ArrayList;
import java.util.List;

/**
 * 退货收货：扫描快递单号
 */
@CreatePresenter(MainPresenter.class)
public class ReturnGoodsScanActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {

    /**
     * These annotated fields are filled by ViewFind.bind(this) in onCreate.
     */
    @FieldView(R.id.img_scan)
    private ImageView mImgScan;
    @FieldView(R.id.edit_search)
    private EditText mEtSearch;


    /**
     * One Intent field is reused for every launch of ScanActivity or ReturnGoodsDetailActivity.
     */
    private Intent mIntent;
    private String mUserId = "";

    private List<WarehouseBean> mTagList = new ArrayList<>();
    /**
     * A single player is shared by every error-sound path. Each path releases the old player
     * before it creates a new one, so at most one is alive.
     */
    MediaPlayer mMediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_goods_receive);
        // Binding runs after setContentView, so the annotated views can be found in the inflated
        // layout.
        ViewFind.bind(this);
        mTvTitle.setText("退货收货");
        mImgScan.setOnClickListener(this);
        // Appending an empty string turns the stored user id into a String.
        mUserId = AppPreference.getUserId(mContext) + "";

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action sends a lookup. Returning false leaves the editor's
                // default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    scanResult = mEtSearch.getText().toString();
                    getMvpPresenter().pdaScanExpress(scanResult);

                    // After the request is sent, the keyboard is hidden through whichever view
                    // holds focus.
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_scan:
                // The tap is ignored whenever checkClick.isClickEvent() reports false.
                if (!checkClick.isClickEvent()) {
                    return;
                }
                // On devices whose model contains Config.pdaModel, the user is told to use the
                // side scan key, which reaches the broadcast receivers. Other devices open
                // ScanActivity with REQUEST_CODE.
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
    protected void onStart() {
        super.onStart();
        // Both receivers registered here are unregistered in onStop. A new ScannerResultReceiver
        // is created on each start.
        intentFilter = new IntentFilter(RES_ACTION);
        scanReceiver = new ScannerResultReceiver();
        registerReceiver(scanReceiver, intentFilter);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DATA_CODE_RECEIVED);
        registerReceiver(receiver, filter);
    }

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object result, int requestCode) {
        hideLoadingDialog();
        // Only request code 1239 is acted on. Any other code just closes the loading dialog.
        switch (requestCode) {
            case 1239: //pda扫描返回
                CommentBean data = (CommentBean) result;

                // A match means a returned bean with a non-empty express number. A null context or
                // an empty number goes to the no-record dialog.
                if (data.getContext() != null && !StringUtils.isStringEmpty(((ReturnGoodsBean) data.getContext()).getRefundExpressNo())) {
                    // Receive status 1 asks for confirmation before the detail screen opens. Any
                    // other status opens it at once, with the bean as the "data" extra.
                    if (((ReturnGoodsBean) data.getContext()).getReceiveStatus() == 1) {
                        new AlertDialog.Builder(this)
                                .setTitle("此快递单号已收货,是否继续收货")
                                .setMessage("")
                                .setPositiveButton("继续收货", new DialogInterface.OnClickListener() {//添加确定按钮
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件

                                        mIntent = new Intent(mContext, ReturnGoodsDetailActivity.class);
                                        mIntent.putExtra("data", (Serializable) data.getContext());
                                        startActivity(mIntent);
                                    }

                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加返回按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {//响应事件

                            }

                        }).show();
                        break;
                    } else {
                        mIntent = new Intent(mContext, ReturnGoodsDetailActivity.class);
                        mIntent.putExtra("data", (Serializable) data.getContext());
                        startActivity(mIntent);
                    }

                } else {
                    // With no record, the user can still receive the parcel. The detail screen
                    // then gets the raw scanned text as "data2" instead of a bean.
                    new AlertDialog.Builder(this)
                            .setTitle("未查询到快递单号，请确认是否正确")
                            .setMessage("")
                            .setPositiveButton("无信息件收货", new DialogInterface.OnClickListener() {//添加确定按钮
                                @Override
                                public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件

                                    mIntent = new Intent(mContext, ReturnGoodsDetailActivity.class);
                                    // scanResult is read when the button is pressed, so this
                                    // passes the most recently scanned number.
                                    mIntent.putExtra("data2", scanResult);
                                    startActivity(mIntent);
                                }

                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加返回按钮
                        @Override
                        public void onClick(DialogInterface dialog, int which) {//响应事件

                        }

                    }).show();
                }
                break;


        }
    }

    @Override
    public void resultFailure(String error, String errorCode, int requestCode) {
        hideLoadingDialog();
        //播放错误语音
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = MediaPlayer.create(this, R.raw.error);
        mMediaPlayer.start();
        new AlertDialog.Builder(mContext)
                .setTitle(error)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件


                    }
                }).show();
        // After the sound and the dialog, the error code goes to ErrorUtils for any further
        // handling.
        ErrorUtils.errorCode(this, errorCode);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data is handled. Cancelled scans are ignored
        // without sound.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }

            switch (requestCode) {
                case REQUEST_CODE:
                    // ScanActivity returns the code in the "result" extra. An empty code plays the
                    // error sound and sends no request.
                    scanResult = data.getExtras().getString("result");
                    LogUtils.d("111", "scanResult = %s", scanResult);
                    if (StringUtils.isStringEmpty(scanResult)) {
                        //播放错误语音
                        if (mMediaPlayer != null) {
                            mMediaPlayer.release();
                        }
                        mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                        mMediaPlayer.start();
                    } else {
                        getMvpPresenter().pdaScanExpress(scanResult);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering here matches the registration in onStart, so both receivers run only
        // between start and stop.
        unregisterReceiver(receiver);
        unregisterReceiver(scanReceiver);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Navigating up acts like the back key before deferring to the default handling.
        this.onBackPressed();
        return super.onSupportNavigateUp();
    }


    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // This broadcast carries the code in the "value" extra. An empty value plays the error
            // sound instead of sending a request.
            if (intent.getAction().equals(RES_ACTION)) {
                scanResult = intent.getStringExtra("value");
                Log.d("scanResult:", String.valueOf(scanResult));
                if (StringUtils.isStringEmpty(scanResult)) {
                    //播放错误语音
                    if (mMediaPlayer != null) {
                        mMediaPlayer.release();
                    }
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                } else {
                    getMvpPresenter().pdaScanExpress(scanResult);
                }

            }
        }
    }

    /**
     * Holds the last code from any input path. A new scan overwrites it before its request is
     * sent.
     */
    private String scanResult;
    // 商米扫描头扫码结果的 Action
    private static final String ACTION_DATA_CODE_RECEIVED =
            "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    // 商米扫描头扫码结果广播
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            scanResult = intent.getStringExtra("data");
            // A missing or empty "data" extra returns here without sound, unlike the other paths,
            // which play the error sound.
            if (scanResult == null || scanResult.isEmpty()) {
                return;
            }
            Log.d("scanResult:", scanResult);
            if (StringUtils.isStringEmpty(scanResult)) {
                //播放错误语音
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                }
                mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                mMediaPlayer.start();
            } else {
                getMvpPresenter().pdaScanExpress(scanResult);
            }
        }
    };
    /**
     * Created and registered in each onStart, together with intentFilter.
     */
    BroadcastReceiver scanReceiver;
    IntentFilter intentFilter;
    /**
     * Action of the scan broadcast handled by ScannerResultReceiver.
     */
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";
    /**
     * Must match between the startActivityForResult call in onClick and the switch in
     * onActivityResult.
     */
    private static final int REQUEST_CODE = 12;

}
