/*
 * Runs the cutting stock-out screen for one order process. It reads the process, the pending
 * workflow steps, a user id and the permissions from the launching intent, lists the process's
 * materials, and binds a product code to the current material row in one of two ways: the user
 * picks a recommended code, or the user scans a code through a broadcast receiver or a
 * ScanActivity result. Each code goes to the presenter, and the answers come back through
 * resultSuccess and resultFailure, switched on a state number. A matching GoodsBean is collected
 * in detailDTOList and submitted as a stock-out; a successful stock-out commits the pending
 * workflow steps and, when the print button was used, fetches a label that is rendered in the
 * WebView and printed. The fields pos, intType, isScan and isPrint carry the current row, the way
 * the code was chosen, the scan gate and the print choice across these asynchronous callbacks.
 */
package com.synovo.liankecloud.cangku;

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
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.ScanActivity;
import com.synovo.liankecloud.bean.CangkuBean;
import com.synovo.liankecloud.bean.GoodsBean;
import com.synovo.liankecloud.bean.NumBean;
import com.synovo.liankecloud.bean.OrderCustomizeProcess;
import com.synovo.liankecloud.bean.PrintBean;
import com.synovo.liankecloud.bean.WorkProcessDTOS;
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
import com.synovo.publicmodel.view.MyToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MainPresenter is the presenter type handed to the base activity; every getMvpPresenter() call
 * below reaches it, and this class implements MainView to receive its results.
 */
@CreatePresenter(MainPresenter.class)
public class CroppedDetailActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {

    /**
     * Intent action handled by ScannerResultReceiver, which reads the scanned code from the
     * "value" extra.
     */
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";
    /**
     * Intent action handled by the anonymous `receiver`, which reads the scanned code from the
     * "data" extra instead.
     */
    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";

    /**
     * onActivityResult acts only on results that carry this request code, from both ScanActivity
     * launch points.
     */
    private static final int REQUEST_CODE = 12;

    /**
     * These annotated views are filled by ViewFind.bind(this) in onCreate, so they can be used
     * only after setContentView and that bind call.
     */
    @FieldView(R.id.tv_top_name)
    private TextView mTvTopName;
    @FieldView(R.id.tv_name)
    private TextView mTvProductNo;
    @FieldView(R.id.tv_info)
    private TextView mTvInfo;
    @FieldView(R.id.tv_size)
    private TextView mTvSize;
    @FieldView(R.id.btn_right)
    private Button mBtnRight;
    @FieldView(R.id.btn_commit)
    private Button mBtnCommit;
    @FieldView(R.id.list)
    private ListView mListView;
    @FieldView(R.id.webView)
    private WebView mWebView;

    /**
     * Taken from the process's crop warehouse in onCreate and sent with every product-code lookup
     * and stock-out request.
     */
    private String whId = "";
    private String whName = "";
    private CroppedListAdapter mAdapter;
    private String mUserId = "";
    /**
     * Its material list is also the adapter's data, so changes to an item (cropped flag, product
     * code, selected recommendation) show only after notifyDataSetChanged.
     */
    private OrderCustomizeProcess mOrderData;//工序详情
    private String scanResult;//扫描返回码编号
    /**
     * 1 means the code came from a scan, which makes the lookup result submit a stock-out at once;
     * 2 means a recommended code was picked, which only collects the result until a button is
     * pressed.
     */
    private int intType = 1;
    /**
     * Index of the material row last touched in the list. Every scan applies to this row, and
     * because it starts at 0 a scan before any tap targets the first material.
     */
    private int pos = 0;
    private Map<String, Object> map = new HashMap<>();

    /**
     * GoodsBeans for rows with a validated code, at most one per orderCustomizeMaterialId; cleared
     * when a stock-out result arrives and before the screen restarts.
     */
    private List<GoodsBean> detailDTOList = new ArrayList<>();
    /**
     * Workflow steps passed as "data2"; may be null, and when non-empty they are committed after
     * stock-out or in place of it.
     */
    private List<WorkProcessDTOS> mCommitList = new ArrayList<>();

