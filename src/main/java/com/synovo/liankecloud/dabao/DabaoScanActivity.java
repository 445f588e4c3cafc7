/*
 * Lists pack records page by page, searches them and routes scanned codes. Codes arrive from a
 * scanner broadcast, registered in onResume and removed in onStop, or from ScanActivity's result.
 * With the first tab checked, a code is sent to scanOrderNo, and a 1235 success opens
 * DabaoDetailActivity with the returned context. With the other tab, the code becomes the search
 * condition and page 1 is reloaded. Every packListPage call reads the shared mPageNo and
 * condition: a 1237 success clears the list on page 1 and appends later pages, and a 1237 failure
 * undoes a load-more increment.
 */
package com.synovo.liankecloud.dabao;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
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
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.ScanActivity;
import com.synovo.liankecloud.bean.NumBean;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.liankecloud.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.utils.ChangeListener;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;
import com.synovo.publicmodel.view.MyToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@CreatePresenter(MainPresenter.class)
public class DabaoScanActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {
    /**
     * Holds the last code returned by ScanActivity through the "result" extra.
     */
    private String scanResult = "";
    /**
     * Marks the ScanActivity launch so onActivityResult can pick out its result.
     */
    private static final int REQUEST_CODE = 12;
    private DabaoHistoryAdapter mAdapter;
    private ChangeListener mChangeListener;
    /**
     * Reused for each navigation from this screen; it only lives until the next startActivity
     * call.
     */
    private Intent mIntent;
    @FieldView(R.id.img_scan)
    private ImageView mTvScan;
    @FieldView(R.id.img_scan2)
    private ImageView mTvScan2;
    @FieldView(R.id.layout_scan)
    private LinearLayout mLayoutScan;
    @FieldView(R.id.rg_type)
    private RadioGroup mRgType;
    @FieldView(R.id.list)
    private PullLoadMoreRecyclerView mListView;
    @FieldView(R.id.edit_search)
    private EditText mEtSearch;
    private List<NumBean> mList = new ArrayList<>();
    /**
     * One-based page of the list query. New queries reset it to 1, load more increments it, and a
     * failed 1237 request steps it back.
     */
    private int mPageNo = 1;
    /**
     * Current search text, kept so refresh and load more repeat the same query as the last search
     * or scan.
     */
    private String condition = "";
    /**
     * onStop unregisters only when this is true, because unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    private boolean mReceiverRegistered = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dabao_scan);
        ViewFind.bind(this);
        mTvTitle.setText("打包");

        mTvScan.setOnClickListener(this);
        mTvScan2.setOnClickListener(this);

        mListView.setRefreshing(false);
        mListView.setHasFixedSize(true);
        mListView.setLinearLayout();
        // Pull-to-refresh and load more both go through packListPage, with the page number set by
        // the listener below.
        mListView.setOnPullLoadMoreListener(new PullLoadMoreListener());
        mAdapter = new DabaoHistoryAdapter(mContext, mList);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new DabaoHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int cur_pos) {
                mIntent = new Intent(mContext, DabaoHistoryDetailActivity.class);
                // The row's id becomes the "data" extra, which DabaoHistoryDetailActivity reads as
                // the pack id for its detail request.
                mIntent.putExtra("data", mList.get(cur_pos).getId());
                startActivity(mIntent);
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 按了搜索时重新查询；任何编辑动作后都关闭软键盘
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only space characters are removed, so " AB 12 " becomes "AB12", while tabs
                    // and other whitespace stay.
                    condition = mEtSearch.getText().toString().replaceAll(" ","");
                    // Page 1 makes resultSuccess clear the old rows instead of appending the
                    // search results to them.
                    mPageNo =1;;
                    getMvpPresenter().packListPage(mPageNo, condition);
                }
                View view = getCurrentFocus();
                if (null != view) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Returning false does not consume the action, so the editor's default handling
                // still runs.
                return false;
            }
        });

        mRgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Switching to the first tab only shows the scan layout and sends no request.
                // Leaving it clears the search and reloads page 1 with an empty condition.
                if (checkedId == R.id.rb_tab_1) {
                    mLayoutScan.setVisibility(View.VISIBLE);
                } else {
                    mLayoutScan.setVisibility(View.GONE);
                    condition = "";
                    mEtSearch.setText(condition);
                    mPageNo = 1;
                    getMvpPresenter().packListPage(mPageNo, condition);
                }
            }
        });

        mEtSearch.addTextChangedListener(mTextWatcher);

    }

    class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {
        public void onRefresh() {
            mPageNo = 1;
            getMvpPresenter().packListPage(mPageNo, condition);
        }

        public void onLoadMore() {
            // The page is raised before the request. If that request fails, resultFailure lowers
            // it again, so the next pull asks for the same page.
            mPageNo = mPageNo + 1;
            getMvpPresenter().packListPage(mPageNo, condition);
        }
    }

    /**
     * All three callbacks are empty, so typing alone never starts a query; only the search action,
     * a scan or a tab change does.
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

        }
    };

    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED"; // 扫码结果广播
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("data");
            // Broadcasts without a non-empty "data" extra are ignored. Otherwise the code is
            // routed by the checked tab, the same way as a ScanActivity result.
            if (data != null && !data.isEmpty()) {
                Log.d("111", data);
                if (mRgType.getCheckedRadioButtonId() == R.id.rb_tab_1) {
                    getMvpPresenter().scanOrderNo(data);
                } else {
                    mPageNo = 1;
                    condition = data;
                    mEtSearch.setText(condition);
                    getMvpPresenter().packListPage(mPageNo, condition);
                }
            }
        }
    };

    /**
     * This no-argument helper is separate from the two-argument Context.registerReceiver it calls,
     * so the call inside is not recursive.
     */
    private void registerReceiver(){
        if (mReceiverRegistered) {
            return;
        }
        // 注册扫码监听事件
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_DATA_CODE_RECEIVED);
        registerReceiver(receiver, intentFilter);
        mReceiverRegistered = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered on resume if not already registered, and removed in onStop.
        registerReceiver();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_scan:
            case R.id.img_scan2:
                mIntent = new Intent(mContext, ScanActivity.class);
                // The scanned code comes back in onActivityResult under REQUEST_CODE.
                startActivityForResult(mIntent, REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object obj, int flag) {
        hideLoadingDialog();
        switch (flag) {
            case 1235:
                CommentBean scanOrder = (CommentBean) obj;
                mIntent = new Intent(mContext, DabaoDetailActivity.class);
                // The cast needs the returned context to implement Serializable; otherwise it
                // throws ClassCastException before the detail screen opens.
                mIntent.putExtra("data", (Serializable) scanOrder.getContext());
                startActivity(mIntent);
                break;
            case 1237:
                CommentBean packList = (CommentBean) obj;
                // The pull or load indicator is stopped first, so it also ends when the page turns
                // out empty below.
                mListView.setPullLoadMoreCompleted();
                // On page 1 the old rows are dropped, so a refresh replaces the list; on page 3,
                // for example, the new rows are appended after pages 1 and 2.
                if (mPageNo == 1) {
                    mList.clear();
                }
                // A missing context or empty page leaves the list as it is. On page 1 the adapter
                // is still notified, so the cleared list shows as empty.
                if (packList.getContext() == null || ((NumBean) packList.getContext()).getList().size() == 0) {
                    if (mPageNo == 1) {
                        mAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                mList.addAll(((NumBean) packList.getContext()).getList());
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void resultFailure(String errorMessage, String code, int flag) {
        hideLoadingDialog();
        // Only list requests roll the page back. For example, a load more that moved mPageNo from
        // 2 to 3 and failed returns it to 2, and the next load more retries page 3.
        if (flag == 1237) {
            mListView.setPullLoadMoreCompleted();
            if (mPageNo > 1) {
                mPageNo = mPageNo - 1;
            }
        }
        MyToast.showError(mContext, errorMessage);
        ErrorUtils.errorCode(this, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, or a result without data, changes nothing.
        if (resultCode == this.RESULT_OK) {
            if (data == null) {
                return;
            }
            switch (requestCode) {
                case REQUEST_CODE:
                    scanResult = data.getExtras().getString("result");
                    if (mRgType.getCheckedRadioButtonId() == R.id.rb_tab_1) {
                        getMvpPresenter().scanOrderNo(scanResult);
                    } else {
                        mPageNo = 1;
                        condition = scanResult;
                        mEtSearch.setText(condition);
                        getMvpPresenter().packListPage(mPageNo, condition);
                    }
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with registerReceiver in onResume, so scans are only received while the screen is
        // in front, and the flag lets the next onResume register again.
        if (mReceiverRegistered) {
            unregisterReceiver(receiver);
            mReceiverRegistered = false;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // The soft keyboard may still be open from the search field, so it is hidden as the screen
        // is left.
        View view = getCurrentFocus();
        if (null != view) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onSupportNavigateUp();
    }
}
