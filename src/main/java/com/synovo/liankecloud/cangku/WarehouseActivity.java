/*
 * A screen where the user picks a warehouse and scans codes to start an outbound or inbound stock
 * operation. onCreate binds the views and builds a tag list of warehouses, which the presenter
 * fills through resultSuccess. It also uses the permission list passed in the starting intent to
 * decide which direction (scanType) and which goods tabs (goodsType) are offered. Codes arrive
 * from the camera ScanActivity result, a RES_ACTION broadcast, or an ACTION_DATA_CODE_RECEIVED
 * broadcast, and every path needs a selected warehouse (whId) before it calls the presenter. A
 * successful 1239 result opens WarehouseOutActivity or WarehouseInActivity with the warehouse and
 * goods type; receivers live between onResume and onStop.
 */
package com.synovo.liankecloud.cangku;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.ScanActivity;
import com.synovo.liankecloud.bean.GoodsBean;
import com.synovo.liankecloud.bean.WarehouseBean;
import com.synovo.liankecloud.config.Config;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.liankecloud.print.PrintCodeSearchActivity;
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
import com.synovo.publicmodel.view.tag.TagAdapter;
import com.synovo.publicmodel.view.tag.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@CreatePresenter(MainPresenter.class)
public class WarehouseActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {

    /**
     * 手机自带扫描相关
     **/
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";


    /**
     * 外接扫码设备 相关配置
     **/
    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";

    @FieldView(R.id.img_scan)
    private ImageView mImgScan;
    @FieldView(R.id.edit_search)
    private TextView mTvEdit;
    @FieldView(R.id.layout_flow)
    private LinearLayout mLayoutFlow;
    @FieldView(R.id.rg_type)
    private RadioGroup mRgType;
    @FieldView(R.id.rb_tab_1)
    private RadioButton mRbTab1;
    @FieldView(R.id.rb_tab_2)
    private RadioButton mRbTab2;
    @FieldView(R.id.rb_tab_3)
    private RadioButton mRbTab3;

    /**
     * Shared by every navigation in this class and overwritten before each start.
     */
    private Intent mIntent;
    /**
     * onActivityResult only handles results that carry this code, so the camera scan is the only
     * result consumed.
     */
    private static final int REQUEST_CODE = 12;
    /**
     * Built by appending "" to the stored user id, so it holds a string even when that id is null.
     */
    private String mUserId = "";

    /**
     * The last code from any scan source; resultSuccess reads it again to attach the material code
     * before going outbound.
     */
    private String scanResult;
    /**
     * Recreated by playErrorSound on each error and released there and in onDestroy.
     */
    MediaPlayer mMediaPlayer;

    /**
     * Permission strings from the starting intent's "data" extra; onCreate, setTabShow and the
     * type listener call contains on it without a null check.
     */
    List<String> permissions;

    @FieldView(R.id.id_tagFlowLayout)
    TagFlowLayout tagFlowLayout;
    /**
     * Backing list of tagAdapter, cleared and refilled by the 1237 result; each item's select flag
     * drives its tag styling.
     */
    private List<WarehouseBean> mTagList = new ArrayList<WarehouseBean>();
    TagAdapter tagAdapter;

    @FieldView(R.id.tv_again_product_code)
    private TextView mTvAgain;


    /**
     * Follows the checked tab: rb_tab_1 gives 1, rb_tab_2 gives 2, rb_tab_3 gives 3 (material, per
     * the comment where it is sent on).
     */
    private int goodsType = 1;
    /**
     * 1 is outbound and 2 is inbound, as the title text and the 1239 branch show.
     */
    private int scanType = 1;
    /**
     * Stays empty until a tag is clicked or a saved address id matches a loaded warehouse; search
     * and every scan path refuse to proceed while it is empty.
     */
    private String whId = "";
    private String whName = "";

