/*
 * Runs the purchase-arrival screen for one purchase line: it lists that line's detail rows, lets
 * the user enter a received quantity per row, takes a location code from the camera or hardware
 * scanners, submits the receipt and then prints the returned label images. Control moves through
 * presenter callbacks that land in resultSuccess by request code: startup fetches the purchase
 * warehouse (10022) and user permissions (1235). A button press sends the location check (1246),
 * optionally fetches id codes (1237), then confirms receipt (1247), and that starts the print
 * chain in STexpress. The field map is the request body, built up across these callbacks, and
 * mListCommit holds the rows chosen at the last button press.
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
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.ScanActivity;
import com.synovo.liankecloud.bean.GoodsBean;
import com.synovo.liankecloud.bean.ItemBean;
import com.synovo.liankecloud.bean.PurchaseDetailsBean;
import com.synovo.liankecloud.bean.PurchaseInputBean;
import com.synovo.liankecloud.bean.UserBean;
import com.synovo.liankecloud.config.Config;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.liankecloud.utils.SunmiPrintHelper;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.utils.AppPreference;
import com.synovo.publicmodel.utils.CommonUtils;
import com.synovo.publicmodel.utils.DeviceUtils;
import com.synovo.publicmodel.utils.StringUtils;
import com.synovo.publicmodel.utils.ToastUtils;
import com.synovo.publicmodel.utils.cache.LogUtils;
import com.synovo.publicmodel.utils.checkClick;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;
import com.synovo.publicmodel.view.MyToast;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for receiving one purchase line; its presenter is a MainPresenter and results come back
 * through the MainView callbacks.
 */
@CreatePresenter(MainPresenter.class)
public class PurchaseDetailActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView,View.OnClickListener{
    @FieldView(R.id.btn_left)
    private Button mBtnLeft;
    @FieldView(R.id.btn_right)
    private Button mBtnRight;
    @FieldView(R.id.img_scan)
    private ImageView mImgScan;
    @FieldView(R.id.list)
    private GridView mListView;
    @FieldView(R.id.tv_name)
    private TextView mTvName;
    @FieldView(R.id.tv_product_code)
    private TextView mTvProductCode;
    @FieldView(R.id.tv_num)
    private TextView mTvNum;
    @FieldView(R.id.img_add)
    private ImageView mImgAdd;
    /**
     * Location code field; both scanner receivers and the camera scan result write into it, and
     * the submit buttons read it.
     */
    @FieldView(R.id.edit_kw)
    private EditText mEtKw;
    @FieldView(R.id.tv_top_name)
    private TextView mTvWhName;
    private PurchaseDetailAdapter mAdapter;
    /**
     * Rows shown in the grid. The adapter is built on this same list, so edits to it must be
     * followed by notifyDataSetChanged.
     */
    private List<PurchaseInputBean> mList = new ArrayList<>();
    /**
     * Rows with a received quantity above zero, rebuilt on each submit press and read later by the
     * 1237 and 1246 callbacks.
     */
    private List<PurchaseInputBean> mListCommit = new ArrayList<>();
    /**
     * Reused for both activities this screen starts for a result.
     */
    private Intent mIntent;

