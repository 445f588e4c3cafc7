/*
 * Shows an order's labels and prints them in one of two modes, chosen by the boolean extra
 * "data2". In entry mode the user types a package number, and onClick sends it with the order id
 * through printLabelCode. In label mode the order detail is fetched, and its labels fill a list
 * whose rows each print one label. Presenter answers arrive in resultSuccess, keyed by a method
 * code. A 1247 answer starts a chain: the first label prints, then the handler runs STexpress
 * after 500 ms, each run printing the next label from mPrintYunList until the batch is done and
 * the activity finishes.
 */
package com.synovo.liankecloud.damai;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.DaMaiBean;
import com.synovo.liankecloud.bean.YunDeviceBean;
import com.synovo.liankecloud.bean.YunPrintBean;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.liankecloud.utils.SunmiPrintHelper;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.utils.AppPreference;
import com.synovo.publicmodel.utils.DeviceUtils;
import com.synovo.publicmodel.utils.StringUtils;
import com.synovo.publicmodel.utils.ToastUtils;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 打印唛头详情页面
 */
@CreatePresenter(MainPresenter.class)
public class PrintMaiDetailActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener
{
    private static final int REQUEST_CODE = 12;
    @FieldView(R.id.edit1)
    private EditText mEtItem1;
    @FieldView(R.id.tv_item1)
    private TextView mTvItem1;
    @FieldView(R.id.tv_item2)
    private TextView mTvItem2;
    @FieldView(R.id.tv_item3)
    private TextView mTvItem3;
    @FieldView(R.id.tv_item4)
    private TextView mTvItem4;
    @FieldView(R.id.edit2)
    private TextView mEtItem2;
    @FieldView(R.id.edit3)
    private TextView mEtItem3;
    @FieldView(R.id.edit4)
    private TextView mEtItem4;
    @FieldView(R.id.layout_item1)
    private LinearLayout mLayout1;
    @FieldView(R.id.layout_item2)
    private LinearLayout mLayout2;
    @FieldView(R.id.layout_item3)
    private LinearLayout mLayout3;
    @FieldView(R.id.layout_item4)
    private LinearLayout mLayout4;
    @FieldView(R.id.tv_order_no)
    private TextView mTvOrderNo;
    @FieldView(R.id.tv_company_name)
    private TextView mTvCompanyName;
    @FieldView(R.id.tv_order_address)
    private TextView mTvAddress;
    @FieldView(R.id.tv_user_info)
    private TextView mTvUserInfo;
    @FieldView(R.id.layout_btn)
    private LinearLayout mLayoutBtn;
    @FieldView(R.id.layout_print)
    private LinearLayout mLayoutPrint;
    @FieldView(R.id.btn_left)
    private Button mBtnLeft;
    @FieldView(R.id.list)
    private ListView mListView;

    private Intent mIntent;
    private DaMaiBean mDaMaiBean;
    private String orderId;
    /**
     * True selects label mode (list of existing labels) and false selects entry mode (package
     * number input); it is read once from the "data2" extra.
     */
    private boolean isPrintLabel;

    private PrintAdapter mApapter;
    /**
     * Labels of the fetched order shown by mApapter; each 1001 answer replaces them in place, so
     * the adapter keeps the same list object.
     */
    List<DaMaiBean> mPrintList = new ArrayList<>();
    /**
     * Labels to print in sequence after a 1247 answer; count indexes the one last sent to the
     * printer.
     */
    List<DaMaiBean> mPrintYunList = new ArrayList<>();
    /**
     * Driver name and port of the first device row from a 1244 answer; they stay unchanged when
     * that answer has no rows.
     */
    private String printerModel;
    private String devicePort;

    private String deviceKey;
    private String brandStr;

