/*
 * Runs a two-tab screen that reports a scanned process number against the chosen processes for a
 * user, and lists that user's earlier records. Scans come from two broadcast receivers, the camera
 * ScanActivity, or the confirm key of the commit box, and each takes the same route: a long code
 * is checked against the selected processes and submitted, while a code of four characters or
 * fewer goes to getUsersByGroupNo. Presenter replies come back to resultSuccess or resultFailure,
 * keyed by an integer code, and may start a follow-up request, show a dialog, open another screen
 * or begin label printing. The fields isScan, scanResult, mUserId, mTagList and mCommitList are
 * shared across all these callbacks, so each path reads what an earlier one left there. Printing
 * loads one label at a time into the WebView, captures it as a bitmap and sends it to the Sunmi
 * printer helper until the list is done.
 */
package com.synovo.liankecloud.baogong;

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
import android.os.RemoteException;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.ScanActivity;
import com.synovo.liankecloud.bean.GoodsBean;
import com.synovo.liankecloud.bean.ItemBean;
import com.synovo.liankecloud.bean.PrintBean;
import com.synovo.liankecloud.bean.SendBean;
import com.synovo.liankecloud.bean.UserBean;
import com.synovo.liankecloud.bean.WorkProcessDTOS;
import com.synovo.liankecloud.cangku.CroppedDetailActivity;
import com.synovo.liankecloud.config.Config;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.liankecloud.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.synovo.liankecloud.utils.SunmiPrintHelper;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.utils.AppPreference;
import com.synovo.publicmodel.utils.BitmapUtils;
import com.synovo.publicmodel.utils.DeviceUtils;
import com.synovo.publicmodel.utils.ScreenUtils;
import com.synovo.publicmodel.utils.StringUtils;
import com.synovo.publicmodel.utils.cache.LogUtils;
import com.synovo.publicmodel.utils.checkClick;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;
import com.synovo.publicmodel.view.MyToast;
import com.synovo.publicmodel.view.tag.TagAdapter;
import com.synovo.publicmodel.view.tag.TagFlowLayout;
import com.google.gson.Gson;
import com.sunmi.peripheral.printer.InnerResultCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The presenter is created from the annotation, and this activity is the MainView that receives
 * every presenter reply through resultSuccess and resultFailure.
 */
@CreatePresenter(MainPresenter.class)
public class SendListActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {

    @FieldView(R.id.rg_type)
    private RadioGroup mRgType;

    @FieldView(R.id.layout_scan)
    private LinearLayout mLayoutScan;
    @FieldView(R.id.img_scan)
    private ImageView mImgScan;
    @FieldView(R.id.img_people_scan)
    private ImageView mImgPeopleScan;
    @FieldView(R.id.edit_search)
    private EditText mEtSearch;

    @FieldView(R.id.layout_name)
    private RelativeLayout mLayoutName;
    @FieldView(R.id.tv_top_name)
    private TextView mTvTopName;

    @FieldView(R.id.layout_flow)
    private LinearLayout mLayoutFlow;
    @FieldView(R.id.list)
    private PullLoadMoreRecyclerView mListView;
    /**
     * Backing list of the record adapter; page 1 replaces its contents and later pages append to
     * it.
     */
    private List<SendBean> mList = new ArrayList<>();
    private SendAdapter mAdapter;
    /**
     * Current record page, 1-based; onLoadMore raises it before the request and resultFailure
     * lowers it again when that page fails.
     */
    private int mPageNo = 1;
    private Map<String, String> map = new HashMap<>();

    @FieldView(R.id.tv_num)
    private TextView mTvNum;
    @FieldView(R.id.webView)
    private WebView mWebView;

    @FieldView(R.id.id_tagFlowLayout)
    TagFlowLayout tagFlowLayout;
    TagAdapter tagAdapter;
    /**
     * Processes the user may report on, shown as tags; a tag whose isSelect() is false counts as
     * chosen and is drawn with the checked background.
     */
    private List<WorkProcessDTOS> mTagList = new ArrayList<>();
    /**
     * Rebuilt before each submission from mTagList, holding only the tags whose isSelect() is
     * false, and also passed to the cropped-detail screen.
     */
    private List<WorkProcessDTOS> mCommitList = new ArrayList<>();

    @FieldView(R.id.layout_edit)
    private LinearLayout mLayoutEdit;
    @FieldView(R.id.edit_search_commit)
    private EditText mEtSearchCommit;

    private Intent mIntent;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private Handler handler;

    private final static int REQUEST_CODE = 12;
    private final static int REQUEST_NAME_CODE = 13;
    private final static int REQUEST_CROPPED_CODE = 14;
    /**
     * Filter for the record list; empty means no filter, and it is set from the search box or a
     * scan made on the second tab.
     */
    private String processNo = "";
    /**
     * User the reports are made for; an empty value makes long scans on the first tab fail with an
     * error until a user is set.
     */
    private String mUserId = "";
    /**
     * Permission strings handed in by the caller; onClick checks it for the right to change the
     * user.
     */
    List<String> permissions;

