/*
 * Runs a two-tab screen for cropped stock-out records. The first tab turns a code into a lookup
 * with getNotCroppedByProcessNo and opens CroppedDetailActivity with the result. The second tab
 * pages through records with pdaCutStockOutPage into a list that it shares with
 * CroppedHistoryAdapter. A code can come from the search field, the camera ScanActivity, or either
 * of two scanner broadcast receivers. Replies arrive in resultSuccess and resultFailure, keyed by
 * action number. The isScan flag holds back further broadcast scans until a reply arrives, and
 * mPageNo and processNo are shared by search, tab switching and pull-to-refresh or load-more.
 */
package com.synovo.liankecloud.cangku;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.ScanActivity;
import com.synovo.liankecloud.bean.SendBean;
import com.synovo.liankecloud.config.Config;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.liankecloud.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 裁剪出库
 */

@CreatePresenter(MainPresenter.class)
public class CroppedActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {
    @FieldView(R.id.img_scan)
    private ImageView mImgScan;//扫码

    @FieldView(R.id.rg_type)
    private RadioGroup mRgType;

    @FieldView(R.id.layout_scan)
    private LinearLayout mLayoutScan;//扫码布局

    @FieldView(R.id.layout_edit)
    private LinearLayout mLayoutEdit;

    @FieldView(R.id.list)
    private PullLoadMoreRecyclerView mListView;

    @FieldView(R.id.edit_search)
    private EditText mEtSearch;//工序单号


    /**
     * Broadcast action that ScannerResultReceiver listens for; it also checks the action again
     * inside onReceive.
     */
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";

    IntentFilter intentFilter;

    /**
     * Request code that onActivityResult matches to recognise a result coming back from
     * ScanActivity.
     */
    private static final int REQUEST_CODE = 12;

    /**
     * Holds the one player for the error sound; playError releases the old one before it makes a
     * new one.
     */
    MediaPlayer mMediaPlayer;

    private CroppedHistoryAdapter mAdapter;
    /**
     * The same list object is handed to mAdapter, so clearing or adding here and then calling
     * notifyDataSetChanged updates the list on screen.
     */
    private List<SendBean> mList = new ArrayList<>();
    private Intent mIntent;
    /**
     * Page that was last requested. It is set to 1 on every new search, raised by load-more and
     * lowered again when that request fails.
     */
    private int mPageNo = 1;
    private String mUserId = "";
    /**
     * Last search text with spaces removed. Tab switching, refresh and load-more all query with
     * this value, so an empty string queries with no filter text.
     */
    private String processNo = "";

    private String scanResult;