    /**
     * Also acts as the registration flag: onResume skips registering while it is non-null, and
     * onStop sets it back to null.
     */
    BroadcastReceiver scanReceiver;
    IntentFilter intentFilter;
    @FieldView(R.id.layout_edit)
    private LinearLayout mLayoutEdit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cangku);
        ViewFind.bind(WarehouseActivity.this);
        permissions = (List<String>) getIntent().getSerializableExtra("data");
        mImgScan.setOnClickListener(this);
        mLayoutEdit.setOnClickListener(this);
        mTvEdit.setOnClickListener(this);
        mTvAgain.setOnClickListener(this);

        mUserId = AppPreference.getUserId(mContext) + "";

        // Each warehouse is drawn as a text tag; a selected item gets the checked background with
        // white text, and others get the unchecked background with grey text.
        tagAdapter = new TagAdapter<WarehouseBean>(mTagList) {
            @Override
            protected View getView(ViewGroup parent, int position, WarehouseBean parentObject) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_tv_item3,
                        parent, false);
                tv.setText(parentObject.getName());
                if (parentObject.isSelect()) {
                    tv.setBackgroundResource(R.drawable.radio_button_checked);
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                } else {
                    tv.setBackgroundResource(R.drawable.radio_button_unchecked);
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.cl_text_66));
                }
                return tv;
            }
        };

        tagFlowLayout.setAdapter(tagAdapter);
        // Keeps a single selection by clearing every flag before setting the clicked one; the id
        // is saved so the next warehouse list load preselects it.
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(ViewGroup viewGroup, View view, int i) {
                for (int j = 0; j < mTagList.size(); j++) {
                    mTagList.get(j).setSelect(false);
                }
                mTagList.get(i).setSelect(true);
                whId = mTagList.get(i).getId();
                whName = mTagList.get(i).getName();
                AppPreference.setAddressId(mContext,whId);
                tagAdapter.notifyDataSetChanged();
            }
        });

        // Initial styling matches rb_title1 (outbound) as the default.
        mRbTitle1.setTextSize(18);
        mRbTitle2.setTextSize(12);
        mRbTitle1.setTypeface(null, Typeface.BOLD);
        mRbTitle2.setTypeface(null, Typeface.NORMAL);

        // Direction switch. The edit layout is hidden first and shown again only for inbound with
        // goodsType 3, the same pairing the type listener checks.
        mRgTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mLayoutEdit.setVisibility(View.GONE);
                switch (checkedId) {
                    case R.id.rb_title1:
                        scanType = 1;
                        mRbTitle1.setTextSize(18);
                        mRbTitle2.setTextSize(12);
                        mRbTitle1.setTypeface(null, Typeface.BOLD);
                        mRbTitle2.setTypeface(null, Typeface.NORMAL);

                        break;
                    case R.id.rb_title2:
                        scanType = 2;
                        if(goodsType == 3){
                            mLayoutEdit.setVisibility(View.VISIBLE);
                        }
                        mRbTitle1.setTextSize(12);
                        mRbTitle2.setTextSize(18);
                        mRbTitle1.setTypeface(null, Typeface.NORMAL);
                        mRbTitle2.setTypeface(null, Typeface.BOLD);
                        break;
                    default:
                        break;
                }
            }
        });

        // Goods type switch. The reprint link is shown only on tab 3 and only with the print
        // permission, and the edit layout only when the direction is already inbound.
        mRgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mLayoutEdit.setVisibility(View.GONE);
                switch (checkedId) {
                    case R.id.rb_tab_1:
                        goodsType = 1;
                        Log.d("111", "1111111");
                        mTvAgain.setVisibility(View.GONE);
                        break;
                    case R.id.rb_tab_2:
                        goodsType = 2;
                        Log.d("222", "22222");
                        mTvAgain.setVisibility(View.GONE);

                        break;
                    case R.id.rb_tab_3:
                        goodsType = 3;
                        if(scanType == 2){
                            mLayoutEdit.setVisibility(View.VISIBLE);
                        }
                        //sys:app:print:productid  重印入库单
                        if (permissions.contains("sys:app:print:productid")) {
                            mTvAgain.setVisibility(View.VISIBLE);
                        } else {
                            mTvAgain.setVisibility(View.GONE);
                        }

                        break;
                    default:
                        break;
                }
            }
        });

        // sys:app:mod:wms:out   sys:app:mod:wms:in
        if (permissions.contains("sys:app:mod:wms:out")
                && permissions.contains("sys:app:mod:wms:in")) {
            // Both wms permissions show the direction switch. Otherwise the title is fixed and
            // scanType is forced, so a user with only the inbound permission, or with neither,
            // gets scanType 2.
            mRgTitle.setVisibility(View.VISIBLE);
        } else {
            mRgTitle.setVisibility(View.GONE);
            if (permissions.contains("sys:app:mod:wms:out")) {
                mTvTitle.setText("出库");
                scanType = 1;

            } else {
                mTvTitle.setText("入库");
                scanType = 2;
            }
        }
        // Must run after scanType is settled above, because setTabShow branches on it.
        setTabShow();
        // The list arrives asynchronously as method 1237 in resultSuccess.
        getMvpPresenter().listWarehouse();

    }

    /**
     * 根据出库或入库  控制权限显示
     */
    public void setTabShow(){
        // Without the SKU permission for the current direction, tab 3 is checked and goodsType
        // becomes 3. Tabs 2 and 3 share one visibility, decided by the material permission for
        // that direction.
        if (scanType == 1){
            if(permissions.contains("stock:manager:skuStockOut")){
                mRbTab1.setVisibility(View.VISIBLE);
                mRbTab1.setChecked(true);
                goodsType = 1;
            }else{
                mRbTab1.setVisibility(View.GONE);
                mRbTab3.setChecked(true);
                goodsType = 3;
            }
            if(permissions.contains("stock:manager:materialStockOut")){
                mRbTab2.setVisibility(View.VISIBLE);
                mRbTab3.setVisibility(View.VISIBLE);
            }else{
                mRbTab2.setVisibility(View.GONE);
                mRbTab3.setVisibility(View.GONE);
            }
        }else{
            if (permissions.contains("stock:manager:skuStockIn")) {
                mRbTab1.setVisibility(View.VISIBLE);
                mRbTab1.setChecked(true);
                goodsType = 1;
            }else{
                mRbTab1.setVisibility(View.GONE);
                mRbTab3.setChecked(true);
                goodsType = 3;
            }
            if (permissions.contains("stock:manager:materialStockIn")) {
                mRbTab2.setVisibility(View.VISIBLE);
                mRbTab3.setVisibility(View.VISIBLE);
            }else{
                mRbTab2.setVisibility(View.GONE);
                mRbTab3.setVisibility(View.GONE);
            }
        }

    }
    @Override
    public void onClick(View view) {
        // Returns early when checkClick rejects the event, which drops repeated taps.
        if (!checkClick.isClickEvent()) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_edit:
            case R.id.edit_search:
                // Both the edit layout and the search field open the code search for the selected
                // warehouse, so a warehouse is required first.
                if (StringUtils.isStringEmpty(whId)) {
                    MyToast.showError(mContext, "请先选择仓库", false);
                    return;
                }
                mIntent = new Intent(mContext, PrintCodeSearchActivity.class);
                mIntent.putExtra("id", whId);
                mIntent.putExtra("data2", whName);
                startActivity(mIntent);
                break;
            case R.id.img_scan:
                // 如果设备是Pda，不打开摄像头
                if (DeviceUtils.getPhoneModel().contains(Config.pdaModel)) {
                    MyToast.showError(mContext, "请按侧边扫描键进行扫描", false);
                }else{
                    mIntent = new Intent(mContext, ScanActivity.class);
                    startActivityForResult(mIntent, REQUEST_CODE);
                }
                break;
            case R.id.tv_again_product_code:
                mIntent = new Intent(mContext, ProductIdActivity.class);
                startActivity(mIntent);

                break;
        }
    }

    /**
     * Handles ACTION_DATA_CODE_RECEIVED. Null or empty data is ignored silently, and a missing
     * warehouse plays the error sound with a prompt.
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
                playErrorSound();
                return;
            } else {
                LogUtils.d("111", "scanResult = %s", scanResult);
                if (StringUtils.isStringEmpty(whId)) {
                    playErrorSound();
                    MyToast.showError(mContext, "请先选择仓库", false);
                    return;
                }
                LogUtils.d("111", "scanResult = %s", scanResult);

                // Inbound material scans create a product id code; every other combination looks
                // up the product with the current goodsType.
                if (scanType == 2 && goodsType == 3) {//物料入库
                    getMvpPresenter().createProductIdCode(scanResult);
                } else {
                    getMvpPresenter().getProductByCode(scanResult, goodsType);
                }
            }
        }
    };

    /**
     * Handles RES_ACTION. Unlike the other receiver, an empty code here plays the error sound.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();
            if (action.equals(RES_ACTION)) {
                scanResult = intent.getStringExtra("value");
                Log.d("scanResult:", String.valueOf(scanResult));
                if (StringUtils.isStringEmpty(scanResult)) {
                    playErrorSound();
                    return;
                } else {
                    if(StringUtils.isStringEmpty(whId)){
                        playErrorSound();
                        MyToast.showError(mContext,"请先选择仓库",false);
                        return;
                    }
                    LogUtils.d("111", "scanResult = %s", scanResult);

                    // Same dispatch rule as the other scan paths: only scanType 2 with goodsType 3
                    // creates a code.
                    if(scanType == 2 && goodsType == 3){//物料
                        getMvpPresenter().createProductIdCode(scanResult);
                    }else{
                        getMvpPresenter().getProductByCode(scanResult, goodsType);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is skipped while receivers are still registered; after onStop the flag is
        // null, so the next resume registers both again.
        if (scanReceiver != null) {
            return;
        }

        intentFilter = new  IntentFilter(RES_ACTION);
        scanReceiver = new ScannerResultReceiver();
        registerReceiver(scanReceiver, intentFilter);
        //广播发射端 action
        IntentFilter filter=new IntentFilter();
        filter.addAction(ACTION_DATA_CODE_RECEIVED);
        // 广播接收端 action
        registerReceiver(receiver,filter);
    }

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object object, int method) {
        hideLoadingDialog();
        // Warehouse list result. After refilling the list, the saved address id preselects the
        // first matching warehouse and fills whId and whName.
        if (method == 1237) {
            CommentBean bean = (CommentBean) object;
            mTagList.clear();
            mTagList.addAll((List<WarehouseBean>) bean.getContext());
            String addressId = AppPreference.getAddressId(mContext);
            // With no saved id nothing is preselected, and scans keep failing until a tag is
            // tapped.
            if(!StringUtils.isStringEmpty(addressId)){
                for (int j = 0; j < mTagList.size(); j++) {
                    if(mTagList.get(j).getId().equals(addressId)){
                        mTagList.get(j).setSelect(true);
                        whId = mTagList.get(j).getId();
                        whName = mTagList.get(j).getName();
                        break;
                    }
                }
            }
            tagAdapter.notifyDataSetChanged();
        } else if(method == 1239){
            CommentBean bean = (CommentBean) object;
            if (bean == null || bean.getContext() == null) {
                return;
            }
            // The target screen depends on direction. For outbound material, the scanned code is
            // copied into the GoodsBean before it is passed on.
            if (scanType == 1) {//出库
                mIntent = new Intent(mContext, WarehouseOutActivity.class);
                if (goodsType == 3) {//如果是物料，要把物料码带入
                    ((GoodsBean)bean.getContext()).setProductIdCode(scanResult);
                }

            } else {
                mIntent = new Intent(mContext, WarehouseInActivity.class);
            }
            // The context object is cast to Serializable and passed with the warehouse id, the
            // name and goodsType.
            mIntent.putExtra("data", (Serializable) bean.getContext());
            mIntent.putExtra("id", whId);
            mIntent.putExtra("data2",whName);
            mIntent.putExtra("type",goodsType); //1=SKU/BOM入库 2=其他类型 3=物料入库
            startActivity(mIntent);
        }
    }

    /**
     * Every failure hides the loader, plays the error sound and shows a dialog titled with the
     * message, then hands the error code to ErrorUtils.
     */
    @Override
    public void resultFailure(String message, String errorCode, int RequestCode) {
        hideLoadingDialog();
        playErrorSound();
        new AlertDialog.Builder(mContext)
                .setTitle(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
        ErrorUtils.errorCode(WarehouseActivity.this, errorCode);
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
                // Same checks and dispatch as the broadcast paths: an empty code sounds an error,
                // and a missing warehouse adds the prompt.
                scanResult = data.getExtras().getString("result");
                LogUtils.d("111", "scanResult = %s", scanResult);
                if (StringUtils.isStringEmpty(scanResult)) {
                    playErrorSound();
                } else {
                    if (StringUtils.isStringEmpty(whId)) {
                        playErrorSound();
                        MyToast.showError(mContext, "请先选择仓库", false);
                        return;
                    }
                    if (scanType == 2 && goodsType == 3) {
                        getMvpPresenter().createProductIdCode(scanResult);
                    } else {
                        getMvpPresenter().getProductByCode(scanResult, goodsType);
                    }
                }
            }
        }
    }

    /**
     * The previous player is released before a new one is created, so repeated errors leave only
     * one player alive.
     */
    private void playErrorSound() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
        mMediaPlayer.start();
    }

    /**
     * Releases the player before the activity goes away; playErrorSound recreates it if needed.
     */
    @Override
    protected void onDestroy() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Unregisters both receivers that onResume registered, and nulls scanReceiver so the next
     * onResume registers them again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(scanReceiver);
        unregisterReceiver(receiver);
        scanReceiver = null;
    }

    /**
     * Up navigation behaves like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