    /**
     * Passed to the user-picker screen and replaced by the "type" it returns, so the picker
     * reopens in the same mode.
     */
    private int intentType = 1;

    MediaPlayer mMediaPlayer;
    /**
     * Last scanned or typed code; later replies such as the arrival confirmation and the reprint
     * dialog reuse it, so a new scan changes what they submit.
     */
    private String scanResult;
    /**
     * Broadcast action of one scanner source, whose code is read from the "value" extra.
     */
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";
    IntentFilter intentFilter;
    BroadcastReceiver scanReceiver;

    private AlertDialog.Builder builderScan;
    private AlertDialog dialogScan; //扫描二维码上机提示
    private AlertDialog.Builder builderEnough;
    private AlertDialog dialogEnough; //包装区出库  到齐确认

    /**
     * Broadcast action of the other scanner source, whose code is read from the "data" extra.
     */
    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";


    /**
     * Binds views, restores the chosen user, loads that user's processes, and wires the tag,
     * search, commit-box and tab listeners; the receivers are registered later, in onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_list);
        ViewFind.bind(this);
        mTvTitle.setText("报工");

        builder = new AlertDialog.Builder(this);
        builderScan = new AlertDialog.Builder(this);
        builderEnough = new AlertDialog.Builder(this);
        handler = new Handler();

        // May be null when the caller sent no "data" extra, and the name click calls contains on
        // it.
        permissions = (List<String>) getIntent().getSerializableExtra("data");

        mListView.setRefreshing(false);
        mListView.setHasFixedSize(true);
        mListView.setLinearLayout();
        mListView.setOnPullLoadMoreListener(new PullLoadMoreListener());
        mAdapter = new SendAdapter(mContext, mList);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new SendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //流转详情
                getMvpPresenter().getWorkProcess(mList.get(position).getProcessNo(), mUserId);
            }
        });

        mTvTopName.setOnClickListener(this);
        mImgScan.setOnClickListener(this);
        mImgPeopleScan.setOnClickListener(this);
        // Prefers the user picked earlier; when none is stored, the default user is requested and
        // the logged-in user is used until the reply under code 12311 replaces it and reloads the
        // processes.
        mUserId = AppPreference.getSelectUserId(mContext) + "";

        mTvTopName.setText(AppPreference.getSelectUserName(mContext));
        if (StringUtils.isStringEmpty(mUserId)) {
            //1.获取设定的默认userId
            getMvpPresenter().getOwnerUserSet();

            //如果没有设定的就默认取当前人
            mUserId = AppPreference.getUserId(mContext) + "";
            mTvTopName.setText(AppPreference.getUserName(mContext));
        }
        // Loads the processes for whichever user was settled on above; the reply fills mTagList
        // under code 1246.
        getMvpPresenter().processList(mUserId);

        // Draws each process as a tag; because a false isSelect() means chosen, new entries appear
        // checked until they are tapped.
        tagAdapter = new TagAdapter<WorkProcessDTOS>(mTagList) {
            @Override
            protected View getView(ViewGroup parent, int position, WorkProcessDTOS dtos) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(
                        R.layout.tag_tv_item3, parent, false);

                tv.setText(dtos.getProcessName());

                if (!dtos.isSelect()) {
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
                // Tapping flips the flag, which toggles whether the process is included in the
                // next submission, and the redraw swaps the tag style.
                mTagList.get(position).setSelect(!mTagList.get(position).isSelect());
                tagAdapter.notifyDataSetChanged();
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Action id 3 is EditorInfo.IME_ACTION_SEARCH; spaces are removed and the list
                // restarts at page 1 with the typed filter.
                if (i == 3) {
                    processNo = mEtSearch.getText().toString().replaceAll(" ", "");
                    mPageNo = 1;
                    getMvpPresenter().listFlow(mUserId, mPageNo, processNo);
                }

                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                return false;
            }
        });

        mEtSearchCommit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Action id 2 is EditorInfo.IME_ACTION_GO, so typing a code and pressing go acts
                // like a scan, except that the length check and the empty-user check used for
                // scans are skipped here.
                if (i == 2) {
                    scanResult = mEtSearchCommit.getText().toString().replaceAll(" ", "");
                    final Map<String, Object> map = new HashMap<>();
                    map.put("userIds", mUserId);
                    map.put("processNo", scanResult);

                    // Only processes whose isSelect() is false are kept; with tags A(false),
                    // B(true), C(false) the submission holds A and C.
                    mCommitList.clear();
                    for (int j = 0; j < mTagList.size(); j++) {
                        if (!mTagList.get(j).isSelect()) {
                            mCommitList.add(mTagList.get(j));
                        }
                    }

                    // With nothing chosen no request is sent, and returning here also leaves the
                    // keyboard open.
                    if (mCommitList.size() == 0) {
                        MyToast.showError(mContext, "请选择报工工序", false);
                        return false;
                    }
                    // The first chosen process marked as tailor stock-out or package stock-out
                    // sends the code to a check request instead, and nothing is submitted yet; the
                    // submission then happens in the reply, or in the screen the reply opens.
                    for (int j = 0; j < mCommitList.size(); j++) {
                        if (mCommitList.get(j).isStockOutTailor()) {
                            //裁减区出库   查询该二维码是否需要弹窗提示补打标签
                            getMvpPresenter().getNotCroppedByProcessNo(scanResult);
                            return false;
                        } else if (mCommitList.get(j).isStockOutPackage()) {
                            //调用二维码到齐详情
                            getMvpPresenter().listInStockByProcessId(scanResult);
                            return false;
                        }
                    }
                    map.put("workProcessDTOS", mCommitList);
                    getMvpPresenter().commitFlow(map);
                }

                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });

        // Hides the keyboard, then switches between the reporting layout on the first tab and the
        // record list on the second.
        mRgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                switch (i) {
                    case R.id.rb_tab_1:
                        mLayoutScan.setVisibility(View.VISIBLE);
                        mLayoutName.setVisibility(View.VISIBLE);
                        mLayoutFlow.setVisibility(View.VISIBLE);
                        mWebView.setVisibility(View.VISIBLE);
                        mTvNum.setVisibility(View.GONE);
                        mListView.setVisibility(View.GONE);
                        mLayoutEdit.setVisibility(View.GONE);
                        // Leaving the list clears its filter, so the next visit to the second tab
                        // starts unfiltered.
                        processNo = "";
                        mEtSearch.setText("");
                        break;
                    case R.id.rb_tab_2:
                        mLayoutScan.setVisibility(View.GONE);
                        mLayoutName.setVisibility(View.VISIBLE);
                        mLayoutFlow.setVisibility(View.GONE);
                        mWebView.setVisibility(View.GONE);
                        mTvNum.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.VISIBLE);
                        mLayoutEdit.setVisibility(View.VISIBLE);

                        // Each visit to the second tab reloads page 1 and the day's total.
                        mPageNo = 1;
                        getMvpPresenter().listFlow(mUserId, mPageNo, processNo);
                        getMvpPresenter().getDailyPieceworkTotal(mUserId);

                        break;
                }
            }
        });
    }

    /**
     * Registers the receiver for the second scanner action and reopens the scan gate, so a scan
     * left pending when the screen stopped does not block new ones.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_DATA_CODE_RECEIVED);
        registerReceiver(receiver, intentFilter);

        isScan = true;
    }

    /**
     * Page 1 replaces the list and each further page is appended, as handled under code 1237.
     */
    class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {

