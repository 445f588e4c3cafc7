/*
 * Submits a pack for one scanned order and then prints each label that the server sends back. A
 * tap on commit sends topId, topNo and the typed package count through MainPresenter.addOrderPack.
 * On CODE_COMMIT the returned NumBean list fills mPrintList, and printLabel walks it by the count
 * index. Each label image is fetched with Fresco and printed, and the next step is posted to the
 * main thread. The screen closes after the last label, on an empty print URL, or on a failed
 * download.
 */
package com.synovo.liankecloud.dabao;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.NumBean;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.liankecloud.utils.SunmiPrintHelper;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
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

/**
 * Packs the order that DabaoScanActivity scanned (a NumBean in extra "data"): the entered package
 * count goes to addOrderPack, and the package labels it answers with are printed one after another.
 */
@CreatePresenter(MainPresenter.class)
public class DabaoDetailActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {
    @FieldView(R.id.tv_order_no)
    private TextView mTvOrderNo;
    @FieldView(R.id.tv_store_name)
    private TextView mTvStoreName;
    @FieldView(R.id.edit_num)
    private EditText mEtNum;
    @FieldView(R.id.btn_commit)
    private Button mBtnCommit;
    /**
     * The order that was scanned, read once from the "data" extra. It supplies the order number
     * and store shown on screen and the ids sent in the pack request.
     */
    private NumBean mNumBean;
    /**
     * Holds the labels for the current pack. Each submit clears it and refills it from the
     * response.
     */
    List<NumBean> mPrintList = new ArrayList<>();
    /**
     * Index of the next label to print. It is reset to 0 before each print run and advanced only
     * on the main thread.
     */
    private int count = 0;
    /**
     * Bound to the main looper so that Fresco callbacks can move the next print step and the UI
     * calls back to the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dabao_detail);
        ViewFind.bind(this);
        // mTvTitle comes from the base activity, not from this class's bindings.
        mTvTitle.setText("打包");

        // Relies on DabaoScanActivity putting a NumBean under "data". If the extra is missing, the
        // next line fails on a null bean.
        mNumBean = (NumBean) getIntent().getSerializableExtra("data");
        mTvOrderNo.setText(StringUtils.formatString(mNumBean.getTopNo()));
        mTvStoreName.setText(StringUtils.formatString(mNumBean.getStoreName()));

        mBtnCommit.setOnClickListener(this);
        mEtNum.requestFocus();
    }

    @Override
    public void onClick(View v) {
        // Drops clicks that checkClick treats as too quick a repeat, so a double tap does not send
        // two pack requests.
        if (!checkClick.isClickEvent()) return;
        if (v.getId() == R.id.btn_commit) {
            String packQty = mEtNum.getText().toString().trim();
            // A blank count stops here with a toast, and no request is sent.
            if (StringUtils.isStringEmpty(packQty)) {
                ToastUtils.toast(mContext, "请输入包裹数量");
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("topId", mNumBean.getTopId());
            map.put("topNo", mNumBean.getTopNo());
            // The count is sent as an Integer, not as the raw string.
            map.put("packQty", Integer.parseInt(packQty));
            // The presenter then calls requestLoading and later resultSuccess or resultFailure.
            getMvpPresenter().addOrderPack(map);
        }
    }

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object obj, int flag) {
        // The loading dialog is hidden first, whatever the flag is.
        hideLoadingDialog();
        switch (flag) {
            // addOrderPack answers with the new pack's labels.
            case MainPresenter.CODE_COMMIT:
                // Casts the response without checking. Context is cast to a List of NumBean, each
                // holding one label's printContent.
                CommentBean addPack = (CommentBean) obj;
                MyToast.show(mContext, "打包成功");
                // Clearing first keeps labels from an earlier response from being printed again.
                mPrintList.clear();
                if (addPack.getContext() != null) {
                    mPrintList.addAll((List<NumBean>) addPack.getContext());
                }
                // Disables commit once the pack succeeds, so the same order cannot be packed again
                // while labels print.
                mBtnCommit.setEnabled(false);
                count = 0;
                // Starts the chain, and each later step is started from inside the Fresco
                // callbacks.
                printLabel();
                break;
        }
    }

    /**
     * Prints the label at count, then the next one; the screen closes after the last.
     */
    private void printLabel() {
        // Ends the run. For example, with 3 labels the counts 0, 1 and 2 print and count 3 lands
        // here. An empty list finishes at once with no success toast.
        if (count >= mPrintList.size()) {
            if (mPrintList.size() > 0) {
                ToastUtils.toast(mContext, "打印成功");
            }
            finish();
            return;
        }
        String printContent = mPrintList.get(count).getPrintContent();
        // A label without an image URL ends the whole run. Labels already printed stay printed,
        // and the rest must be reprinted from the pack history.
        if (StringUtils.isStringEmpty(printContent)) {
            ToastUtils.toast(mContext, "打印失败,请到打包记录重打");
            finish();
            return;
        }
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(printContent))
                .setProgressiveRenderingEnabled(true)
                .build();
        // Asks Fresco to download and decode the label as a bitmap for this context.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, mContext);
        // CallerThreadExecutor runs the callbacks on whatever thread delivers the result. That is
        // why the follow-up work below is posted to the handler.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                // The bitmap is only valid during this callback, so it is printed here; the next
                // label is started back on the main thread.
                SunmiPrintHelper.getInstance().printOneLabel(bitmap, null);
                // Posting, rather than calling printLabel directly, keeps count and the next
                // Fresco request on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        count++;
                        printLabel();
                    }
                });
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                // A failed download stops the run the same way an empty URL does, with a toast and
                // the screen closed.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toast(mContext, "打印失败,请到打包记录重打");
                        finish();
                    }
                });
            }
        }, CallerThreadExecutor.getInstance());
    }

    @Override
    public void resultFailure(String errorMessage, String code, int flag) {
        // Reached for any failed presenter call. The message is shown, and ErrorUtils then sends
        // the user to login if the code is 401.
        hideLoadingDialog();
        MyToast.showError(mContext, errorMessage);
        ErrorUtils.errorCode(this, code);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow acts like the back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
