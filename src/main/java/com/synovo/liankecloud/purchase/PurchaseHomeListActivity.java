/*
 * Runs the purchase arrival screen, with two paged lists that the radio group switches between:
 * pending purchases (tab 1, adapter over mList) and arrival history details (tab 2, adapter over
 * mListHistory). Search fields, pull-to-refresh, load-more, camera scans and two scanner broadcast
 * receivers all write the shared filter fields and page counters, then call a MainPresenter query.
 * Results come back through resultSuccess or resultFailure, which switch on the request code. A
 * scan that matches exactly one row opens PurchaseInfoActivity directly. Tapping a history row
 * asks the presenter for a reprint, and the returned image is printed as a label on SUNMI devices.
 */
package com.synovo.liankecloud.purchase;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.ScanActivity;
import com.synovo.liankecloud.bean.PurchaseBean;
import com.synovo.liankecloud.bean.PurchaseDetailsBean;
import com.synovo.liankecloud.config.Config;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.liankecloud.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.synovo.liankecloud.utils.SunmiPrintHelper;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.utils.BitmapUtils;
import com.synovo.publicmodel.utils.DeviceUtils;
import com.synovo.publicmodel.utils.StringUtils;
import com.synovo.publicmodel.utils.cache.LogUtils;
import com.synovo.publicmodel.utils.checkClick;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;
import com.synovo.publicmodel.view.MyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购到货
 */
@CreatePresenter(MainPresenter.class)
public class PurchaseHomeListActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {
    /**
     * Pending purchase list, visible while rb_tab_1 is checked. Its refresh indicator runs until
     * resultSuccess or resultFailure calls setPullLoadMoreCompleted.
     */
    @FieldView(R.id.list)
    private PullLoadMoreRecyclerView mListView;
    private PurchaseHomeAdapter mAdapter;
    /**
     * Backing list shared with mAdapter. resultSuccess clears it when mPageNo is 1 and appends
     * otherwise, and the item click reads rows from it by adapter position.
     */
    private List<PurchaseBean> mList = new ArrayList<>();
    /**
     * Page of the pending list. Every new query resets it to 1 and onLoadMore increments it;
     * resultSuccess reads it to choose between replacing and appending.
     */
    private int mPageNo = 1;
    /**
     * Reused for every navigation from this screen, so it only holds the most recently built
     * Intent.
     */
    private Intent mIntent;

    /**
     * The three search fields. In tab 1 they are made non-focusable, so a tap reaches onClick and
     * opens PurchaseSearchActivity. In tab 2 they accept typed text and the IME search action.
     */
    @FieldView(R.id.edit_search)
    private EditText mEtSearch;
    @FieldView(R.id.edit_search_no)
    private EditText mEtSearchNo;
    @FieldView(R.id.edit_search_process)
    private EditText mEtSearchProcess;

    /**
     * History list, visible only while rb_tab_2 is checked. It is paged independently through
     * mPageNoHis.
     */
    @FieldView(R.id.list_history)
    private PullLoadMoreRecyclerView mListViewHistory;
    private PurchaseHistoryAdapter mAdapterHistory;
    /**
     * Backing list for mAdapterHistory. It follows the same rule as mList: cleared on page 1 and
     * appended on later pages.
     */
    private List<PurchaseDetailsBean> mListHistory = new ArrayList<>();
    private int mPageNoHis = 1;

    /**
     * Filters shared by all queries and all listeners. condition, processNo and productCode mirror
     * the three search fields. A non-empty orderNo marks a scan lookup, which changes how
     * resultSuccess and onResume behave.
     */
    private String condition = "";
    private String productCode = "";
    private String processNo = "";
    private String orderNo = "";