        @Override
        public void onRefresh() {
            mPageNo = 1;
            getMvpPresenter().listFlow(mUserId, mPageNo, processNo);
        }

        @Override
        public void onLoadMore() {
            // The page is raised before the request; if it fails, resultFailure takes it back so
            // the same page is fetched again next time.
            mPageNo++;
            getMvpPresenter().listFlow(mUserId, mPageNo, processNo);
        }
    }

    /**
     * The name opens the user picker only with the people-change permission; both scan icons start
     * the camera scanner unless the device model matches the configured PDA model, which uses its
     * hardware key instead.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_top_name: //人名
                if (!permissions.contains("sys:app:mod:change:mes:people")) {
                    MyToast.showError(mContext, "暂无权限", false);
                    return;
                }

                mIntent = new Intent(mContext, GongxuListActivity.class);
                mIntent.putExtra("id", mUserId);
                mIntent.putExtra("type", intentType);
                startActivityForResult(mIntent, REQUEST_NAME_CODE);
                break;
            case R.id.img_scan: //扫描
            case R.id.img_people_scan:
                // A false return drops the click, so repeated taps do not open the scanner twice.
                if (!checkClick.isClickEvent()) {
                    return;
                }
                if (DeviceUtils.getPhoneModel().contains(Config.pdaModel)) {
                    MyToast.showError(mContext, "请按侧边扫描键进行扫描", false);
                } else {
                    mIntent = new Intent(mContext, ScanActivity.class);
                    startActivityForResult(mIntent, REQUEST_CODE);
                }
                break;
        }
    }

    /**
     * Both receivers are registered here and removed in onStop, so scans arrive only while the
     * screen is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        intentFilter = new IntentFilter(RES_ACTION);
        scanReceiver = new SendListActivity.ScannerResultReceiver();
        registerReceiver(scanReceiver, intentFilter);

        registerReceiver();
    }

    /**
     * Handles the scanner action that puts its code in "value"; apart from where the code is read,
     * its steps match the anonymous receiver below.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getAction() is assumed non-null here because the filter admits only RES_ACTION.
            if (intent.getAction().equals(RES_ACTION)) {
                scanResult = intent.getStringExtra("value");

                // Any open dialog is closed first, even when the gate below then drops the scan.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (dialogScan != null && dialogScan.isShowing()) {
                    dialogScan.dismiss();
                }

                if (dialogEnough != null && dialogEnough.isShowing()) {
                    dialogEnough.dismiss();
                }

                // isScan lets only one scan be processed at a time; it is reopened on early exits,
                // on failures, and by the success replies under codes 1247, 1002, 1237 and 12311.
                if (!isScan) {
                    return;
                }
                isScan = false;

                Log.d("scanResult111:", scanResult);

                if (StringUtils.isStringEmpty(scanResult)) {
                    playSound(R.raw.error);
                    isScan = true;
                    return;
                }

                // On the reporting tab the code length picks the route: "P2024001" (8 characters)
                // is submitted as a process number, while "A12" (3 characters) goes to
                // getUsersByGroupNo.
                if (mRgType.getCheckedRadioButtonId() == R.id.rb_tab_1) {
                    if (scanResult.length() > 4) {
                        if (StringUtils.isStringEmpty(mUserId)) {
                            MyToast.showError(mContext, "请扫描二维码上机", false);

                            playSound(R.raw.error);
                            isScan = true;
                            return;
                        }
                        final Map<String, Object> map = new HashMap<>();
                        map.put("userIds", mUserId);
                        map.put("processNo", scanResult);

                        mCommitList.clear();
                        for (int j = 0; j < mTagList.size(); j++) {
                            if (!mTagList.get(j).isSelect()) {
                                mCommitList.add(mTagList.get(j));
                            }
                        }

                        if (mCommitList.size() == 0) {
                            MyToast.showError(mContext, "请选择报工工序", false);
                            isScan = true;
                            return;
                        }
                        for (int j = 0; j < mCommitList.size(); j++) {
                            if (mCommitList.get(j).isStockOutTailor()) {
                                //裁减区出库   查询该二维码是否需要弹窗提示补打标签
                                getMvpPresenter().getNotCroppedByProcessNo(scanResult);
                                return;
                            } else if (mCommitList.get(j).isStockOutPackage()) {
                                //调用二维码到齐详情
                                getMvpPresenter().listInStockByProcessId(scanResult);
                                return;
                            }
                        }

                        map.put("workProcessDTOS", mCommitList);
                        getMvpPresenter().commitFlow(map);
                    } else {
                        // The gate is not reopened here; a later presenter reply has to reopen it.
                        getMvpPresenter().getUsersByGroupNo(scanResult);
                    }
                } else {
                    // On the record tab the scan becomes the list filter, and the search box shows
                    // it so later paging keeps the same filter.
                    mPageNo = 1;
                    processNo = scanResult;
                    mEtSearch.setText(scanResult);
                    getMvpPresenter().listFlow(mUserId, mPageNo, processNo);
                }
            }
        }
    }

    /**
     * Scan gate shared by both receivers and the presenter callbacks; it starts open.
     */
    boolean isScan = true;
    /**
     * Handles the scanner action that puts its code in "data"; a null or empty code is ignored
     * without closing dialogs or playing a sound.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            scanResult = intent.getStringExtra("data");

            // Because of this early exit, the empty check further down never finds an empty code
            // and plays no error sound.
            if (scanResult == null || scanResult.isEmpty()) {
                return;
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            if (dialogScan != null && dialogScan.isShowing()) {
                dialogScan.dismiss();
            }

            if (dialogEnough != null && dialogEnough.isShowing()) {
                dialogEnough.dismiss();
            }

            if (!isScan) {
                return;
            }
            isScan = false;

            Log.d("scanResult111:", scanResult);

            if (StringUtils.isStringEmpty(scanResult)) {
                playSound(R.raw.error);
                isScan = true;
                return;
            }

            if (mRgType.getCheckedRadioButtonId() == R.id.rb_tab_1) {
                if (scanResult.length() > 4) {
                    if (StringUtils.isStringEmpty(mUserId)) {
                        MyToast.showError(mContext, "请扫描二维码上机", false);

                        playSound(R.raw.error);
                        isScan = true;
                        return;
                    }
                    final Map<String, Object> map = new HashMap<>();
                    map.put("userIds", mUserId);
                    map.put("processNo", scanResult);

                    mCommitList.clear();
                    for (int j = 0; j < mTagList.size(); j++) {
                        if (!mTagList.get(j).isSelect()) {
                            mCommitList.add(mTagList.get(j));
                        }
                    }

                    if (mCommitList.size() == 0) {
                        MyToast.showError(mContext, "请选择报工工序", false);
                        isScan = true;
                        return;
                    }
                    for (int j = 0; j < mCommitList.size(); j++) {
                        if (mCommitList.get(j).isStockOutTailor()) {
                            //裁减区出库   查询该二维码是否需要弹窗提示补打标签
                            getMvpPresenter().getNotCroppedByProcessNo(scanResult);
                            return;
                        } else if (mCommitList.get(j).isStockOutPackage()) {
                            //调用二维码到齐详情
                            getMvpPresenter().listInStockByProcessId(scanResult);
                            return;
                        }
                    }

                    map.put("workProcessDTOS", mCommitList);
                    getMvpPresenter().commitFlow(map);
                } else {
                    getMvpPresenter().getUsersByGroupNo(scanResult);
                }
            } else {
                mPageNo = 1;
                processNo = scanResult;
                mEtSearch.setText(scanResult);
                getMvpPresenter().listFlow(mUserId, mPageNo, processNo);
            }

        }
    };

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    /**
     * Dispatches on the request code; several branches start a follow-up request from shared
     * state, so the values of scanResult and mUserId at reply time decide what is sent.
     */
    @Override
    public void resultSuccess(Object result, int code) {
        hideLoadingDialog();

        switch (code) {
            // Resubmits scanResult with the currently chosen processes; if none are chosen it
            // returns with a toast and leaves the scan gate as it was.
            case 1234:  //提交报工
                final Map<String, Object> map = new HashMap<>();
                map.put("userIds", mUserId);
                map.put("processNo", scanResult);

                mCommitList.clear();
                for (int i = 0; i < mTagList.size(); i++) {
                    if (!mTagList.get(i).isSelect()) {
                        mCommitList.add(mTagList.get(i));
                    }
                }

                if (mCommitList.size() == 0) {
                    MyToast.showError(mContext, "请选择报工工序", false);
                    return;
                }
                map.put("workProcessDTOS", mCommitList);
                getMvpPresenter().commitFlow(map);
                break;
            // The total is shown only when non-empty; an empty reply keeps the old text.
            case 1244: //今日报工数
                CommentBean<String> bean12 = (CommentBean<String>) result;

                if (!StringUtils.isStringEmpty(bean12.getContext())) {
                    mTvNum.setText("今日报工: " + bean12.getContext());
                }
                break;
            // A null reply keeps the previous tags; otherwise the list is replaced and the
            // selection flags come from the new data.
            case 1246: //可报工工序
                CommentBean<List<WorkProcessDTOS>> bean1 = (CommentBean<List<WorkProcessDTOS>>) result;
                if (bean1 != null && bean1.getContext() != null) {
                    mTagList.clear();
                    mTagList.addAll(bean1.getContext());
                    tagAdapter.notifyDataSetChanged();
                }
                break;
            // Reopens the scan gate first; an empty print list means success with nothing to
            // print.
            case 1247:  //流转操作
            case 1002: //报工成功  打印返回的标签
                isScan = true;

                CommentBean<List<PrintBean>> bean5 = (CommentBean<List<PrintBean>>) result;
                if (bean5.getContext() == null || bean5.getContext().size() == 0) {
                    playSound(R.raw.success);
                    MyToast.show(mContext, "提交成功", false);
                    return;
                }
                // Resets the print counter and stores the list that the update runnable walks
                // through.
                count = 0;
                mPrintYunList = bean5.getContext();

                // The first label's layout settings decide the WebView height for every label in
                // the batch; an empty height ends the handler here, so nothing is printed.
                if (!StringUtils.isStringEmpty(bean5.getContext().get(0).getLibrarySet())) {
                    PrintBean pBean = new Gson().fromJson(bean5.getContext().get(0).getLibrarySet(), PrintBean.class);
                    if (StringUtils.isStringEmpty(pBean.getHeight())) {
                        return;
                    }
                    // The last two characters of the height are dropped, then the number is scaled
                    // by 300/80; a height of "48" followed by any two characters becomes 48 * 300
                    // / 80 = 180 dp, converted to pixels.
                    int currentHeight = Integer.parseInt(pBean.getHeight().substring(0, pBean.getHeight().length() - 2)) * 300 / 80;

                    ViewGroup.LayoutParams lp_linear = mWebView.getLayoutParams();
                    lp_linear.height = ScreenUtils.dp2px(mContext, currentHeight);
                    mWebView.setLayoutParams(lp_linear);
                }

                // Only devices whose brand reads exactly "SUNMI" print; the first label is loaded
                // now and captured one second later by the update runnable, leaving time to
                // render.
                if (DeviceUtils.getDeviceBrand().equals("SUNMI")) {
                    mWebView.loadDataWithBaseURL(null, mPrintYunList.get(0).getPrintContent(), "text/html", "utf-8", null);

                    showLoadingDialog("打印中...");
                    handler.postDelayed(update, 1000);

                } else {
                    MyToast.showError(mContext, "提交成功,打印失败", false);
                }
                break;
            // When the reply says the code needs scanning to work, the user is cleared, so long
            // scans fail until a short code sets a user again, and a notice dialog is shown.
            case 10021: //扫描区  提示上机
                CommentBean<ItemBean> bean = (CommentBean<ItemBean>) result;
                if (bean != null && bean.getContext() != null) {
                    if (bean.getContext().isScanToWork()) {
                        mTvTopName.setText("请扫描二维码上机");
                        mUserId = "";

                        //扫描区  提示上机  无需操作
                        builderScan.setTitle("请扫描二维码上机")
                                .setPositiveButton("我已知晓", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });

                        dialogScan = builderScan.create();
                        dialogScan.show();
                    }
                }
                break;
            case 10022:
                CommentBean<String> bean3 = (CommentBean<String>) result;
                if (bean3 != null && bean3.getContext() != null) {

                }
                break;
            // Non-empty stock means the operator must confirm arrival before the package
            // stock-out; an empty list submits the report straight away.
            case 1236:  //入库包到齐详情
                CommentBean<List<GoodsBean>> bean4 = (CommentBean<List<GoodsBean>>) result;
                if (bean4 != null && bean4.getContext() != null && bean4.getContext().size() != 0) {

                    String str4 = "";
                    for (int i = 0; i < bean4.getContext().size(); i++) {
                        // Builds one line per item from its location code, the scanned code, and a
                        // label picked by stock type, where 1 gives one label and any other value
                        // the second.
                        str4 += bean4.getContext().get(i).getLocCode() + "   " + scanResult + "   " + (bean4.getContext().get(i).getStockType() == 1 ? "余料" : "绑带") + "\n";
                    }

                    builderEnough.setTitle("请确认是否到齐")
                            .setMessage(str4)
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming sends scanResult as it is at tap time, and a scan
                                    // in between changes it; a new scan also closes this dialog.
                                    getMvpPresenter().packageOutStock(scanResult);
                                }
                            });

                    dialogEnough = builderEnough.create();
                    dialogEnough.show();
                } else {
                    // Same submission as the normal scan route, reached once no stock is waiting
                    // for confirmation.
                    final Map<String, Object> map3 = new HashMap<>();
                    map3.put("userIds", mUserId);
                    map3.put("processNo", scanResult);

                    mCommitList.clear();
                    for (int i = 0; i < mTagList.size(); i++) {
                        if (!mTagList.get(i).isSelect()) {
                            mCommitList.add(mTagList.get(i));
                        }
                    }

                    if (mCommitList.size() == 0) {
                        MyToast.showError(mContext, "请选择报工工序", false);
                        return;
                    }
                    map3.put("workProcessDTOS", mCommitList);
                    getMvpPresenter().commitFlow(map3);
                }
                break;
            // Opens the cropped-detail screen with the reply data, the chosen processes, the user
            // and the permissions; what it returns under REQUEST_CROPPED_CODE is printed in
            // onActivityResult.
            case 1235:  //未裁剪数据  跳转详情
                CommentBean bean6 = (CommentBean) result;
                if (bean6 != null && bean6.getContext() != null) {
                    mIntent = new Intent(mContext, CroppedDetailActivity.class);
                    // The cast needs the reply object to be Serializable, or it throws a
                    // ClassCastException.
                    mIntent.putExtra("data", (Serializable) bean6.getContext());
                    mIntent.putExtra("data2", (Serializable) mCommitList);
                    mIntent.putExtra("data3", mUserId);
                    mIntent.putExtra("data4", (Serializable) permissions);
                    startActivityForResult(mIntent, REQUEST_CROPPED_CODE);
                }
                break;
            // Completes the pull or load animation before anything else, so it stops even when the
            // page is empty.
            case 1237: //流转记录
                CommentBean<SendBean> bean2 = (CommentBean<SendBean>) result;
                isScan = true;

                mListView.setPullLoadMoreCompleted();
                // Page 1 always clears the list, so an empty first page shows an empty list and an
                // empty later page leaves the rows as they were.
                if (mPageNo == 1) {
                    mList.clear();
                }
                if (bean2.getContext().getList() == null || bean2.getContext().getList().size() == 0) {
                    if (mPageNo == 1) {
                        mAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                mList.addAll(bean2.getContext().getList());
                mAdapter.notifyDataSetChanged();
                break;
            case 1239: //流转详情
                CommentBean bean10 = (CommentBean) result;

                if (bean10 == null || bean10.getContext() == null) {
                    return;
                }

                mIntent = new Intent(mContext, BaoGongDetailActivity.class);
                mIntent.putExtra("data", (Serializable) bean10.getContext());
                startActivity(mIntent);

                break;
            // Stores the default user and name as the selection, replacing the fallback chosen in
            // onCreate, then reloads that user's processes.
            case 12311: //获取默认人员 并根据默认值加载可报工工序
                CommentBean<UserBean> bean7 = (CommentBean<UserBean>) result;
                isScan = true;
                if (bean7 == null || bean7.getContext() == null) {
                    return;
                }

                mUserId = bean7.getContext().getOwnerUserIds();
                String userName = bean7.getContext().getOwnerUserNames();
                AppPreference.setSelectUserId(mContext, mUserId);
                AppPreference.setSelectUserName(mContext, userName);
                mTvTopName.setText(userName);

                getMvpPresenter().processList(mUserId);
                break;
        }
    }

    /**
     * Labels waiting to be printed, filled by a print reply or by the cropped-detail result.
     */
    List<PrintBean> mPrintYunList = new ArrayList<>();
    /**
     * Number of labels printed so far in the batch, and the index of the next one to load.
     */
    private int count = 0;

    /**
     * Prints the label currently shown in the WebView, then loads the next one and posts itself
     * again until the batch is done or a print fails.
     */
    private Runnable update = new Runnable() {
        @Override
        public void run() {
            // The bitmap is taken from what the WebView shows now, which is why the runnable runs
            // after a delay rather than right after loading.
            Bitmap bitmap = BitmapUtils.createViewBitmap(mWebView);
            SunmiPrintHelper.getInstance().printOneLabel(bitmap, new InnerResultCallback() {
                @Override
                public void onRunResult(boolean b) throws RemoteException {
                    //逐张打印
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed label stops the batch; the labels after it are not printed
                            // and count keeps its value.
                            if (!b) {
                                hideLoadingDialog();
                                MyToast.showError(mContext, "打印失败", false);
                                return;
                            }
                            count += 1;
                            // With three labels, count reaches 1 and then 2 while loading the next
                            // ones, and at 3 it equals the size, so the loading dialog closes.
                            if (count == mPrintYunList.size()) {
                                hideLoadingDialog();

                                MyToast.show(mContext, "打印成功", false);
                                return;
                            }

                            // The next label is loaded and captured 500 ms later, shorter than the
                            // first delay.
                            mWebView.loadDataWithBaseURL(null, mPrintYunList.get(count).getPrintContent(), "text/html", "utf-8", null);
                            handler.postDelayed(update, 500);
                        }
                    });
                }

                @Override
                public void onReturnString(String s) throws RemoteException {

                }

                @Override
                public void onRaiseException(int i, String s) throws RemoteException {

                }

                @Override
                public void onPrintResult(int i, String s) throws RemoteException {

                }
            });
        }
    };

    /**
     * Every failure closes the loading dialog, plays the error sound and reopens the scan gate, so
     * the operator can scan again right away.
     */
    @Override
    public void resultFailure(String message, String code, int resultCodeMessage) {
        hideLoadingDialog();
        playSound(R.raw.error);

        isScan = true;

        // A failed page leaves the list as it was; lowering mPageNo undoes onLoadMore's increment,
        // while page 1 stays at 1.
        if (resultCodeMessage == 1237) {
            mListView.setPullLoadMoreCompleted();
            if (mPageNo > 1) {
                mPageNo--;
            }
        }
        // For this code the server message becomes a dialog whose second button asks to reprint
        // labels for the last scan with the chosen processes.
        if (resultCodeMessage == 1247) {
            builder.setTitle(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setNegativeButton("补打标签", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The payload is built when the button is tapped, so it uses the tag
                            // selection and scanResult as they are then.
                            final Map<String, Object> map2 = new HashMap<>();
                            map2.put("userIds", mUserId);
                            map2.put("processNo", scanResult);
                            mCommitList.clear();
                            for (int i = 0; i < mTagList.size(); i++) {
                                if (!mTagList.get(i).isSelect()) {
                                    mCommitList.add(mTagList.get(i));
                                }
                            }

                            if (mCommitList.size() == 0) {
                                MyToast.showError(mContext, "请选择报工工序", false);
                                return;
                            }
                            map2.put("workProcessDTOS", mCommitList);
                            getMvpPresenter().printProcess(map2);
                        }
                    });

            dialog = builder.create();
            dialog.show();


        } else {
            MyToast.showError(mContext, message, false);
        }

        // Runs after the message is shown, for every failure code.
        ErrorUtils.errorCode(this, code);
    }

    /**
     * Only RESULT_OK (-1) with a non-null Intent is handled; a cancelled scanner or picker does
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != -1) {
            return;
        }

        if (data == null) {
            return;
        }

        // Camera scans follow the receivers' route without the scan gate, and the early exits here
        // do not reopen it.
        if (requestCode == REQUEST_CODE) {
            Bundle bundle = data.getExtras();
            scanResult = bundle.getString("result");

            LogUtils.d("111", "scanResult = %s", scanResult);

            if (StringUtils.isStringEmpty(scanResult)) {
                playSound(R.raw.error);
                return;
            }

            // Same split as the receivers: a code longer than four characters is submitted, a
            // shorter one is looked up with getUsersByGroupNo.
            if (scanResult.length() > 4) {
                if (StringUtils.isStringEmpty(mUserId)) {
                    MyToast.showError(mContext, "请扫描二维码上机", false);

                    playSound(R.raw.error);
                    return;
                }
                final Map<String, Object> map = new HashMap<>();
                map.put("userIds", mUserId);
                map.put("processNo", scanResult);

                mCommitList.clear();
                for (int i = 0; i < mTagList.size(); i++) {
                    if (!mTagList.get(i).isSelect()) {
                        mCommitList.add(mTagList.get(i));
                    }
                }

                if (mCommitList.size() == 0) {
                    MyToast.showError(mContext, "请选择报工工序", false);
                    return;
                }
                for (int i = 0; i < mCommitList.size(); i++) {
                    if (mCommitList.get(i).isStockOutTailor()) {
                        //裁减区出库   查询该二维码是否需要弹窗提示补打标签
                        getMvpPresenter().getNotCroppedByProcessNo(scanResult);
                        return;
                    } else if (mCommitList.get(i).isStockOutPackage()) {
                        //调用二维码到齐详情
                        getMvpPresenter().listInStockByProcessId(scanResult);
                        return;
                    }
                }

                map.put("workProcessDTOS", mCommitList);
                getMvpPresenter().commitFlow(map);
            } else {
                getMvpPresenter().getUsersByGroupNo(scanResult);
            }

        } else if (requestCode == REQUEST_NAME_CODE) {
            // Keeps the picker's mode for the next launch and stores the picked user, so the
            // choice survives restarts and overrides the default lookup in onCreate.
            intentType = data.getIntExtra("type", 1);
            mUserId = data.getStringExtra("id");
            String userName = data.getStringExtra("data");
            AppPreference.setSelectUserId(mContext, mUserId);
            AppPreference.setSelectUserName(mContext, userName);
            mTvTopName.setText(userName);
            getMvpPresenter().processList(mUserId);

        } else if (requestCode == REQUEST_CROPPED_CODE) {
            // An Intent with no "data" extra gives null here, which size() would not accept.
            mPrintYunList = (List<PrintBean>) data.getSerializableExtra("data");
            count = 0;
            // An empty list ends here with no message and the counter reset.
            if (mPrintYunList.size() == 0) {
                return;
            }
            if (!StringUtils.isStringEmpty(mPrintYunList.get(0).getLibrarySet())) {
                PrintBean pBean = new Gson().fromJson(mPrintYunList.get(0).getLibrarySet(), PrintBean.class);
                if (StringUtils.isStringEmpty(pBean.getHeight())) {
                    return;
                }

                // Same height rule as the print reply: the last two characters are dropped and the
                // number is scaled by 300/80 before the dp conversion.
                int currentHeight = Integer.parseInt(pBean.getHeight().substring(0, pBean.getHeight().length() - 2)) * 300 / 80;

                ViewGroup.LayoutParams lp_linear = mWebView.getLayoutParams();
                lp_linear.height = ScreenUtils.dp2px(mContext, currentHeight);
                mWebView.setLayoutParams(lp_linear);
            }

            if (DeviceUtils.getDeviceBrand().equals("SUNMI")) {
                mWebView.loadDataWithBaseURL(null, mPrintYunList.get(0).getPrintContent(), "text/html", "utf-8", null);

                showLoadingDialog("打印中...");
                handler.postDelayed(update, 1000);
            } else {
                MyToast.showError(mContext, "打印失败", false);
            }
        }
    }

    /**
     * Removes both receivers added in onStart; the same instances are passed so each unregister
     * matches its register.
     */
    @Override
    protected void onStop() {
        super.onStop();

        unregisterReceiver(scanReceiver);
        unregisterReceiver(receiver);
    }

    /**
     * Removes any pending print step so the runnable cannot touch the WebView after destruction,
     * and frees the last sound player.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(update);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Only one player is kept: the previous one is released before a new one is created, so fast
     * error and success sounds replace each other.
     */
    private void playSound(int resId) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = MediaPlayer.create(mContext, resId);
        mMediaPlayer.start();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
