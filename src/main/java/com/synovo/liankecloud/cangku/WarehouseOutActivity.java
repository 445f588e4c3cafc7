/*
 * Runs the stock-out screen for one goods item passed in by the launching intent. onCreate reads
 * the item, the warehouse id and name, and the goods type, then asks the presenter for candidate
 * rows: by product id code for type 3, or by recommended location for other types. Results come
 * back to resultSuccess keyed by method tag and fill mList, which OutInputAdapter shows and
 * saveEditData updates as quantities are typed. Either bottom button gathers the positive-quantity
 * rows into the shared request map and submits skuStockOut once the confirm dialog reports a
 * message. On success it plays a sound, on SUNMI devices optionally renders returned HTML and
 * prints it, then finishes.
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
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.ScanActivity;
import com.synovo.liankecloud.bean.CangkuBean;
import com.synovo.liankecloud.bean.GoodsBean;
import com.synovo.liankecloud.bean.ItemBean;
import com.synovo.liankecloud.bean.NumBean;
import com.synovo.liankecloud.config.Config;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.liankecloud.utils.AbkUtils;
import com.synovo.liankecloud.utils.SunmiPrintHelper;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.utils.BitmapUtils;
import com.synovo.publicmodel.utils.ChangeListener;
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
public class WarehouseOutActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {


    @FieldView(R.id.tv_top_name)
    private TextView mTvTopName;
    @FieldView(R.id.btn_commit)
    private Button mBtnCommit;
    @FieldView(R.id.btn_left)
    private Button mBtnLeft;
    @FieldView(R.id.edit_remark)
    private EditText mEtRemark;//备注

    /**
     * Item from the "data" extra; onCreate dereferences it right away, so the screen needs it to
     * be present.
     */
    private GoodsBean mGoodsBean;
    @FieldView(R.id.tv_name)
    private TextView mTvInfo;

    @FieldView(R.id.webView)
    private WebView mWebView;
    @FieldView(R.id.list)
    private ListView mListView;
    /**
     * Built over the same mList instance, so clearing and refilling mList and then calling
     * notifyDataSetChanged refreshes the rows without a new adapter.
     */
    private OutInputAdapter mAdapter;

    private List<GoodsBean> mList = new ArrayList<>();
    /**
     * Rebuilt on every submit, and this same instance is placed into the request map and handed to
     * the confirm dialog.
     */
    List<GoodsBean> mListCommit = new ArrayList<>();
    private ChangeListener mChangeListener;
    private String scanResult;
    BroadcastReceiver scanReceiver;
    MediaPlayer mMediaPlayer;
    private static final int REQUEST_CODE = 12;
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";
    IntentFilter intentFilter;

    private String whId = "";
    private String whName = "";
    /**
     * 1, 2 or 3. Type 3 drives the product-id-code lookup, shows the commit button and prints
     * after a clean stock-out response; onClick maps it to stockType.
     */
    private int goodsType = 1;
    private Intent mIntent;
    /**
     * Set to 1 or 2 by onClick and read back when the tag 1002 response arrives to decide whether
     * to print.
     */
    private int printType = 1;
    /**
     * Request body shared across submits: keys are overwritten rather than cleared, so a key not
     * set on a later submit keeps its earlier value.
     */
    private Map<String, Object> map = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_out);
        ViewFind.bind(this);
        mTvTitle.setText("出库");
        mGoodsBean = (GoodsBean) getIntent().getSerializableExtra("data");
        whId = getIntent().getStringExtra("id");
        whName = getIntent().getStringExtra("data2");
        goodsType = getIntent().getIntExtra("type", 1);
        // When the product id code is non-empty, the next line overwrites this text with a
        // four-part version that appends it.
        mTvInfo.setText(String.format("%s %s %s", mGoodsBean.getStockCode(), mGoodsBean.getName(), StringUtils.formatString(mGoodsBean.getFullSpecifications())));
        if (!StringUtils.isStringEmpty(mGoodsBean.getProductIdCode())) {
            mTvInfo.setText(String.format("%s %s %s %s", mGoodsBean.getStockCode(), mGoodsBean.getName(), StringUtils.formatString(mGoodsBean.getFullSpecifications()), mGoodsBean.getProductIdCode()));
        }
        mTvTopName.setText(whName);
        mBtnCommit.setOnClickListener(this);
        mBtnLeft.setOnClickListener(this);
        // Must exist before any response can post the print runnable, and onDestroy uses it to
        // cancel that runnable.
        handler = new Handler();
        intentFilter = new IntentFilter(RES_ACTION);
        scanReceiver = new ScannerResultReceiver();
        // The scan receiver is registered here and unregistered in onDestroy, so the two must stay
        // paired.
        registerReceiver(scanReceiver, intentFilter);
        mAdapter = new OutInputAdapter(mContext, mList, goodsType, mGoodsBean.getUnit());
        mListView.setAdapter(mAdapter);
        // Only type 3 shows the commit button; for other types this code sets it to GONE.
        if (goodsType == 3) {
            getMvpPresenter().getByProductIdCode2(mGoodsBean.getProductIdCode(), whId);
            mBtnCommit.setVisibility(View.VISIBLE);
        } else {
            getMvpPresenter().recommendLoc(mGoodsBean.getStockDetailId(), whId);
            mBtnCommit.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the typed text as both qty and qtyTemp. For example, "2.5" sets 2.5, while empty or
     * non-numeric text such as "abc" falls into the catch and sets 0. A row at 0 is then dropped
     * by onClick, which keeps only rows with qty > 0.
     */
    public void saveEditData(int position, String data) {
        try {
            mList.get(position).setQty(Float.parseFloat(data));
            mList.get(position).setQtyTemp(Float.parseFloat(data));
        } catch (Exception e) {
            mList.get(position).setQty(0);
            mList.get(position).setQtyTemp(0);
        }
    }


    @Override
    public void onClick(View v) {
        // Returns without acting whenever checkClick.isClickEvent reports false.
        if (!checkClick.isClickEvent())
            return;
        switch (v.getId()) {
            case R.id.btn_left:
            case R.id.btn_commit: {
                String remark = mEtRemark.getText().toString();
                // btn_left commits without printing, btn_commit commits and prints
                if (v.getId() == R.id.btn_left) {
                    printType = 1;
                } else {
                    printType = 2;
                }

                // Rebuilds the submit list from rows with a positive quantity. With quantities 3,
                // 0 and 1.5, two rows are sent; if every row is 0, an error toast is shown and
                // nothing is submitted.
                mListCommit.clear();
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getQty() > 0) {
                        mListCommit.add(mList.get(i));
                    }
                }
                if (mListCommit.size() == 0) {
                    MyToast.showError(mContext, "请输入出库数量", false);
                    return;
                }
                // Type 1 maps to stockType 1, and types 2 and 3 both map to 2. Any other value
                // leaves whatever stockType an earlier submit put in the shared map.
                switch (goodsType) {
                    case 1:
                        map.put("stockType", 1);
                        break;
                    case 2:
                        map.put("stockType", 2);
                        break;
                    case 3:
                        map.put("stockType", 2);
                        break;
                }
                map.put("whId", whId);
                map.put("remark", remark);
                map.put("actionSubType", "STOCK_OUT_RESTS");
                map.put("detailDTOList", mListCommit);
                // The submit only happens when the dialog passes back a message that isStringEmpty
                // reports as non-empty; otherwise nothing is sent.
                mChangeListener = new ChangeListener() {
                    @Override
                    public void refreshString(String message) {
                        if (!StringUtils.isStringEmpty(message)) {
                            getMvpPresenter().skuStockOut(map);
                        }
                    }
                };
                ConfirmOutDialog dialog = new ConfirmOutDialog(mContext, mListCommit, mGoodsBean.getUnit(), mChangeListener);
                dialog.show();
            }
            break;
            case R.id.img_scan:
                // On devices whose model contains Config.pdaModel, scanning is expected through
                // the side key, whose result arrives by broadcast. Other devices open ScanActivity
                // and get the result in onActivityResult.
                if (DeviceUtils.getPhoneModel().contains(Config.pdaModel)) {
                    MyToast.showError(mContext, "请按侧边扫描键进行扫描", false);
                } else {
                    Intent intent = new Intent(mContext, ScanActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object obj, int methodTag) {
        // Hides the loading dialog before dispatching on methodTag, so each branch starts with no
        // loading dialog showing.
        hideLoadingDialog();
        switch (methodTag) {
            // Non-empty content with printType 1 just finishes. With printType 2 on a SUNMI
            // device, the HTML is loaded into the WebView and the print runs 1000 ms later, so the
            // snapshot is taken after loading starts. Other brands finish with a
            // success-but-print-failed message. Empty or missing content also finishes, with a
            // message chosen by printType.
            case 1002:
                CommentBean<NumBean> listCommentBean = (CommentBean<NumBean>) obj;
                if (listCommentBean.getContext() != null && !StringUtils.isStringEmpty(listCommentBean.getContext().getContent())) {
                    if (printType == 1) {
                        playSound(R.raw.success);
                        MyToast.show(mContext, "出库成功", false);
                        finish();
                    } else {
                        if (DeviceUtils.getDeviceBrand().equals("SUNMI")) {
                            mWebView.loadDataWithBaseURL(null, listCommentBean.getContext().getContent(), "text/html", "utf-8", null);
                            showLoadingDialog("打印中...");
                            handler.postDelayed(update, 1000);
                        } else {
                            playSound(R.raw.success);
                            MyToast.showError(mContext, "出库成功，打印失败", false);
                            finish();
                        }
                    }
                } else {
                    playSound(R.raw.success);
                    MyToast.show(mContext, printType == 1 ? "出库成功" : "出库成功，打印失败", false);
                    finish();
                }
                break;
            // Replaces the rows with only entries whose qtyAvailable is above 0. Available counts
            // of 5, 0 and 2 give two rows. A null or empty response leaves the current rows
            // untouched.
            case 1239:
                CommentBean<List<GoodsBean>> listCommentBean2 = (CommentBean<List<GoodsBean>>) obj;
                if (listCommentBean2 == null || listCommentBean2.getContext() == null || listCommentBean2.getContext().size() == 0) {
                    return;
                }
                mList.clear();
                for (int i = 0; i < listCommentBean2.getContext().size(); i++) {
                    if (listCommentBean2.getContext().get(i).getQtyAvailable() > 0) {
                        mList.add(listCommentBean2.getContext().get(i));
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            // If errors are reported, builds one line per error as location code plus message and
            // shows it in a dialog that cannot be cancelled. Confirming it reloads recommended
            // locations unless the type is 3. With no errors, type 3 requests a CC print by
            // product id code, while other types finish.
            case 1237:
                CommentBean<CangkuBean> listCommentBean3 = (CommentBean<CangkuBean>) obj;
                if (listCommentBean3.getContext().getErrorCnt() > 0) {
                    String error = "";
                    for (int i = 0; i < listCommentBean3.getContext().getErrorContent().size(); i++) {
                        error = error + "库位: " + listCommentBean3.getContext().getErrorContent().get(i).getContent().getLocCode() + "  " + listCommentBean3.getContext().getErrorContent().get(i).getErrorMsg() + "\n";
                    }
                    playSound(R.raw.error);
                    new AlertDialog.Builder(mContext).setMessage(error).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (goodsType != 3) {
                                getMvpPresenter().recommendLoc(mGoodsBean.getStockDetailId(), whId);
                            }
                        }
                    }).setCancelable(false).show();
                } else {
                    if (goodsType == 3) {
                        getMvpPresenter().pdaPrintProductIdCode(mGoodsBean.getProductIdCode(), "", AbkUtils.PrintTypeEnum.CC.getText());
                    } else {
                        playSound(R.raw.success);
                        MyToast.show(mContext, "出库成功", false);
                        finish();
                    }
                }
                break;
            // The single returned item replaces all rows and gets mGoodsBean's product id code
            // copied onto it. The size check always passes right after the add.
            case 1235:
                CommentBean<GoodsBean> listCommentBean4 = (CommentBean<GoodsBean>) obj;
                if (listCommentBean4 == null || listCommentBean4.getContext() == null) {
                    return;
                }
                mList.clear();
                mList.add(listCommentBean4.getContext());
                if (mList.size() > 0) {
                    mList.get(0).setProductIdCode(mGoodsBean.getProductIdCode());
                }
                mAdapter.notifyDataSetChanged();
                break;
            // Takes the returned item's id as mGoodsBean's location, then replaces detailDTOList
            // with just mGoodsBean. skuStockIn is then sent with whatever other keys the shared
            // map still holds from the last submit.
            case 1246:
                CommentBean<ItemBean> listCommentBean5 = (CommentBean<ItemBean>) obj;
                if (listCommentBean5 == null || listCommentBean5.getContext() == null) {
                    return;
                }
                mGoodsBean.setLocationId(listCommentBean5.getContext().getId());
                List<GoodsBean> listLoc = new ArrayList<>();
                listLoc.add(mGoodsBean);
                map.put("detailDTOList", listLoc);
                getMvpPresenter().skuStockIn(map);
                break;
        }
    }

    private Handler handler;
    /**
     * Posted on the Handler created in onCreate. It snapshots the WebView into a bitmap, sends it
     * as one label to the SUNMI printer helper, then finishes the screen.
     */
    private Runnable update = new Runnable() {
        @Override
        public void run() {
            hideLoadingDialog();
            Bitmap bitmap = BitmapUtils.createViewBitmap(mWebView);
            SunmiPrintHelper.getInstance().printOneLabel(bitmap, null);
            playSound(R.raw.success);
            MyToast.show(mContext, "成功", false);
            finish();
        }
    };

    @Override
    public void resultFailure(String data, String msg, int methodTag) {
        // Every failure hides the loading dialog, plays the error sound, and shows a dialog titled
        // with data whose button only closes it. The msg value then goes to ErrorUtils.errorCode.
        hideLoadingDialog();
        playSound(R.raw.error);
        new AlertDialog.Builder(mContext).setTitle(data).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }).show();
        ErrorUtils.errorCode(this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK with non-null data and this screen's REQUEST_CODE. It reads the
        // "result" extra, and an empty value plays the error sound.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            if (requestCode == REQUEST_CODE) {
                scanResult = data.getExtras().getString("result");
                LogUtils.d("111", "scanResult = %s", scanResult);
                if (StringUtils.isStringEmpty(scanResult)) {
                    playSound(R.raw.error);
                }
            }
        }
    }

    /**
     * Creates a new MediaPlayer on each call, and each one releases itself on completion, so
     * overlapping sounds free their own players. The field only refers to the most recent one.
     */
    private void playSound(int resId) {
        mMediaPlayer = MediaPlayer.create(mContext, resId);
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mMediaPlayer.start();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending print runnable keeps it from printing or finishing after the screen
        // is destroyed.
        handler.removeCallbacks(update);
        super.onDestroy();
        unregisterReceiver(scanReceiver);
    }

    /**
     * Handles scanner broadcasts with RES_ACTION: the "value" extra goes into scanResult, and an
     * empty value plays the error sound.
     */
    private class ScannerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RES_ACTION)) {
                scanResult = intent.getStringExtra("value");
                Log.d("scanResult:", String.valueOf(scanResult));
                if (StringUtils.isStringEmpty(scanResult)) {
                    playSound(R.raw.error);
                } else {
                    LogUtils.d("111", "scanResult = %s", scanResult);
                }
            }

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Performs the back-press behaviour first, then returns the superclass result.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

}