    private static final int REQUEST_CODE = 12;
    private static final int REQUEST_WMS_CODE = 0x79;
    /**
     * Last scanned text, shared by the two broadcast receivers and onActivityResult.
     */
    private String scanResult;
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";
    PurchaseDetailsBean mDetailsBean;
    String purchaseId = "";
    /**
     * Id of the first purchase detail, copied onto rows added with the add button.
     */
    String purDetailId = "";
    String whId = "", whName = "";
    MediaPlayer mMediaPlayer;
    BroadcastReceiver scanReceiver;
    IntentFilter intentFilter;
    List<String> permissions;
    /**
     * Index into printList of the label being printed; reset to 0 before the first label.
     */
    int printCount = 0;
    /**
     * 0 keeps the detail rows fixed and hides the add button; any other value resets all
     * quantities to zero and allows extra rows.
     */
    private int purType = 0;
    private boolean stockByPid = false;//判断是否唯一码  true 是 false不是
    /**
     * Request body sent to the receive calls. It gathers purchaseId, whId, whName, hasPrint,
     * locName, locId, receiveDetails and isMaterialCode across several callbacks.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Label image URIs returned by the receive confirmation, printed one by one.
     */
    private List<String> printList = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * Posted after each printed label so the next one starts after a 500 ms gap.
     */
    private Runnable update = new Runnable() {
        @Override
        public void run() {
            STexpress();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_detail);
        ViewFind.bind(this);
        mTvTitle.setText("采购到货");
        mDetailsBean = (PurchaseDetailsBean) getIntent().getSerializableExtra("data");
        purType = getIntent().getIntExtra("type", 0);
        purchaseId = getIntent().getStringExtra("id");
        map.put("purchaseId", purchaseId);

        mTvName.setText(mDetailsBean.getDetailName() + "  " + mDetailsBean.getDetailCode());
        if (StringUtils.isStringEmpty(mDetailsBean.getProductCode())) {
            mTvProductCode.setVisibility(View.GONE);
        } else {
            mTvProductCode.setText("供方编码:\u00a0" + mDetailsBean.getProductCode());
            mTvProductCode.setVisibility(View.VISIBLE);
        }
        mTvNum.setText(String.format("采购数量: %s%s", CommonUtils.countDouble(mDetailsBean.getQty()),mDetailsBean.getUnit()));
        stockByPid = mDetailsBean.isStockByPid();
        purDetailId = mDetailsBean.getPurchaseDetails().get(0).getId();
        // For type 0, a row whose received quantity is still zero keeps it, or gets its purchase
        // quantity when it is the only row; any row with a nonzero value is reset to zero.
        // Example: a single row with purQty 20 and receiveQty 0 opens showing 20.
        if (purType == 0) {
            mImgAdd.setVisibility(View.GONE);
            mList.clear();
            for (int i = 0; i < mDetailsBean.getPurchaseDetails().size(); i++) {
                if (mDetailsBean.getPurchaseDetails().get(i).getReceiveQty() == 0.000f) {
                    if (mDetailsBean.getPurchaseDetails().size() == 1) {//只有一条明细时,到货数量直接取采购数量
                        mDetailsBean.getPurchaseDetails().get(i).setReceiveQty(mDetailsBean.getPurchaseDetails().get(i).getPurQty());
                    }
                    mList.add(mDetailsBean.getPurchaseDetails().get(i));
                } else {
                    mDetailsBean.getPurchaseDetails().get(i).setReceiveQty(0.000f);
                    mList.add(mDetailsBean.getPurchaseDetails().get(i));
                }
            }
        } else {
            mList.clear();
            for (int i = 0; i < mDetailsBean.getPurchaseDetails().size(); i++) {
                mDetailsBean.getPurchaseDetails().get(i).setReceiveQty(0.000f);
                mList.add(mDetailsBean.getPurchaseDetails().get(i));
            }
            mImgAdd.setVisibility(View.VISIBLE);
        }
        mAdapter = new PurchaseDetailAdapter(mContext, mList, 0);
        mListView.setAdapter(mAdapter);
        // The adapter reports a row index and a new quantity, which is written back into mList
        // before the grid is redrawn.
        mAdapter.setOnItemClickListener(new PurchaseDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int id, float qty) {
                mList.get(id).setReceiveQty(qty);
                mAdapter.notifyDataSetChanged();
            }
        });
        // The loading dialog stays up until the first presenter result or failure calls
        // hideLoadingDialog.
        showLoadingDialog("");
        // The warehouse lookup answers as request 10022; the user info call answers as 1235 and
        // supplies the permissions used at confirmation.
        getMvpPresenter().getByUserId("" + AppPreference.getUserId(mContext));
        getMvpPresenter().userInfo();
        //动态注册监听Android系统的扫描广播
        intentFilter = new IntentFilter(RES_ACTION);
        scanReceiver = new ScannerResultReceiver();
        registerReceiver(scanReceiver, intentFilter);

        // A second receiver for the other scanner action; this local filter is separate from the
        // field of the same name.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_DATA_CODE_RECEIVED);
        registerReceiver(receiver, intentFilter);

        mImgAdd.setOnClickListener(this);
        mImgScan.setOnClickListener(this);
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
        mTvWhName.setOnClickListener(this);
    }

    /**
     * Sets a row's received quantity from text. Anything Float.parseFloat rejects becomes 0, and
     * such a row is left out at submit.
     */
    public void saveEditData(int pos, String num) {
        try {
            mList.get(pos).setReceiveQty(Float.parseFloat(num));
        } catch (Exception e) {
            mList.get(pos).setReceiveQty(0.000f);
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores the click when checkClick.isClickEvent() returns false.
        if (!checkClick.isClickEvent()) return;
        switch (v.getId()) {
            case R.id.img_scan:
                // On the configured PDA model the camera scanner is not opened, because the
                // hardware key feeds the location field through the broadcast receivers.
                if (DeviceUtils.getPhoneModel().contains(Config.pdaModel)) {
                    MyToast.showError(mContext, "请按侧边扫描键进行扫描", false);
                } else {
                    mIntent = new Intent(mContext, ScanActivity.class);
                    startActivityForResult(mIntent, REQUEST_CODE);
                }
                break;
            // Both buttons submit the receipt; they differ only in the hasPrint flag sent with it.
            case R.id.btn_left://打印
            case R.id.btn_right:
                final String locCode = mEtKw.getText().toString();
                // A warehouse id is required; it comes from the 10022 result or from the warehouse
                // picker.
                if (StringUtils.isStringEmpty(whId)) {
                    MyToast.showError(mContext, "采购仓获取失败!", false);
                    return;
                }
                if (StringUtils.isStringEmpty(locCode)) {
                    MyToast.showError(mContext, "请扫描库位", false);
                    return;
                }
                if (v.getId() == R.id.btn_left) {
                    map.put("hasPrint", true);
                } else {
                    map.put("hasPrint", false);
                }
                map.put("locName", locCode);
                mListCommit.clear();

                // Collects rows with quantity above zero. For type 0, totalNum holds the quantity
                // of the last row above 1.5 times the ordered qty, so any such row triggers the
                // warning. For other types it sums all rows. Example: ordered 10, rows 8 and 9
                // give 17, which is above 15, so the dialog appears.
                float totalNum = 0f;
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getReceiveQty() > 0.000f) {
                        mListCommit.add(mList.get(i));

                        if (purType == 0) {
                            if (mList.get(i).getReceiveQty() > (mDetailsBean.getQty() * 1.5)) {
                                totalNum = mList.get(i).getReceiveQty();
                            }
                        } else {
                            totalNum += mList.get(i).getReceiveQty();
                        }
                    }

                }
                if (mListCommit.size() == 0) {
                    MyToast.showError(mContext, "请输入到货数量", false);
                    return;
                }
                boolean ifShowDialog = false;
                if (purType == 0) {
                    if (totalNum > 0f) {
                        ifShowDialog = true;
                    }
                } else {
                    if (totalNum > (mDetailsBean.getQty() * 1.5)) {
                        ifShowDialog = true;
                    }
                }
                // Either way the next step is the location lookup by warehouse and code, which
                // answers as request 1246; cancelling the dialog sends nothing.
                if (ifShowDialog) {
                    //弹出超过提醒
                    new AlertDialog.Builder(mContext)
                            .setTitle("收货数量超出采购数量过多,请确认收货数量是否正确")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getMvpPresenter().getByCodeAndWhId(whId, locCode);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();

                } else {
                    getMvpPresenter().getByCodeAndWhId(whId, locCode);
                }

                break;
            case R.id.img_add:
                // Adding stops once the list holds more than 13 rows, so at most 14 rows can
                // exist.
                if (mList.size() > 13) {
                    MyToast.showError(mContext, "采购数量过多", false);
                    return;
                }
                // A new row is only added after the last row has a quantity above zero, so empty
                // rows do not pile up.
                if (mList.get(mList.size() - 1).getReceiveQty() > 0.000f) {
                    PurchaseInputBean purchaseInputBean = new PurchaseInputBean();
                    purchaseInputBean.setUnit(mDetailsBean.getUnit());
                    purchaseInputBean.setId(purDetailId);
                    // Added rows carry the first detail's id and unit and are marked with purType
                    // 1.
                    purchaseInputBean.setPurType(1);
                    mList.add(purchaseInputBean);
                    mAdapter.notifyDataSetChanged();
                } else {
                    MyToast.showError(mContext, "请输入到货数量", false);
                }
                break;
            case R.id.tv_top_name:
                mIntent = new Intent(mContext, SelectWmsListActivity.class);
                mIntent.putExtra("id", whId);
                startActivityForResult(mIntent, REQUEST_WMS_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * Broadcast action of the built-in scanner; its decoded text arrives in the "data" extra.
     */
    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //接收到扫码结果的广播
            scanResult = intent.getStringExtra("data");
            // Only non-empty scan text is used; it replaces the location field.
            if (scanResult != null && !scanResult.isEmpty()) {
                Log.d("scanResult:", scanResult);
                if (StringUtils.isStringEmpty(scanResult)) {
                    // The previous player is released before a new one is created so repeated
                    // sounds do not leave players open.
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                    return;
                }
                LogUtils.d("111", "scanResult = %s", scanResult);
                mEtKw.setText(scanResult);

            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object object, int requestCode) {
        // Every result closes the loading dialog first; the print branch reopens it with its own
        // text.
        hideLoadingDialog();
        switch (requestCode) {
            case 1247://确认收货
                CommentBean bean = (CommentBean) object;
                // With no content in the reply there is nothing to print, so the receipt counts as
                // done and the screen closes.
                if (bean == null || bean.getContext() == null) {
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.success);
                    mMediaPlayer.start();
                    MyToast.show(mContext, "成功", false);
                    finish();
                    return;
                } else if (!DeviceUtils.getDeviceBrand().equals("SUNMI")) {
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(PurchaseDetailActivity.this, R.raw.success);
                    mMediaPlayer.start();
                    MyToast.showError(mContext, "收货成功,打印失败", false);
                    finish();
                    return;
                }
                printList.clear();
                // The reply context is cast to a collection of image URI strings, one per label.
                printList.addAll((Collection<String>) bean.getContext());
                printCount = 0;
                showLoadingDialog("打印中...");
                // The first label is fetched through Fresco; after it prints, the update runnable
                // continues with STexpress. Callbacks run on the thread that delivers the result
                // because of CallerThreadExecutor.
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(printList.get(0)))
                        .setProgressiveRenderingEnabled(true)
                        .build();
                DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, mContext);
                dataSource.subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    public void onNewResultImpl(Bitmap bitmap) {
                        SunmiPrintHelper.getInstance().printOneLabel(bitmap, null);
                        handler.postDelayed(update, 500);
                    }

                    @Override
                    public void onFailureImpl(DataSource dataSource) {
                        // A failed image fetch ends printing and closes the screen without trying
                        // the remaining labels.
                        ToastUtils.toast(mContext, "打印失败");
                        finish();
                    }
                }, CallerThreadExecutor.getInstance());

                break;
            case 10022://获取采购仓库
                CommentBean bean1 = (CommentBean) object;
                // Without a purchase warehouse id the dialog cannot be cancelled and its button
                // closes the screen, so no receipt can be submitted.
                if (bean1.getContext() == null || ((ItemBean) bean1.getContext()).getPurchaseWhId() == null) {
                    new AlertDialog.Builder(this).setTitle("还未配置采购仓库")
                            .setMessage("请联系管理员配置")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).setCancelable(false)
                            .show();
                    return;
                }
                whId = ((ItemBean) bean1.getContext()).getPurchaseWhId();
                whName = ((ItemBean) bean1.getContext()).getPurchaseWhName();
                mTvWhName.setText(whName);
                // Stored in the request map so later receipt calls carry the warehouse.
                map.put("whId", whId);
                map.put("whName", whName);
                getMvpPresenter().getWarehouseInfo(whId);
                break;
            case 1235://获取用户信息
                CommentBean bean2 = (CommentBean) object;
                if (bean2 == null) return;
                // Kept for the permission check made when the receipt is confirmed.
                permissions = ((UserBean) bean2.getContext()).getPermissions();
                break;
            case 1237://唯一码
                CommentBean bean3 = (CommentBean) object;
                if (bean3 == null || bean3.getContext() == null) return;
                // The returned list is matched to committed rows by index, so it must hold at
                // least mListCommit.size() codes; this count is what the 1246 branch asked for.
                for (int i = 0; i < mListCommit.size(); i++) {
                    mListCommit.get(i).setReceiveIdCode((String) ((List) bean3.getContext()).get(i));
                }
                map.put("receiveDetails", mListCommit);
                // Holders of the named permission go to materialConfirmReceive, others to
                // confirmReceive; both answer as 1247.
                if (permissions.contains("purchase:receive:materialConfirmReceive")) {
                    map.put("isMaterialCode", true);
                    getMvpPresenter().materialConfirmReceive(map);
                } else {
                    map.put("isMaterialCode", false);
                    getMvpPresenter().confirmReceive(map);
                }
                break;
            case 1239:
                CommentBean bean4 = (CommentBean) object;
                // Fills the location field only when the returned record has a location code,
                // leaving the user's entry otherwise.
                if (!StringUtils.isStringEmpty(((GoodsBean) bean4.getContext()).getLocCode())) {
                    mEtKw.setText(((GoodsBean) bean4.getContext()).getLocCode());
                }

                break;
            case 1246://收货库位
                CommentBean bean5 = (CommentBean) object;
                if (bean5 == null || bean5.getContext() == null) return;
                // The server's location id and code overwrite the locName taken from the text
                // field at submit.
                map.put("locId", ((ItemBean) bean5.getContext()).getId());
                map.put("locName", ((ItemBean) bean5.getContext()).getLocCode());
                // For rows tracked by unique code, one id code per committed row is requested
                // first, in a separate small map that holds only qty. Example: three committed
                // rows send qty "3".
                if (stockByPid) {//唯一码
                    Map<String, String> map = new HashMap<>();
                    map.put("qty", "" + mListCommit.size());
                    getMvpPresenter().listProductIdCode(map);
                } else {
                    map.put("receiveDetails", mListCommit);
                    if (permissions.contains("purchase:receive:materialConfirmReceive")) {
                        map.put("isMaterialCode", true);
                        getMvpPresenter().materialConfirmReceive(map);
                    } else {
                        map.put("isMaterialCode", false);
                        getMvpPresenter().confirmReceive(map);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void resultFailure(String msg, String code, int requestCode) {
        hideLoadingDialog();
        // Every failure plays the error sound, shows the server message in a dialog, and passes
        // the code to ErrorUtils.
        if (mMediaPlayer != null) mMediaPlayer.release();
        mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
        mMediaPlayer.start();
        new AlertDialog.Builder(mContext)
                .setTitle(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
        ErrorUtils.errorCode(this, code);
    }

    /**
     * Called from the update runnable after each label. It advances the index and stops when it
     * reaches printList.size(). Example with 3 URIs: label 0 prints in resultSuccess, then counts
     * 1 and 2 print, and count 3 closes the screen.
     */
    private void STexpress() {
        printCount++;
        if (printCount == printList.size()) {
            hideLoadingDialog();
            ToastUtils.toast(mContext, "打印成功");
            finish();
            return;
        }
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(printList.get(printCount)))
                .setProgressiveRenderingEnabled(true)
                .build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, mContext);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                SunmiPrintHelper.getInstance().printOneLabel(bitmap, null);
                handler.postDelayed(update, 500);
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                // A fetch failure mid-chain closes the screen; labels already sent stay printed.
                ToastUtils.toast(mContext, "请到已打唛，重新打印");
                finish();
            }
        }, CallerThreadExecutor.getInstance());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or data-less results are ignored.
        if (resultCode == RESULT_OK) {
            if (data == null) return;
            if (requestCode == REQUEST_CODE) {
                Bundle bundle = data.getExtras();
                // The camera scan activity returns its text in the "result" extra; empty text only
                // plays the error sound.
                scanResult = bundle.getString("result");
                LogUtils.d("111", "scanResult = %s", scanResult);
                if (StringUtils.isStringEmpty(scanResult)) {
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                    return;
                }
                mEtKw.setText(scanResult);
            } else if (requestCode == REQUEST_WMS_CODE) {
                // The picker returns the warehouse id as "id" and its name as "data"; the map is
                // updated so the next submit uses the chosen warehouse.
                whId = data.getStringExtra("id");
                whName = data.getStringExtra("data");
                map.put("whId", whId);
                map.put("whName", whName);
                mTvWhName.setText(whName);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable stops the print chain from fetching and printing after the
        // screen is gone.
        handler.removeCallbacks(update);
        super.onDestroy();
        // Both receivers registered in onCreate are unregistered here.
        unregisterReceiver(scanReceiver);
        unregisterReceiver(receiver);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Goes back through onBackPressed before the default up handling.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * 扫描结果接收类
     */
    private class ScannerResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the scan text from the "value" extra of RES_ACTION broadcasts; empty text only
            // plays the error sound and leaves the field unchanged.
            if (intent.getAction().equals(RES_ACTION)) {
                scanResult = intent.getStringExtra("value");
                Log.d("scanResult:", String.valueOf(scanResult));
                if (StringUtils.isStringEmpty(scanResult)) {
                    if (mMediaPlayer != null) mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
                    mMediaPlayer.start();
                    return;
                }
                LogUtils.d("111", "scanResult = %s", scanResult);
                mEtKw.setText(scanResult);
            }
        }
    }
}
