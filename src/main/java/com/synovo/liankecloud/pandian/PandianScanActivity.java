/*
 * Lets the user pick a warehouse from a tag list, then scan a location code, and opens the count
 * detail screen for the items at that location. onCreate builds the tag adapter over mTagList and
 * asks the presenter for the warehouse list. The response with request code 1237 refills the list
 * and restores the warehouse saved in preferences. Scans arrive through two broadcast receivers or
 * through onActivityResult; each path stores the code in scanResult and calls getProductByloc only
 * when whId is set. Request 1239 then starts PandianDetailActivity, and any failure plays an error
 * sound and shows a dialog.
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
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.ScanActivity;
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
import com.synovo.publicmodel.view.tag.TagAdapter;
import com.synovo.publicmodel.view.tag.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 扫码点货 仓库适用
 */

@CreatePresenter(MainPresenter.class)
public class PandianScanActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {

    @FieldView(R.id.img_scan)
    private ImageView mImgScan;

    @FieldView(R.id.layout_flow)
    private LinearLayout mLayoutFlow;
    @FieldView(R.id.id_tagFlowLayout)
    TagFlowLayout tagFlowLayout;


    //策略一  广播
    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";

    /**
     * ScannerResultReceiver handles this action and reads the code from the "value" extra, while
     * receiver handles ACTION_DATA_CODE_RECEIVED and reads the "data" extra.
     */
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";
    /**
     * It is the receiver of scanner.
     */
    BroadcastReceiver scanReceiver;
    /**
     * The intent is the filter of scanner.
     */
    IntentFilter intentFilter;

    private String mUserId = "";
    /**
     * Holds the last scanned code, shared by all three scan paths. It is kept in a field so
     * resultSuccess can still pass it on as "data3" after the asynchronous lookup returns.
     */
    private String scanResult;

    /**
     * Links the startActivityForResult call in onClick to the requestCode check in
     * onActivityResult.
     */
    private static final int REQUEST_CODE = 12;
    private Intent mIntent;
    /**
     * Before each error sound the previous player is released and a new one is created, so at most
     * one player is held at a time; onDestroy releases the last one.
     */
    MediaPlayer mMediaPlayer;

    /**
     * This is the backing list of tagAdapter. It is cleared and refilled in place rather than
     * replaced, so the adapter built on it sees new data after notifyDataSetChanged.
     */
    private List<WarehouseBean> mTagList = new ArrayList<>();


    /**
     * Holds the selected warehouse id. While it is empty, every scan lookup is refused with an
     * error sound and a "select warehouse first" toast.
     */
    private String whId = "";
    private String whName = "";

