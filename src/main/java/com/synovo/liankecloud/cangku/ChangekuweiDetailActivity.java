/*
 * Second step of a location move: shows the product passed from ChangeKuweiActivity, takes a
 * target location code into mEtKw, and submits the move. Either button first checks the field and
 * calls getByCodeAndWhId. resultSuccess then drives the chain by type. 1246 adds locId to map and
 * calls moveLocProductIdCode. 1237 either closes the screen or requests print content, depending
 * on intType. 1002 renders that content in a WebView and prints it after a delay. The scan
 * receivers are registered in onCreate and unregistered in onDestroy, and every scan only fills
 * the location field.
 */
package com.synovo.liankecloud.cangku;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.ScanActivity;
import com.synovo.liankecloud.bean.GoodsBean;
import com.synovo.liankecloud.bean.ItemBean;
import com.synovo.liankecloud.bean.NumBean;
import com.synovo.liankecloud.config.Config;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.liankecloud.utils.AbkUtils;
import com.synovo.liankecloud.utils.SunmiPrintHelper;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.utils.AppPreference;
import com.synovo.publicmodel.utils.BitmapUtils;
import com.synovo.publicmodel.utils.DeviceUtils;
import com.synovo.publicmodel.utils.StringUtils;
import com.synovo.publicmodel.utils.cache.LogUtils;
import com.synovo.publicmodel.utils.checkClick;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;
import com.synovo.publicmodel.view.MyToast;

import java.util.HashMap;
import java.util.Map;

@CreatePresenter(MainPresenter.class)
public class ChangekuweiDetailActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {
    /**
     * Product from the "data" extra. onCreate dereferences it at once, so the starting Intent must
     * carry it.
     */
    private GoodsBean mGoodsBean;

    @FieldView(R.id.img_scan)
    private ImageView mImgScan;

    @FieldView(R.id.tv_product_code)
    private TextView mTvProductCode;
    @FieldView(R.id.tv_top_name)
    private TextView mTvTopName;

    @FieldView(R.id.tv_name)
    private TextView mTvInfo;
    @FieldView(R.id.webView)
    private WebView mWebView;
    @FieldView(R.id.btn_print)
    private Button mBtnPrint;

    private Intent mIntent;
    private final static int REQUEST_CODE = 12;

    @FieldView(R.id.btn_commit)
    private Button mBtnCommit;
    @FieldView(R.id.edit_kw)
    private EditText mEtKw;

    MediaPlayer mMediaPlayer;

    /**
     * Delays update so the loaded print HTML is drawn before mWebView is captured; onDestroy
     * removes pending posts.
     */
    private Handler handler;

    /**
     * Warehouse id and name taken from the "id" and "data2" extras.
     */
    private String whId = "";
    private String whName = "";
    /**
     * Scanned product code from "data3". It is shown on screen, sent with the move and used for
     * the print request.
     */
    private String productIdCode = "";
    private String mUserId = "";

