/*
 * Prints a label for a product code on a handheld device. The code can come from the search action
 * of the edit field, from a broadcast carrying a "data" extra, or from the result of ScanActivity.
 * Each source sends the code, together with the goodsType chosen in the radio group, to the
 * presenter's pdaPrintProductCode. On a 1239 success with template HTML, a device whose brand
 * matches the checked string loads that HTML into the WebView. The update runnable, posted 500 ms
 * later, then snapshots the WebView into a bitmap and prints it. The receiver is registered in
 * onResume and unregistered in onStop, and receiverRegistered guards both calls.
 */
package com.synovo.liankecloud.print;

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
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.ScanActivity;
import com.synovo.liankecloud.bean.NumBean;
import com.synovo.liankecloud.config.Config;
import com.synovo.liankecloud.http.ErrorUtils;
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

// PDA手持打印
@CreatePresenter(MainPresenter.class)
public class PrintCodeActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {
    @FieldView(R.id.edit_search)
    private EditText mEtSearch;
    @FieldView(R.id.img_scan)
    private ImageView mImgScan;
    @FieldView(R.id.rg_type)
    private RadioGroup mRgType;
    @FieldView(R.id.webView)
    private WebView mWebView;

    private Intent mIntent;

    private String scanResult;

    /**
     * Only one player is kept; releasePlayer frees it before any new sound and again in onDestroy.
     */
    MediaPlayer mMediaPlayer;