    @FieldView(R.id.rg_type)
    private RadioGroup mRgType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_home);
        // Runs right after setContentView and before any @FieldView field is used below.
        ViewFind.bind(this);

        mTvTitle.setText("采购到货");
        mListView.setRefreshing(true);
        mListView.setHasFixedSize(true);

        mListView.setLinearLayout();
        mListView.setOnPullLoadMoreListener(new PullLoadMoreListener());

        mAdapter = new PurchaseHomeAdapter(mContext, mList);
        mListView.setAdapter(mAdapter);
        // Opens the details screen for the tapped row, passing its id and the current condition
        // text.
        mAdapter.setOnItemClickListener(new PurchaseHomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mIntent = new Intent(mContext, PurchaseInfoActivity.class);
                mIntent.putExtra("id", mList.get(position).getId());
                mIntent.putExtra("data", condition);
                startActivity(mIntent);
            }
        });

        mListViewHistory.setRefreshing(true);
        mListViewHistory.setHasFixedSize(true);

        mListViewHistory.setLinearLayout();
        mListViewHistory.setOnPullLoadMoreListener(new PullLoadMoreHisListener());

        mAdapterHistory = new PurchaseHistoryAdapter(mContext, mListHistory);
        mListViewHistory.setAdapter(mAdapterHistory);
        mAdapterHistory.setOnItemClickListener(new PurchaseHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // isClickEvent returning false drops the tap. Otherwise the reprint request goes
                // out by row id, and its answer arrives in the 1239 branch of resultSuccess.
                if (!checkClick.isClickEvent()) {
                    return;
                }
                getMvpPresenter().pdaAgainPrint(mListHistory.get(position).getId());
            }
        });

        mEtSearch.setOnClickListener(this);
        mEtSearchNo.setOnClickListener(this);
        mEtSearchProcess.setOnClickListener(this);
        // On the IME search action, all three fields are copied into the filters. orderNo is
        // cleared so the query is a plain search rather than a scan lookup, and only the list of
        // the checked tab is reset to page 1 and requeried. Returning false leaves the action
        // unconsumed.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    condition = mEtSearch.getText().toString();
                    processNo = mEtSearchProcess.getText().toString();
                    productCode = mEtSearchNo.getText().toString();
                    orderNo = "";

                    if (mRgType.getCheckedRadioButtonId() == R.id.rb_tab_1) {
                        mPageNo = 1;
                        getMvpPresenter().purchasePage(mPageNo, condition, processNo, productCode, orderNo);
                    } else {
                        mPageNoHis = 1;
                        getMvpPresenter().purchaseDetailPage(mPageNoHis, condition, processNo, productCode);
                    }

                    View view = getCurrentFocus();
                    if (view != null) { // 收起键盘
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return false;
            }
        });
        // Same handling as the mEtSearch listener, so pressing search in any of the three fields
        // runs the identical query.
        mEtSearchProcess.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    condition = mEtSearch.getText().toString();
                    processNo = mEtSearchProcess.getText().toString();
                    productCode = mEtSearchNo.getText().toString();
                    orderNo = "";

                    if (mRgType.getCheckedRadioButtonId() == R.id.rb_tab_1) {
                        mPageNo = 1;
                        getMvpPresenter().purchasePage(mPageNo, condition, processNo, productCode, orderNo);
                    } else {
                        mPageNoHis = 1;
                        getMvpPresenter().purchaseDetailPage(mPageNoHis, condition, processNo, productCode);
                    }

                    View view = getCurrentFocus();
                    if (view != null) { // 收起键盘
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return false;
            }
        });

        // Same handling again, this time for the product code field.
        mEtSearchNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    condition = mEtSearch.getText().toString();
                    processNo = mEtSearchProcess.getText().toString();
                    productCode = mEtSearchNo.getText().toString();
                    orderNo = "";

                    if (mRgType.getCheckedRadioButtonId() == R.id.rb_tab_1) {
                        mPageNo = 1;
                        getMvpPresenter().purchasePage(mPageNo, condition, processNo, productCode, orderNo);
                    } else {
                        mPageNoHis = 1;
                        getMvpPresenter().purchaseDetailPage(mPageNoHis, condition, processNo, productCode);
                    }

                    View view = getCurrentFocus();
                    if (view != null) { // 收起键盘
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return false;
            }
        });

        // Each watcher issues a history query when its own field becomes empty.
        mEtSearch.addTextChangedListener(mTextWatcher);
        mEtSearchProcess.addTextChangedListener(mTextWatcherProcess);
        mEtSearchNo.addTextChangedListener(mTextWatcherNo);
        // Switching tabs clears all filters and field text before querying the newly shown list.
        // setText("") also fires the watchers added above, and each one sees an empty field and
        // sends a history page-1 query.
        mRgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_tab_1:
                        condition = "";
                        processNo = "";
                        productCode = "";
                        orderNo = "";

                        mEtSearch.setText("");
                        mEtSearchProcess.setText("");
                        mEtSearchNo.setText("");

                        // Non-focusable fields cannot take typed input in tab 1, so a tap goes to
                        // onClick, which opens the search screen.
                        mEtSearch.setFocusable(false);
                        mEtSearch.setFocusableInTouchMode(false);
                        mEtSearchProcess.setFocusable(false);
                        mEtSearchProcess.setFocusableInTouchMode(false);
                        mEtSearchNo.setFocusable(false);
                        mEtSearchNo.setFocusableInTouchMode(false);

                        mPageNo = 1;
                        getMvpPresenter().purchasePage(mPageNo, condition, processNo, productCode, orderNo);
                        mListView.setVisibility(View.VISIBLE);
                        mListViewHistory.setVisibility(View.GONE);
                        break;

                    case R.id.rb_tab_2:
                        condition = "";
                        processNo = "";
                        productCode = "";
                        orderNo = "";

                        mEtSearch.setText("");
                        mEtSearchProcess.setText("");
                        mEtSearchNo.setText("");

                        // Tab 2 makes the fields editable again. onClick returns early in this
                        // tab, so taps no longer leave the screen.
                        mEtSearch.setFocusable(true);
                        mEtSearch.setFocusableInTouchMode(true);
                        mEtSearchProcess.setFocusable(true);
                        mEtSearchProcess.setFocusableInTouchMode(true);
                        mEtSearchNo.setFocusable(true);
                        mEtSearchNo.setFocusableInTouchMode(true);


                        mPageNoHis = 1;
                        getMvpPresenter().purchaseDetailPage(mPageNoHis, condition, processNo, productCode);
                        mListView.setVisibility(View.GONE);
                        mListViewHistory.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });


        // On devices whose model contains Config.pdaModel, the user is told to use the side scan
        // key, whose result arrives through the broadcast receivers. Other devices start
        // ScanActivity, and its answer comes back in onActivityResult under REQUEST_CODE.
        mImgRight2.setImageResource(R.mipmap.ic_title_scan2);
        mImgRight2.setVisibility(View.VISIBLE);
        mImgRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkClick.isClickEvent()) {
                    return;
                }
                if (DeviceUtils.getPhoneModel().contains(Config.pdaModel)) {
                    MyToast.showError(mContext, "请按侧边扫描键进行扫描", false);
                } else {
                    mIntent = new Intent(mContext, ScanActivity.class);
                    startActivityForResult(mIntent, REQUEST_CODE);
                }
            }
        });

    }

    /**
     * Only acts in tab 1. It opens PurchaseSearchActivity with type 1, 2 or 3 for the condition,
     * process and product code fields respectively.
     */
    @Override
    public void onClick(View v) {
        if (mRgType.getCheckedRadioButtonId() == R.id.rb_tab_2){
            return;
        }
        switch (v.getId()) {
            case R.id.edit_search:
                mIntent = new Intent(mContext, PurchaseSearchActivity.class);
                mIntent.putExtra("type", 1);
                startActivity(mIntent);
                break;

            case R.id.edit_search_process:
                mIntent = new Intent(mContext, PurchaseSearchActivity.class);
                mIntent.putExtra("type", 2);
                startActivity(mIntent);
                break;

            case R.id.edit_search_no:
                mIntent = new Intent(mContext, PurchaseSearchActivity.class);
                mIntent.putExtra("type", 3);
                startActivity(mIntent);
                break;
        }
    }

    /**
     * Pull handlers for the pending list. Refresh restarts at page 1 and drops any scan order
     * number. Load-more keeps all filters and asks for the next page; for example, after page 1 it
     * requests page 2, and resultSuccess appends that page because mPageNo is no longer 1.
     */
    class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {
        @Override
        public void onRefresh() {
            mPageNo = 1;
            orderNo = "";
            getMvpPresenter().purchasePage(mPageNo, condition, processNo, productCode, orderNo);
        }

        @Override
        public void onLoadMore() {
            mPageNo += 1;
            getMvpPresenter().purchasePage(mPageNo, condition, processNo, productCode, orderNo);
        }
    }

    /**
     * Pull handlers for the history list. They use the same filters as the pending list but page
     * with mPageNoHis and take no order number.
     */
    class PullLoadMoreHisListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {
        @Override
        public void onRefresh() {
            mPageNoHis = 1;
            getMvpPresenter().purchaseDetailPage(mPageNoHis, condition, processNo, productCode);
        }

        @Override
        public void onLoadMore() {
            mPageNoHis += 1;
            getMvpPresenter().purchaseDetailPage(mPageNoHis, condition, processNo, productCode);
        }
    }

    @Override
    protected void onResume() {
        mPageNo = 1;
        if (StringUtils.isStringEmpty(orderNo)) {
            getMvpPresenter().purchasePage(mPageNo, condition, processNo, productCode, orderNo);
        }

        // Both scanner receivers are registered here and unregistered in onPause, so scans reach
        // this screen only while it is visible. Each onResume creates a new ScannerResultReceiver,
        // which matches the single unregister per onPause.
        intentFilter = new IntentFilter(RES_ACTION);
        scanReceiver = new ScannerResultReceiver();
        registerReceiver(scanReceiver, intentFilter);

        // Second receiver for the SUNMI scanner action, which carries the code in the "data"
        // extra.
        IntentFilter ift = new IntentFilter();
        ift.addAction("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED");
        registerReceiver(receiver, ift);
        super.onResume();
    }

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object onject, int RequestCode) {
        hideLoadingDialog();
        switch (RequestCode) {
            case 1246:
                CommentBean objectPurchase = (CommentBean) onject;
                mListView.setPullLoadMoreCompleted();

                // A scan lookup that found nothing shows an error toast and plays the error sound.
                // It returns before the page-1 clear, so the rows already shown stay on screen.
                if (!StringUtils.isStringEmpty(orderNo)
                        && (((PurchaseBean) objectPurchase.getContext()).getList() == null
                        || ((PurchaseBean) objectPurchase.getContext()).getList().size() == 0)) {
                    MyToast.showError(mContext, "查询失败!");
                    // The previous player is released before a new one is created, so at most one
                    // MediaPlayer is held.
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                    return;
                }

                if (mPageNo == 1) {
                    mList.clear();
                }
                // An empty page refreshes the adapter only on page 1, which shows an empty list.
                // On later pages there is nothing to append.
                if (((PurchaseBean) objectPurchase.getContext()).getList() == null || ((PurchaseBean) objectPurchase.getContext()).getList().size() == 0) {
                    if (mPageNo == 1) {
                        mAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                mList.addAll(((PurchaseBean) objectPurchase.getContext()).getList());
                mAdapter.notifyDataSetChanged();

                // A scan lookup whose page-1 result is a single row goes straight to its details.
                // orderNo is cleared first, so onResume reloads the plain list on return. With two
                // or more rows the list is shown and orderNo stays set.
                if (mList.size() == 1 && !StringUtils.isStringEmpty(orderNo)) {
                    orderNo = "";
                    mIntent = new Intent(mContext, PurchaseInfoActivity.class);
                    mIntent.putExtra("id", mList.get(0).getId());
                    mIntent.putExtra("data", condition);
                    startActivity(mIntent);
                }
                break;
            case 1237:
                CommentBean objectPurchaseDetails = (CommentBean) onject;
                // History branch: it has no scan handling, only the page-1 replace or later-page
                // append.
                mListViewHistory.setPullLoadMoreCompleted();

                if (mPageNoHis == 1) {
                    mListHistory.clear();
                }
                if (((PurchaseDetailsBean) objectPurchaseDetails.getContext()).getList() == null || ((PurchaseDetailsBean) objectPurchaseDetails.getContext()).getList().size() == 0) {
                    if (mPageNoHis == 1) {
                        mAdapterHistory.notifyDataSetChanged();
                    }
                    return;
                }
                mListHistory.addAll(((PurchaseDetailsBean) objectPurchaseDetails.getContext()).getList());
                mAdapterHistory.notifyDataSetChanged();
                break;

            case 1239:
                CommentBean objectAgainPrint = (CommentBean) onject;
                // The response context is cast to a String image address; an empty one shows a
                // reprint-failure toast.
                if (StringUtils.isStringEmpty((String) objectAgainPrint.getContext())) {
                    MyToast.showError(mContext, "补打失败!", false);
                    return;
                }
                // Printing runs only when the device brand is exactly "SUNMI"; any other brand
                // gets a print-failure toast.
                if (!DeviceUtils.getDeviceBrand().equals("SUNMI")) {
                    MyToast.showError(mContext, "打印失败", false);
                    return;
                }
                // The bitmap is downloaded asynchronously and printed as one label when it
                // arrives. onError is empty, so a failed download shows nothing to the user.
                BitmapUtils.HttpCallBackListener listener = new BitmapUtils.HttpCallBackListener() {
                    @Override
                    public void onFinish(final Bitmap response) {
                        SunmiPrintHelper.getInstance().printOneLabel(response, null);
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                };
                BitmapUtils.getImage((String) objectAgainPrint.getContext(), listener);
                break;
        }
    }

    @Override
    public void resultFailure(String s, String errorCode, int RequestCode) {
        mListView.setPullLoadMoreCompleted();
        mListViewHistory.setPullLoadMoreCompleted();
        hideLoadingDialog();
        new AlertDialog.Builder(mContext).setTitle(s).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
        ErrorUtils.errorCode(this, errorCode);
    }

    /**
     * Player for the error sound used by scan and lookup failures. It is replaced, after releasing
     * the old one, each time the sound plays.
     */
    MediaPlayer mMediaPlayer;
    /**
     * Request code for the ScanActivity launched by the scan button.
     */
    private static final int REQUEST_CODE = 12;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            switch (requestCode) {
                case REQUEST_CODE:
                    orderNo = data.getExtras().getString("result");
                    LogUtils.d("111", "scanResult = %s", orderNo);

                    if (StringUtils.isStringEmpty(orderNo)) {
                        if (mMediaPlayer != null) mMediaPlayer.release();
                        mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                        mMediaPlayer.start();
                        return;
                    }

                    mPageNo = 1;
                    getMvpPresenter().purchasePage(mPageNo, condition, processNo, productCode, orderNo);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only afterTextChanged acts. When mEtSearch becomes empty, the history list reloads from page
     * 1 using the current values of all three fields. The call is made whichever tab is checked.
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
            //清空时发出请求
            if (mEtSearch.getText().toString().length() == 0) {
                condition = mEtSearch.getText().toString();
                processNo = mEtSearchProcess.getText().toString();
                productCode = mEtSearchNo.getText().toString();

                mPageNoHis = 1;
                getMvpPresenter().purchaseDetailPage(mPageNoHis, condition, processNo, productCode);

                View view = getCurrentFocus();
                if (view != null) { // 收起键盘
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    };

    /**
     * Same behavior as mTextWatcher, triggered by mEtSearchProcess becoming empty.
     */
    TextWatcher mTextWatcherProcess = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //清空时发出请求
            if (mEtSearchProcess.getText().toString().length() == 0) {
                condition = mEtSearch.getText().toString();
                processNo = mEtSearchProcess.getText().toString();
                productCode = mEtSearchNo.getText().toString();

                mPageNoHis = 1;
                getMvpPresenter().purchaseDetailPage(mPageNoHis, condition, processNo, productCode);

                View view = getCurrentFocus();
                if (view != null) { // 收起键盘
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    };

    /**
     * Same behavior as mTextWatcher, triggered by mEtSearchNo becoming empty.
     */
    TextWatcher mTextWatcherNo = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //清空时发出请求
            if (mEtSearchNo.getText().toString().length() == 0) {
                condition = mEtSearch.getText().toString();
                processNo = mEtSearchProcess.getText().toString();
                productCode = mEtSearchNo.getText().toString();

                mPageNoHis = 1;
                getMvpPresenter().purchaseDetailPage(mPageNoHis, condition, processNo, productCode);

                View view = getCurrentFocus();
                if (view != null) { // 收起键盘
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();

        unregisterReceiver(scanReceiver);
        unregisterReceiver(receiver);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Broadcast action whose "value" extra carries a scanned code for ScannerResultReceiver.
     */
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";
    /**
     * Reassigned with a new receiver and filter on every onResume.
     */
    BroadcastReceiver scanReceiver;
    IntentFilter intentFilter;

    /**
     * Handles scanner broadcasts. An empty "value" plays the error sound; otherwise it starts a
     * page-1 scan lookup with that order number, and the result is handled by the 1246 branch of
     * resultSuccess.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RES_ACTION)) {
                orderNo = intent.getStringExtra("value");
                Log.d("scanResult:", orderNo);

                if (StringUtils.isStringEmpty(orderNo)) {
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                    return;
                }
                mPageNo = 1;
                getMvpPresenter().purchasePage(mPageNo, condition, processNo, productCode, orderNo);
            }
        }
    }

    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    /**
     * SUNMI scanner receiver. A null or empty "data" extra is ignored silently, with no error
     * sound unlike ScannerResultReceiver. Any other value starts the same page-1 scan lookup.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            orderNo = intent.getStringExtra("data");
            if (orderNo != null && !orderNo.isEmpty()) {
                Log.d("scanResult:", orderNo);

                if (StringUtils.isStringEmpty(orderNo)) {
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                    return;
                }
                mPageNo = 1;
                getMvpPresenter().purchasePage(mPageNo, condition, processNo, productCode, orderNo);
            }
        }
    };

}
