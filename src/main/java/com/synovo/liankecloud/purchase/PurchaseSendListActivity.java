/*
 * Lets the user pick purchase items to deliver and reprint labels for past deliveries. A radio
 * group switches between two paged lists: pending items, loaded with listBySupplier, and delivery
 * history, loaded with listByDeliveredUserPage. Every presenter request answers in resultSuccess
 * or resultFailure, where the status number picks the branch, and mPageNo or mPageNoHis decides
 * whether a page replaces the list or is appended to it. Selection is kept as a flag on each
 * PurchaseBean; the selected beans are counted for the button label and then passed to
 * PurchaseSendDetailActivity. A reprint sends one history id and prints the returned label image.
 */
package com.synovo.liankecloud.purchase;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.PurchaseBean;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.liankecloud.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.synovo.liankecloud.utils.SunmiPrintHelper;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.utils.BitmapUtils;
import com.synovo.publicmodel.utils.DeviceUtils;
import com.synovo.publicmodel.utils.StringUtils;
import com.synovo.publicmodel.utils.checkClick;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;
import com.synovo.publicmodel.view.MyToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@CreatePresenter(MainPresenter.class)
public class PurchaseSendListActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter>
        implements MainView, View.OnClickListener {

    /**
     * onActivityResult compares the request code with this value; a match with RESULT_OK and
     * non-null data reloads the first pending page.
     */
    private static final int REQUEST_NAME_CODE = 13;

    @FieldView(R.id.list)
    private PullLoadMoreRecyclerView mListView;
    private PurchaseSendListAdapter mAdapter;
    /**
     * The same list object is handed to PurchaseSendListAdapter, so it is changed in place and
     * followed by a notify call instead of being replaced.
     */
    private List<PurchaseBean> mList = new ArrayList<>();
    /**
     * Page 1 means the next response replaces the list; a higher page means it is appended.
     */
    private int mPageNo = 1;

    @FieldView(R.id.rg_type)
    private RadioGroup mRgType;
    @FieldView(R.id.list_history)
    private PullLoadMoreRecyclerView mListViewHistory;
    private PurchaseSendHistoryListAdapter mAdapterHistory;
    private List<PurchaseBean> mListHistory = new ArrayList<>();
    private int mPageNoHis = 1;

    @FieldView(R.id.edit_search)
    private EditText mEtSearch;
    @FieldView(R.id.edit_search_no)
    private EditText mEtSearchNo;
    @FieldView(R.id.edit_search_process)
    private EditText mEtSearchProcess;

    /**
     * The search text and product code are shared by both tabs and by both paging listeners, so
     * later pages keep the filter of the last search.
     */
    private String condition = "";
    private String productCode = "";
    /**
     * Rebuilt by a full count after each tap, not adjusted up or down.
     */
    private int mCommitCount = 0;

    @FieldView(R.id.layout_btn)
    private RelativeLayout mLayoutBtn;
    @FieldView(R.id.btn_left)
    private Button mBtnCommit;

    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_send_list);
        // The @FieldView fields are used right after this call and are not assigned anywhere else
        // here, so the binding has to come after setContentView and before their first use.
        ViewFind.bind(this);
        mTvTitle.setText("采购送货");

        mListView.setRefreshing(true);
        mListView.setHasFixedSize(true);
        mListView.setLinearLayout();
        mListView.setOnPullLoadMoreListener(new PullLoadMoreListener());
        mAdapter = new PurchaseSendListAdapter(mContext, mList);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new PurchaseSendListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The selected state lives on the bean, not on the view, so it survives rebinding.
                // Clearing the list for a page-1 reload brings in new beans.
                if (mList.get(position).isSelect()) {
                    mList.get(position).setSelect(false);
                } else {
                    mList.get(position).setSelect(true);
                }
                mAdapter.notifyDataSetChanged();
                // Counts from zero on every tap; with three beans selected the button label reads
                // the base text followed by (3), and with none it drops the count.
                mCommitCount = 0;
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isSelect()) {
                        mCommitCount++;
                    }
                }
                if (mCommitCount == 0) {
                    mBtnCommit.setText("采购送货");
                } else {
                    mBtnCommit.setText(String.format("采购送货(%d)", mCommitCount));
                }
            }
        });

        mBtnCommit.setOnClickListener(this);

        mListViewHistory.setRefreshing(true);
        mListViewHistory.setHasFixedSize(true);
        mListViewHistory.setLinearLayout();
        mListViewHistory.setOnPullLoadMoreListener(new PullLoadMoreHisListener());
        mAdapterHistory = new PurchaseSendHistoryListAdapter(mContext, mListHistory);
        mListViewHistory.setAdapter(mAdapterHistory);
        mAdapterHistory.setOnItemClickListener(new PurchaseSendHistoryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // When isClickEvent returns false the tap is dropped, so repeated quick taps do
                // not send extra print requests.
                if (!checkClick.isClickEvent()) {
                    return;
                }

                // The request body is a map whose ids entry holds a list with exactly one element,
                // the id of the tapped history record.
                List<Object> list = new ArrayList<>();
                list.add(mListHistory.get(position).getId());
                Map<String, Object> map = new HashMap<>();
                map.put("ids", list);
                // The answer comes back in resultSuccess under the reprint status.
                getMvpPresenter().pdaPrintDelivered(map);
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Both search fields are read no matter which one raised the search action, so
                    // the two filters always go out together.
                    condition = mEtSearch.getText().toString();
                    productCode = mEtSearchNo.getText().toString();
                    // The checked tab picks the request; its page counter is reset to 1 so the
                    // response replaces that list.
                    if (mRgType.getCheckedRadioButtonId() == R.id.rb_tab_1) {
                        mPageNo = 1;
                        getMvpPresenter().listBySupplier(mPageNo, condition, productCode);
                    } else {
                        mPageNoHis = 1;
                        getMvpPresenter().listByDeliveredUserPage(mPageNoHis, condition, productCode);
                    }
                    // 先隐藏键盘
                    View localView = getCurrentFocus();
                    if (localView != null) {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                                localView.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs after the search.
                return false;
            }
        });

        mEtSearchNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    condition = mEtSearch.getText().toString();
                    productCode = mEtSearchNo.getText().toString();
                    if (mRgType.getCheckedRadioButtonId() == R.id.rb_tab_1) {
                        mPageNo = 1;
                        getMvpPresenter().listBySupplier(mPageNo, condition, productCode);
                    } else {
                        mPageNoHis = 1;
                        getMvpPresenter().listByDeliveredUserPage(mPageNoHis, condition, productCode);
                    }
                    // 先隐藏键盘
                    View localView = getCurrentFocus();
                    if (localView != null) {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                                localView.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return false;
            }
        });

        mRgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_tab_1:
                        // Switching tabs clears both filters and all three search fields,
                        // including the process field, and then loads page 1 of the newly shown
                        // list.
                        condition = "";
                        productCode = "";
                        mEtSearch.setText("");
                        mEtSearchProcess.setText("");
                        mEtSearchNo.setText("");
                        mPageNo = 1;
                        getMvpPresenter().listBySupplier(mPageNo, condition, productCode);
                        mListView.setVisibility(View.VISIBLE);
                        mListViewHistory.setVisibility(View.GONE);
                        // The commit button bar is only shown on the pending tab, because only
                        // those rows can be selected.
                        mLayoutBtn.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_tab_2:
                        condition = "";
                        productCode = "";
                        mEtSearch.setText("");
                        mEtSearchProcess.setText("");
                        mEtSearchNo.setText("");
                        mPageNoHis = 1;
                        getMvpPresenter().listByDeliveredUserPage(mPageNoHis, condition, productCode);
                        mListView.setVisibility(View.GONE);
                        mListViewHistory.setVisibility(View.VISIBLE);
                        mLayoutBtn.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                // Collects the selected beans in list order; this is the only case here whose view
                // gets this activity as its click listener.
                List<PurchaseBean> list = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isSelect()) {
                        list.add(mList.get(i));
                    }
                }

                if (list.size() == 0) {
                    MyToast.showError(mContext, "请选择", false);
                    return;
                }
                mIntent = new Intent(mContext, PurchaseSendDetailActivity.class);
                // The list travels as a Serializable extra, which needs each PurchaseBean in it to
                // be serializable as well.
                mIntent.putExtra("data", (Serializable) list);
                startActivity(mIntent);
                break;
            case R.id.edit_search:
                // Each search field opens the same search screen with a different type extra.
                mIntent = new Intent(mContext, PurchaseSearchActivity.class);
                mIntent.putExtra("type", 1);
                startActivity(mIntent);
                break;
            case R.id.edit_search_no:
                mIntent = new Intent(mContext, PurchaseSearchActivity.class);
                mIntent.putExtra("type", 3);
                startActivity(mIntent);
                break;
            case R.id.edit_search_process:
                mIntent = new Intent(mContext, PurchaseSearchActivity.class);
                mIntent.putExtra("type", 2);
                startActivity(mIntent);
                break;
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first after onCreate and each return from the detail
        // screen, so the pending list is reloaded from page 1 with the current filters; the
        // history list is not reloaded here.
        mPageNo = 1;
        getMvpPresenter().listBySupplier(mPageNo, condition, productCode);
        super.onResume();
    }

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object json, int status) {
        hideLoadingDialog();
        CommentBean bean;
        // The status number tells which request answered: pending list, history list or reprint.
        switch (status) {
            case 1246:
                bean = (CommentBean) json;
                // The pull spinner is stopped before any early return below, so an empty page
                // still ends the refresh.
                mListView.setPullLoadMoreCompleted();
                // Only a first-page response clears the list, so a refresh replaces it and
                // load-more appends to it.
                if (mPageNo == 1) {
                    mList.clear();
                }
                if (((PurchaseBean) bean.getContext()).getList() == null ||
                        ((PurchaseBean) bean.getContext()).getList().size() == 0) {
                    // An empty page after the first leaves the list and the screen unchanged,
                    // while an empty first page redraws the now-cleared list as empty.
                    if (mPageNo == 1) {
                        mAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                mList.addAll(((PurchaseBean) bean.getContext()).getList());
                // The loop runs over the whole list, not just the new page, so on page 2 the
                // page-1 rows also get their delivered quantity set to their purchase quantity
                // again.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setDeliveredQty(mList.get(i).getPurQty());
                }
                mAdapter.notifyDataSetChanged();

                mCommitCount = 0;
                mBtnCommit.setText("采购送货");
                break;
            case 1237:
                bean = (CommentBean) json;
                mListViewHistory.setPullLoadMoreCompleted();
                // Same replace-or-append rule as the pending list, driven by the history page
                // counter.
                if (mPageNoHis == 1) {
                    mListHistory.clear();
                }
                if (((PurchaseBean) bean.getContext()).getList() == null ||
                        ((PurchaseBean) bean.getContext()).getList().size() == 0) {
                    if (mPageNoHis == 1) {
                        mAdapterHistory.notifyDataSetChanged();
                    }
                    return;
                }
                mListHistory.addAll(((PurchaseBean) bean.getContext()).getList());
                mAdapterHistory.notifyDataSetChanged();
                break;
            // The context is read as a list of strings, and only its first entry is used, as the
            // source handed to BitmapUtils.getImage.
            case 1239://补打
                bean = (CommentBean) json;

                // A null or empty answer ends the reprint with no message to the user.
                if (bean == null || bean.getContext() == null || ((List<String>) bean.getContext()).size() == 0) {
                    return;
                }
                if (StringUtils.isStringEmpty(((List<String>) bean.getContext()).get(0))) {
                    MyToast.showError(mContext, "补打失败!", false);
                    return;
                }

                // Printing is only tried when the device brand matches the printer helper's brand;
                // on any other device the user gets an error toast.
                if (!DeviceUtils.getDeviceBrand().equals("SUNMI")) {
                    MyToast.showError(mContext, "打印失败", false);
                    return;
                }

                // onFinish prints the loaded bitmap as a single label, and onError does nothing,
                // so a failed image load shows no message.
                BitmapUtils.HttpCallBackListener httpCallBackListener = new BitmapUtils.HttpCallBackListener() {
                    @Override
                    public void onFinish(Bitmap imData) {
                        SunmiPrintHelper.getInstance().printOneLabel(imData, null);
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                };
                BitmapUtils.getImage(((List<String>) bean.getContext()).get(0), httpCallBackListener);
                break;
        }
    }

    MediaPlayer mMediaPlayer;

    @Override
    public void resultFailure(String msg, String status, int httpcode) {
        // Both spinners are stopped because the failed request could belong to either list.
        mListView.setPullLoadMoreCompleted();
        mListViewHistory.setPullLoadMoreCompleted();
        hideLoadingDialog();

        // The dialog's title is the failure message, and its button only closes it.
        new AlertDialog
                .Builder(mContext)
                .setTitle(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();

        // The status string is passed on to ErrorUtils after the dialog has been shown.
        ErrorUtils.errorCode(this, status);
    }

    /**
     * 下拉刷新与上拉加载
     */
    class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {

        @Override
        public void onRefresh() {
            mPageNo = 1;
            getMvpPresenter().listBySupplier(mPageNo, condition, productCode);
        }

        @Override
        public void onLoadMore() {
            // Load-more moves to the next page before the request; page 2 becomes 3, and the
            // response is appended because the counter is no longer 1.
            mPageNo++;
            getMvpPresenter().listBySupplier(mPageNo, condition, productCode);
        }
    }

    /**
     * 下拉刷新与上拉加载
     */
    class PullLoadMoreHisListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {

        @Override
        public void onRefresh() {
            mPageNoHis = 1;
            getMvpPresenter().listByDeliveredUserPage(mPageNoHis, condition, productCode);
        }

        @Override
        public void onLoadMore() {
            // Same paging rule for history; the response is appended since mPageNoHis is above 1.
            mPageNoHis++;
            getMvpPresenter().listByDeliveredUserPage(mPageNoHis, condition, productCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with data and the matching request code triggers the reload;
        // anything else is ignored.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            if (requestCode == REQUEST_NAME_CODE) {
                mPageNo = 1;
                getMvpPresenter().listBySupplier(mPageNo, condition, productCode);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