    //实例化一个广播监听
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        //必须要重载的方法，用来监听是否有广播发送
        public void onReceive(Context context, Intent intent) {
            scanResult = intent.getStringExtra("data");  //接收扫描到的字符串
            // Null or empty broadcast codes are ignored without a sound.
            if (!(scanResult == null) && !scanResult.isEmpty()) {
                Log.d("scanResult:", scanResult);
                if (StringUtils.isStringEmpty(scanResult)) {
                    releasePlayer();
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                } else {
                    LogUtils.d("111", "scanResult = %s", scanResult);
                    // goodsType is read at the moment the code arrives, so switching tabs before a
                    // scan changes the code type that is sent.
                    getMvpPresenter().pdaPrintProductCode(scanResult, goodsType);
                }
            }

        }
    };

    //广播类
    private static final String ACTION_DATA_CODE_RECEIVED =
            "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";//此处定义字符串常

    // 扫描页请求码
    private static final int REQUEST_CODE = 12;


    private String mUserId = "";
    /**
     * Created in onCreate on the main thread; it runs update after the delay, and onDestroy clears
     * any pending post.
     */
    private Handler handler;

    /**
     * Keeps registration and unregistration paired, so repeated onResume calls do not register
     * twice and onStop does not unregister a receiver that is not registered.
     */
    private boolean receiverRegistered = false;

    // 编码分类，1-身份码|2-箱码|3-件码
    private int goodsType = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_code);
        ViewFind.bind(this);

        // Concatenating with "" turns the stored user id into a string.
        mUserId = AppPreference.getUserId(mContext) + "";

        mTvTitle.setText("打印编码");

        mImgScan.setOnClickListener(this);

        mRgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The tabs map in reverse order: rb_tab_1 sends 3, rb_tab_2 sends 2, rb_tab_3
                // sends 1. The initial value 3 matches tab 1 before any change.
                switch (checkedId) {
                    case R.id.rb_tab_1:
                        //  1-身份码|2-箱码|3-件码
                        goodsType = 3;
                        mEtSearch.setHint("录入编码");
                        break;
                    case R.id.rb_tab_2:
                        //  1-身份码|2-箱码|3-件码
                        goodsType = 2;
                        mEtSearch.setHint("录入编码");
                        break;
                    case R.id.rb_tab_3:
                        //  1-身份码|2-箱码|3-件码
                        goodsType = 1;
                        // Only the identity-code tab changes the hint text; the other two share
                        // the generic hint.
                        mEtSearch.setHint("录入身份码");
                        break;
                }
            }
        });


        handler = new Handler();


        // 搜索
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action sends a request. All spaces are removed first, so "AB 12
                // 3" becomes "AB123".
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {


                    String text = mEtSearch.getText().toString().replaceAll(" ", "");
                    getMvpPresenter().pdaPrintProductCode(text, goodsType);
                }
                // The keyboard is hidden for every editor action, not just search, whenever some
                // view has focus.
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Returning false lets the default handling of the action continue.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_scan:
                if (!checkClick.isClickEvent()) {
                    return;
                }
                //扫描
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
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_DATA_CODE_RECEIVED);//数据广播
        // The flag stops a second registration when onResume runs again without an onStop in
        // between.
        if (!receiverRegistered) {
            registerReceiver(receiver, intentFilter);
            receiverRegistered = true;
        }
    }

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object data, int requestCode) {
        hideLoadingDialog();

        switch (requestCode) {
            case 1239:
                CommentBean dataBean1239 = (CommentBean) data;
                // Printing needs a non-null payload that is a NumBean with non-empty template
                // HTML; otherwise the success is silent apart from hiding the dialog.
                if (dataBean1239.getContext() != null) {
                    if (!StringUtils.isStringEmpty(((NumBean) dataBean1239.getContext()).getTemplateHtml())) {
                        if (DeviceUtils.getDeviceBrand().equals("SUNMI")) {
                            //加载html
                            mWebView.loadDataWithBaseURL(null, ((NumBean) dataBean1239.getContext()).getTemplateHtml(), "text/html", "utf-8", null);
                            // HTML loading is asynchronous. The dialog stays up until update runs,
                            // which posts 500 ms later so the page can render before the snapshot.
                            showLoadingDialog("打印中...");
                            //执行图片合成线程
                            handler.postDelayed(update, 500);
                        } else {
                            // Devices of other brands only get this toast; nothing is loaded or
                            // printed.
                            MyToast.showError(mContext, "请使用手持打印PDA", false);
                        }

                    }
                }
                break;
        }

    }

    //合成图片线程
    private Runnable update = new Runnable() {
        @Override
        public void run() {
            // Runs on the main thread through handler, so it can read the WebView and close the
            // dialog opened by resultSuccess.
            hideLoadingDialog();
            //生成webview的图片，用于打印
            Bitmap pBitmap = BitmapUtils.createViewBitmap(mWebView);
            // The snapshot is sent to the printer helper singleton with a null second argument.
            // The success sound and toast that follow do not depend on any result from this call.
            SunmiPrintHelper.getInstance().printOneLabel(pBitmap, null);
            releasePlayer();
            mMediaPlayer = MediaPlayer.create(mContext, R.raw.success);
            mMediaPlayer.start();
            MyToast.show(mContext, "打印成功", false);
        }
    };

    @Override
    public void resultFailure(String message, String code, int requestCode) {
        hideLoadingDialog();
        // Each failure plays the error sound, shows the server message as the title of a dialog
        // whose OK button only dismisses it, and then passes the code to ErrorUtils.
        releasePlayer();
        mMediaPlayer = MediaPlayer.create(this, R.raw.error);
        mMediaPlayer.start();
        // 提示框
        final AlertDialog builder1 = new AlertDialog.Builder(mContext)
                .setTitle(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();

        ErrorUtils.errorCode(this, code);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and results without an intent are ignored.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            switch (requestCode) {
                case REQUEST_CODE:
                    // The code comes back from ScanActivity in the "result" extra; an empty one
                    // only plays the error sound.
                    scanResult = data.getExtras().getString("result");
                    LogUtils.d("111", "scanResult = %s", scanResult);
                    if (StringUtils.isStringEmpty(scanResult)) {
                        releasePlayer();
                        mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                        mMediaPlayer.start();
                    } else {
                        getMvpPresenter().pdaPrintProductCode(scanResult, goodsType);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes a pending update so that it cannot snapshot and print after the activity is
        // destroyed.
        handler.removeCallbacks(update);
        releasePlayer();
        super.onDestroy();
    }

    /**
     * Setting the field to null after release makes a second call a no-op, so it can run before
     * every new sound and again in onDestroy.
     */
    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //取消订阅广播
        if (receiverRegistered) {
            // Unregistering in onStop rather than onPause means broadcasts are still handled while
            // the screen is only partly hidden.
            unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like the back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }


}
