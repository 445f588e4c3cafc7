/*
 * Shows one order's details, takes a package count typed by the user, and sends it through the
 * presenter with the order id and outbound order number. On Sunmi devices it then prints each
 * returned label image one after another. onCreate reads the order bean, order id and a label-mode
 * flag from the intent, and requests the printer list when a device key is stored. The submit
 * button either forwards to PrintMaiDetailActivity (label mode) or posts the count. On success
 * resultSuccess fills mPrintYunList and starts STexpress, which fetches each label URL with
 * Fresco, prints it and re-posts itself through the handler every 500 ms until count reaches the
 * list size.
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
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 包裹数量界面
 */
@CreatePresenter(MainPresenter.class)
public class PackageNumActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {
    private final static int REQUEST_CODE = 0xc;
    @FieldView(R.id.btn_left)
    private Button mBtnLeft;
    @FieldView(R.id.layout_print)
    private LinearLayout mLayoutPrint;
    @FieldView(R.id.tv_order_no)
    private TextView mTvOrderNo;
    @FieldView(R.id.tv_user_info)
    private TextView mTvUserInfo;
    @FieldView(R.id.tv_company_name)
    private TextView mTvCompanyName;
    @FieldView(R.id.tv_order_address)
    private TextView mTvAddress;
    @FieldView(R.id.layout_item1)
    private LinearLayout mLayout1;
    @FieldView(R.id.layout_item2)
    private LinearLayout mLayout2;
    @FieldView(R.id.layout_item3)
    private LinearLayout mLayout3;
    @FieldView(R.id.layout_item4)
    private LinearLayout mLayout4;
    /**
     * Order passed in under the "data" extra; onCreate and onClick use it without a null check, so
     * callers must always supply it.
     */
    private DaMaiBean mDaMaiBean;
    private String deviceKey;

