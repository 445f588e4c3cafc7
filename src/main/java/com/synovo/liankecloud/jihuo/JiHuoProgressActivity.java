/*
 * Looks up one production item by a scanned code and shows its storage state, order details,
 * materials and process history. Codes come from three sources: two broadcast receivers registered
 * in onCreate and the result of ScanActivity. Each source stores the code in scanResult and calls
 * getStorageByProcessNo on the presenter. The presenter answers through resultSuccess or
 * resultFailure with a tag. The tag 1247 branch fills the screen and stores mJiHuoBean, which the
 * remark dialog and mChangeListener later rely on. playSound keeps a single shared MediaPlayer,
 * and onDestroy releases it.
 */
package com.synovo.liankecloud.jihuo;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.ScanActivity;
import com.synovo.liankecloud.bean.JiHuoBean;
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

import java.util.HashMap;
import java.util.Map;

@CreatePresenter(MainPresenter.class)
public class JiHuoProgressActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {

    @FieldView(R.id.img_scan)
    private ImageView mImgScan;
    @FieldView(R.id.layout_scan)
    private LinearLayout mLayoutScan;
    @FieldView(R.id.tv_product_id)
    private TextView mTvProductId;
    @FieldView(R.id.tv_product_no)
    private TextView mTvProductNo;
    @FieldView(R.id.tv_product_state)
    private TextView mTvProductState;
    @FieldView(R.id.tv_mode_name)
    private TextView mTvModeName;
    @FieldView(R.id.tv_order_name)
    private TextView mTvOrderName;
    @FieldView(R.id.tv_store_name)
    private TextView mTvStoreName;
    @FieldView(R.id.list)
    private ListView mListView;
    @FieldView(R.id.tv_work_process)
    private TextView mTvWorkProcess;
    @FieldView(R.id.list_process)
    private ListView mListViewProcess;
    @FieldView(R.id.tv_target_name)
    private TextView mTvTargetName;
    @FieldView(R.id.tv_order_no)
    private TextView mTvOrderNo;
    @FieldView(R.id.tv_remark)
    private TextView mTvRemark;
    @FieldView(R.id.tv_size)
    private TextView mTvSize;
    @FieldView(R.id.tv_top_name)
    private TextView mTvTopName;
    @FieldView(R.id.tv_cpWidth)
    private TextView mTvCpWidth;
    @FieldView(R.id.tv_process_parameters)
    private TextView mTvProcessParameters;
    @FieldView(R.id.tv_kuwei)
    private TextView mTvKw;
    @FieldView(R.id.tv_num)
    private TextView mTvNum;
    @FieldView(R.id.tv_time)
    private TextView mTvTime;
    @FieldView(R.id.layout_jihuo)
    private LinearLayout mLayoutJihuo;
    @FieldView(R.id.tv_zspace)
    private TextView mTvzSpace;
    @FieldView(R.id.tv_zs)
    private TextView mTvZs;


    /**
     * Holds at most one player at a time; playSound replaces it and onDestroy releases it.
     */
    MediaPlayer mMediaPlayer;

    /**
     * The last code from any scan source; the tag 1235 branch queries it again to reload the
     * screen.
     */
    private String scanResult;
    /**
     * Broadcast action whose code arrives in the "data" extra.
     */
    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";


