/*
 * Stocks one goods item into a warehouse location and, for type 3 goods, can print its identity
 * label. The item, the warehouse id and name, and a goods type come from the launching Intent. The
 * user gives a location (typed, camera scan or scanner broadcast), a batch, a quantity and a
 * remark, and then submits. Presenter answers come back to resultSuccess and resultFailure keyed
 * by request code. A submit fills the map, looks up the location (1246), stocks in with the map
 * (1237) and, for type 3, fetches label HTML (1002). On SUNMI devices that HTML is rendered in the
 * WebView, captured and printed after a delay.
 */
package com.synovo.liankecloud.cangku;

import android.app.Activity;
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
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.synovo.liankecloud.bean.CangkuBean;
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
import com.synovo.publicmodel.utils.TimeUtils;
import com.synovo.publicmodel.utils.cache.LogUtils;
import com.synovo.publicmodel.utils.checkClick;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;
import com.synovo.publicmodel.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 入库
 */
@CreatePresenter(MainPresenter.class)
public class WarehouseInActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {

    @FieldView(R.id.tv_top_name)
    private TextView mTvTopName;
    @FieldView(R.id.tv_name)
    private TextView mTvInfo;
    @FieldView(R.id.img_scan)
    private ImageView mImgScan;
    @FieldView(R.id.edit_kw)
    private EditText mEtKw;
    @FieldView(R.id.edit_batch_no)
    private EditText mEtBatch;
    @FieldView(R.id.edit_num)
    private EditText mEtNum;
    @FieldView(R.id.tv_unit)
    private TextView mTvUnit;
    @FieldView(R.id.edit_remark)
    private EditText mEtRemark;
    @FieldView(R.id.btn_commit)
    private Button mBtnCommit;
    @FieldView(R.id.btn_left)
    private Button mBtnLeft;
    @FieldView(R.id.webView)
    private WebView mWebView;