    TagAdapter tagAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pandian_scan);
        ViewFind.bind(this);
        mTvTitle.setText("盘点");
        mImgScan.setOnClickListener(this);
        mUserId = AppPreference.getUserId(mContext) + "";

        // getView styles each tag from item.isSelect(): the selected warehouse gets the checked
        // background with white text, and the others get the unchecked background with grey text.
        tagAdapter = new TagAdapter<WarehouseBean>(mTagList) {
            @Override
            protected View getView(ViewGroup parent, int position, WarehouseBean item) {
                TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_tv_item3, parent, false);
                textView.setText(item.getName());
                if (item.isSelect()) {
                    textView.setBackgroundResource(R.drawable.radio_button_checked);
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                } else {
                    textView.setBackgroundResource(R.drawable.radio_button_unchecked);
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.cl_text_66));
                }

                return textView;
            }
        };

        tagFlowLayout.setAdapter(tagAdapter);
        //点击事件
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(ViewGroup parent, View view, int position) {


                // Clearing every flag before setting the tapped one keeps the selection single, so
                // at most one tag shows as checked.
                for (int i = 0; i < mTagList.size(); i++) {
                    mTagList.get(i).setSelect(false);
                }

                mTagList.get(position).setSelect(true);
                whId = mTagList.get(position).getId();
                whName = mTagList.get(position).getName();

                // Saving the choice lets the next warehouse list response (request 1237) reselect
                // this warehouse.
                AppPreference.setAddressId(mContext, whId);
                tagAdapter.notifyDataSetChanged();
            }
        });

        // The list loads asynchronously and whId starts empty, so any scan made before the
        // response arrives and a warehouse is chosen is refused.
        getMvpPresenter().listWarehouse();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_scan:
                // A tap is ignored when checkClick.isClickEvent() returns false.
                if (!checkClick.isClickEvent()) {
                    return;
                }
                // On devices whose model string contains Config.pdaModel, the camera screen is not
                // opened; the hardware key's scan comes back through one of the broadcast
                // receivers instead.
                if (DeviceUtils.getPhoneModel().contains(Config.pdaModel)) {
                    MyToast.showError(mContext, "请按侧边扫描键进行扫描", false);
                } else {
                    mIntent = new Intent(mContext, ScanActivity.class);
                    startActivityForResult(mIntent, REQUEST_CODE);
                }
                break;
            default:
                break;

        }
    }


    //策略1 广播接收
    @Override
    protected void onResume() {
        super.onResume();
        // Two receivers are registered, one per broadcast action. Both must be unregistered in
        // onPause, because each resume creates a new scanReceiver.
        intentFilter = new IntentFilter(RES_ACTION);
        scanReceiver = new ScannerResultReceiver();
        registerReceiver(scanReceiver, intentFilter);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_DATA_CODE_RECEIVED);
        registerReceiver(receiver, intentFilter);
    }

    //策略2 广播接收
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast whose "data" extra is null or empty is dropped with no sound and no
            // toast.
            scanResult = intent.getStringExtra("data");
            if (scanResult != null && !scanResult.isEmpty()) {
                Log.d("scanResult:", scanResult);
                if (StringUtils.isStringEmpty(scanResult)) {
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);// 打开音乐
                    mMediaPlayer.start();
                } else {

                    // When no warehouse is selected the lookup is refused, but scanResult still
                    // holds the new code.
                    if (StringUtils.isStringEmpty(whId)) {
                        if (mMediaPlayer != null) mMediaPlayer.release();
                        mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);// 打开音乐
                        mMediaPlayer.start();
                        MyToast.showError(mContext, "请先选择仓库", false);
                        return;
                    }


                    LogUtils.d("111", "scanResult = %s", scanResult);
                    getMvpPresenter().getProductByloc(scanResult, whId);
                }
            }
        }
    };


    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object response, int url) {
        hideLoadingDialog();
        switch (url) {
            case 1237://仓库列表
                CommentBean bean1 = (CommentBean) response;

                // Clearing and then adding keeps the same list object, which the adapter depends
                // on.
                mTagList.clear();
                mTagList.addAll((Collection<? extends WarehouseBean>) bean1.getContext());

                // Restores the saved selection by marking the first warehouse whose id equals the
                // saved address id. For example, a saved id "W2" with list ids W1 and W2 selects
                // W2 and sets whId and whName. If no id matches, nothing is selected and scans
                // stay blocked until the user taps a tag.
                String id2 = AppPreference.getAddressId(mContext);
                if (!StringUtils.isStringEmpty(id2)) {
                    for (int i = 0; i < mTagList.size(); i++) {

                        if (mTagList.get(i).getId().equals(id2)) {
                            mTagList.get(i).setSelect(true);
                            whId = mTagList.get(i).getId();
                            whName = mTagList.get(i).getName();
                            break;
                        }
                    }
                }

                tagAdapter.notifyDataSetChanged();
                break;

            case 1239://根据货位查询所需盘点物品

                CommentBean commentBean = (CommentBean) response;


                // The detail screen receives the item list as a Serializable, the warehouse id and
                // name, and the scanned location code from scanResult.
                mIntent = new Intent(mContext, PandianDetailActivity.class);
                mIntent.putExtra("data", (Serializable) commentBean.getContext());
                mIntent.putExtra("id", whId);
                mIntent.putExtra("data2", whName);
                mIntent.putExtra("data3", scanResult);
                startActivity(mIntent);
                break;

            default:
                break;
        }
    }

    @Override
    public void resultFailure(String msg, String errorCode, int request) {
        hideLoadingDialog();

        // A failure on any request plays the error sound and shows msg as the title of a dialog
        // whose button only dismisses it. The errorCode is then passed to ErrorUtils.
        if (mMediaPlayer != null) mMediaPlayer.release();
        mMediaPlayer = MediaPlayer.create(this, R.raw.error);// 打开音乐
        mMediaPlayer.start();

        new AlertDialog.Builder(mContext)
                .setTitle(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();

        ErrorUtils.errorCode(PandianScanActivity.this, errorCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty reply from the scan screen is ignored with no sound.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }

        if (requestCode == REQUEST_CODE) {
            //处理扫描结果

            Bundle b = data.getExtras();
            // ScanActivity returns the code in the "result" extra. An empty code only plays the
            // error sound.
            scanResult = b.getString("result");
            LogUtils.d("111", "scanResult = %s", scanResult);
            if (StringUtils.isStringEmpty(scanResult)) {
                if (mMediaPlayer != null) mMediaPlayer.release();
                mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);// 打开音乐
                mMediaPlayer.start();
            } else {

                if (StringUtils.isStringEmpty(whId)) {
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);// 打开音乐
                    mMediaPlayer.start();
                    MyToast.showError(mContext, "请先选择仓库", false);
                    return;
                }


                getMvpPresenter().getProductByloc(scanResult, whId);
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field after release keeps later null checks from touching a released
        // player.
        if (mMediaPlayer != null) mMediaPlayer.release();
        mMediaPlayer = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This unregistration pairs with onResume, so neither receiver handles scans while the
        // screen is not in front.
        unregisterReceiver(receiver);
        unregisterReceiver(scanReceiver);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves the same as the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }


    /**
     * Handles RES_ACTION broadcasts using the same empty-code and warehouse checks as the other
     * two scan paths. It is created anew in each onResume.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 注册了的广播，统一执行这里
            if (action.equals(RES_ACTION)) {
                scanResult = intent.getStringExtra("value");
                Log.d("scanResult:", String.valueOf(scanResult));
                if (StringUtils.isStringEmpty(scanResult)) {
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);// 打开音乐
                    mMediaPlayer.start();
                } else {

                    if (StringUtils.isStringEmpty(whId)) {
                        if (mMediaPlayer != null) mMediaPlayer.release();
                        mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);// 打开音乐
                        mMediaPlayer.start();
                        MyToast.showError(mContext, "请先选择仓库", false);
                        return;
                    }


                    LogUtils.d("111", "scanResult = %s", scanResult);
                    getMvpPresenter().getProductByloc(scanResult, whId);
                }
            }
        }
    }

}