    /**
     * Index in mPrintYunList of the label last printed; STexpress advances it before printing the
     * next one.
     */
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_mai_detail);
        ViewFind.bind(this);
        mTvTitle.setText("打印唛头");

        // The bean extra is used without a null check, so callers must always pass "data"; "data3"
        // carries the order id that both modes use.
        mDaMaiBean = (DaMaiBean) getIntent().getSerializableExtra("data");
        orderId = getIntent().getStringExtra("data3");
        isPrintLabel = getIntent().getBooleanExtra("data2", false);

        mTvOrderNo.setText(mDaMaiBean.getOrderNo());
        mTvCompanyName.setText(mDaMaiBean.getCompanyName() + "-" + mDaMaiBean.getSkuCategoryName());
        mTvAddress.setText(mDaMaiBean.getReceiverAddress());
        mTvUserInfo.setText(mDaMaiBean.getCustomerName() + " " + mDaMaiBean.getCustomerMobile());
        mBtnLeft.setOnClickListener(this);

        deviceKey = AppPreference.getDeviceKey(mContext);
        brandStr = DeviceUtils.getDeviceBrand();

        // The stored key must contain a colon: the text before the first colon becomes deviceId
        // and the second piece becomes deviceKey, e.g. "7:ab" gives 7 and ab.
        if (!StringUtils.isStringEmpty(deviceKey)) {
            Map<String, String> map = new HashMap<>();
            map.put("deviceId", deviceKey.split(":")[0]);
            map.put("deviceKey", deviceKey.split(":")[1]);
            map.put("printerType", "1");
            // The loading dialog shown here is hidden again by whichever of resultSuccess or
            // resultFailure answers first.
            showLoadingDialog("");
            getMvpPresenter().printList(map);
        }
        // Label mode hides the input row and order number, requests the order detail whose labels
        // later fill mPrintList, and shows the list.
        if (isPrintLabel) {
            mLayout1.setVisibility(View.GONE);
            mTvOrderNo.setVisibility(View.GONE);
            getMvpPresenter().getOrderDetail(orderId);
            mListView.setVisibility(View.VISIBLE);
            // The adapter wraps mPrintList itself, which is why resultSuccess mutates that list
            // instead of assigning a new one.
            mApapter = new PrintAdapter(mContext, mPrintList);
            mListView.setAdapter(mApapter);
            mApapter.setOnItemClickListener(new PrintAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, int subPosition) {
                    ImageRequest request;
                    if (brandStr.equals("SUNMI")) {
                        if (StringUtils.isStringEmpty(mPrintList.get(position).getPrintLabelUrl())) {
                            ToastUtils.toast(mContext, "打印失败,请重打");
                        } else {
                            request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(mPrintList.get(position).getPrintLabelUrl())).setProgressiveRenderingEnabled(true).build();
                            // Fresco fetches and decodes the image; with CallerThreadExecutor the
                            // subscriber runs on the thread that delivers the result, and a failed
                            // fetch closes the page.
                            DataSource<CloseableReference<CloseableImage>> dataSource =
                                    Fresco.getImagePipeline().fetchDecodedImage(request, mContext);
                            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                                @Override
                                public void onNewResultImpl(Bitmap bitmap) {
                                    SunmiPrintHelper.getInstance().printOneLabel(bitmap, null);
                                }

                                @Override
                                public void onFailureImpl(DataSource dataSource) {
                                    ToastUtils.toast(mContext, "请到已打唛，重新打印");
                                    finish();
                                }
                            }, CallerThreadExecutor.getInstance());
                        }
                    }
                }
            });
            // Orders whose main status is 111 hide the left button, so they cannot switch to entry
            // mode from here.
            if (mDaMaiBean.getMainStatus() == 111) {
                mBtnLeft.setVisibility(View.GONE);
            }
        } else {
            // Entry mode focuses the package number field so typing can start at once.
            mEtItem1.setFocusable(true);
            mEtItem1.setFocusableInTouchMode(true);
            mEtItem1.requestFocus();
        }


    }

    @Override
    public void onClick(View v) {
        // Clicks that checkClick.isClickEvent rejects are dropped before any work.
        if (!checkClick.isClickEvent()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_left:
                // In label mode the button reopens this activity with the same bean and order id
                // but data2 false, which switches to entry mode, and finishes the current
                // instance.
                if (isPrintLabel) {
                    mIntent = new Intent(mContext, com.synovo.liankecloud.damai.PrintMaiDetailActivity.class);
                    mIntent.putExtra("data", mDaMaiBean);
                    mIntent.putExtra("data3", orderId);
                    mIntent.putExtra("data2", false);
                    startActivity(mIntent);
                    finish();
                } else {
                    final String item1 = mEtItem1.getText().toString();
                    // An empty package number stops here with a toast and sends no request.
                    if (StringUtils.isStringEmpty(item1)) {
                        ToastUtils.toast(mContext, "输入不能为空");
                        return;
                    }
                    // Hiding the button row before sending keeps it from being pressed again while
                    // the request runs; nothing in this class shows it again.
                    mLayoutBtn.setVisibility(View.GONE);
                    /*隐藏软键盘*/
                    View currentFocus = getCurrentFocus();
                    // The keyboard is hidden only when some view holds focus, since the window
                    // token comes from that view.
                    if (currentFocus != null) {
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                    // The request pairs the typed package number with the order id from the
                    // "data3" extra.
                    Map<String, Object> map = new HashMap<>();
                    map.put("packageNumber", item1);
                    map.put("orderId", orderId);
                    getMvpPresenter().printLabelCode(map);
                }
                break;
        }
    }

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object data, int method) {
        // Every answer hides the loading dialog first, including answers whose codes are not
        // handled below.
        hideLoadingDialog();
        switch (method) {
            case 1001:
                final CommentBean bean1 = (CommentBean) data;
                // The order number is copied into mDaMaiBean before the null check, so it updates
                // even when the order has no labels.
                mDaMaiBean.setOrderNo(((DaMaiBean) bean1.getContext()).getOrderNo());
                if (((DaMaiBean) bean1.getContext()).getPackageLabelDTOS() == null) {
                    return;
                }
                // Clear plus addAll keeps mApapter's list object; a null label list returns early
                // above and leaves the previous rows in place.
                mPrintList.clear();
                mPrintList.addAll(((DaMaiBean) bean1.getContext()).getPackageLabelDTOS());
                mApapter.notifyDataSetChanged();
                break;
            case 1244:
                YunPrintBean bean = (YunPrintBean) data;
                if (((YunDeviceBean) bean.getData()).getRow() == null || ((YunDeviceBean) bean.getData()).getRow().size() == 0) {
                    return;
                }
                // Only the first device row is used; any further rows are ignored.
                printerModel = ((YunDeviceBean) bean.getData()).getRow().get(0).getDriver_name();
                devicePort = ((YunDeviceBean) bean.getData()).getRow().get(0).getPort();
                break;
            case 1247:
                final CommentBean bean2 = (CommentBean) data;
                // The new batch replaces any earlier one, and an empty batch returns without
                // printing.
                mPrintYunList.clear();
                mPrintYunList.addAll((List<DaMaiBean>) bean2.getContext());
                if (mPrintYunList.isEmpty()) {
                    return;
                }
                // Only devices of the checked brand print. With count at its initial 0, index 0
                // prints here and update is posted 500 ms later; for three labels, STexpress then
                // prints index 1 and index 2, and at count 3 it finishes.
                if (brandStr.equals("SUNMI")) {
                    showLoadingDialog("打印中...");
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(mPrintYunList.get(0).getPrintLabelUrl())).setProgressiveRenderingEnabled(true).build();
                    DataSource<CloseableReference<CloseableImage>> dataSource =
                            Fresco.getImagePipeline().fetchDecodedImage(request, mContext);
                    dataSource.subscribe(new BaseBitmapDataSubscriber() {
                        @Override
                        public void onNewResultImpl(Bitmap bitmap) {
                            SunmiPrintHelper.getInstance().printOneLabel(bitmap, null);
                            handler.postDelayed(update, 500);
                        }

                        @Override
                        public void onFailureImpl(DataSource dataSource) {
                            // A failed image fetch leaves the rest of the batch unprinted and
                            // closes the page.
                            ToastUtils.toast(mContext, "请到已打唛，重新打印");
                            finish();
                        }
                    }, CallerThreadExecutor.getInstance());
                }
                break;
        }
    }

    /**
     * 请求异常(失败)
     *
     * @param message 错误信息
     */
    @Override
    public void resultFailure(String message, String errorCode, int method) {
        // A failure hides the dialog, shows the message and lets ErrorUtils act on the error code.
        hideLoadingDialog();
        MyToast.showError(mContext, message);
        ErrorUtils.errorCode(this, errorCode);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending update keeps the print chain from running STexpress after the
        // activity is gone.
        handler.removeCallbacks(update);
        super.onDestroy();
    }

    /**
     * One step of the print chain: it advances count and, once count equals the batch size,
     * finishes with a success toast; otherwise it fetches and prints label count and posts itself
     * again 500 ms later. Each step is scheduled only after the previous bitmap has been handed to
     * the printer.
     */
    private void STexpress() {
        if (brandStr.equals("SUNMI")) {
            count = count + 1;
            if (count == mPrintYunList.size()) {
                hideLoadingDialog();
                ToastUtils.toast(mContext, "打印成功");
                finish();
                return;
            }
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(mPrintYunList.get(count).getPrintLabelUrl())).setProgressiveRenderingEnabled(true).build();
            DataSource<CloseableReference<CloseableImage>> dataSource =
                    Fresco.getImagePipeline().fetchDecodedImage(request, mContext);
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(Bitmap bitmap) {
                    SunmiPrintHelper.getInstance().printOneLabel(bitmap, null);
                    handler.postDelayed(update, 500);
                }

                @Override
                public void onFailureImpl(DataSource dataSource) {
                    ToastUtils.toast(mContext, "请重新打印");
                    finish();
                }
            }, CallerThreadExecutor.getInstance());
        }
    }

    /**
     * The handler is created together with the activity on its creating thread, so update runs
     * STexpress on that thread.
     */
    private Handler handler = new Handler();
    private Runnable update = new Runnable() {
        public void run() {
            STexpress();
        }
    };

    private static Map<String, RequestBody> generateRequestBody(Map<String, String> params) {
        Map<String, RequestBody> requestBody = new HashMap<>();
        for (String key : params.keySet()) {
            String value = params.get(key) == null ? "" : params.get(key);
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), value);
            requestBody.put(key, body);
        }
        return requestBody;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back key before the default handling runs.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
