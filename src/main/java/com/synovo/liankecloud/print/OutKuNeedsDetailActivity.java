/*
 * Shows the lines of one requirement document received through the intent, and lets the operator
 * select a line, print its identity-code label, or issue it out of stock. An issue can start from
 * the row's scan icon, from a scanner broadcast, or from a scan activity result; the scan paths
 * first require the scanned text to equal the targeted line's product id code. Each issue sends
 * the same map to requirementCutStockOut. When an issue succeeds, the activity may print
 * automatically, resets pos to 0 and reloads the document with scanRequireNo, and the reload's
 * result refills the list. Print responses load HTML into the WebView, and the view is drawn to a
 * bitmap and printed 500 ms later. The field pos (the targeted row) and the single reused
 * MediaPlayer are shared by all of these paths.
 */
package com.synovo.liankecloud.print;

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
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.CangkuBean;
import com.synovo.liankecloud.bean.NumBean;
import com.synovo.liankecloud.bean.RequirementBean;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.liankecloud.utils.AbkUtils;
import com.synovo.liankecloud.utils.SunmiPrintHelper;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.utils.AppPreference;
import com.synovo.publicmodel.utils.BitmapUtils;
import com.synovo.publicmodel.utils.DeviceUtils;
import com.synovo.publicmodel.utils.StringUtils;
import com.synovo.publicmodel.utils.cache.LogUtils;
import com.synovo.publicmodel.utils.checkClick;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;
import com.synovo.publicmodel.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@CreatePresenter(MainPresenter.class)
public class OutKuNeedsDetailActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter>
        implements MainView, View.OnClickListener {

    @FieldView(R.id.list)
    private ListView mListView;
    @FieldView(R.id.check_print)
    private CheckBox mCheckPrint;
    @FieldView(R.id.tv_order_no)
    private TextView mTvOrderNo;
    @FieldView(R.id.tv_remark)
    private TextView mTvRemark;
    @FieldView(R.id.webView)
    private WebView mWebView;


    private OutKuNeedsAdapter mAdapter;

    /**
     * The same list is handed to the adapter, so the code clears and refills it in place rather
     * than replacing the object.
     */
    private List<RequirementBean> mList = new ArrayList<>();
    private RequirementBean mRequirementBean;
    private Intent mIntent;
    private Handler handler;
    private static final int REQUEST_CODE = 0x0c;
    String scanResult;
    /**
     * The row that scans, printing and issuing act on. It starts at 0 while the adapter's check
     * starts at -1, so the first row is the scan target even though no checkbox is shown checked.
     */
    int pos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outku_need_detail);
        ViewFind.bind(this);

        mTvTitle.setText("出库需求");

        handler = new Handler();

        // The "data" extra must hold a RequirementBean, because it is dereferenced at once.
        mRequirementBean = (RequirementBean) getIntent().getSerializableExtra("data");
        mTvOrderNo.setText("需求单号: " + mRequirementBean.getRequirementNo());
        mTvRemark.setText("备注: " + StringUtils.formatString2(mRequirementBean.getRequirementRemark()));

        // The checkbox starts from the stored preference and writes every change straight back.
        // The success branch of the issue result reads the box itself to decide on automatic
        // printing.
        mCheckPrint.setChecked(AppPreference.isPrint(mContext));
        mCheckPrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPreference.setIsPrint(mContext, isChecked);
                Log.d("111", isChecked + "");
            }
        });

        mList.addAll(mRequirementBean.getDetailDTOList());
        // Passing true shows the print button on every row.
        mAdapter = new OutKuNeedsAdapter(mContext, mList, true);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OutKuNeedsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int actionId) {
                // pos is updated before any action. Tapping print or the scan icon therefore also
                // makes that row the target of later scans, but only action 0 moves the visible
                // check.
                pos = position;
                if (actionId == 1) {
                    getMvpPresenter().pdaPrintProductIdCode(mList.get(pos).getProductIdCode(),"", AbkUtils.PrintTypeEnum.XQCJ.getText());

                } else if (actionId == 2) {
                    // The same issue payload is built here, in the broadcast receiver and in
                    // onActivityResult, so any change to its keys has to be made in all three
                    // places.
                    Map<String, Object> map = new HashMap<>();
                    map.put("whId", mList.get(pos).getWhId());
                    map.put("docId", mRequirementBean.getId());
                    map.put("docNo", mRequirementBean.getRequirementNo());
                    map.put("stockDetailId", mList.get(pos).getDetailId());
                    map.put("name", mList.get(pos).getDetailName());
                    map.put("stockCode", mList.get(pos).getDetailCode());
                    map.put("stockType", 2);//2：出库
                    map.put("stockPrecision", 2);
                    map.put("productIdCode", mList.get(pos).getProductIdCode());
                    map.put("unit", mList.get(pos).getUnit());
                    map.put("locationId", mList.get(pos).getLocId());
                    map.put("categoryName", mList.get(pos).getCategoryName());
                    map.put("qty", mList.get(pos).getQty());
                    map.put("requireDetailId", mList.get(pos).getId());

                    getMvpPresenter().requirementCutStockOut(map);
                } else {
                    mAdapter.setPos(pos);
                }
            }
        });

        registerReceiver();

    }

    /**
     * The action broadcast by the Sunmi scanner service. The scanned text arrives in the "data"
     * extra.
     */
    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            scanResult = intent.getStringExtra("data");
            // A null or empty scan is dropped without any sound.
            if (scanResult == null || scanResult.isEmpty()) {
                return;
            }
            Log.d("scanResult:", scanResult);
            if (StringUtils.isStringEmpty(scanResult)) {
                mMediaPlayer = createPlayer(R.raw.error);
                mMediaPlayer.start();
                return;
            }

            // Guards the mList.get(pos) calls below against an empty list.
            if (mList.isEmpty()) {
                return;
            }

            // A line with status 15 is rejected with the already-issued toast before its code is
            // compared.
            if (mList.get(pos).getStockStatus() == 15) {
                MyToast.showError(mContext, "该物料已出库", false);
                return;
            }

            // Requires an exact, case-sensitive match. For example, if the row's code is "P-01",
            // scanning "P-01" issues the line, while scanning "p-01" plays the error sound and
            // shows a toast.
            if (mList.get(pos).getProductIdCode().equals(scanResult)) {
                Map<String, Object> map = new HashMap<>();
                map.put("whId", mList.get(pos).getWhId());
                map.put("docId", mRequirementBean.getId());
                map.put("docNo", mRequirementBean.getRequirementNo());
                map.put("stockDetailId", mList.get(pos).getDetailId());
                map.put("name", mList.get(pos).getDetailName());
                map.put("stockCode", mList.get(pos).getDetailCode());
                map.put("stockType", 2);//2：出库
                map.put("stockPrecision", 2);
                map.put("productIdCode", mList.get(pos).getProductIdCode());
                map.put("unit", mList.get(pos).getUnit());
                map.put("locationId", mList.get(pos).getLocId());
                map.put("categoryName", mList.get(pos).getCategoryName());
                map.put("qty", mList.get(pos).getQty());
                map.put("requireDetailId", mList.get(pos).getId());

                getMvpPresenter().requirementCutStockOut(map);


            } else {
                mMediaPlayer = createPlayer(R.raw.error);
                mMediaPlayer.start();
                MyToast.showError(mContext, "请扫描对应物料的身份码", false);
            }

        }
    };

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_DATA_CODE_RECEIVED);
        registerReceiver(receiver, intentFilter);
    }


    @Override
    public void onClick(View v) {
        if (!checkClick.isClickEvent()) {
            return;
        }
        v.getId();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    /**
     * The loading dialog is hidden first for every task id, including the early returns below.
     */
    @Override
    public void resultSuccess(Object results, int taskId) {
        hideLoadingDialog();
        switch (taskId) {
            case 1002:
                CommentBean bean = (CommentBean) results;
                // A missing context or empty HTML content ends the print flow without any message.
                if (bean.getContext() == null || StringUtils.isStringEmpty(((NumBean) bean.getContext()).getContent())) {
                    return;
                }

                // Printing happens only when the device brand is exactly "SUNMI"; on any other
                // brand the user gets the failure toast and sound.
                if (DeviceUtils.getDeviceBrand().equals("SUNMI")) {
                    mWebView.loadDataWithBaseURL(null, ((NumBean) bean.getContext()).getContent(), "text/html", "utf-8", null);
                    showLoadingDialog("打印中...");
                    // The 500 ms delay gives the WebView time to lay out the HTML before update
                    // captures it. The "printing" dialog covers the wait and is hidden in update.
                    handler.postDelayed(update, 500);
                } else {
                    MyToast.showError(mContext, "打印失败", false);
                    mMediaPlayer = createPlayer(R.raw.error);
                    mMediaPlayer.start();
                }
                break;
            case 1247:
                CommentBean bean3 = (CommentBean) results;
                // The reloaded detail list replaces the old rows in place, and the notify call
                // redraws them.
                mList.clear();
                mList.addAll(((RequirementBean) bean3.getContext()).getDetailDTOList());
                mAdapter.notifyDataSetChanged();
                break;
            case 1239:
                CommentBean bean4 = (CommentBean) results;
                break;
            case 1237:

                CommentBean bean2 = (CommentBean) results;
                // When errorCnt is above 0, the code builds one line per error entry in the form
                // "name,  message". Two errors give two lines, shown in a single dialog with the
                // error sound.
                int errorCnt = ((CangkuBean) bean2.getContext()).getErrorCnt();

                if (errorCnt > 0) {
                    String msg = "";
                    for (int i = 0; i < ((CangkuBean) bean2.getContext()).getErrorContent().size(); i++) {
                        msg += ((CangkuBean) bean2.getContext()).getErrorContent().get(i).getContent().getName()
                                + ",  " +
                                ((CangkuBean) bean2.getContext()).getErrorContent().get(i).getErrorMsg() + "\n";
                    }

                    mMediaPlayer = createPlayer(R.raw.error);
                    mMediaPlayer.start();

                    new AlertDialog.Builder(mContext)
                            .setMessage(msg)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            }).show();
                } else {
                    mMediaPlayer = createPlayer(R.raw.success);
                    mMediaPlayer.start();
                    MyToast.show(mContext, "出库成功", false);
                    if (mCheckPrint.isChecked()) {
                        // This must run before pos is reset, so the label printed is for the line
                        // just issued; the reload below has not yet replaced mList at this point.
                        getMvpPresenter().pdaPrintProductIdCode(mList.get(pos).getProductIdCode(), "", AbkUtils.PrintTypeEnum.XQCJ.getText());
                    }


                    // Makes the first row the next scan target. The adapter's check is left where
                    // it was.
                    pos = 0;
                    getMvpPresenter().scanRequireNo(mRequirementBean.getRequirementNo());
                }
                break;
        }
    }

    MediaPlayer mMediaPlayer;

    /**
     * Releases the previous player before creating a new one. Because every call site stores the
     * result back into mMediaPlayer, at most one player is kept.
     */
    private MediaPlayer createPlayer(int resId) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        return MediaPlayer.create(this, resId);
    }


    private Runnable update = new Runnable() {
        @Override
        public void run() {
            hideLoadingDialog();

            // Draws the WebView, which now holds the loaded label HTML, into a bitmap and sends it
            // to the Sunmi printer as a single label.
            Bitmap map = BitmapUtils.createViewBitmap(mWebView);
            SunmiPrintHelper.getInstance().printOneLabel(map, null);
            mMediaPlayer = createPlayer(R.raw.success);
            mMediaPlayer.start();
            MyToast.show(mContext, "成功", false);
        }
    };

    @Override
    public void resultFailure(String title, String msg, int taskId) {
        hideLoadingDialog();
        mMediaPlayer = createPlayer(R.raw.error);
        mMediaPlayer.start();

        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).show();
        ErrorUtils.errorCode(this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful result with non-null data and REQUEST_CODE. The scan text is
        // read from the "result" extra and matched against the targeted row's code in the same way
        // as the broadcast path.
        if (resultCode == RESULT_OK) {

            if (data == null) {
                return;
            }
            if (requestCode == REQUEST_CODE) {
                Bundle bundle = data.getExtras();
                scanResult = bundle.getString("result");
                LogUtils.d("111", "scanResult = %s", scanResult);
                if (StringUtils.isStringEmpty(scanResult)) {
                    mMediaPlayer = createPlayer(R.raw.error);
                    mMediaPlayer.start();
                    return;
                }
                if (mList.get(pos).getProductIdCode().equals(scanResult)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("whId", mList.get(pos).getWhId());
                    map.put("docId", mRequirementBean.getId());
                    map.put("docNo", mRequirementBean.getRequirementNo());
                    map.put("stockDetailId", mList.get(pos).getDetailId());
                    map.put("name", mList.get(pos).getDetailName());
                    map.put("stockCode", mList.get(pos).getDetailCode());
                    map.put("stockType", 2);//2：出库
                    map.put("stockPrecision", 2);
                    map.put("productIdCode", mList.get(pos).getProductIdCode());
                    map.put("unit", mList.get(pos).getUnit());
                    map.put("locationId", mList.get(pos).getLocId());
                    map.put("categoryName", mList.get(pos).getCategoryName());
                    map.put("qty", mList.get(pos).getQty());
                    map.put("requireDetailId", mList.get(pos).getId());

                    getMvpPresenter().requirementCutStockOut(map);


                } else {
                    mMediaPlayer = createPlayer(R.raw.error);
                    mMediaPlayer.start();
                    MyToast.showError(mContext, "请扫描对应物料的身份码", false);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes a pending print capture so update cannot run after the activity is torn down.
        handler.removeCallbacks(update);
        super.onDestroy();
        // Matches the registerReceiver call made in onCreate.
        unregisterReceiver(receiver);
        // Frees the last sound player that createPlayer left alive.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }



    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
