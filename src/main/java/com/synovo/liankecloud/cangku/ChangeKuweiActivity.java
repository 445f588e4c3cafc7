/*
 * Lets the user pick a warehouse from a tag list, then scan a product code that is looked up and,
 * once found, handed to ChangekuweiDetailActivity. On creation it asks the presenter for the
 * warehouse list. resultSuccess fills mTagList with it and reselects the warehouse id stored in
 * AppPreference. Scans arrive three ways: the camera ScanActivity result, and two broadcast
 * receivers registered in onResume and unregistered in onPause. Each path rejects empty codes and
 * requires whId before calling getProductByCode. whId, whName and scanResult are shared state that
 * is read again when the lookup result opens the detail screen.
 */
package com.synovo.liankecloud.cangku;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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

@CreatePresenter(MainPresenter.class)
public class ChangeKuweiActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {
    /**
     * Renders mTagList and must be notified after every change to the list or its select flags,
     * because each tag view takes its colours from isSelect.
     */
    TagAdapter tagAdapter;
    @FieldView(R.id.layout_flow)
    private LinearLayout mLayoutFlow;
    @FieldView(R.id.img_scan)
    private ImageView mImgScan;
    @FieldView(R.id.id_tagFlowLayout)
    TagFlowLayout tagFlowLayout;
    private Intent mIntent;
    /**
     * Request code for the camera ScanActivity; onActivityResult only acts on results carrying it.
     */
    private final static int REQUEST_CODE = 12;
    private String mUserId = "";
    /**
     * Holds the player of the most recent error sound, so the next sound and onDestroy can release
     * it.
     */
    MediaPlayer mMediaPlayer;
    /**
     * Warehouses shown as tags; resultSuccess clears and refills this list in place and then
     * notifies tagAdapter.
     */
    private List<WarehouseBean> mTagList = new ArrayList<>();
    /**
     * Id of the selected warehouse. It stays empty until a tag is tapped or a stored id is
     * matched, and every scan path refuses to look up a product while it is empty.
     */
    private String whId = "";
    private String whName = "";

