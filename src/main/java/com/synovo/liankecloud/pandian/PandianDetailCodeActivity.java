/*
 * Shows one item's stock details, takes a counted quantity and a remark, and submits them as a
 * stock count for a product code, optionally printing a label afterwards. The item arrives in the
 * starting intent. A scan can replace it: from the camera screen or from either of two scanner
 * broadcasts, each of which calls the presenter's findByProductByCode. Presenter results come back
 * in resultSuccess keyed by a type number. A lookup refreshes the screen, and a submission either
 * closes the screen or requests a label, which is rendered in a WebView and printed after a delay.
 * The scanResult field is shared by all these paths, and both receivers exist only between
 * onResume and onPause.
 */
package com.synovo.liankecloud.pandian;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.ScanActivity;
import com.synovo.liankecloud.bean.CangkuBean;
import com.synovo.liankecloud.bean.GoodsBean;
import com.synovo.liankecloud.bean.NumBean;
import com.synovo.liankecloud.config.Config;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.liankecloud.utils.AbkUtils;
import com.synovo.liankecloud.utils.SunmiPrintHelper;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.utils.BitmapUtils;
import com.synovo.publicmodel.utils.DeviceUtils;
import com.synovo.publicmodel.utils.StringUtils;
import com.synovo.publicmodel.utils.cache.LogUtils;
import com.synovo.publicmodel.utils.checkClick;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;
import com.synovo.publicmodel.view.CashierInputFilter2;
import com.synovo.publicmodel.view.MyToast;

import java.util.HashMap;
import java.util.Map;

@CreatePresenter(MainPresenter.class)
public class PandianDetailCodeActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {

    /**
     * Action handled by receiver; the code is read from its "data" extra.
     */
    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";

    /**
     * Action handled by ScannerResultReceiver; the code is read from its "value" extra.
     */
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";

    @FieldView(R.id.tv_name)
    private TextView mTvName;

    @FieldView(R.id.tv_qty)
    private TextView mTvQty;

    @FieldView(R.id.tv_occupy_qty)
    private TextView mTvOccupyQty;

    @FieldView(R.id.tv_unit)
    private TextView mTvUnit;

    @FieldView(R.id.tv_product_code)
    private TextView mTvProductCode;

    @FieldView(R.id.edit_num)
    private EditText mEdNum;

    @FieldView(R.id.edit_remark)
    private EditText mEdRemark;

    @FieldView(R.id.btn_left)
    private Button mBtnLeft;

    @FieldView(R.id.btn_commit)
    private Button mBtnCommit;

    @FieldView(R.id.webView)
    private WebView mWebView;
    
    private Intent mIntent;

    private GoodsBean mGoodsBean;

    /**
     * Last product code received from the intent, the camera screen or a broadcast, shared by the
     * lookup, submit and print paths.
     */
    private String scanResult;

    /**
     * Matched in onActivityResult to recognise the ScanActivity result.
     */
    private static final int REQUEST_CODE = 0x0c;

    /**
     * Set by the button pressed (commit true, left false) and read when the submission succeeds to
     * choose between printing a label and closing.
     */
    private boolean isPrint;

    /**
     * Runs the delayed print step; onDestroy removes it.
     */
    private Handler handler;

    /**
     * At most one player is held: each sound path releases the previous player before creating the
     * next.
     */
    MediaPlayer mMediaPlayer;