    private ProgressListAdapter mAdapter;
    private JiHuoProcessAdapter mAdapterProcess;
    /**
     * Matched in onActivityResult to recognise the ScanActivity result.
     */
    private static final int REQUEST_CODE = 12;
    private Intent mIntent;
    /**
     * Null until the first tag 1247 result; the remark click checks it, and mChangeListener reads
     * its processId.
     */
    private JiHuoBean mJiHuoBean;
    private ChangeListener mChangeListener;
    /**
     * Broadcast action handled by ScannerResultReceiver, whose code arrives in the "value" extra.
     */
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";
    IntentFilter intentFilter;
    BroadcastReceiver scanReceiver;
    /**
     * A null or empty "data" extra is ignored with no sound; only a value that passes this check
     * but then fails StringUtils.isStringEmpty plays the error sound.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            scanResult = intent.getStringExtra("data");
            if (scanResult != null && !scanResult.isEmpty()) {
                Log.d("scanResult:", scanResult);
                if(StringUtils.isStringEmpty(scanResult)){
                    playSound(R.raw.error);
                    return;
                }
                LogUtils.d("111","scanResult = %s",scanResult);
                getMvpPresenter().getStorageByProcessNo(scanResult);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ViewFind.bind must run after setContentView, because the @FieldView fields are looked up
        // in the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jihuo_progress);
        ViewFind.bind(this);
        mTvTitle.setText("生产跟踪");
        mImgScan.setOnClickListener(this);
        mTvRight.setText("扫描");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setOnClickListener(this);
        mTvRemark.setOnClickListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DATA_CODE_RECEIVED);
        // Both receivers registered here are unregistered in onDestroy; the registrations and
        // unregistrations must stay paired or the activity leaks them.
        registerReceiver(receiver, filter);
        intentFilter=new IntentFilter(RES_ACTION);
        scanReceiver=new ScannerResultReceiver();
        registerReceiver(scanReceiver, intentFilter);

        // Called with the edited remark; empty text sends nothing. Otherwise it posts processId
        // and mesRemark to updateMesRemark, using whatever mJiHuoBean holds at that moment.
        mChangeListener=new ChangeListener() {
            @Override
            public void refreshString(String string) {
                if(!StringUtils.isStringEmpty(string)){
                    Map<String , String> map=new HashMap<>();
                    map.put("processId",mJiHuoBean.getProcessId());
                    map.put("mesRemark",string);
                    getMvpPresenter().updateMesRemark(map);
                }
            }
        };



    }

    @Override
    public void onClick(View v) {
        int click = v.getId();
        switch (click) {
            case R.id.img_scan:
            case R.id.tv_right:
                // checkClick.isClickEvent returning false drops the tap, which filters repeated
                // taps.
                if (!checkClick.isClickEvent()) {
                    return;
                }
                // On a device whose model string contains Config.pdaModel, the hardware key and
                // broadcasts deliver the code, so only a hint toast is shown instead of opening
                // the camera scanner.
                if (DeviceUtils.getPhoneModel().contains(Config.pdaModel)) {
                    MyToast.showError(mContext, "请按侧边扫描键进行扫描", false);
                } else {
                    mIntent = new Intent(mContext, ScanActivity.class);
                    startActivityForResult(mIntent, REQUEST_CODE);
                }
                break;
            // Opening the dialog needs a loaded item; before the first lookup the tap does
            // nothing.
            case R.id.tv_remark:
                if (mJiHuoBean == null) {
                    break;
                }
                ChangeRemarkDialog changeRemarkDialog=new ChangeRemarkDialog(mContext, mJiHuoBean.getProcessRemark(),mChangeListener);
                changeRemarkDialog.show();
            // The remark case runs on into default, which only breaks.
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void requestLoading() {
        // Paired with hideLoadingDialog, which both result callbacks call first.
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object object, int tag) {
        hideLoadingDialog();
        switch (tag) {
            case 1235:{
                // Plays the success sound, then reloads the current scanResult so the screen shows
                // the server's latest data.
                playSound(R.raw.success);
                MyToast.show(mContext,"修改成功",false);
                getMvpPresenter().getStorageByProcessNo(scanResult);
            }
            break;
            case 1247: {
                // An empty message means the item is in storage, so the storage block is shown;
                // otherwise the message replaces it in mTvTopName.
                CommentBean<JiHuoBean> bean = (CommentBean) object;
                if (StringUtils.isStringEmpty(bean.getContext().getMessage())) {
                    playSound(R.raw.success);
                    mTvTime.setText("入库时间: "+bean.getContext().getStorageTime());
                    mTvKw.setText(bean.getContext().getStorageLocCode());
                    mTvProductNo.setText(bean.getContext().getStorageProcessNo());
                    // Builds stored over total, e.g. storage number "3" and total 5 give "3/5套";
                    // %d requires getTotalNumber to return an integer type.
                    mTvNum.setText(String.format("%s/%d套", bean.getContext().getStorageNumber(), bean.getContext().getTotalNumber()));
                    mTvTopName.setVisibility(View.GONE);
                    mLayoutJihuo.setVisibility(View.VISIBLE);
                } else {
                    mTvTopName.setText(bean.getContext().getMessage());
                    mTvTopName.setVisibility(View.VISIBLE);
                    mLayoutJihuo.setVisibility(View.GONE);
                }
                // The details below are filled whatever the message branch was, and mJiHuoBean is
                // replaced by the new item.
                mLayoutScan.setVisibility(View.GONE);
                mJiHuoBean = bean.getContext();
                mTvOrderNo.setText(bean.getContext().getOrderNo());
                mTvOrderName.setText("客户名称: "+bean.getContext().getReceiverPerson());
                mTvStoreName.setText("店铺: "+bean.getContext().getStoreName());
                mTvProductId.setText(bean.getContext().getProcessNo());
                mTvProductState.setText("最新进度: "+bean.getContext().getFactoryName());
                mTvWorkProcess.setText("已报工序: "+bean.getContext().getWorkProcessNames());
                mTvTargetName.setText("款式: " + bean.getContext().getTargetName());
                mTvSize.setText("尺寸: " + bean.getContext().getSize());
                mTvModeName.setText("加工方式: " + bean.getContext().getWorkModeName());
                mTvRemark.setText("生产备注: " + StringUtils.formatString2(bean.getContext().getProcessRemark()));
                // Each optional line is hidden first and shown only for a positive or non-empty
                // value, so a value from an earlier scan never stays on screen; e.g. zSpace 2.5
                // gives "2.50cm", and 0 keeps the line hidden.
                mTvzSpace.setVisibility(View.GONE);
                if(bean.getContext().getzSpace() > 0.000f){
                    mTvzSpace.setText(String.format("褶间距: %.2fcm",bean.getContext().getzSpace()));
                    mTvzSpace.setVisibility(View.VISIBLE);
                }
                mTvZs.setVisibility(View.GONE);
                if(bean.getContext().getZs() > 0){
                    mTvZs.setText(String.format("褶个数: %d个",bean.getContext().getZs()));
                    mTvZs.setVisibility(View.VISIBLE);
                }
                mTvCpWidth.setVisibility(View.GONE);
                if(bean.getContext().getCpWidth() > 0.0000f){
                    mTvCpWidth.setText(String.format("成品尺寸: %.2f米",bean.getContext().getCpWidth()));
                    mTvCpWidth.setVisibility(View.VISIBLE);
                }
                mTvProcessParameters.setVisibility(View.GONE);
                if(!StringUtils.isStringEmpty(bean.getContext().getProcessParameters())){
                    mTvProcessParameters.setText(String.format("加工工艺: %s",bean.getContext().getProcessParameters()));
                    mTvProcessParameters.setVisibility(View.VISIBLE);
                }
                // New adapters are built on each lookup, so the two lists show only the current
                // item's materials and process flow.
                mAdapter = new ProgressListAdapter(mContext, bean.getContext().getPdaMaterialDetailsVOList());
                mListView.setAdapter(mAdapter);
                mAdapterProcess = new JiHuoProcessAdapter(mContext, bean.getContext().getOrderProcessFlowDTOS());
                mListViewProcess.setAdapter(mAdapterProcess);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void resultFailure(String msg, String errorCode, int tag) {
        // On failure it plays the error sound, shows the server message as a dialog title with a
        // button that only closes it, and passes errorCode to ErrorUtils.
        hideLoadingDialog();
        playSound(R.raw.error);
        new AlertDialog.Builder(mContext)
                .setTitle(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .show();
        ErrorUtils.errorCode(this, errorCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data is handled; a cancelled scan returns silently.
        if (resultCode == RESULT_OK) {//返回结果
            if (data == null) {
                return;
            }
            switch (requestCode) {
                case REQUEST_CODE://二维码结果
                    Bundle result = data.getExtras();
                    // ScanActivity returns the code in the "result" extra, and an empty code plays
                    // the error sound instead of querying.
                    scanResult = result.getString("result");
                    LogUtils.d("111","scanResult = %s",scanResult);
                    if(StringUtils.isStringEmpty(scanResult)){
                        playSound(R.raw.error);
                        return;
                    }
                    getMvpPresenter().getStorageByProcessNo(scanResult);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player and clears the field so that no later playSound call reuses a
        // released player.
        super.onDestroy();
        unregisterReceiver(receiver);
        unregisterReceiver(scanReceiver);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Releases any previous player before creating the next one, so rapid scans never hold more
     * than one player.
     */
    private void playSound(int resId) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = MediaPlayer.create(mContext, resId);
        mMediaPlayer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }


    /**
     * Handles the second scanner broadcast; unlike the first receiver, an empty "value" here plays
     * the error sound.
     */
    private class ScannerResultReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RES_ACTION)){
                scanResult = intent.getStringExtra("value");
                Log.d("scanResult:", String.valueOf(scanResult));
                if(StringUtils.isStringEmpty(scanResult)){
                    playSound(R.raw.error);
                    return;
                }
                getMvpPresenter().getStorageByProcessNo(scanResult);

            }
        }
    }

}