    BroadcastReceiver scanReceiver;
    /**
     * Broadcast action handled by ScannerResultReceiver, which reads the code from the "value"
     * extra.
     */
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";
    /**
     * Last code from any scan path; when the lookup result arrives, the value held here at that
     * moment is passed on as "data3".
     */
    private String scanResult;
    /**
     * Broadcast action handled by receiver, which reads the code from the "data" extra instead.
     */
    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    IntentFilter intentFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_kuwei);
        ViewFind.bind(this);
        mTvTitle.setText("移库");

        mImgScan.setOnClickListener(this);

        mUserId = "" + AppPreference.getUserId(mContext);
        // Each tag is a TextView inflated from tag_tv_item3 that shows the warehouse name.
        // Selected tags get the checked background with white text; the rest get the unchecked
        // background with grey text.
        tagAdapter = new TagAdapter<WarehouseBean>(mTagList) {
            @Override
            protected View getView(ViewGroup parent, int position, WarehouseBean bean) {
                TextView tv = (TextView) LayoutInflater.from(mContext)
                        .inflate(R.layout.tag_tv_item3, parent, false);
                tv.setText(bean.getName());
                if (bean.isSelect()) {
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
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(ViewGroup parent, View view, int position) {
                // Single selection: all flags are cleared before the tapped one is set, so exactly
                // one warehouse is marked after a tap.
                for (int i = 0; i < mTagList.size(); i++) {
                    mTagList.get(i).setSelect(false);
                }
                mTagList.get(position).setSelect(true);

                whId = mTagList.get(position).getId();
                whName = mTagList.get(position).getName();
                // Saving the id means the next warehouse list load preselects this warehouse.
                AppPreference.setAddressId(mContext, whId);
                // Redraws the tags so the new selection colours show.
                tagAdapter.notifyDataSetChanged();
            }
        });

        // The reply comes back through resultSuccess, where type 1237 is handled as the warehouse
        // list, or through resultFailure.
        getMvpPresenter().listWarehouse();
    }

    /**
     * Registers receiver for the scanner data-code action. It is called from onResume and paired
     * with the unregister in onPause.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_DATA_CODE_RECEIVED);
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_scan:
                // When checkClick.isClickEvent returns false, the tap is ignored.
                if (!checkClick.isClickEvent()) {
                    return;
                }
                // On a device whose model contains Config.pdaModel, no camera is opened. The user
                // is told to use the side scan key, whose codes arrive through the broadcast
                // receivers.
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
        // Both receivers are registered on every resume and dropped in onPause, so scans are only
        // handled while this screen is in the foreground. A fresh ScannerResultReceiver is created
        // each time.
        registerReceiver();
        intentFilter = new IntentFilter(RES_ACTION);
        scanReceiver = new ScannerResultReceiver();
        registerReceiver(scanReceiver,intentFilter);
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
                CommentBean list = (CommentBean) data;
                // The list is replaced wholesale by the response content, which is added through a
                // raw Collection cast and later read as WarehouseBean.
                mTagList.clear();
                mTagList.addAll((Collection) list.getContext());

                // Restores the saved choice: the first warehouse whose id equals the stored id is
                // marked and becomes whId and whName. For example, with stored id "B" and list [A,
                // B], B is selected. If nothing matches or nothing is stored, whId keeps its
                // previous value.
                String id = AppPreference.getAddressId(mContext);
                if (!StringUtils.isStringEmpty(id)) {
                    for (int i = 0; i < mTagList.size(); i++) {
                        if (mTagList.get(i).getId().equals(id)) {
                            mTagList.get(i).setSelect(true);
                            whId = mTagList.get(i).getId();
                            whName = mTagList.get(i).getName();
                            break;
                        }
                    }
                }
                tagAdapter.notifyDataSetChanged();
                break;
            case 1239:
                // A null response or content ends silently. Otherwise the detail screen receives
                // the product as "data", the warehouse id as "id", its name as "data2" and the
                // scanned code as "data3", the keys ChangekuweiDetailActivity reads.
                CommentBean productBean = (CommentBean) data;
                if (productBean == null || productBean.getContext() == null) {
                    return;
                }
                mIntent = new Intent(mContext, ChangekuweiDetailActivity.class);
                mIntent.putExtra("data", (Serializable) productBean.getContext());

                mIntent.putExtra("id", whId);
                mIntent.putExtra("data2", whName);
                mIntent.putExtra("data3", scanResult);

                startActivity(mIntent);
                break;

        }
    }

    @Override
    public void resultFailure(String errorMsg, String errorCode, int type) {
        // Every failed request clears the loading dialog, plays the error sound and shows the
        // message in a dialog whose button only dismisses it. The error code then goes to
        // ErrorUtils.
        hideLoadingDialog();
        playErrorSound();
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
        // Only a RESULT_OK reply with data for REQUEST_CODE proceeds. An empty code only plays the
        // error sound; a missing warehouse also shows the prompt to choose a warehouse first.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            switch (requestCode) {
                case REQUEST_CODE:
                    scanResult = data.getExtras().getString("result");
                    LogUtils.d("111", "scanResult = %s", scanResult);
                    if (StringUtils.isStringEmpty(scanResult)) {
                        playErrorSound();
                        return;
                    }
                    if (StringUtils.isStringEmpty(whId)) {
                        playErrorSound();
                        MyToast.showError(mContext, "请先选择仓库", false);
                        return;
                    }
                    getMvpPresenter().getProductByCode(scanResult, 3);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the last error-sound player so it does not outlive the screen.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * The previous player is released before a new one is created, so repeated errors keep at most
     * one player held; that player stays held until the next call or onDestroy.
     */
    private void playErrorSound() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
        mMediaPlayer.start();
    }

    /**
     * Handles the data-code broadcast. A null or empty "data" extra is dropped silently before the
     * error-sound check; otherwise the same warehouse check runs before the product lookup.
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
            }
            if (StringUtils.isStringEmpty(whId)) {
                playErrorSound();
                MyToast.showError(mContext, "请先选择仓库", false);
                return;
            }
            LogUtils.d("111", "scanResult = %s", scanResult);
            getMvpPresenter().getProductByCode(scanResult, 3);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes both registrations made in onResume. The calls must stay paired, because
        // unregistering a receiver that is not registered throws IllegalArgumentException.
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
     * Handles RES_ACTION broadcasts. The code comes from the "value" extra, and empty codes play
     * the error sound. A missing warehouse also shows the selection prompt; otherwise the product
     * is looked up.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RES_ACTION)) {
                scanResult = intent.getStringExtra("value");
                Log.d("scanResult:", String.valueOf(scanResult));
                if (StringUtils.isStringEmpty(scanResult)) {
                    playErrorSound();
                    return;
                }
                if (StringUtils.isStringEmpty(whId)) {
                    playErrorSound();
                    MyToast.showError(mContext, "请先选择仓库", false);
                    return;
                }
                LogUtils.d("111", "scanResult = %s", scanResult);
                getMvpPresenter().getProductByCode(scanResult, 3);
            }
        }
    }
}
