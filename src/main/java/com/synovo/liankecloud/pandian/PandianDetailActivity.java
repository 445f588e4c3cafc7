/*
 * Runs a stock count for one warehouse location. Intent extras supply the preloaded goods,
 * warehouse id and name, and location code, and the presenter is then asked for the location's
 * inventory id. Codes arrive from the camera ScanActivity result or from two broadcast receivers,
 * and each path calls getProductByCode. A tag 1239 result appends the product unless its stock
 * code is already listed. The adapter writes typed counts back through saveEditData. Commit sends
 * the marked rows, with whId and inventoryLocId, to skuStockInventory. Outcomes play a success or
 * error sound through one shared MediaPlayer field, and the old player is released before a new
 * one is created.
 */
package com.synovo.liankecloud.pandian;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.ScanActivity;
import com.synovo.liankecloud.bean.CangkuBean;
import com.synovo.liankecloud.bean.GoodsBean;
import com.synovo.liankecloud.bean.ItemBean;
import com.synovo.liankecloud.config.Config;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.utils.ChangeListener;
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
public class PandianDetailActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener{
    @FieldView(R.id.list)
    private ListView mListView;

    @FieldView(R.id.tv_top_name)
    private TextView mTvTopName;

    @FieldView(R.id.layout_scan)
    private LinearLayout mLayoutScan;

    @FieldView(R.id.img_scan)
    private ImageView mImgScan;

    @FieldView(R.id.btn_commit)
    private Button mBtnCommit;

    private PandianAdapter mAdapter;
    private List<GoodsBean> mList = new ArrayList<>();
    /**
     * Rebuilt from mList on each commit.
     */
    List<GoodsBean> mListCommit = new ArrayList<>();
    private GoodsBean mGoodsBean;
    private static final int REQUEST_CODE = 12;

    /**
     * whId comes from the "id" extra. inventoryLocId stays "" until the tag 1246 result fills it,
     * and commit sends whatever value it holds at that moment.
     */
    private String whId = "";
    private String whName = "";
    private String locCode = "";
    private String inventoryLocId = "";

    private int goodsType = 1;

    private ChangeListener mChangeListener;
    private Intent mIntent;

