/*
 * Shows one JiHuoBean record passed in by the scan screen, takes a target location code from a
 * hardware or camera scan, submits the move and then prints the labels the server returns, one at
 * a time. The record arrives as the Serializable "data" extra and fills the text views in
 * onCreate. Both broadcast receivers and onActivityResult write the scanned text into mEtKw, and
 * the confirm button reads it from there. The presenter answers through resultSuccess or
 * resultFailure. A response that holds labels starts the update runnable, which prints whatever
 * the WebView shows and uses count as a shared cursor into mPrintYunList, loading each next label
 * into the WebView.
 */
package com.synovo.liankecloud.jihuo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.synovo.liankecloud.bean.JiHuoBean;
import com.synovo.liankecloud.bean.PrintBean;
import com.synovo.liankecloud.config.Config;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.liankecloud.utils.SunmiPrintHelper;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.utils.BitmapUtils;
import com.synovo.publicmodel.utils.DeviceUtils;
import com.synovo.publicmodel.utils.ScreenUtils;
import com.synovo.publicmodel.utils.StringUtils;
import com.synovo.publicmodel.utils.cache.LogUtils;
import com.synovo.publicmodel.utils.checkClick;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;
import com.synovo.publicmodel.view.MyToast;
import com.google.gson.Gson;
import com.sunmi.peripheral.printer.InnerResultCallback;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(MainPresenter.class)
public class JiHuoRemoveActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {


    /**
     * Action of the scanner broadcast handled by receiver; its payload is read from the "data"
     * extra.
     */
    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    /**
     * Request code for the camera ScanActivity; onActivityResult acts only on this code.
     */
    private static final int REQUEST_CODE = 12;

    /**
     * Action of the second scanner broadcast, handled by ScannerResultReceiver, which reads the
     * "value" extra instead.
     */
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";
    @FieldView(R.id.img_scan)
    private ImageView mImgScan;
    /**
     * Holds the target location code: every scan path writes here, and the confirm button sends
     * whatever it contains.
     */
    @FieldView(R.id.edit_num)
    private EditText mEtKw;

    @FieldView(R.id.btn_left)
    private Button mBtnLeft;
    @FieldView(R.id.tv_input_process_no)
    private TextView mTvInputProcessNo;
    @FieldView(R.id.tv_order_no)
    private TextView mTvOrderNo;
    @FieldView(R.id.tv_top_name)
    private TextView mTvTopName;
    @FieldView(R.id.tv_qty)
    private TextView mTvQty;
    @FieldView(R.id.tv_input_qty)
    private TextView mTvInputQty;
    @FieldView(R.id.tv_out_qty)
    private TextView mTvOutQty;
    /**
     * Renders each label's HTML; the update runnable captures it as a bitmap, and resultSuccess
     * resizes it from the first label's height setting.
     */
    @FieldView(R.id.webView)
    private WebView mWebView;
    private Intent mIntent;
    private String scanResult;
    MediaPlayer mMediaPlayer;
    IntentFilter intentFilter;
    BroadcastReceiver scanReceiver;
    /**
     * Set once in onCreate from the intent; its id is sent with the move request.
     */
    private JiHuoBean mJiHuoBean;
    private Handler handler;
    /**
     * Index of the label currently loaded in mWebView; reset to 0 before each print run and
     * advanced only after a successful print.
     */
    private int count = 0;
    /**
     * Labels returned by the move request; replaced only when a response holds at least one label.
     */
    List<PrintBean> mPrintYunList = new ArrayList<>();