    /**
     * Item being stocked in. It is taken from the "data" extra, so onCreate needs that extra to be
     * present. Location id, quantity, stock type and precision are written onto it before it is
     * sent in detailDTOList.
     */
    private GoodsBean mGoodsBean;
    private String whId = "",whName="";
    private String mUserId = "";
    private static final int REQUEST_CODE = 12;
    /**
     * Comes from the "type" extra and defaults to 1. It picks stockType and precision on submit,
     * whether the commit button shows, and whether a label is printed after stock-in.
     */
    private int goodsType=1;
    /**
     * Request body, kept across submits. onClick overwrites its keys each time, and the 1246
     * branch adds detailDTOList just before skuStockIn sends it.
     */
    private Map<String, Object> map = new HashMap<>();
    private int printType=1; //1:保存不打印 2:保存并打印



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_in);
        ViewFind.bind(this);

        // mTvTitle is not declared here. It is used as a field reached through the base class.
        mTvTitle.setText("入库");

        mGoodsBean = (GoodsBean) getIntent().getSerializableExtra("data");
        whId = getIntent().getStringExtra("id");
        whName = getIntent().getStringExtra("data2");
        goodsType=getIntent().getIntExtra("type",1);

        // The appended empty string turns the stored user id into text.
        mUserId = AppPreference.getUserId(mContext) + "";
        mTvInfo.setText(String.format("%s %s %s", mGoodsBean.getStockCode(), mGoodsBean.getName(), StringUtils.formatString(mGoodsBean.getFullSpecifications())));

        // Prefills the quantity only when the item already carries a positive stock number, so a
        // value of 0 leaves the field empty.
        if (mGoodsBean.getStockNumber() > 0) {
            mEtNum.setText(mGoodsBean.getStockNumber() + "");
        }
        mTvUnit.setText(StringUtils.formatString(mGoodsBean.getUnit()));

        mTvTopName.setText(whName);

        mBtnCommit.setOnClickListener(this);
        mBtnLeft.setOnClickListener(this);
        mImgScan.setOnClickListener(this);
        // The hint shows the same current-time format that onClick uses as the batch number when
        // the field is left empty.
        mEtBatch.setHint(TimeUtils.millis2String(System.currentTimeMillis(), TimeUtils.TIME_FORMAT_CHINA2));

        mEtNum.addTextChangedListener(mTextWatcher);//入库数量小数点处理

        intentFilter = new IntentFilter(RES_ACTION);
        // Two scanner broadcast sources are listened for. RES_ACTION carries the code in "value",
        // and the Sunmi action carries it in "data". Both are unregistered in onDestroy.
        registerReceiver(scanReceiver = new ScannerResultReceiver(), intentFilter); // 注册广播接收者接收扫描结果
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DATA_CODE_RECEIVED);
        registerReceiver(receiver, filter);

        // Created on the main thread during onCreate, so the delayed print runnable runs on the UI
        // thread.
        handler=new Handler();
        //设置只能键盘输入小数点
        mEtNum.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // Initial lookup for this stock detail in this warehouse. A GoodsBean answer with a
        // location code is handled by the 1239 branch, which prefills the location.
        getMvpPresenter().getByStockDetailId(mGoodsBean.getStockDetailId(),whId);

        // The commit (save and print) button shows only for goodsType 3. Other types can only save
        // through btn_left, so a submit sets printType 2 only for goodsType 3.
        if (goodsType!=3)mBtnCommit.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Every click, including the scan icon, passes this gate first and is dropped when it
        // returns false.
        if (!checkClick.isClickEvent()) {
            return;
        }
        switch (v.getId()) {
            // Both buttons share the checks and map building; they differ only in the printType
            // they set.
            case R.id.btn_left:
            case R.id.btn_commit:
                String kw =mEtKw.getText().toString();
                String num =mEtNum.getText().toString();
                String remark = mEtRemark.getText().toString();
                if (StringUtils.isStringEmpty(kw)) {
                    MyToast.showError(mContext, "请扫描库位", false);
                    return;
                }
                if (StringUtils.isStringEmpty(num)) {
                    MyToast.showError(mContext, "请输入入库数量", false);
                    return;
                }
                // An empty field was already rejected above. The input filter and the TextWatcher
                // keep the text numeric with at most two decimals, for example "12.5" becomes qty
                // 12.5.
                mGoodsBean.setQty(Float.parseFloat(num));
                if (mGoodsBean.getQty()==0){
                    MyToast.showError(mContext, "入库数量不能为0", false);
                    return;
                }

                String batchNo=mEtBatch.getText().toString();
                // An empty batch falls back to the current time, formatted the same way as the
                // hint.
                if (StringUtils.isStringEmpty(batchNo)){
                    map.put("batchNo",TimeUtils.millis2String(System.currentTimeMillis(), TimeUtils.TIME_FORMAT_CHINA2));
                }else {
                    map.put("batchNo",batchNo);
                }
                map.put("actionSubType", "STOCK_IN_RESTS");
                map.put("whId", whId);
                map.put("qty", num);
                map.put("skuTotal", 1);
                map.put("remark", remark);
                // Case 1 gives stockType 1 and precision 1, case 2 gives stockType 2 and precision
                // 1, and case 3 gives stockType 2 and precision 2. Any other value puts no
                // stockType key and leaves the item's type and precision unchanged.
                switch (goodsType){
                    case 1:
                        mGoodsBean.setStockType(1);
                        map.put("stockType", 1);
                        mGoodsBean.setStockPrecision(1);
                        break;
                    case 2:
                        mGoodsBean.setStockType(2);
                        map.put("stockType", 2);
                        mGoodsBean.setStockPrecision(1);
                        break;
                    case 3:
                        mGoodsBean.setStockType(2);
                        map.put("stockType", 2);
                        mGoodsBean.setStockPrecision(2);
                        break;
                }

                if (v.getId()==R.id.btn_left){
                    printType=1;
                }else{
                    printType=2;
                }

                // Stock-in does not start here. It only resolves the location code, and the 1246
                // answer completes the map and calls skuStockIn.
                getMvpPresenter().getByCodeAndWhId(whId, kw);
                break;
            case R.id.img_scan:
                // When the model name contains Config.pdaModel, scanning goes through the hardware
                // key and its broadcast. Other devices open ScanActivity, whose answer returns to
                // onActivityResult under REQUEST_CODE.
                if (DeviceUtils.getPhoneModel().contains(Config.pdaModel)) {
                    MyToast.showError(mContext, "请按侧边扫描键进行扫描", false);
                } else {
                    startActivityForResult(new Intent(new Intent(mContext, ScanActivity.class)), REQUEST_CODE);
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
    public void resultSuccess(Object o, int requestMsg) {
        // The loading dialog is hidden first for every answer, including the early returns below.
        hideLoadingDialog();
        CommentBean bean;
        switch (requestMsg) {
            case 1237://入库结果校验
                bean= (CommentBean) o;
                CangkuBean cangku = (CangkuBean)bean.getContext();

                // Only the first error message is shown. The activity stays open so the user can
                // change the input and submit again.
                if (cangku.getErrorCnt()>0){
                    String msg = cangku.getErrorContent().get(0).getErrorMsg();
                    playSound(R.raw.error);
                    new AlertDialog.Builder(mContext).setTitle(msg)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                }else{
                    // Type 3 goods go on to fetch label content, answered as 1002. Other types
                    // finish right away.
                    if (goodsType==3){
                        getMvpPresenter().pdaPrintProductIdCode(mGoodsBean.getProductIdCode(),mEtKw.getText().toString(), AbkUtils.PrintTypeEnum.CC.getText());
                    }else{
                        playSound(R.raw.success);
                        MyToast.show(mContext,"入库成功",false);
                        finish();
                    }
                }
                break;
            case 1002://打印内容
                bean= (CommentBean) o;
                // Missing or empty label content returns silently, leaving the screen open with no
                // message.
                if (bean.getContext()==null||StringUtils.isStringEmpty(((NumBean)bean.getContext()).getContent()))return;
                // A plain save (btn_left) ends here without printing, even though label content
                // was fetched.
                if (printType==1){
                    playSound(R.raw.success);
                    MyToast.show(mContext,"入库成功",false);
                    finish();
                    return;
                }
                // Only SUNMI devices print. Elsewhere the stock-in still counts as done and the
                // user is told that printing failed.
                if (DeviceUtils.getDeviceBrand().equals("SUNMI")){
                    mWebView.loadDataWithBaseURL(null,((NumBean)bean.getContext()).getContent(),"text/html","utf-8",null);
                    showLoadingDialog("打印中...");
                    // The one-second delay lets the WebView render the loaded HTML before update
                    // captures it as a bitmap.
                    handler.postDelayed(update,1000);
                }else{
                    playSound(R.raw.success);
                    MyToast.showError(mContext, "入库成功，打印失败", false);
                    finish();
                }
                break;
            case 1246://库位查询结果，提交入库
                bean= (CommentBean) o;
                if (bean==null||bean.getContext()==null)return;
                // The looked-up location's id is written onto the item, which is sent as the only
                // entry of detailDTOList with skuTotal 1.
                mGoodsBean.setLocationId(((ItemBean)bean.getContext()).getId());
                List<GoodsBean> list = new ArrayList<>();
                list.add(mGoodsBean);
                map.put("detailDTOList", list);
                getMvpPresenter().skuStockIn(map);
                break;
            case 1239://回填库位
                bean= (CommentBean) o;
                if (bean==null||bean.getContext()==null)return;
                mEtKw.setText(((GoodsBean)bean.getContext()).getLocCode());
                mEtNum.setFocusable(true);
                mEtNum.setFocusableInTouchMode(true);
                mEtNum.requestFocus();
                // The TimerTask runs 500 ms later on the Timer's own thread and cancels the Timer
                // after showing the keyboard, so each Timer fires once.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // 弹出软键盘
                        InputMethodManager inputMethodManager = (InputMethodManager) mEtNum.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(mEtNum, 0);
                        timer.cancel();
                    }
                }, 500);
        }
    }

    @Override
    public void resultFailure(String msg, String errCode, int requestMsg) {
        hideLoadingDialog();
        playSound(R.raw.error);
        // When the identity code is already stocked in, the user can reprint it. The reprint
        // answers as 1002 and prints.
        if (msg.contains("身份码已入库")){
            new AlertDialog.Builder(mContext).setTitle(msg)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setNegativeButton("再打身份码", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Forces printType 2 so that the 1002 answer prints instead of just finishing.
                    printType=2;
                    getMvpPresenter().pdaPrintProductIdCode(mGoodsBean.getProductIdCode(),mEtKw.getText().toString(), AbkUtils.PrintTypeEnum.CC.getText());
                }
            }).show();
        }else{
            new AlertDialog.Builder(mContext).setTitle(msg)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
        }
        ErrorUtils.errorCode(WarehouseInActivity.this, errCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and results without data are ignored. Only REQUEST_CODE answers read the
        // "result" extra.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            if (requestCode == REQUEST_CODE) {
                scanResult = data.getExtras().getString("result");
                LogUtils.d("111", "scanResult = %s", scanResult);
                if (StringUtils.isStringEmpty(scanResult)) {
                    playSound(R.raw.error);
                    return;
                }

                // Unlike the broadcast receivers, a camera scan also pops up the keyboard on the
                // quantity field after 500 ms.
                mEtKw.setText(scanResult);

                mEtNum.setFocusable(true);
                mEtNum.setFocusableInTouchMode(true);
                mEtNum.requestFocus();
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // 弹出软键盘
                        InputMethodManager inputMethodManager = (InputMethodManager) mEtNum.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(mEtNum, 0);
                        timer.cancel();
                    }
                }, 500);
            }
        }
    }
    /**
     * Created as a field initializer, so it already exists when onCreate registers it for the
     * Sunmi scanner action.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            scanResult = intent.getStringExtra("data");
            // Null or empty data is dropped without a sound. The isStringEmpty check below
            // therefore only plays the error sound for values it treats as empty beyond that.
            if (scanResult==null||scanResult.isEmpty()){
                return;
            }
            Log.d("scanResult:", scanResult);
            if (StringUtils.isStringEmpty(scanResult)) {
                playSound(R.raw.error);
                return;
            }
            LogUtils.d("111", "scanResult = %s", scanResult);
            mEtKw.setText(scanResult);
            mEtNum.setFocusable(true);
            mEtNum.setFocusableInTouchMode(true);
            mEtNum.requestFocus();
        }
    };


    private  static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    private  static final String RES_ACTION = "android.intent.action.SCANRESULT";
    BroadcastReceiver scanReceiver;
    IntentFilter intentFilter;
    private Intent mIntent;
    MediaPlayer mMediaPlayer;
    private String scanResult;

    @Override
    protected void onDestroy() {
        // Pending print callbacks are removed before teardown, so update cannot capture the
        // WebView or call finish after destruction.
        handler.removeCallbacks(update);
        super.onDestroy();
        unregisterReceiver(scanReceiver);
        unregisterReceiver(receiver);
    }

    /**
     * Handles RES_ACTION broadcasts. It fills the location from the "value" extra and moves focus
     * to the quantity without opening the keyboard.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RES_ACTION)) {
                scanResult = intent.getStringExtra("value");
                Log.d("scanResult:", scanResult + "");
                if (StringUtils.isStringEmpty(scanResult)) {
                    playSound(R.raw.error);
                    return;
                }
                LogUtils.d("111", "scanResult = %s", scanResult);
                mEtKw.setText(scanResult);

                mEtNum.setFocusable(true);
                mEtNum.setFocusableInTouchMode(true);
                mEtNum.requestFocus();
            }
        }
    }

    private Handler handler;
    /**
     * Captures the rendered label from the WebView, prints it as one label, then reports success
     * and closes the screen.
     */
    private Runnable update = new Runnable() {
        @Override
        public void run() {
            hideLoadingDialog();
            Bitmap bitmap= BitmapUtils.createViewBitmap(mWebView);
            SunmiPrintHelper.getInstance().printOneLabel(bitmap, null);
            playSound(R.raw.success);
            MyToast.show(mContext,"成功",false);
            finish();
        }
    };

    private void playSound(int resId) {
        // Each call creates a new player that releases itself on completion. The field only keeps
        // the most recent one.
        mMediaPlayer = MediaPlayer.create(mContext, resId);
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mMediaPlayer.start();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves like the back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Limits the quantity to at most two decimals and one dot. Edits made inside afterTextChanged
     * change the text again, so the watcher runs again on the shortened text.
     */
    TextWatcher mTextWatcher = new TextWatcher() {//小数点后面两位的Controll

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String temp = editable.toString();
            int posDot = temp.indexOf(".");
            int length = editable.toString().length();

            // A lone "." typed first is cleared. After clear the dot index is 0 and nothing else
            // is deleted, because temp still holds the old text.
            if (length == 1 && temp.equals(".")) {//当第一位输入小数点时，清空
                editable.clear();
            }
            // Returns when there is no dot.
            if (posDot < 0) return;
            // Example: "1.234" has its dot at index 1, and 5-1-1=3 digits follow it, which is more
            // than 2. The character at index 4 is deleted, leaving "1.23".
            if (temp.length() - posDot - 1 > 2) {
                editable.delete(posDot + 3, posDot + 4);
            }
            // Example: "1.." ends with a second dot, so the last character is removed and "1."
            // remains.
            if (temp.contains("..")){
                editable.delete(editable.length() - 1, editable.length());
            }
        }
    };
}
