/*
 * Shows parcels to be labelled in two tabs and queries the presenter through one shared parameter
 * map that holds the search condition, the scanned order number and the tab flag. Queries start
 * from resume, tab changes, the search key, four typed characters, a ScanActivity result, a
 * scanner broadcast and pull-to-refresh. Each caller fills the map, then calls recordList when
 * isPrintLabel is true or listGroupCusBySupId otherwise. Results reach resultSuccess, which
 * refills mList, the list PrintMaiAdapter also reads. Tapping a row opens PrintMaiDetailActivity.
 * The broadcast receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.synovo.liankecloud.damai;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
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
import com.synovo.liankecloud.LoginActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.ScanActivity;
import com.synovo.liankecloud.bean.DaMaiBean;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.liankecloud.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.utils.AppPreference;
import com.synovo.publicmodel.utils.ChangeListener;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;
import com.synovo.publicmodel.view.MyToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 打唛
 */
@CreatePresenter(MainPresenter.class)
public class PrintMaiActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {

    /**
     * Broadcast action sent by the hardware scanner; onReceive reads the scanned code from its
     * "data" extra.
     */
    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    private Intent mIntent;
    /**
     * Request code used by both the scan icon and the right title button to open ScanActivity;
     * onActivityResult handles only this code.
     */
    private static final int REQUEST_CODE = 12;
    private static final int REQUEST_CODE_SCAN = 13;
    private static final int REQUEST_PRINT_SCAN = 14;
    @FieldView(R.id.img_scan)
    private ImageView mTvScan;
    @FieldView(R.id.list)
    private PullLoadMoreRecyclerView mListView;
    private String mSupplierId;
    private ChangeListener mChangeListener;
    /**
     * The same instance is handed to PrintMaiAdapter, so clearing or adding here and then calling
     * notifyDataSetChanged changes the rows on screen.
     */
    private List<DaMaiBean> mList = new ArrayList<>();
    /**
     * Stays 1 in this class, so every flag-1001 result clears mList before adding rows.
     */
    private int mPageNo = 1;
    private PrintMaiAdapter mAdapter;
    @FieldView(R.id.rg_type)
    private RadioGroup mRgType;
    @FieldView(R.id.layout_edit)
    private LinearLayout mLayoutEdit;
    private int typeIntent = 0;
    @FieldView(R.id.edit_search)
    private EditText mEtSearch;
    /**
     * Last typed search text with spaces removed; a scan clears it so both filters are not sent
     * together.
     */
    private String condition = "";
    /**
     * Follows the checked tab: false for rb_tab_1, true for the other. It picks the presenter
     * query and the row layout.
     */
    private boolean isPrintLabel;//false 未打单    true 已打单
    /**
     * Last scanned order number, sent as thirdOrderNo; typed searches and tab changes clear it.
     */
    private String scanResult = "";

