/*
 * Collects shipment orders and submits them together with one express number and express company.
 * The orders are held in mList and shown through SendGoodsListAdapter. The list starts with the
 * order passed in the intent's "data" extra and grows through scans, either from ScanActivity
 * results or from two scanner broadcasts. A scanned code containing "A" is looked up through
 * pdaScanShipping, and any other code fills the express number field. Presenter replies come back
 * to resultSuccess keyed by requestCode, which appends new orders, preselects the saved express
 * company, or finishes after the send succeeds.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.ScanActivity;
import com.synovo.liankecloud.bean.PurchaseBean;
import com.synovo.liankecloud.bean.UserBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@CreatePresenter(MainPresenter.class)
public class SendGoodsDetailActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter>
        implements MainView, View.OnClickListener {

    /**
     * Order passed in by the caller; it becomes the first row of mList.
     */
    private PurchaseBean mPurchaseBean;
    //扫码的结果
    private String scanResult;
    @FieldView(R.id.list)
    private ListView mListView;
    @FieldView(R.id.img_scan)
    private ImageView mImgScan;
    @FieldView(R.id.btn_left)
    private Button mBtnLeft;
    @FieldView(R.id.btn_right)
    private Button mBtnRight;
    @FieldView(R.id.edit1)
    private EditText mEtItem1;
    @FieldView(R.id.tv_num)
    private TextView mTvNum;
    @FieldView(R.id.tv_express_name)
    private TextView mTvExpressName;
    private SendGoodsListAdapter mAdapter;
    /**
     * Defaults to "1" and is replaced by the saved id once the express list loads, or by the
     * SelectExpressActivity result; every scan path refuses to proceed while it is empty.
     */
    private String expressCompanyId = "1";//物流公司 id
    private String expressCompanyName = "";//物流公司 信息
    private Intent mIntent;
    private static final int REQUEST_CODE = 12;
    private static final int REQUEST_NAME_CODE = 13;
    private static final int REQUEST_CODE2 = 14;
    /**
     * Request body for sendExpress, filled with fixed keys in onCreate and completed with order
     * and express fields just before each send.
     */
    private Map<String,String> map = new HashMap<>();
    private String domainId;

    /**
     * Only one sound plays at a time; playSound releases the previous player before creating the
     * next.
     */
    MediaPlayer mMediaPlayer;

    @FieldView(R.id.layout_flow)
    private LinearLayout mLayoutExpress;


    /**
     * Express companies from the latest list response, used only to find and mark the saved
     * company.
     */
    private List<UserBean> mTagList = new ArrayList<>();
    /**
     * Backing list shared by reference with mAdapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<PurchaseBean> mList = new ArrayList<>();

    private static final String RES_ACTION = "android.intent.action.SCANRESULT";

    IntentFilter intentFilter;
    BroadcastReceiver scanReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_goods_detail);
        ViewFind.bind(this);
        mTvTitle.setText("线下发货");
        // The intent's order is added without a null check, so callers are expected to always pass
        // "data".
        mPurchaseBean = (PurchaseBean) getIntent().getSerializableExtra("data");
        domainId = getIntent().getStringExtra("id");

        mList.clear();
        mList.add(mPurchaseBean);
        mAdapter = new SendGoodsListAdapter(mContext, mList);
        mListView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new SendGoodsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Removal happens only after the user confirms, and the count label is refreshed
                // so it stays equal to mList.size().
                new AlertDialog.Builder(mContext)
                        .setTitle("是否删除")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // 点击“确定”后的操作
                                mList.remove(position);
                                mAdapter.notifyDataSetChanged();
                                mTvNum.setText("发货单: " + mList.size());
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // 点击“取消”后的操作,这里不设置没有任何操作
                            }
                        }).show();
            }
        });

        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
        mLayoutExpress.setOnClickListener(this);
        mImgScan.setOnClickListener(this);

        // These four entries are the same for every send; the per-send keys are added in onClick.
        map.put("domainId",domainId);
        map.put("needInspection","false");
        map.put("shipmentType","3");
        map.put("needWeight","false");


        // Focus goes to the express number field so that typed or keyboard-wedge input lands there
        // first.
        mEtItem1.setFocusable(true);
        mEtItem1.setFocusableInTouchMode(true);
        mEtItem1.requestFocus();
        //初始化扫描头
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DATA_CODE_RECEIVED);
        // receiver is assigned by its field initializer, which runs before onCreate, so it is
        // never null here; it must be unregistered in onDestroy.
        registerReceiver(receiver, filter);

        intentFilter = new IntentFilter(RES_ACTION);
        scanReceiver =new ScannerResultReceiver();
        registerReceiver(scanReceiver, intentFilter);

        // Loads the express company list, whose reply preselects the stored company in
        // resultSuccess.
        getMvpPresenter().listExpress();
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped whenever checkClick.isClickEvent returns false.
        if (!checkClick.isClickEvent()) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_scan:
                // Devices whose model contains Config.pdaModel must scan with the side key, which
                // arrives as a broadcast, so camera scanning is refused there.
                if (DeviceUtils.getPhoneModel().contains(Config.pdaModel)) {
                    MyToast.showError(mContext, "请按侧边扫描键进行扫描", false);
                    return;
                }
                mIntent = new Intent(mContext, ScanActivity.class);
                startActivityForResult(mIntent, REQUEST_CODE);
                break;
            case R.id.btn_left:
                if (DeviceUtils.getPhoneModel().contains(Config.pdaModel)) {
                    MyToast.showError(mContext, "请按侧边扫描键进行扫描", false);
                    return;
                }
                mIntent = new Intent(mContext, ScanActivity.class);
                startActivityForResult(mIntent, REQUEST_CODE2);
                break;
            case R.id.btn_right:
                String code = mEtItem1.getText().toString();
                if (StringUtils.isStringEmpty(code)) {
                    MyToast.showError(mContext, "请输入快递单号");
                    return;
                }

                // This check also guarantees aa is non-empty below, so the substring that trims
                // the last comma never gets a negative end index.
                if(mList.size()==0){
                    MyToast.showError(mContext, "请扫描发货单");
                    return;
                }

                String aa="";
                for(int i=0;i<mList.size();i++) {
                    aa += mList.get(i).getOrderNo()+",";
                }
                // Example: orders "X1" and "X2" build "X1,X2," and the trailing comma is cut to
                // give "X1,X2".
                aa = aa.substring(0,aa.length()-1);
                map.put("orderNo",aa);
                map.put("expressNo",code);
                map.put("expressCompanyId",expressCompanyId);
                map.put("expressCompanyName",expressCompanyName);

                getMvpPresenter().sendExpress(map);
                break;
            case R.id.layout_flow:
                mIntent = new Intent(mContext, SelectExpressActivity.class);
                // Passes the current id so the selection screen can mark it.
                mIntent.putExtra("id", expressCompanyId);
                startActivityForResult(mIntent, REQUEST_NAME_CODE);

                break;
        }
    }

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void resultSuccess(Object result, int requestCode) {
        hideLoadingDialog();

        // Results are dispatched on requestCode; any code not listed here is ignored after the
        // loading dialog closes.
        switch (requestCode) {
            case 1237:
                // 物流公司列表
                CommentBean<List<UserBean>> listExpress = (CommentBean<List<UserBean>>) result;
                mTagList.clear();
                mTagList.addAll(listExpress.getContext());
                // The express company id saved in onActivityResult through setCustomerTel is read
                // back here.
                String expressId = AppPreference.getCustomerTel(mContext);
                if (!StringUtils.isStringEmpty(expressId)) {
                    for (int i = 0; i < mTagList.size(); i++) {
                        if (mTagList.get(i).getId().equals(expressId)) {
                            mTagList.get(i).setSelect(true);
                            expressCompanyId = mTagList.get(i).getId();
                            expressCompanyName = mTagList.get(i).getName();
                            mTvExpressName.setText(mTagList.get(i).getName());
                            // Returns on the first match; if nothing matches, the default
                            // expressCompanyId stays and no name is shown.
                            return;

                        }
                    }
                }

                break;
            case 1235:
                // 扫描到的发货单
                CommentBean<PurchaseBean> list = (CommentBean<PurchaseBean>) result;
                // Orders are unique by order number; a repeat scan plays the error sound and
                // leaves the list unchanged.
                for(int i=0;i<mList.size();i++){
                    if(list.getContext().getOrderNo().equals(mList.get(i).getOrderNo())){
                        MyToast.showError(mContext, "该发货单已存在");
                        playSound(R.raw.error);
                        return;
                    }
                }

                playSound(R.raw.success);

                mList.add(list.getContext());
                mAdapter.notifyDataSetChanged();
                mTvNum.setText("发货单: " + mList.size());
                break;
            case 1247:
                // 发货
                playSound(R.raw.success);

                MyToast.show(mContext,"发货成功!");
                // The activity closes only after a successful send, so a failed send keeps the
                // list for a retry.
                finish();
                break;

        }
    }

    @Override
    public void resultFailure(String msg, String errorCode, int requestCode) {
        hideLoadingDialog();
        playSound(R.raw.error);

        // The failure message is shown as the dialog title with a single dismiss button.
        new AlertDialog.Builder(mContext).setTitle(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
        // Error-code handling runs after the dialog is shown.
        ErrorUtils.errorCode(this, errorCode);
    }

    private void playSound(int resId) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        // A new player is created for every sound.
        mMediaPlayer = MediaPlayer.create(mContext, resId);
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                // The field is cleared only when it still points to this player, because a later
                // playSound call may already have replaced it.
                if (mMediaPlayer == mp) {
                    mMediaPlayer = null;
                }
            }
        });
        mMediaPlayer.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled screens and results without data are ignored.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }

            // A camera scan from img_scan only fills the express number field; it does not query
            // the server.
            if (requestCode == REQUEST_CODE) {
                scanResult = data.getExtras().getString("result");
                LogUtils.d("111", "scanResult = %s", scanResult);
                if(StringUtils.isStringEmpty(scanResult)){
                    playSound(R.raw.error);
                    return;
                }
                if(StringUtils.isStringEmpty(expressCompanyId)){
                    playSound(R.raw.error);
                    MyToast.showError(mContext, "请先选择发货物流",false);
                    return;
                }
                mEtItem1.setText(scanResult);
            } else if (requestCode == REQUEST_CODE2) {
                //扫描发货单
                scanResult = data.getExtras().getString("result");
                LogUtils.d("111", "scanResult = %s", scanResult);

                if(StringUtils.isStringEmpty(scanResult)){
                    playSound(R.raw.error);
                    return;
                }

                if(StringUtils.isStringEmpty(expressCompanyId)){
                    playSound(R.raw.error);
                    MyToast.showError(mContext, "请先选择发货物流",false);
                    return;
                }


                // A camera scan from btn_left is always treated as a shipment order, without the
                // "A" test that the broadcast paths apply.
                getMvpPresenter().pdaScanShipping(scanResult);
            } else if (requestCode == REQUEST_NAME_CODE) {

                // The chosen company is shown and also saved, so the next time the express list
                // loads it is selected again.
                expressCompanyId = data.getStringExtra("id");
                expressCompanyName = data.getStringExtra("data");
                mTvExpressName.setText(expressCompanyName);

                AppPreference.setCustomerTel(mContext, expressCompanyId);
            }
        }
    }

    /**
     * Handles scanner broadcasts whose code arrives in the "value" extra.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RES_ACTION)) {
                scanResult = intent.getStringExtra("value");
                Log.d("scanResult:", String.valueOf(scanResult));
                if(StringUtils.isStringEmpty(scanResult)){
                    playSound(R.raw.error);
                    return;
                }
                if(StringUtils.isStringEmpty(expressCompanyId)){
                    playSound(R.raw.error);
                    MyToast.showError(mContext, "请先选择发货物流",false);
                    return;
                }

                // Codes containing "A" are taken as shipment orders; for example "A123" is looked
                // up, while "SF456" becomes the express number.
                if(scanResult.contains("A")) {
                    //扫描发货单
                    getMvpPresenter().pdaScanShipping(scanResult);
                }else{
                    mEtItem1.setText(scanResult);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers were registered in onCreate and must be unregistered here to avoid
        // leaking the activity.
        unregisterReceiver(scanReceiver);
        unregisterReceiver(receiver);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The back action closes the screen; the super call's result is still returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";

    //sunmi 数据接收
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            scanResult = intent.getStringExtra("data");
            // A missing or empty code is ignored silently here, without the error sound used on
            // the other scan paths.
            if(scanResult==null || scanResult.isEmpty() ){
                return;
            }
            Log.d("scanResult:", scanResult);

            if(StringUtils.isStringEmpty(scanResult)){
                playSound(R.raw.error);
                return;
            }
            if(StringUtils.isStringEmpty(expressCompanyId)){
                playSound(R.raw.error);
                MyToast.showError(mContext, "请先选择发货物流",false);
                return;
            }

            // Same routing rule as ScannerResultReceiver: a code containing "A" is a shipment
            // order, anything else is the express number.
            if (scanResult.contains("A")) {
                //扫描发货单
                getMvpPresenter().pdaScanShipping(scanResult);
            } else {
                mEtItem1.setText(scanResult);
            }
        }
    };

}