    /**
     * Reused across commits; the same three keys are overwritten each time.
     */
    private Map<String, Object> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pandian_detail);
        ViewFind.bind(this);

        // A missing "data" extra gives null, which is replaced by an empty list so the adapter and
        // saveEditData always have a list.
        this.mList = (List<GoodsBean>) getIntent().getSerializableExtra("data");
        if(null == mList) mList = new ArrayList<>();
        whId = getIntent().getStringExtra("id");
        whName = getIntent().getStringExtra("data2");
        locCode = getIntent().getStringExtra("data3");
        goodsType = getIntent().getIntExtra("type",1);

        mTvTitle.setText(whName);
        mTvRight.setText("扫描");
        mTvTopName.setText(locCode);
        mBtnCommit.setOnClickListener(this);
        mImgScan.setOnClickListener(this);
        mTvRight.setOnClickListener(this);

        intentFilter = new IntentFilter(RES_ACTION);
        scanReceiver = new ScannerResultReceiver();
        // Both receivers registered here are unregistered in onDestroy.
        registerReceiver(scanReceiver, intentFilter);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DATA_CODE_RECEIVED);
        registerReceiver(receiver, filter);

        //列表数据为空，显示扫描按钮
        if(null == mList || mList.size() == 0){
            mListView.setVisibility(View.GONE);
            mBtnCommit.setVisibility(View.GONE);
            mLayoutScan.setVisibility(View.VISIBLE);
        }else{
            mListView.setVisibility(View.VISIBLE);
            mBtnCommit.setVisibility(View.VISIBLE);
            mLayoutScan.setVisibility(View.GONE);
        }

        // The adapter holds this same mList instance. Edits from saveEditData and products
        // appended in resultSuccess therefore reach it, and notifyDataSetChanged redraws them.
        mAdapter = new PandianAdapter(mContext, mList);
        mListView.setAdapter(mAdapter);

        // The answer arrives in resultSuccess with tag 1246 and sets inventoryLocId.
        getMvpPresenter().getByCodeAndWhId(whId, locCode);
    }

    /**
     * pos indexes mList. A temp of "1" marks a row as counted, and only such rows are committed.
     * Empty text clears the mark. A decimal count, e.g. "2.5", is kept as typed; unparsable text
     * sets the count to 0 but leaves the mark as it was.
     */
    public void saveEditData(int pos, String s){
        if(StringUtils.isStringEmpty(s)){
            mList.get(pos).setTemp("");
            return;
        }

        try {
            mList.get(pos).setInventoryQty(Float.parseFloat(s));
            mList.get(pos).setTemp("1");
        }catch (Exception e){
            mList.get(pos).setInventoryQty(0);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks for which checkClick.isClickEvent returns false are ignored.
        if(!checkClick.isClickEvent()) return;
        switch (v.getId()){
            case R.id.btn_commit:
                mListCommit.clear();
                // Only rows whose temp is non-empty are sent. For example, with three rows where
                // only the second was typed into, one row is committed.
                for(int i = 0;i < mList.size(); i++){
                    if(!StringUtils.isStringEmpty(mList.get(i).getTemp())){
                        mListCommit.add(mList.get(i));
                    }
                }

                map.put("whId",whId);
                map.put("inventoryLocId",inventoryLocId);
                map.put("detailDTOList",mListCommit);

                getMvpPresenter().skuStockInventory(map);
                break;
            case R.id.img_scan :
            case R.id.tv_right :

                // On devices whose model string contains Config.pdaModel, a toast points to the
                // side key, whose scans arrive through the broadcast receivers. Other devices open
                // ScanActivity, and its result returns to onActivityResult under REQUEST_CODE.
                if(DeviceUtils.getPhoneModel().contains(Config.pdaModel)){
                    MyToast.showError(mContext,"请按侧边扫描键进行扫描", false);
                }else{
                    Intent openCameraIntent = new Intent(mContext, ScanActivity.class);
                    startActivityForResult(openCameraIntent, REQUEST_CODE);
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
    public void resultSuccess(Object data, int tag) {
        // The loading dialog is hidden before any tag is handled.
        hideLoadingDialog();
        switch (tag){
            case 1246://通过库位获取盘点id
                CommentBean bean = (CommentBean)data;
                // Without an inventory id, commit cannot carry inventoryLocId, so the screen
                // closes.
                if(null == bean || null == bean.getContext()){
                    MyToast.showError(mContext, "库位Id获取失败，请重试", false);
                    finish();
                    return;
                }

                inventoryLocId = ((ItemBean)bean.getContext()).getId();

                break;
            case 1237://盘点库存

                CommentBean beanQty = (CommentBean)data;
                // When errorCnt is positive, one line per error entry is built as "库位: " plus the
                // location code and message. The dialog cannot be cancelled, and the screen stays
                // open so counts can be corrected and committed again.
                if(((CangkuBean)beanQty.getContext()).getErrorCnt() > 0){
                    String str = "";
                    for(int i = 0;i < ((CangkuBean)beanQty.getContext()).getErrorContent().size(); i++){
                        str = str + "库位: " +
                                ((CangkuBean)beanQty.getContext()).getErrorContent().get(i).getContent().getLocCode()+"  "+
                                ((CangkuBean)beanQty.getContext()).getErrorContent().get(i).getErrorMsg()+"\n";
                    }

                    // The previous player is released first, so only one player is held at a time.
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(this, R.raw.error);
                    mMediaPlayer.start();

                    new AlertDialog.Builder(mContext)
                            .setMessage(str)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setCancelable(false).show();
                }else{
                    // On success, a sound and toast are shown and the screen closes.
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(this, R.raw.success);
                    mMediaPlayer.start();
                    MyToast.show(mContext, "盘库成功", false);
                    finish();
                }
                break;
            case 1239://扫码后获取商品信息
                CommentBean goodsBean = (CommentBean)data;
                // A null result is ignored without any sound or message.
                if(null == goodsBean || null == goodsBean.getContext()) return;

                // Stock codes are compared to reject duplicates: a repeat plays the error sound,
                // shows a toast and leaves the list unchanged.
                for(int i = 0;i < mList.size(); i++){
                    if(mList.get(i).getStockCode().equals(((GoodsBean)goodsBean.getContext()).getStockCode())){
                        if (mMediaPlayer != null) mMediaPlayer.release();
                        mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                        mMediaPlayer.start();
                        MyToast.showError(mContext, "该商品已经扫描",false);
                        return;
                    }

                }

                // The first accepted product switches the screen from the empty-state scan button
                // to the list and commit button.
                mListView.setVisibility(View.VISIBLE);
                mBtnCommit.setVisibility(View.VISIBLE);
                mLayoutScan.setVisibility(View.GONE);
                mList.add((GoodsBean)goodsBean.getContext());
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void resultFailure(String error, String code, int tag) {
        // Any failure plays the error sound, shows a dialog titled with the error text, then
        // passes the code to ErrorUtils.errorCode.
        hideLoadingDialog();
        if (mMediaPlayer != null) mMediaPlayer.release();
        mMediaPlayer = MediaPlayer.create(this, R.raw.error);
        mMediaPlayer.start();
        new AlertDialog.Builder(mContext)
                .setTitle(error)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
        ErrorUtils.errorCode(this,code);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with non-null data is processed; a cancelled scan does nothing.
        switch (resultCode) {
            case RESULT_OK:
                if (data == null) {
                    return;
                }

                switch (requestCode) {
                    case REQUEST_CODE://扫描二维码/条码回传

                        Bundle bundle = data.getExtras();
                        // The camera scan returns its code in the "result" extra; an empty code
                        // plays the error sound and sends no request.
                        scanResult = bundle.getString("result");
                        LogUtils.d("111", "scanResult = %s", scanResult);
                        if(StringUtils.isStringEmpty(scanResult)){
                            if (mMediaPlayer != null) mMediaPlayer.release();
                            mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                            mMediaPlayer.start();
                            return;
                        }

                        getMvpPresenter().getProductByCode(scanResult, 1);
                        break;
                }
                break;
            case RESULT_CANCELED:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the registration in onCreate; the shared player is also released.
        this.unregisterReceiver(scanReceiver);

        unregisterReceiver(receiver);
        if (mMediaPlayer != null) mMediaPlayer.release();
    }

    IntentFilter intentFilter;
    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    BroadcastReceiver scanReceiver;
    MediaPlayer mMediaPlayer;
    private String scanResult;

    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts with RES_ACTION are handled, and the code is read from the "value"
            // extra.
            if (intent.getAction().equals(RES_ACTION)) {
                scanResult = intent.getStringExtra("value");
                Log.d("scanResult:", String.valueOf(scanResult));
                if(StringUtils.isStringEmpty(scanResult)){
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                    return;
                }

                LogUtils.d("111", "scanResult = %s", scanResult);
                getMvpPresenter().getProductByCode(scanResult, 1);

            }
        }

    }

    private static final String RES_ACTION = "android.intent.action.SCANRESULT";

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Handles ACTION_DATA_CODE_RECEIVED, reading the code from the "data" extra. A null or empty
     * code returns silently. Of the three scan paths, only this one also requires whId to be set
     * before looking up the product.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            scanResult  = intent.getStringExtra("data");
            if(scanResult == null || scanResult.isEmpty()){
                return;
            }

            Log.d("scanResult:", scanResult);
            if(StringUtils.isStringEmpty(scanResult)){
                if (mMediaPlayer != null) mMediaPlayer.release();
                mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                mMediaPlayer.start();
                return;
            }

            if(StringUtils.isStringEmpty(whId)){
                if (mMediaPlayer != null) mMediaPlayer.release();
                mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                mMediaPlayer.start();
                MyToast.showError(mContext,"请先选择仓库", false);
                return;
            }

            LogUtils.d("111", "scanResult = %s", scanResult);
            getMvpPresenter().getProductByCode(scanResult, 1);
        }
    };
}