    @FieldView(R.id.edit1)
    private EditText mEtItem1;
    @FieldView(R.id.edit2)
    private TextView mEtItem2;
    @FieldView(R.id.edit3)
    private TextView mEtItem3;
    @FieldView(R.id.edit4)
    private TextView mEtItem4;
    @FieldView(R.id.tv_item1)
    private TextView mTvItem1;
    @FieldView(R.id.tv_item2)
    private TextView mTvItem2;
    @FieldView(R.id.tv_item3)
    private TextView mTvItem3;
    @FieldView(R.id.tv_item4)
    private TextView mTvItem4;
    @FieldView(R.id.list)
    private ListView mListView;
    @FieldView(R.id.layout_btn)
    private LinearLayout mLayoutBtn;
    /**
     * Driver name and port of the first printer row from the type-1244 response; they stay
     * unchanged when that response has no rows.
     */
    private String printerModel;
    private String devicePort;
    /**
     * Package labels from the type-1001 response, cleared and refilled on each such response.
     */
    List<DaMaiBean> mPrintList = new ArrayList<>();
    /**
     * Labels returned after the count is submitted; STexpress reads entries by the index count, so
     * the list must not change while printing runs.
     */
    List<DaMaiBean> mPrintYunList = new ArrayList<>();
    private PrintAdapter mApapter;
    private Intent mIntent;
    /**
     * Index of the label being printed; it is set to -1 before the first STexpress call so that
     * the first increment lands on 0.
     */
    private int count = 0;
    /**
     * When true, the submit button skips the count and opens the label detail screen instead.
     */
    private boolean isPrintLabel;
    private Handler handler = new Handler();
    /**
     * Re-entry point for the print loop: it is posted 500 ms after each label is handed to the
     * printer, and onDestroy removes it so no print step runs after the screen closes.
     */
    private Runnable update = new Runnable() {
        public void run() {
            STexpress();

        }
    };
    /**
     * Device brand, compared exactly with "SUNMI" to decide whether labels are printed here.
     */
    private String brandStr;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_mai_detail);
        ViewFind.bind(this);

        mTvTitle.setText("包裹数量");
        // Extras: data is the order bean, data3 its order id, and data2 the label-mode flag, which
        // defaults to false; PackageNumScanActivity passes data2 as false.
        mDaMaiBean = (DaMaiBean) getIntent().getSerializableExtra("data");
        orderId = getIntent().getStringExtra("data3");
        isPrintLabel = getIntent().getBooleanExtra("data2", false);

        mTvOrderNo.setText(mDaMaiBean.getOutOrderNo());
        mTvCompanyName.setText(mDaMaiBean.getCompanyName() + "-" + mDaMaiBean.getSkuCategoryName());
        mTvAddress.setText(mDaMaiBean.getReceiverAddress());
        mTvUserInfo.setText(mDaMaiBean.getCustomerName() + " " + mDaMaiBean.getCustomerMobile());


        mBtnLeft.setOnClickListener(this);
        mBtnLeft.setText("提交");

        deviceKey = AppPreference.getDeviceKey(mContext);
        brandStr = DeviceUtils.getDeviceBrand();

        // The stored key is split on colons, with the first part sent as deviceId and the second
        // as deviceKey; for example "12:ab" sends 12 and ab, so the stored value needs a colon.
        if (!StringUtils.isStringEmpty(deviceKey)) {
            Map<String, String> map = new HashMap<>();
            map.put("deviceId", deviceKey.split(":")[0]);
            map.put("deviceKey", deviceKey.split(":")[1]);
            map.put("printerType", "1");

            // The loading dialog opened here is closed by resultSuccess or resultFailure.
            showLoadingDialog("");
            getMvpPresenter().printList(map);
        }

        // Focus goes to the count field so the user can type at once.
        mEtItem1.setFocusable(true);
        mEtItem1.setFocusableInTouchMode(true);
        mEtItem1.requestFocus();


    }


    @Override
    public void onClick(View v) {
        if (!checkClick.isClickEvent()) return;
        if (v.getId() == R.id.btn_left) {
            // Label mode passes the same order and id on with data2 false and closes this screen,
            // so going back does not return here.
            if (isPrintLabel) {
                mIntent = new Intent(mContext, PrintMaiDetailActivity.class);
                mIntent.putExtra("data", mDaMaiBean);
                mIntent.putExtra("data3", orderId);
                mIntent.putExtra("data2", false);
                startActivity(mIntent);

                finish();
            } else {

                String packageNumber = mEtItem1.getText().toString();

                if (StringUtils.isStringEmpty(packageNumber)) {
                    ToastUtils.toast(mContext, "输入不能为空");
                    return;
                }

                // The button row is hidden while the request runs and is shown again only by
                // resultFailure; on success the screen finishes instead.
                mLayoutBtn.setVisibility(View.GONE);

                // The keyboard is hidden from whichever view holds focus; nothing is done when no
                // view is focused.
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }


                Map<String, Object> map = new HashMap<>();
                map.put("packageNumber", packageNumber);
                map.put("orderId", orderId);
                // labelCode is the outbound order number shown at the top of the screen.
                map.put("labelCode", mDaMaiBean.getOutOrderNo());
                getMvpPresenter().printLabelCode(map);
            }
        }
    }

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object data, int type) {
        // Every response closes the loading dialog first, even a type-1244 response with no rows.
        hideLoadingDialog();

        switch (type) {

            case 1001:
                CommentBean mBean = (CommentBean) data;
                mPrintList.clear();
                // The rows come from the package labels nested inside the DaMaiBean carried by the
                // response bean.
                mPrintList.addAll(((DaMaiBean) mBean.getContext()).getPackageLabelDTOS());

                mApapter.notifyDataSetChanged();
                break;
            case 1244:
                YunPrintBean mPrintBean = (YunPrintBean) data;

                // A null or empty row list leaves printerModel and devicePort as they were.
                if (((YunDeviceBean) mPrintBean.getData()).getRow() == null || ((YunDeviceBean) mPrintBean.getData()).getRow().size() == 0) {
                    return;
                }

                printerModel = ((YunDeviceBean) mPrintBean.getData()).getRow().get(0).getDriver_name();
                devicePort = ((YunDeviceBean) mPrintBean.getData()).getRow().get(0).getPort();
                break;
            case 1247:
                CommentBean mPrintYunBean = (CommentBean) data;

                // The label list is replaced, not appended. After the success toast each mark is
                // printed in turn (STexpress starts at count + 1), and the screen closes once all
                // are printed; where there is no Sunmi printer it closes at once.
                mPrintYunList.clear();
                mPrintYunList.addAll((Collection<? extends DaMaiBean>) mPrintYunBean.getContext());

                MyToast.show(mContext, "成功");

                if (brandStr.equals("SUNMI") && !mPrintYunList.isEmpty()) {
                    showLoadingDialog("打印中...");
                    count = -1;
                    STexpress();
                } else {
                    finish();
                }
                break;
        }

    }

    @Override
    public void resultFailure(String errorMsg, String type, int typePrint) {
        // Any failure closes the dialog, shows the message and restores the button row so the user
        // can submit again; ErrorUtils then handles the error type.
        hideLoadingDialog();
        ToastUtils.toast(mContext, errorMsg);
        mLayoutBtn.setVisibility(View.VISIBLE);
        ErrorUtils.errorCode(this, type);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(update);
        super.onDestroy();
    }

    /**
     * One step of the print loop, doing nothing on other brands. With three labels, count goes 0,
     * 1 and 2, and each image is fetched and printed; the fourth call makes count 3, equal to the
     * size, so it toasts success and finishes. A failed image fetch finishes the screen without
     * printing the remaining labels.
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

            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(mPrintYunList.get(count).getPrintLabelUrl()))
                    .setProgressiveRenderingEnabled(true)
                    .build();

            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            // The decoded bitmap goes to the subscriber below; CallerThreadExecutor runs the
            // callback on whichever thread completes the fetch.
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, mContext);

            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(Bitmap bitmap) {
                    // The next step is scheduled only after this print call returns, so labels go
                    // out one at a time in list order.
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
     * Wraps each string value in a multipart/form-data body under the same key; null values become
     * empty strings.
     */
    private static Map<String, RequestBody> generateRequestBody(Map<String, String> map) {
        Map<String, RequestBody> bodyMap = new HashMap<>();
        for (String key : map.keySet()) {
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), map.get(key) == null ? "" : map.get(key));
            bodyMap.put(key, body);
        }
        return bodyMap;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