    // 指定runnable对象
    private Runnable update = new Runnable() {
        // Each run prints one label by capturing what the WebView currently shows, so the page
        // must be loaded and given time to render first: loading is asynchronous, hence the 1000
        // ms delay before the first label and 500 ms before each following one.
        @Override
        public void run() {
            final Bitmap bitmap = BitmapUtils.createViewBitmap(mWebView);
            SunmiPrintHelper.getInstance().printOneLabel(bitmap, new InnerResultCallback() {
                @Override
                public void onRunResult(boolean isSuccess) throws RemoteException {
                    // Printer results come through a remote callback, so handling moves to the UI
                    // thread before the dialog, toasts and WebView are touched.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed label ends the run: later labels are not printed and count
                            // stays at the failed index.
                            if (!isSuccess) {
                                hideLoadingDialog();
                                MyToast.showError(mContext, "打印失败", false);
                                return;
                            }
                            count++;
                            // Trace with 3 labels: successes raise count to 1, 2 and then 3; at 3
                            // the run ends, before that label[count] is loaded and printed 500 ms
                            // later.
                            if (count == mPrintYunList.size()) {
                                hideLoadingDialog();
                                MyToast.show(mContext, "打印成功", false);
                            } else {
                                mWebView.loadDataWithBaseURL(null, mPrintYunList.get(count).getPrintContent(), "text/html", "utf-8", null);
                                handler.postDelayed(update, 500);
                            }
                        }
                    });
                }

                // These callbacks are left empty; only onRunResult drives the sequence.
                @Override
                public void onReturnString(String value) throws RemoteException {

                }

                @Override
                public void onRaiseException(int code, String msg) throws RemoteException {

                }

                @Override
                public void onPrintResult(int code, String msg) throws RemoteException {

                }
            });
        }
    };


    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null or empty payloads are ignored without any sound.
            scanResult = intent.getStringExtra("data");
            if (scanResult != null && !scanResult.isEmpty()) {
                Log.d("scanResult:", scanResult);
                if (StringUtils.isStringEmpty(scanResult)) {
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                    return;
                }

                LogUtils.d("111", "scanResult = %s", scanResult);
                // The scanned text becomes the location code used by the confirm button.
                mEtKw.setText(scanResult);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activty_jihuo_remove);
        ViewFind.bind(this);
        mTvTitle.setText("集货移库");
        mImgScan.setOnClickListener(this);

        // The caller must supply this extra: the lines below call its getters without a null
        // check.
        mJiHuoBean = (JiHuoBean) getIntent().getSerializableExtra("data");

        mTvOrderNo.setText("定制单号: " + mJiHuoBean.getOrderNo());
        mTvTopName.setText(mJiHuoBean.getStorageLocCode());
        mTvQty.setText(mJiHuoBean.getTotalNumber() + "");
        mTvInputQty.setText(mJiHuoBean.getStorageNumber() + "");
        mTvOutQty.setText(mJiHuoBean.getIssueNumber() + "");
        mTvInputProcessNo.setText(mJiHuoBean.getStorageProcessNo() + "");
        mBtnLeft.setText(String.format("确认移库并打印(%s)", mJiHuoBean.getStorageNumber()));
        // Both receivers are registered here and stay registered until onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DATA_CODE_RECEIVED);
        registerReceiver(receiver, filter);


        intentFilter = new IntentFilter(RES_ACTION);
        scanReceiver = new ScannerResultReceiver();
        registerReceiver(scanReceiver, intentFilter);

        // Created on the main thread, so posted update runs execute there too.
        handler = new Handler();

        mBtnLeft.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_left:

                String locCode = mEtKw.getText().toString();

                // Nothing is sent until a location code has been scanned or typed.
                if (StringUtils.isStringEmpty(locCode)) {
                    MyToast.showError(mContext, "请扫描库位码");
                    return;
                }

                // Sends the record id with the location code; the presenter answers through
                // requestLoading and then resultSuccess or resultFailure.
                getMvpPresenter().storageLocMove(mJiHuoBean.getId(), locCode);
                break;
            case R.id.img_scan:
                // Returns early when checkClick.isClickEvent() is false, ignoring the tap.
                if (!checkClick.isClickEvent()) return;
                // Devices whose model contains Config.pdaModel scan with the hardware key, whose
                // result comes through the broadcast receivers; other devices open ScanActivity
                // and get the code back in onActivityResult.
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
    }

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object listCommentBean, int requestCode) {
        // The loading dialog is hidden for every request code before the response is examined.
        hideLoadingDialog();
        switch (requestCode) {
            // The only request code handled; other codes leave the screen unchanged.
            case 1239:
                CommentBean<List<PrintBean>> mCommentBean1 = (CommentBean<List<PrintBean>>) listCommentBean;
                // No labels to print: success sound and toast, and mPrintYunList keeps its
                // previous contents.
                if (mCommentBean1.getContext() == null || mCommentBean1.getContext().size() == 0) {
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.success);
                    mMediaPlayer.start();
                    MyToast.show(mContext, "提交成功", false);
                    return;
                }
                // The cursor restarts for the new list before the first label is loaded.
                count = 0;
                mPrintYunList = mCommentBean1.getContext();
                // Only the first label's getLibrarySet JSON is parsed, and its height sizes the
                // WebView for all labels in this run.
                if (!StringUtils.isStringEmpty(mCommentBean1.getContext().get(0).getLibrarySet())) {
                    PrintBean printBean1 = new Gson().fromJson(mCommentBean1.getContext().get(0).getLibrarySet(), PrintBean.class);
                    // An empty height returns here, so neither the resize nor printing happens.
                    if (StringUtils.isStringEmpty(printBean1.getHeight())) return;
                    // The last two characters are dropped and the rest is parsed as an int; for
                    // "40" plus a two-character suffix, h = 40 and the height becomes 40 * 300 /
                    // 80 = 150 dp, while h = 30 gives 112 because the division is integer.
                    int h = Integer.parseInt(printBean1.getHeight().substring(0, printBean1.getHeight().length() - 2));
                    ViewGroup.LayoutParams webLp = mWebView.getLayoutParams();
                    webLp.height = ScreenUtils.dp2px(mContext, h * 300 / 80);
                    mWebView.setLayoutParams(webLp);
                }
                // Printing starts only when the device brand equals "SUNMI"; elsewhere the move is
                // reported as submitted with printing failed.
                if (DeviceUtils.getDeviceBrand().equals("SUNMI")) {

                    mWebView.loadDataWithBaseURL(null, mCommentBean1.getContext().get(0).getPrintContent(), "text/html", "utf-8", null);
                    // This dialog stays up until the update chain finishes or a print fails.
                    showLoadingDialog("打印中...");
                    handler.postDelayed(update, 1000);
                } else {
                    MyToast.showError(mContext, "提交成功,打印失败", false);
                }
                break;
        }

    }

    @Override
    public void resultFailure(String text, String code, int requestCode) {
        hideLoadingDialog();

        // The previous player is released before a new one is created, so only one is held.
        if (mMediaPlayer != null) mMediaPlayer.release();
        mMediaPlayer = MediaPlayer.create(this, R.raw.error);
        mMediaPlayer.start();

        // The error text is shown as the dialog title; the button only dismisses it.
        new AlertDialog.Builder(mContext)
                .setTitle(text)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .show();

        // The error code is handed to ErrorUtils after the dialog is shown.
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
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                    return;
                }
                mEtKw.setText(scanResult);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pending print steps are removed first so none runs after the screen is destroyed; the
        // receivers registered in onCreate are released below.
        handler.removeCallbacks(update);
        super.onDestroy();
        unregisterReceiver(receiver);
        unregisterReceiver(scanReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Handles RES_ACTION broadcasts; unlike receiver, it plays the error sound when the payload is
     * empty.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the RES_ACTION intent filter is registered for this receiver, so other actions
            // are ignored.
            if (action.equals(RES_ACTION)) {
                scanResult = intent.getStringExtra("value");
                Log.d("scanResult:", String.valueOf(scanResult));

                if (StringUtils.isStringEmpty(scanResult)) {
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                    return;
                }
                mEtKw.setText(scanResult);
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
