/*
 * Screen for reprinting product identity codes: it pages through GoodsBean2 items through the
 * presenter's batchPage(page, processNo) and prints a chosen row's code. The filter processNo
 * comes from the search box on the search key (prefixed "Y"), from a camera scan result, or from a
 * scanner broadcast, and clearing the box reloads without a filter. mPageNo and processNo are
 * shared by search, scans, pull-to-refresh and load-more; a failed list request moves the page
 * back by one. A print result carries HTML that, on SUNMI devices only, is loaded into a WebView,
 * captured as a bitmap 100 ms later and sent to the label printer.
 */
package com.synovo.liankecloud.cangku;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.ScanActivity;
import com.synovo.liankecloud.bean.GoodsBean2;
import com.synovo.liankecloud.bean.NumBean;
import com.synovo.liankecloud.config.Config;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.liankecloud.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.synovo.liankecloud.utils.AbkUtils;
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
 * Receives presenter results through the MainView callbacks, with flag 1002 for print results and
 * 1246 for list pages.
 */
@CreatePresenter(MainPresenter.class)
public class ProductIdActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView {

    @FieldView(R.id.list)
    private PullLoadMoreRecyclerView mListView;
    @FieldView(R.id.layout_edit)
    private LinearLayout mLayoutEdit;
    @FieldView(R.id.edit_search)
    private EditText mEtSearch;
    @FieldView(R.id.img_scan)
    private ImageView mImgScan;
    @FieldView(R.id.webView)
    private WebView mWebView;

    private ProductIdCodeAdapter mAdapter;
    private List<GoodsBean2> mList = new ArrayList<>();
    /**
     * 1-based page number of the latest list request; it is reset to 1 by every new search or
     * refresh.
     */
    private int mPageNo = 1;
    /**
     * Current list filter; an empty string is passed through to batchPage when no filter applies.
     */
    private String processNo = "";
    MediaPlayer mMediaPlayer;
    private static final int REQUEST_CODE = 12;
    /**
     * Created in onCreate and used only to delay the print capture; pending callbacks are removed
     * in onDestroy.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_id_list);
        ViewFind.bind(this);
        mTvTitle.setText("补打身份码");
        handler = new Handler();

        mListView.setRefreshing(false);
        mListView.setHasFixedSize(true);
        mListView.setLinearLayout();
        mListView.setOnPullLoadMoreListener(new PullLoadMoreListener());

        mAdapter = new ProductIdCodeAdapter(mContext, mList);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ProductIdCodeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Prints the tapped row's code with an empty second argument and the BD print type
                // text.
                getMvpPresenter().pdaPrintProductIdCode(mList.get(position).getProductIdCode(), "", AbkUtils.PrintTypeEnum.BD.getText());
            }
        });

        mEtSearch.addTextChangedListener(mTextWatcher);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Spaces are removed and "Y" is added, e.g. "123 45" becomes "Y12345"; an
                    // empty box gives just "Y", which is reset to "" so the search loads
                    // everything.
                    processNo = "Y" + mEtSearch.getText().toString().replaceAll(" ", "");
                    mPageNo = 1;
                    if (processNo.length() == 1) {
                        processNo = "";
                    }
                    getMvpPresenter().batchPage(mPageNo, processNo);
                }
                // The keyboard is hidden after any editor action, and returning false leaves the
                // default handling in place.
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });

        // First load: page 1 with an empty filter.
        mPageNo = 1;
        getMvpPresenter().batchPage(mPageNo, processNo);
        mImgScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkClick.isClickEvent()) return;
                // On devices whose model contains Config.pdaModel the camera scanner is not
                // opened; scans there arrive through the broadcast receiver instead.
                if (DeviceUtils.getPhoneModel().contains(Config.pdaModel)) {
                    MyToast.showError(mContext, "请按侧边扫描键进行扫描", false);
                } else {
                    Intent intent = new Intent(mContext, ScanActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });
        registerReceiver();
    }

    /**
     * Broadcast action sent by the scanner; the scanned text is in the "data" extra.
     */
    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";