    //权限
    List<String> permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropped);
        ViewFind.bind(this);
        mTvTitle.setText("裁剪出库");
        mUserId = AppPreference.getUserId(mContext) + "";
        permissions = (List<String>) getIntent().getSerializableExtra("data");
        mImgScan.setOnClickListener(this);
        mListView.setRefreshing(false);
        mListView.setHasFixedSize(true);
        mListView.setLinearLayout();
        mListView.setOnPullLoadMoreListener(new PullLoadMoreListener());
        mAdapter = new CroppedHistoryAdapter(mContext, mList);
        mListView.setAdapter(mAdapter);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only space characters are removed, so "A 12 3" becomes "A123"; tabs and
                    // other whitespace stay in.
                    processNo = mEtSearch.getText().toString().replaceAll(" ", "");
                    // The first tab looks up a single record, while the second tab restarts paging
                    // at page 1 so that resultSuccess clears the old rows before it adds new ones.
                    if (mRgType.getCheckedRadioButtonId() == R.id.rb_tab_1) {
                        getMvpPresenter().getNotCroppedByProcessNo(processNo);
                    } else {
                        mPageNo = 1;
                        getMvpPresenter().pdaCutStockOutPage(mPageNo, processNo);
                    }


                }

                // The keyboard is hidden after any editor action, not only a search; returning
                // false leaves the default handling in place.
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });
        mRgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The first tab hides the history list and keeps the scan area. The second tab
                // hides the scan area and reloads page 1 at once, using the last processNo.
                switch (checkedId) {
                    case R.id.rb_tab_1:
                        mLayoutScan.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                        mLayoutEdit.setVisibility(View.VISIBLE);
                        mEtSearch.setHint("生产编码");
                        break;
                    case R.id.rb_tab_2:
                        mLayoutScan.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        mLayoutEdit.setVisibility(View.VISIBLE);
                        mPageNo = 1;
                        getMvpPresenter().pdaCutStockOutPage(mPageNo, processNo);
                        mEtSearch.setHint("生产编码/身份码");
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Ignores the click when checkClick reports it as too soon after the previous one.
        if (!checkClick.isClickEvent()) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_scan:
                // On devices whose model name contains Config.pdaModel, camera scanning is refused
                // and the user is told to use the side key; those scans arrive through the
                // broadcast receivers instead.
                if (DeviceUtils.getPhoneModel().contains(Config.pdaModel)) {
                    MyToast.showError(mContext, "请按侧边扫描键进行扫描", false);
                } else {
                    startActivityForResult(new Intent(mContext, ScanActivity.class), REQUEST_CODE);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both receivers are registered here and unregistered in onPause; the two calls must stay
        // paired or a receiver leaks or fails to unregister.
        intentFilter = new IntentFilter(RES_ACTION);
        // A new receiver is created on each resume and stored in scanReceiver, so onPause
        // unregisters exactly the instance registered here.
        registerReceiver(scanReceiver = new ScannerResultReceiver(), intentFilter);
        registerReceiver();

    }

    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";

    /**
     * 获取二维码广播
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DATA_CODE_RECEIVED);
        registerReceiver(receiver, filter);
        isScan = true;
    }


    /**
     * 二维码扫描接收
     */
    boolean isScan = true;

    /**
     * Reads the code from the "data" extra and always sends a lookup, whichever tab is showing.
     * Unlike ScannerResultReceiver, it ignores an empty code silently, without the error sound.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            scanResult = intent.getStringExtra("data");
            if (scanResult != null && !scanResult.isEmpty()) {
                if (!isScan) {
                    return;
                }
                isScan = false;
                Log.d("scanResult:", scanResult);

                getMvpPresenter().getNotCroppedByProcessNo(scanResult);
            }
        }
    };
    private Map<String, Object> map = new HashMap<>();

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object data, int action) {
        hideLoadingDialog();
        switch (action) {
            case 1235://根据工序单号查询未裁剪出库明细
                CommentBean commentBean = (CommentBean) data;
                // The gate reopens even when the reply carries no data, so the next scan is not
                // blocked; the detail screen opens only when there is a context.
                isScan = true;
                if (commentBean != null && commentBean.getContext() != null) {
                    mIntent = new Intent(mContext, CroppedDetailActivity.class);
                    mIntent.putExtra("data", (Serializable) commentBean.getContext());
                    mIntent.putExtra("data4", (Serializable) permissions);
                    startActivity(mIntent);
                }
                break;
            case 1246://裁剪出库单列表
                CommentBean commentBean2 = (CommentBean) data;
                mListView.setPullLoadMoreCompleted();
                // A page-1 reply replaces the rows, and any later page adds to them.
                if (mPageNo == 1) {
                    mList.clear();
                }
                // An empty page leaves the rows untouched. On page 1 the adapter is still told to
                // refresh, so the rows cleared above disappear from the screen.
                if (((SendBean) commentBean2.getContext()).getList() == null
                        || ((SendBean) commentBean2.getContext()).getList().size() == 0) {
                    if (mPageNo == 1) {
                        mAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                mList.addAll(((SendBean) commentBean2.getContext()).getList());
                mAdapter.notifyDataSetChanged();

                break;
            case 10022:
                CommentBean commentBean3 = (CommentBean) data;
                if (commentBean3 != null && commentBean3.getContext() != null) {

                }
                break;
        }
    }

    @Override
    public void resultFailure(String data, String msg, int action) {
        hideLoadingDialog();
        if (action == 1246) {
            mListView.setPullLoadMoreCompleted();
            if (mPageNo > 1) {
                mPageNo--;
            }
        }
        playError();
        isScan = true;
        new android.app.AlertDialog.Builder(mContext).setTitle(data)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
        ErrorUtils.errorCode(this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }

            if (requestCode == REQUEST_CODE) {
                scanResult = data.getExtras().getString("result");
                LogUtils.d("111", "scanResult = %s", scanResult);
                if (StringUtils.isStringEmpty(scanResult)) {
                    playError();
                    return;
                }

                if (mRgType.getCheckedRadioButtonId() == R.id.rb_tab_1) {
                    getMvpPresenter().getNotCroppedByProcessNo(scanResult);
                } else {
                    mPageNo = 1;
                    processNo = scanResult;
                    mEtSearch.setText(processNo);
                    getMvpPresenter().pdaCutStockOutPage(mPageNo, processNo);
                }
            }
        }
    }

    /**
     * Releasing the previous player first keeps only one player alive, even when errors come in
     * quick succession.
     */
    private void playError() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = MediaPlayer.create(this, R.raw.error);
        mMediaPlayer.start();
    }

    /**
     * Receivers are dropped while the screen is paused; onResume registers them again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(scanReceiver);
        unregisterReceiver(receiver);
    }

    /**
     * 接收扫描枪扫码结果的广播
     */
    BroadcastReceiver scanReceiver;

    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent data) {

            if (data.getAction().equals(RES_ACTION)) {

                // The code arrives in the "value" extra; empty codes are rejected before the gate
                // is closed.
                scanResult = data.getStringExtra("value");
                if (StringUtils.isStringEmpty(scanResult)) {
                    playError();
                    return;
                }
                // A scan that arrives while an earlier lookup is still waiting for its reply is
                // dropped here.
                if (!isScan) {
                    return;
                }
                isScan = false;
                Log.d("scanResult:", scanResult);

                LogUtils.d("111", "scanResult = %s", scanResult);
                getMvpPresenter().getNotCroppedByProcessNo(scanResult);
            }
        }
    }


    /**
     * Refresh restarts at page 1, and load-more asks for the next page; both keep the current
     * processNo filter.
     */
    class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {
        @Override
        public void onRefresh() {
            mPageNo = 1;
            getMvpPresenter().pdaCutStockOutPage(mPageNo, processNo);
        }

        @Override
        public void onLoadMore() {
            mPageNo++;
            getMvpPresenter().pdaCutStockOutPage(mPageNo, processNo);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {/**获取返回键的点击事件*/
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