    /**
     * Expects the starting intent to carry a GoodsBean under "data" and the scanned code under
     * "data2"; mTvTitle, mTvRight and mContext are inherited. Quantities show two decimals plus
     * the unit, so qty 12.5 with unit "m" gives "12.50m".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pandian_code_detail);

        // Fills the @FieldView fields from the layout, so it must run after setContentView and
        // before any of them is used.
        ViewFind.bind(this);

        mTvTitle.setText("面料盘点");
        mGoodsBean = (GoodsBean) getIntent().getSerializableExtra("data");
        scanResult = getIntent().getStringExtra("data2");

        mTvName.setText(mGoodsBean.getStockCode() + "  " + mGoodsBean.getName());
        mTvQty.setText(String.format("%.2f%s", mGoodsBean.getQty(), mGoodsBean.getUnit()));
        mTvOccupyQty.setText(String.format("%.2f%s", mGoodsBean.getOccupyQty(), mGoodsBean.getUnit()));
        mTvUnit.setText(mGoodsBean.getUnit());

        mTvProductCode.setText(scanResult);

        // Limits what can be typed as the count, which onClick later parses with Float.parseFloat.
        InputFilter filter[] = {new CashierInputFilter2()};
        mEdNum.setFilters(filter);
        
        handler = new Handler();

        mEdNum.setFocusable(true);
        mEdNum.setFocusableInTouchMode(true);
        mEdNum.requestFocus();
        // The keyboard is requested 300 ms later, so the request comes after the field has been
        // laid out and focused.
        mEdNum.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager localInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                localInputMethodManager.showSoftInput(mEdNum, 0);
            }
        }, 300);

        mTvRight.setText("扫描");
        mTvRight.setOnClickListener(this);

        mBtnLeft.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                if (!checkClick.isClickEvent()) {
                    return;
                }
                // On devices whose model contains Config.pdaModel the camera screen is not opened;
                // the side key's scan arrives through the broadcast receivers instead.
                if (DeviceUtils.getPhoneModel().contains(Config.pdaModel)) {
                    MyToast.showError(mContext, "请按侧边扫描键进行扫描", false);
                    return;
                }
                // The scanned code comes back in onActivityResult under REQUEST_CODE.
                mIntent = new Intent(mContext, ScanActivity.class);
                startActivityForResult(mIntent, REQUEST_CODE);
                break;
            case R.id.btn_left:
            case R.id.btn_commit:

                // Both buttons submit the same data; only isPrint differs.
                if (v.getId() == R.id.btn_left) {
                    isPrint = false;
                } else {
                    isPrint = true;
                }
                String etNum = mEdNum.getText().toString();
                String etRemark = mEdRemark.getText().toString();
                if (StringUtils.isStringEmpty(etNum)) {
                    MyToast.showError(mContext, "请输入盘点库存", false);
                    return;
                }
                // The count may not go below the occupied quantity. With occupyQty 3.0, "2.5" is
                // rejected and "3" passes, because only strictly smaller values fail.
                if (Float.parseFloat(etNum) < mGoodsBean.getOccupyQty()) {
                    MyToast.showError(mContext, "库存不能小于占用库存数量", false);
                    return;
                }
                // the code shown: a later scan that was dropped or not found is not counted
                scanResult = mTvProductCode.getText().toString();
                // Quantity and remark are sent as the typed strings; the answer returns to
                // resultSuccess as type 1237.
                Map<String, Object> skuBean = new HashMap<>();
                skuBean.put("productIdCode", scanResult);
                skuBean.put("inventoryQty", etNum);
                skuBean.put("remark", etRemark);
                getMvpPresenter().inventoryByProductIdCode(skuBean);
                break;
        }
    }

    BroadcastReceiver scanReceiver;

    IntentFilter intentFilter;

    @Override
    protected void onResume() {
        super.onResume();

        // Receivers are registered here and unregistered in onPause, so scans are handled only
        // while the screen is in front. The calls must stay paired, since unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        intentFilter = new IntentFilter(RES_ACTION);
        scanReceiver = new ScannerResultReceiver();
        registerReceiver(scanReceiver, intentFilter);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DATA_CODE_RECEIVED);

        registerReceiver(receiver, filter);
    }

    /**
     * Handles the ACTION_DATA_CODE_RECEIVED broadcast: a non-empty "data" extra starts a product
     * lookup whose result arrives as type 1239.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // scanResult is replaced before any check, so even a scan that goes on to be dropped
            // changes it.
            scanResult = intent.getStringExtra("data");
            if (scanResult != null && !scanResult.isEmpty()) {
                Log.d("scanResult:", scanResult);
                // Returns without a lookup when checkClick.isClickEvent() is false.
                if (!checkClick.isClickEvent()) {
                    return;
                }
                if (StringUtils.isStringEmpty(scanResult)) {
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                    return;
                }
                LogUtils.d("111", "scanResult = %s", scanResult);
                getMvpPresenter().findByProductByCode(scanResult);
            }
        }
    };

    /**
     * Shows the loading dialog while a presenter request runs; each result callback hides it
     * first.
     */
    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object data, int type) {
        hideLoadingDialog();
        switch (type) {
            // product looked up by scanned code
            case 1239:

                CommentBean<GoodsBean> goodsBeanCommentBean = (CommentBean<GoodsBean>) data;
                // Replacing the item makes the occupy check in onClick use the looked-up product.
                // Clearing both inputs keeps the previous count from being submitted for the new
                // code.
                mGoodsBean = goodsBeanCommentBean.getContext();
                mTvName.setText(mGoodsBean.getStockCode() + "  " + mGoodsBean.getName());
                mTvQty.setText(String.format("%.2f%s", mGoodsBean.getQty(), mGoodsBean.getUnit()));
                mTvOccupyQty.setText(String.format("%.2f%s", mGoodsBean.getOccupyQty(), mGoodsBean.getUnit()));
                mTvUnit.setText(mGoodsBean.getUnit());
                mTvProductCode.setText(scanResult);

                mEdRemark.setText("");
                mEdNum.setText("");
                
                break;
            // inventory submitted
            case 1237:

                CommentBean<CangkuBean> cangkuBeanCommentBean = (CommentBean<CangkuBean>) data;
                // When errors are reported, only the first error message is shown, in a dialog
                // that cannot be cancelled. The screen stays open for another try.
                if (cangkuBeanCommentBean.getContext().getErrorCnt() > 0) {
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(this, R.raw.error);
                    mMediaPlayer.start();
                    new AlertDialog.Builder(mContext)
                            .setMessage(cangkuBeanCommentBean.getContext().getErrorContent().get(0).getErrorMsg())
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setCancelable(false)
                            .show();
                } else {
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(this, R.raw.success);
                    mMediaPlayer.start();
                    MyToast.show(mContext, "盘库成功", false);
                    // The label is requested for scanResult, and the printable content returns as
                    // type 1002.
                    if (isPrint) {
                        getMvpPresenter().pdaPrintProductIdCode(scanResult, "", AbkUtils.PrintTypeEnum.PD.getText());
                    } else {
                        finish();
                    }
                }
                break;

            // label content for printing
            case 1002:
                CommentBean<NumBean> commentBean = (CommentBean<NumBean>) data;

                // When the content is null or empty, nothing is printed and the screen stays open.
                if (commentBean.getContext() != null && !StringUtils.isStringEmpty(commentBean.getContext().getContent())) {
                    // Printing happens only when the device brand equals the checked string; any
                    // other brand reports failure and closes.
                    if (DeviceUtils.getDeviceBrand().equals("SUNMI")) {
                        mWebView.loadDataWithBaseURL(null, commentBean.getContext().getContent(), "text/html", "utf-8", null);

                        showLoadingDialog("打印中...");
                        // update runs one second later, giving the WebView time to render the HTML
                        // before it is captured as a bitmap.
                        handler.postDelayed(update, 1000);
                    } else {
                        MyToast.showError(mContext, "打印失败", false);
                        if (mMediaPlayer != null) mMediaPlayer.release();
                        mMediaPlayer = MediaPlayer.create(this, R.raw.error);
                        mMediaPlayer.start();
                        finish();
                    }
                }
                break;
        }

    }

    /**
     * Captures the WebView as a bitmap, sends it to the label printer, then plays the success
     * sound and closes.
     */
    private Runnable update = new Runnable() {
        @Override
        public void run() {
            hideLoadingDialog();
            Bitmap bitmap = BitmapUtils.createViewBitmap(mWebView);
            SunmiPrintHelper.getInstance().printOneLabel(bitmap, null);
            if (mMediaPlayer != null) mMediaPlayer.release();
            mMediaPlayer = MediaPlayer.create(mContext, R.raw.success);
            mMediaPlayer.start();
            MyToast.show(mContext, "盘库成功", false);
            finish();
        }
    };


    /**
     * Every request type fails the same way: the message becomes the dialog title, and then
     * ErrorUtils.errorCode acts on the error code.
     */
    @Override
    public void resultFailure(String mesg, String errorCode, int type) {
        hideLoadingDialog();
        if (mMediaPlayer != null) mMediaPlayer.release();
        mMediaPlayer = MediaPlayer.create(this, R.raw.error);
        mMediaPlayer.start();

        new AlertDialog.Builder(mContext)
                .setTitle(mesg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();

        ErrorUtils.errorCode(this, errorCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and results without data are ignored.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            if (requestCode == REQUEST_CODE) {
                // The camera screen returns the code under "result"; an empty code plays the error
                // sound instead of starting a lookup.
                scanResult = data.getExtras().getString("result");
                LogUtils.d("111", "scanResult = %s", scanResult);
                if (StringUtils.isStringEmpty(scanResult)) {
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                    return;
                }
                getMvpPresenter().findByProductByCode(scanResult);

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes a pending print so update does not run against the destroyed activity's views.
        handler.removeCallbacks(update);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
        unregisterReceiver(scanReceiver);
    }

    /**
     * Handles RES_ACTION broadcasts the same way receiver handles its action, except that the code
     * is read from "value".
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(RES_ACTION)) {
                scanResult = intent.getStringExtra("value");

                Log.d("scanResult:", String.valueOf(scanResult));
                if (!checkClick.isClickEvent()) {
                    return;
                }
                if (StringUtils.isStringEmpty(scanResult)) {
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                    return;
                }
                LogUtils.d("111", "scanResult = %s", scanResult);
                getMvpPresenter().findByProductByCode(scanResult);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Treats the toolbar up arrow as the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

}