    /**
     * Returned to the caller as the "data" extra of the RESULT_OK intent, either after the
     * workflow commit or after printing.
     */
    List<PrintBean> mPrintYunList = new ArrayList<>();
    private Intent mIntent;
    MediaPlayer mMediaPlayer;
    IntentFilter intentFilter;

    /**
     * Scan gate. It closes when a broadcast scan starts being handled and reopens on a lookup
     * mismatch, on a stock-out result, on any failure and on resume, so repeat scans during a
     * request are dropped.
     */
    boolean isScan = true;
    boolean isPrint = false;//是否出库后打印
    /**
     * Set only when a recommended code is picked, and used as the code of the label printed after
     * a stock-out.
     */
    String mProductIdCode = "";

    List<String> permissions;
    BroadcastReceiver scanReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropped_detail);
        ViewFind.bind(this);
        mTvTitle.setText("裁剪出库");
        mTvRight.setText("分裁");
        // The "data" extra must be present because its fields are read straight away below;
        // "data2" may be missing and then leaves mCommitList null.
        mOrderData = (OrderCustomizeProcess) getIntent().getSerializableExtra("data");
        mCommitList = (List<WorkProcessDTOS>) getIntent().getSerializableExtra("data2");
        mUserId = getIntent().getStringExtra("data3");
        permissions = (List<String>) getIntent().getSerializableExtra("data4");
        handler = new Handler();
        whId = mOrderData.getCropWhId();
        whName = mOrderData.getCropWhName();
        mTvTopName.setText(whName);

        mTvProductNo.setText(String.format("%s %s", mOrderData.getProcessNo(), mOrderData.getTargetName()));
        // Process type 4 shows only the work mode name; any other type also shows opening mode,
        // width and height in metres.
        if (mOrderData.getProcessType() == 4) {
            mTvInfo.setText(String.format("%s", mOrderData.getWorkModeName()));
        } else {
            mTvInfo.setText(String.format("%s 宽%s米 × 高%s米  %s", mOrderData.getOpenMode(), mOrderData.getWidth(), mOrderData.getHeight(), mOrderData.getWorkModeName()));
        }
        mTvSize.setText("用料: " + mOrderData.getMaterials() + "米");

        mBtnCommit.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
        mTvRight.setOnClickListener(this);

        // Counts cropped materials. When the count equals the list size (for example 3 of 3, or 0
        // of an empty list), both submit buttons are hidden because nothing is left to issue.
        int a = 0;
        for (int i = 0; i < mOrderData.getCustomizeMaterialDTOList().size(); i++) {
            if (mOrderData.getCustomizeMaterialDTOList().get(i).isCropped()) {
                a++;
            }
        }
        if (a == mOrderData.getCustomizeMaterialDTOList().size()) {
            mBtnCommit.setVisibility(View.GONE);
            mBtnRight.setVisibility(View.GONE);
        }

        mAdapter = new CroppedListAdapter(mContext, mOrderData.getCustomizeMaterialDTOList(),permissions);
        // itemPosition is an action code when negative (-1 to -4); when it is zero or more it is
        // an index into that row's recommended code list. pos is updated before the branch, so
        // later scans go to the tapped row.
        mAdapter.setOnItemClickListener(new CroppedListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int itemPosition) {
                pos = position;
                if (itemPosition == -3) {
                    if (!checkClick.isClickEvent()) {
                        //判断是否快速点击
                        return;
                    }
                    // The under-cloth label is submitted only when the row does not already have
                    // one; quick repeat clicks return early above.
                    if (!mOrderData.getCustomizeMaterialDTOList().get(position).isHasUnderCloth()) {
                        //点击打底布标签
                        Map<String, Object> map = new HashMap<>();
                        map.put("processNo", mOrderData.getProcessNo());
                        map.put("orderCustomizeMaterialId", mOrderData.getCustomizeMaterialDTOList().get(position).getId());
                        getMvpPresenter().submitUnderCloth(map);
                    }
                } else if (itemPosition == -2) {
                    //已裁剪
                    mOrderData.getCustomizeMaterialDTOList().get(position).setCropped(false);
                    // Clearing the cropped flag lets this row be issued again, since the 1239
                    // branch rejects cropped rows, and brings back the buttons that onCreate may
                    // have hidden.
                    mAdapter.notifyDataSetChanged();
                    mBtnCommit.setVisibility(View.VISIBLE);
                    mBtnRight.setVisibility(View.VISIBLE);
                } else if (itemPosition == -1) {
                    // Only marks the row in the adapter; the scan target was already set through
                    // pos.
                    mAdapter.setPos(position);
                } else if (itemPosition == -4) {
                    //点击扫描条形码
                    Intent intent = new Intent(mContext, ScanActivity.class);
                    // The camera scan returns through onActivityResult with REQUEST_CODE and
                    // applies to row pos.
                    CroppedDetailActivity.this.startActivityForResult(intent, REQUEST_CODE);
                } else {
                    // Picking a recommended code marks only that entry as selected, stores its
                    // code on the row and in mProductIdCode, and looks it up with intType 2, so
                    // the result is collected but not yet submitted.
                    intType = 2;
                    for (int i = 0; i < mOrderData.getCustomizeMaterialDTOList().get(position).getRecommendIdCodeList().size(); i++) {
                        mOrderData.getCustomizeMaterialDTOList().get(position).getRecommendIdCodeList().get(i).setSelect(false);
                    }
                    mOrderData.getCustomizeMaterialDTOList().get(position).getRecommendIdCodeList().get(itemPosition).setSelect(true);
                    mOrderData.getCustomizeMaterialDTOList().get(position).setProductIdCode(mOrderData.getCustomizeMaterialDTOList().get(position).getRecommendIdCodeList().get(itemPosition).getProductIdCode());
                    mProductIdCode = mOrderData.getCustomizeMaterialDTOList().get(position).getRecommendIdCodeList().get(itemPosition).getProductIdCode();
                    getMvpPresenter().getByProductIdCode(mOrderData.getCustomizeMaterialDTOList().get(position).getRecommendIdCodeList().get(itemPosition).getProductIdCode(), whId);
                    mAdapter.notifyDataSetChanged();

                    // This check is the reverse of the guards elsewhere: the QR code screen opens
                    // only when isClickEvent() returns false, the case the other handlers treat as
                    // a quick repeat click, so a plain single tap only selects the code.
                    if (!checkClick.isClickEvent()) {
                        //判断是否快速点击
                        mIntent = new Intent(mContext, CroppedCreateQrcodeActivity.class);
                        mIntent.putExtra("data", mOrderData.getCustomizeMaterialDTOList().get(position).getRecommendIdCodeList().get(itemPosition).getProductIdCode());
                        startActivity(mIntent);
                    }
                }
            }
        });
        mListView.setAdapter(mAdapter);
    }

    //SUNMI---------------------------------------------
    //注册扫码广播
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DATA_CODE_RECEIVED);
        registerReceiver(receiver, filter);
        isScan = true;
    }

    @Override
    public void onClick(View v) {
        // Clicks that isClickEvent() rejects as too quick are ignored for every button.
        if (!checkClick.isClickEvent()) {
            //判断是否快速点击
            return;
        }
        switch (v.getId()) {
            case R.id.btn_commit:
            case R.id.btn_right:
                //提交出库,btn_right出库后打印
                if (v.getId() == R.id.btn_right) {
                    // The print button makes a successful stock-out go on to print a label, and
                    // keeps the screen open after the workflow commit until the print runnable
                    // finishes it.
                    isPrint = true;
                } else {
                    isPrint = false;
                }
                // With nothing collected there is no stock-out. If there are pending workflow
                // steps and hasUnFinished becomes true because at least one material is already
                // cropped, the steps are committed directly; in every other case the user is asked
                // to scan fabric.
                if (detailDTOList.size() == 0) {
                    //判断前面工序是否需要出库
                    boolean hasUnFinished = false;
                    if (mCommitList != null && mCommitList.size() > 0) {
                        for (int i = 0; i < mOrderData.getCustomizeMaterialDTOList().size(); i++) {
                            if (mOrderData.getCustomizeMaterialDTOList().get(i).isCropped()) {
                                hasUnFinished = true;
                                break;
                            }
                        }
                        if (hasUnFinished) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("userIds", mUserId);//添加负责人
                            map.put("byStockOut", true);
                            map.put("processNo", mOrderData.getProcessNo());
                            map.put("workProcessDTOS", mCommitList);
                            getMvpPresenter().commitFlow(map);
                        } else {
                            MyToast.showError(mContext, "请扫描出库面料", false);
                        }
                    } else {
                        MyToast.showError(mContext, "请扫描出库面料", false);
                    }
                    return;
                }
                // Submits every collected GoodsBean in one request tagged with the cutting
                // stock-out subtype, the process id and number as the document, and the crop
                // warehouse.
                Map<String, Object> map = new HashMap<>();
                map.put("whId", whId);
                map.put("docId", mOrderData.getProcessId());
                map.put("docNo", mOrderData.getProcessNo());
                map.put("detailDTOList", detailDTOList);
                map.put("actionSubType", "STOCK_OUT_TAILOR");//STOCK_OUT_TAILOR 裁剪出库
                getMvpPresenter().materialCutStockOut(map);
                break;
            case R.id.img_scan:
                // Devices whose model contains Config.pdaModel use the side scan key, which
                // arrives as a broadcast; other devices open the camera scanner.
                if (DeviceUtils.getPhoneModel().contains(Config.pdaModel)) {
                    MyToast.showError(mContext, "请按侧边扫描键进行扫描", false);
                } else {
                    mIntent = new Intent(mContext, ScanActivity.class);
                    startActivityForResult(mIntent, REQUEST_CODE);
                }

                break;
            case R.id.tv_right:
                // The split-cut screen is started without waiting for a result.
                mIntent = new Intent(mContext, SplitCutScanActivity.class);
                startActivity(mIntent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //监听扫描广播: only while this screen shows, 分裁 scans too
        intentFilter = new IntentFilter(RES_ACTION);
        scanReceiver = new CroppedDetailActivity.ScannerResultReceiver();
        registerReceiver(scanReceiver, intentFilter);
        // Re-registering on every resume also reopens isScan, so a gate left closed by an
        // unfinished request is reset when the screen returns.
        registerReceiver();
    }

    @Override
    public void requestLoading() {
        // Shows the loading dialog with no text when the presenter starts a request.
        showLoadingDialog("");
    }

    /**
     * Created in onCreate; used only to delay the print runnable.
     */
    private Handler handler;
    /**
     * Captures the WebView as a bitmap, prints it as one label, then returns mPrintYunList to the
     * caller and closes the screen. It runs 1000 ms after the label HTML is loaded so the WebView
     * has time to draw it, and onDestroy removes it if it is still pending.
     */
    private Runnable update = new Runnable() {
        @Override
        public void run() {
            hideLoadingDialog();
            Bitmap bitmap = BitmapUtils.createViewBitmap(mWebView);
            SunmiPrintHelper.getInstance().printOneLabel(bitmap, null);
            playSound(R.raw.success);
            MyToast.show(mContext, "打印成功", false);

            Intent intent = new Intent();
            intent.putExtra("data", (Serializable) mPrintYunList);
            setResult(RESULT_OK, intent);
            finish();

        }
    };

    @Override
    public void resultSuccess(Object response, int state) {
        // Every success first hides the loading dialog, then the state number chooses how the
        // response is read.
        hideLoadingDialog();
        switch (state) {
            case 1236:
                // Refreshes by asking the presenter for this process's not-cropped materials.
                getMvpPresenter().getNotCroppedByProcessNo(mOrderData.getProcessNo());
                MyToast.show(mContext, "成功", false);
                break;
            case 1002:
                CommentBean comment0 = (CommentBean) response;
                // A missing context or empty content ends quietly, with no sound or message.
                if (comment0.getContext() == null || StringUtils.isStringEmpty(((NumBean) comment0.getContext()).getContent())) {
                    return;
                }
                // Only SUNMI devices render and print: the content is loaded as HTML and the
                // capture runs one second later; any other brand gets an error message and sound.
                if (DeviceUtils.getDeviceBrand().equals("SUNMI")) {
                    //SUNMI解析html字符串
                    mWebView.loadDataWithBaseURL(null, ((NumBean) comment0.getContext()).getContent(), "text/html", "utf-8", null);
                    showLoadingDialog("打印中...");
                    handler.postDelayed(update, 1000);
                } else {
                    MyToast.showError(mContext, "打印失败", false);
                    playSound(R.raw.error);
                }
                break;
            case 1239:
                CommentBean comment1 = (CommentBean) response;
                if (comment1 == null || comment1.getContext() == null) {
                    return;
                }
                // Two checks against the row at pos, each reopening the scan gate: a row already
                // cropped is rejected, and a code whose stock detail id is not the row's material
                // id is rejected and cleared from the row.
                if (mOrderData.getCustomizeMaterialDTOList().get(pos).isCropped()) {
                    MyToast.showError(mContext, "该面料已裁剪!", false);
                    playSound(R.raw.error);
                    isScan = true;
                    return;
                }
                if (!((GoodsBean) comment1.getContext()).getStockDetailId().equals(mOrderData.getCustomizeMaterialDTOList().get(pos).getMaterialId())) {
                    isScan = true;
                    MyToast.showError(mContext, "请扫描" + mOrderData.getCustomizeMaterialDTOList().get(pos).getMaterialName(), false);
                    mOrderData.getCustomizeMaterialDTOList().get(pos).setProductIdCode("");
                    mAdapter.notifyDataSetChanged();
                    playSound(R.raw.error);
                    return;
                }
                //根据产品条码获取面料信息存到对象中
                ((GoodsBean) comment1.getContext()).setOrderCustomizeMaterialId(mOrderData.getCustomizeMaterialDTOList().get(pos).getId());
                ((GoodsBean) comment1.getContext()).setQty(mOrderData.getCustomizeMaterialDTOList().get(pos).getMaterials());
                ((GoodsBean) comment1.getContext()).setProductIdCode(mOrderData.getCustomizeMaterialDTOList().get(pos).getProductIdCode());
                // Before this the GoodsBean is given the row's id, the row's material quantity as
                // qty and the row's code. Storing keeps at most one entry per row: scanning row 0
                // twice replaces its first entry instead of adding a second.
                if (detailDTOList.size() == 0) {
                    detailDTOList.add((GoodsBean) comment1.getContext());
                } else {
                    boolean replaced = false;
                    for (int i = 0; i < detailDTOList.size(); i++) {
                        if (detailDTOList.get(i).getOrderCustomizeMaterialId().equals(((GoodsBean) comment1.getContext()).getOrderCustomizeMaterialId())) {
                            //同一面料已存在则替换
                            detailDTOList.set(i, (GoodsBean) comment1.getContext());
                            replaced = true;
                            break;
                        }
                    }
                    if (!replaced) {
                        detailDTOList.add((GoodsBean) comment1.getContext());
                    }
                }
                // A scanned code (intType 1) submits every collected entry at once. A picked code
                // (intType 2) only collects, and once two entries are held the print button is
                // hidden, leaving the plain submit button.
                if (intType == 1) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("whId", whId);
                    map.put("docId", mOrderData.getProcessId());
                    map.put("docNo", mOrderData.getProcessNo());
                    map.put("detailDTOList", detailDTOList);
                    map.put("actionSubType", "STOCK_OUT_TAILOR");//STOCK_OUT_TAILOR 裁剪出库
                    getMvpPresenter().materialCutStockOut(map);
                } else {
                    if (detailDTOList.size() == 2) {
                        mBtnRight.setVisibility(View.GONE);
                    }
                }

                break;
            case 1237:
                //裁剪出库结果
                detailDTOList.clear();
                CommentBean comment = (CommentBean) response;
                // Success and error counts are checked separately, so one response can both commit
                // the workflow steps and show errors.
                if (((CangkuBean) comment.getContext()).getSuccessCnt() > 0) {
                    //需要提交前面流程的
                    if (mCommitList != null && mCommitList.size() > 0) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("userIds", mUserId);//添加负责人
                        map.put("byStockOut", true);
                        map.put("processNo", mOrderData.getProcessNo());
                        map.put("workProcessDTOS", mCommitList);
                        getMvpPresenter().commitFlow(map);
                    }
                }
                if (((CangkuBean) comment.getContext()).getErrorCnt() > 0) {
                    //有需要提示的错误信息
                    isScan = true;
                    // Builds one line per error as "name,  message"; the dialog cannot be
                    // cancelled, and its OK button reloads the not-cropped materials.
                    String errorMsg = "";
                    for (int i = 0; i < ((CangkuBean) comment.getContext()).getErrorContent().size(); i++) {
                        errorMsg = errorMsg + ((CangkuBean) comment.getContext()).getErrorContent().get(i).getContent().getName() + ",  " + ((CangkuBean) comment.getContext()).getErrorContent().get(i).getErrorMsg() + "\n";
                    }
                    playSound(R.raw.error);
                    new AlertDialog.Builder(mContext)
                            .setMessage(errorMsg)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    getMvpPresenter().getNotCroppedByProcessNo(mOrderData.getProcessNo());
                                }
                            })
                            .setCancelable(false)
                            .show();
                } else {
                    playSound(R.raw.success);
                    MyToast.show(mContext, "出库成功", false);
                    isScan = true;
                    // Printing after a full success uses mProductIdCode with an empty second
                    // argument and the CJ print type; the label content comes back as state 1002.
                    if (isPrint) {
                        getMvpPresenter().pdaPrintProductIdCode(mProductIdCode, "", AbkUtils.PrintTypeEnum.CJ.getText());
                    }
                }
                break;

            case 1247:
                CommentBean comment2 = (CommentBean) response;
                // An empty or missing list keeps the previous mPrintYunList, which starts as an
                // empty list.
                if (comment2.getContext() != null && ((List<PrintBean>) comment2.getContext()).size() != 0) {
                    mPrintYunList = (List<PrintBean>) comment2.getContext();
                }
                playSound(R.raw.success);
                MyToast.show(mContext, "提交成功", false);
                // When printing, finishing is left to the print runnable, which returns the same
                // list.
                if (!isPrint) {
                    Intent intent = new Intent();
                    intent.putExtra("data", (Serializable) mPrintYunList);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                break;
            case 1235:
                CommentBean comment3 = (CommentBean) response;
                if (comment3 == null || comment3.getContext() == null) {
                    return;
                }
                // Restarts this screen with the new process data, passing along the same workflow
                // steps, user id and permissions. onCreate reads the warehouse from the process
                // data, not from the "id" and "name" extras.
                detailDTOList.clear();
                mIntent = new Intent(mContext, CroppedDetailActivity.class);
                mIntent.putExtra("data", (Serializable) comment3.getContext());
                mIntent.putExtra("data2", (Serializable) mCommitList);
                mIntent.putExtra("id", whId);
                mIntent.putExtra("name", whName);
                mIntent.putExtra("data3", mUserId);
                mIntent.putExtra("data4", (Serializable) permissions);
                startActivity(mIntent);
                finish();
                break;
        }
    }

    //扫描结果广播
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent mReceiverIntent) {
            // The Sunmi scanner puts the code in the "data" extra; an empty code is dropped
            // silently, before the gate is checked.
            scanResult = mReceiverIntent.getStringExtra("data");
            if (scanResult == null || scanResult.isEmpty()) {
                //没有扫描结果 不往下走
                return;
            }
            if (!isScan) {
                return;
            }
            // Closing the gate before the lookup means further scans are ignored until a result or
            // failure reopens it.
            isScan = false;
            Log.d("scanResult:", scanResult);
            if (StringUtils.isStringEmpty(scanResult)) {
                playSound(R.raw.error);
                return;
            }

            // A scan clears any picked recommendation on row pos, puts the scanned code on that
            // row, and looks it up with intType 1 so a match submits a stock-out at once.
            intType = 1;
            for (int i = 0; i < mOrderData.getCustomizeMaterialDTOList().get(pos).getRecommendIdCodeList().size(); i++) {
                mOrderData.getCustomizeMaterialDTOList().get(pos).getRecommendIdCodeList().get(i).setSelect(false);
            }
            mOrderData.getCustomizeMaterialDTOList().get(pos).setProductIdCode(scanResult);
            mAdapter.notifyDataSetChanged();
            getMvpPresenter().getByProductIdCode(scanResult, whId);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
        } else {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE:
                // The camera scanner returns the code in the "result" extra; unlike the broadcast
                // paths, this path does not check or close isScan.
                Bundle bundle = data.getExtras();
                scanResult = bundle.getString("result");
                LogUtils.d("111", "scanResult = %s", scanResult);
                intType = 1;
                if (StringUtils.isStringEmpty(scanResult)) {
                    playSound(R.raw.error);
                    return;
                }
                // The same steps as a broadcast scan: clear the selections on row pos, set the
                // code, and look it up for an immediate stock-out.
                for (int i = 0; i < mOrderData.getCustomizeMaterialDTOList().get(pos).getRecommendIdCodeList().size(); i++) {
                    mOrderData.getCustomizeMaterialDTOList().get(pos).getRecommendIdCodeList().get(i).setSelect(false);
                }
                mOrderData.getCustomizeMaterialDTOList().get(pos).setProductIdCode(scanResult);
                mAdapter.notifyDataSetChanged();
                getMvpPresenter().getByProductIdCode(scanResult, whId);
                break;
        }
    }

    @Override
    public void resultFailure(String msg, String code, int state) {
        // Any failed request hides the loading dialog, plays the error sound and reopens the scan
        // gate. A failure in state 1247 shows the message and closes the screen; any other failure
        // shows it as the title of a dialog whose button does nothing more.
        hideLoadingDialog();
        playSound(R.raw.error);
        isScan = true;
        if (state == 1247) {
            MyToast.showError(mContext, msg, true);
            finish();
        } else {
            new AlertDialog.Builder(mContext)
                    .setTitle(msg)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(
                                DialogInterface dialog,
                                int which) {
                        }
                    })
                    .show();
        }
        // After the message is shown, the error code is passed on for shared handling.
        ErrorUtils.errorCode(this, code);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending print runnable keeps it from capturing and finishing after the
        // activity is gone.
        handler.removeCallbacks(update);
        super.onDestroy();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Releases the previous player before creating a new one, so at most one MediaPlayer is held
     * and each call starts its sound from the beginning.
     */
    private void playSound(int resId) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = MediaPlayer.create(mContext, resId);
        mMediaPlayer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both receivers registered in onResume are removed here, so registration stays one-to-one
        // with each resume and pause.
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
     * Handles the scan broadcast that carries the code in the "value" extra. Because the empty
     * check comes before the gate, an empty code plays the error sound even while a request is in
     * progress.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent mReceiverIntent) {
            if (mReceiverIntent.getAction().equals(RES_ACTION)) {
                scanResult = mReceiverIntent.getStringExtra("value");
                if (StringUtils.isStringEmpty(scanResult)) {
                    playSound(R.raw.error);
                    return;
                }
                if (!isScan) {
                    return;
                }
                isScan = false;
                Log.d("scanResult:", scanResult);

                // A code accepted here follows the same path as the other scan receiver: row pos,
                // intType 1, lookup in the crop warehouse.
                intType = 1;
                for (int i = 0; i < mOrderData.getCustomizeMaterialDTOList().get(pos).getRecommendIdCodeList().size(); i++) {
                    mOrderData.getCustomizeMaterialDTOList().get(pos).getRecommendIdCodeList().get(i).setSelect(false);
                }
                mOrderData.getCustomizeMaterialDTOList().get(pos).setProductIdCode(scanResult);
                mAdapter.notifyDataSetChanged();
                getMvpPresenter().getByProductIdCode(scanResult, whId);
            }
        }
    }
}