    /**
     * Query parameters reused by every request. Each trigger overwrites condition and thirdOrderNo
     * before calling the presenter, and onResume sends whatever was stored last.
     */
    private Map<String, String> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_mai);
        ViewFind.bind(this);
        mTvTitle.setText("打唛");

        mTvScan.setOnClickListener(this);

        mSupplierId = AppPreference.getAddressId(mContext);

        // The right title button and the scan icon both open ScanActivity with REQUEST_CODE, so
        // their results go through the same branch of onActivityResult.
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ScanActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        mListView.setRefreshing(false);
        mListView.setHasFixedSize(true);
        mListView.setLinearLayout();
        mListView.setOnPullLoadMoreListener(new PullLoadMoreListener());
        mAdapter = new PrintMaiAdapter(mContext, mList);
        mListView.setAdapter(mAdapter);
        // The detail screen receives the row, the tab flag and, as data3, the row's topId in the
        // printed tab or its id otherwise.
        mAdapter.setOnItemClickListener(new PrintMaiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mIntent = new Intent(mContext, PrintMaiDetailActivity.class);
                mIntent.putExtra("data", (Serializable) mList.get(position));
                mIntent.putExtra("data2", isPrintLabel);
                if (isPrintLabel) {
                    mIntent.putExtra("data3", mList.get(position).getTopId());
                } else {
                    mIntent.putExtra("data3", mList.get(position).getId());
                }
                startActivity(mIntent);
            }
        });

        // On the search key this picks the query by the checked radio button, not by isPrintLabel.
        // The keyboard is hidden for any editor action, and returning false keeps the default
        // handling.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    condition = mEtSearch.getText().toString().replaceAll(" ", "");
                    map.put("condition", condition);
                    scanResult = "";
                    map.put("thirdOrderNo", "");
                    if (mRgType.getCheckedRadioButtonId() == R.id.rb_tab_1) {
                        getMvpPresenter().listGroupCusBySupId(map);
                    } else {
                        getMvpPresenter().recordList(map);
                    }
                }

                //隐藏软键盘
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });
        // setRawInputType shows a numeric keypad without installing a digits-only key listener, so
        // other characters can still be entered.
        mEtSearch.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        mRgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_tab_1) {
                    isPrintLabel = false;
                    mLayoutEdit.setVisibility(View.VISIBLE);
                } else {
                    isPrintLabel = true;
                    mLayoutEdit.setVisibility(View.GONE);
                }
                scanResult = "";
                // Clearing the text fires mTextWatcher, but at length 0 it sends nothing, so the
                // tab change causes only one query.
                mEtSearch.setText("");
                map.put("condition", "");
                condition = "";
                // The adapter is not notified here; rows redraw when this query's result reaches
                // resultSuccess.
                mAdapter.setPrintLabel(isPrintLabel);
                // Sent as the string "true" or "false"; the map has no such key until the first
                // tab change.
                map.put("isPrintLabel", "" + isPrintLabel);
                map.put("thirdOrderNo", scanResult);
                if (isPrintLabel) {
                    getMvpPresenter().recordList(map);
                } else {
                    getMvpPresenter().listGroupCusBySupId(map);
                }
            }
        });

        mEtSearch.addTextChangedListener(mTextWatcher);

        registerReceiver();
    }

    /**
     * 当id为四位数时，自动监听搜索
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mEtSearch.getText().toString().length() == 4) {
                condition = mEtSearch.getText().toString().replaceAll(" ", "");
                map.put("condition", condition);
                scanResult = "";
                map.put("thirdOrderNo", "");
                if (isPrintLabel) {
                    getMvpPresenter().recordList(map);
                } else {
                    getMvpPresenter().listGroupCusBySupId(map);
                }
            }
        }
    };

    /**
     * 注册广播
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DATA_CODE_RECEIVED);
        registerReceiver(receiver, filter);
    }

    /**
     * Broadcasts without a non-empty data extra are ignored. Otherwise the code replaces any typed
     * condition and runs the query for the current tab.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("data");
            if (data != null && !data.isEmpty()) {
                typeIntent = 1;
                Log.d("111", data);
                scanResult = data;
                map.put("thirdOrderNo", data);
                condition = "";
                map.put("condition", "");
                if (isPrintLabel) {
                    getMvpPresenter().recordList(map);
                } else {
                    getMvpPresenter().listGroupCusBySupId(map);
                }
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        map.put("condition", condition);
        map.put("thirdOrderNo", scanResult);
        if (isPrintLabel) {
            getMvpPresenter().recordList(map);
        } else {
            getMvpPresenter().listGroupCusBySupId(map);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_scan:
                mIntent = new Intent(mContext, ScanActivity.class);
                startActivityForResult(mIntent, REQUEST_CODE);
                break;
        }
    }

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object object, int flag) {
        hideLoadingDialog();
        if (flag == 1001) {
            CommentBean commentBean = (CommentBean) object;
            mListView.setPullLoadMoreCompleted();
            if (mPageNo == 1) {
                mList.clear();
            }
            if (commentBean.getContext() == null || ((List<DaMaiBean>) commentBean.getContext()).size() == 0) {
                if (mPageNo == 1) {
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                mList.addAll((List<DaMaiBean>) commentBean.getContext());
                mAdapter.notifyDataSetChanged();
                typeIntent = 2;
            }
        }
    }

    @Override
    public void resultFailure(String result, String msg, int flag) {
        hideLoadingDialog();
        mListView.setPullLoadMoreCompleted();
        MyToast.showError(mContext, result);
        ErrorUtils.errorCode(this, msg);
        if (flag == 10011) {
            AppPreference.setToken(mContext, "");
            mIntent = new Intent(mContext, LoginActivity.class);
            startActivity(mIntent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (null == data) {
                return;
            }
            if (requestCode == REQUEST_CODE) {
                Bundle bundle = data.getExtras();
                scanResult = bundle.getString("result");
                typeIntent = 1;
                Log.d("111", scanResult);
                map.put("thirdOrderNo", scanResult);
                condition = "";
                map.put("condition", "");
                if (isPrintLabel) {
                    getMvpPresenter().recordList(map);
                } else {
                    getMvpPresenter().listGroupCusBySupId(map);
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        //隐藏软键盘
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onSupportNavigateUp();

    }

    /**
     * Pull-to-refresh repeats the current query with the stored map. Load-more only stops the
     * indicator, because no page number is ever advanced.
     */
    class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {

        @Override
        public void onRefresh() {
            if (isPrintLabel) {
                getMvpPresenter().recordList(map);
            } else {
                getMvpPresenter().listGroupCusBySupId(map);
            }
        }

        @Override
        public void onLoadMore() {
            mListView.setPullLoadMoreCompleted();
        }
    }


}