    /**
     * Registered once in onCreate and unregistered in onDestroy.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DATA_CODE_RECEIVED);
        registerReceiver(receiver, filter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("data");
            // Broadcasts with no data or empty data are ignored without sound.
            if (data == null || data.isEmpty()) {
                return;
            }
            // The scanned value is used as the filter as is, without the "Y" prefix added to typed
            // searches.
            processNo = data;
            Log.d("scanResult:", processNo);
            if (StringUtils.isStringEmpty(processNo)) {
                if (mMediaPlayer != null) mMediaPlayer.release();
                mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                mMediaPlayer.start();
            } else {
                // Setting non-empty text does not trigger a reload from mTextWatcher, which
                // reloads only on empty text, so just this one request is sent.
                mEtSearch.setText(processNo);
                mPageNo = 1;
                getMvpPresenter().batchPage(mPageNo, processNo);
            }
        }
    };

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object data, int flag) {
        hideLoadingDialog();
        switch (flag) {
            case 1002:
                CommentBean commentBean = (CommentBean) data;
                // A missing context or empty content does nothing further; the loading dialog has
                // already been hidden.
                if (commentBean.getContext() != null && !StringUtils.isStringEmpty(((NumBean) commentBean.getContext()).getContent())) {
                    // Only the "SUNMI" brand prints; any other brand gets an error toast and the
                    // error sound.
                    if (DeviceUtils.getDeviceBrand().equals("SUNMI")) {
                        mWebView.loadDataWithBaseURL(null, ((NumBean) commentBean.getContext()).getContent(), "text/html", "utf-8", null);
                        showLoadingDialog("打印中...");
                        // The loading dialog stays up until update runs 100 ms later and captures
                        // the WebView, giving the loaded HTML a chance to render first.
                        handler.postDelayed(update, 100);
                    } else {
                        MyToast.showError(mContext, "打印失败", false);

                        if (mMediaPlayer != null) mMediaPlayer.release();
                        mMediaPlayer = MediaPlayer.create(this, R.raw.error);
                        mMediaPlayer.start();
                    }
                }
                break;
            case 1246:
                commentBean = (CommentBean) data;
                mListView.setPullLoadMoreCompleted();
                // Page 1 replaces the list, later pages append to it.
                if (mPageNo == 1) {
                    mList.clear();
                }
                // An empty page redraws only on page 1, to show the cleared list; for later pages
                // the list stays as it was.
                if (((GoodsBean2) commentBean.getContext()).getList() == null || ((GoodsBean2) commentBean.getContext()).getList().size() == 0) {
                    if (mPageNo == 1) {
                        mAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                mList.addAll(((GoodsBean2) commentBean.getContext()).getList());
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Runs after the print delay: it captures the WebView as a bitmap, sends it to the label
     * printer, then plays the success sound and shows a toast.
     */
    private Runnable update = new Runnable() {
        @Override
        public void run() {
            hideLoadingDialog();

            Bitmap bitmap = BitmapUtils.createViewBitmap(mWebView);
            SunmiPrintHelper.getInstance().printOneLabel(bitmap, null);

            if (mMediaPlayer != null) mMediaPlayer.release();
            mMediaPlayer = MediaPlayer.create(mContext, R.raw.success);
            mMediaPlayer.start();
            MyToast.show(mContext, "成功", false);
        }
    };

    @Override
    public void resultFailure(String errorMsg, String url, int flag) {
        hideLoadingDialog();
        // Only list failures move the page back, e.g. a failed load of page 3 returns mPageNo to 2
        // so the next load-more asks for page 3 again.
        if (flag == 1246) {
            mListView.setPullLoadMoreCompleted();
            if (mPageNo > 1) {
                mPageNo--;
            }
        }

        // Shows the error message as the dialog title; the OK button only dismisses it.
        new AlertDialog.Builder(mContext)
                .setTitle(errorMsg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
        ErrorUtils.errorCode(this, url);
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the search box reloads page 1 without a filter and hides the keyboard.
            if (mEtSearch.getText().toString().length() == 0) {
                mPageNo = 1;
                processNo = "";
                getMvpPresenter().batchPage(mPageNo, processNo);

                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            if (requestCode == REQUEST_CODE) {
                // ScanActivity returns the code in the "result" extra; it is then handled like a
                // scanner broadcast.
                processNo = data.getExtras().getString("result");//扫描结果
                LogUtils.d("111", "scanResult = %s", processNo);

                if (StringUtils.isStringEmpty(processNo)) {
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                } else {
                    mEtSearch.setText(processNo);
                    mPageNo = 1;
                    getMvpPresenter().batchPage(mPageNo, processNo);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes a pending print capture so it cannot run after the activity is destroyed.
        handler.removeCallbacks(update);
        super.onDestroy();
        // Matches the registration made in onCreate.
        unregisterReceiver(receiver);
        // Releases the last sound player; each new sound releases the previous one the same way.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Refresh restarts at page 1 and load-more asks for the next page, both keeping the current
     * processNo filter.
     */
    class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {

        @Override
        public void onRefresh() {
            mPageNo = 1;
            getMvpPresenter().batchPage(mPageNo, processNo);
        }

        @Override
        public void onLoadMore() {
            mPageNo++;
            getMvpPresenter().batchPage(mPageNo, processNo);
        }
    }
}