    BroadcastReceiver scanReceiver;
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";
    private String scanResult;
    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    IntentFilter intentFilter;
    /**
     * Records which button started the chain: 1 for btn_print, 2 for btn_commit. The type 1237
     * result reads it.
     */
    private int intType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_kuwei_detail);
        ViewFind.bind(this);
        mTvTitle.setText("移库");

        mGoodsBean = (GoodsBean) getIntent().getSerializableExtra("data");
        whId = getIntent().getStringExtra("id");
        whName = getIntent().getStringExtra("data2");
        productIdCode = getIntent().getStringExtra("data3");
        mTvProductCode.setText(productIdCode);

        mUserId = "" + AppPreference.getUserId(mContext);

        // Info line: stock code, name and formatted specifications, separated by spaces.
        mTvInfo.setText(String.format("%s %s %s", mGoodsBean.getStockCode(), mGoodsBean.getName(),
                StringUtils.formatString(mGoodsBean.getFullSpecifications())));

        getMvpPresenter().getByStockDetailId(mGoodsBean.getStockDetailId(), whId);

        handler = new Handler();
        mTvTopName.setText(whName);

        mBtnCommit.setOnClickListener(this);
        mImgScan.setOnClickListener(this);
        mBtnPrint.setOnClickListener(this);

        //动态注册广播
        intentFilter = new IntentFilter(RES_ACTION);
        scanReceiver = new ScannerResultReceiver();
        registerReceiver(scanReceiver,intentFilter);

        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_DATA_CODE_RECEIVED);
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onClick(View view) {
        // The click gate applies to every button here, including the camera button.
        if (!checkClick.isClickEvent()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_print:
            case R.id.btn_commit:
                if (view.getId() == R.id.btn_print) {
                    intType = 1;
                } else {
                    intType = 2;
                }
                String kw = mEtKw.getText().toString();
                // An empty location blocks both buttons with a prompt to scan the location.
                if (StringUtils.isStringEmpty(kw)) {
                    MyToast.showError(mContext, "请扫描库位", false);
                    return;
                }
                // map holds whId and productIdCode from this point. locId is only added in the
                // type 1246 branch, which then sends the move request with the whole map.
                map.put("whId", whId);
                map.put("productIdCode", productIdCode);
                getMvpPresenter().getByCodeAndWhId(whId, kw);
                break;

            case R.id.img_scan:
                if (DeviceUtils.getPhoneModel().contains(Config.pdaModel)) {
                    MyToast.showError(mContext, "请按侧边扫描键进行扫描", false);
                } else {
                    startActivityForResult(new Intent(mContext, ScanActivity.class), REQUEST_CODE);
                }
                break;
        }
    }

    /**
     * Request parameters for moveLocProductIdCode, accumulated across onClick and resultSuccess.
     */
    private Map<String, String> map = new HashMap<>();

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
        switch (type) {
            case 1237:
                // With intType 1, the screen plays the success sound and closes. Otherwise it
                // requests print content for the product code, the current location text and the
                // YK print type.
                if (intType == 1) {
                    playSound(R.raw.success);
                    MyToast.show(mContext, "成功", false);
                    finish();
                } else {
                    getMvpPresenter().pdaPrintProductIdCode(productIdCode, mEtKw.getText().toString(), AbkUtils.PrintTypeEnum.YK.getText());
                }
                break;
            case 1002:
                CommentBean moveBean = (CommentBean) data;
                // Print content is a NumBean holding HTML, and empty content does nothing. On the
                // device brand checked here, the HTML is loaded into mWebView and update prints it
                // 500 ms later behind a loading dialog. On any other brand, the screen reports a
                // print failure and closes.
                if (moveBean.getContext() == null) {
                    return;
                }
                if (!StringUtils.isStringEmpty(((NumBean) moveBean.getContext()).getContent())) {
                    if (DeviceUtils.getDeviceBrand().equals("SUNMI")) {
                        mWebView.loadDataWithBaseURL(null, ((NumBean) moveBean.getContext()).getContent(), "text/html", "utf-8", null);
                        showLoadingDialog("打印中...");
                        handler.postDelayed(update, 500);
                    } else {
                        playSound(R.raw.success);
                        MyToast.showError(mContext, " 打印失败", false);
                        finish();
                    }
                }
                break;
            case 1246:
                // A null response or content stops the chain. Otherwise the ItemBean id becomes
                // locId and the move is sent with map.
                CommentBean kuBean = (CommentBean) data;
                if (kuBean == null || kuBean.getContext() == null) {
                    return;
                }
                map.put("locId", ((ItemBean) kuBean.getContext()).getId());
                getMvpPresenter().moveLocProductIdCode(map);
                break;
            case 1239:
                // Fills the location field with the location code of the returned GoodsBean.
                CommentBean productBean = (CommentBean) data;
                if (productBean == null || productBean.getContext() == null) {
                    return;
                }
                mEtKw.setText(((GoodsBean) productBean.getContext()).getLocCode());
                break;

        }
    }

    @Override
    public void resultFailure(String errorMsg, String errorCode, int type) {
        // Every failure clears the loading dialog, plays the error sound and shows the message in
        // a dismiss-only dialog before passing the code to ErrorUtils.
        hideLoadingDialog();
        playSound(R.raw.error);
        new AlertDialog.Builder(mContext)
                .setTitle(errorMsg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).show();

        ErrorUtils.errorCode(this, errorCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera scan only fills the location field. Unlike the list screen, nothing is
        // requested until a button is pressed; an empty code only plays the error sound.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            switch (requestCode) {
                case REQUEST_CODE:
                    scanResult = data.getExtras().getString("result");
                    LogUtils.d("111", "scanResult = %s", scanResult);
                    if (StringUtils.isStringEmpty(scanResult)) {
                        playSound(R.raw.error);
                        return;
                    }
                    mEtKw.setText(scanResult);
                    break;
            }
        }
    }

    /**
     * Runs 500 ms after the print HTML is loaded. It captures mWebView as a bitmap, sends it to
     * SunmiPrintHelper, reports success and closes the screen.
     */
    private Runnable update = new Runnable() {
        @Override
        public void run() {
            hideLoadingDialog();
            Bitmap createViewBitmap = BitmapUtils.createViewBitmap(mWebView);
            SunmiPrintHelper.getInstance().printOneLabel(createViewBitmap, null);
            playSound(R.raw.success);
            MyToast.show(mContext, "成功", false);
            finish();
        }
    };

    /**
     * Each sound releases the previous player. The completion listener releases the finished
     * player and clears mMediaPlayer only if the field still refers to that player, so a newer
     * sound started meanwhile keeps its reference.
     */
    private void playSound(int resId) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = MediaPlayer.create(mContext, resId);
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                if (mMediaPlayer == mp) {
                    mMediaPlayer = null;
                }
            }
        });
        mMediaPlayer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancels a print still waiting in the handler, then unregisters the two receivers
        // registered in onCreate.
        handler.removeCallbacks(update);
        super.onDestroy();
        unregisterReceiver(scanReceiver);
        unregisterReceiver(receiver);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves like the back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * RES_ACTION broadcasts put the "value" code into the location field; an empty code plays the
     * error sound instead.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RES_ACTION)) {
                scanResult = intent.getStringExtra("value");
                Log.d("scanResult:", String.valueOf(scanResult));
                if (StringUtils.isStringEmpty(scanResult)) {
                    playSound(R.raw.error);
                    return;
                }
                LogUtils.d("111", "scanResult = %s", scanResult);
                mEtKw.setText(scanResult);
            }
        }
    }

    /**
     * Data-code broadcasts put the "data" code into the location field; null or empty codes are
     * ignored without a sound.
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
                playSound(R.raw.error);
                return;
            }
            LogUtils.d("111", "scanResult = %s", scanResult);
            mEtKw.setText(scanResult);
        }
    };
}
