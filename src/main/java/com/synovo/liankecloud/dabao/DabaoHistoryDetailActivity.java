/*
 * Shows one pack record's detail and lets the user reprint single labels from it. onCreate reads
 * the record id from the "data" extra, binds mPrintList to a DabaoAgainAdapter and asks the
 * presenter for the detail. resultSuccess fills the header views and refills mPrintList in place,
 * so the adapter sees the new rows. Tapping a row with print content loads that content as an
 * image URI through Fresco and sends the decoded bitmap to the label printer helper.
 */
package com.synovo.liankecloud.dabao;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;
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
import java.util.List;

/**
 * The presenter returned by getMvpPresenter() is of the class named in this annotation, and this
 * activity receives its callbacks as the MainView.
 */
@CreatePresenter(MainPresenter.class)
public class DabaoHistoryDetailActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements  MainView {
    private DabaoAgainAdapter mAdapter;
    private static final int REQUEST_CODE = 12;
    @FieldView(R.id.list)
    private ListView mListView;
    @FieldView(R.id.tv_store_name)
    private TextView mTvStoreName;
    private String packId;
    @FieldView(R.id.tv_num)
    private TextView mTvNum;
    @FieldView(R.id.tv_time)
    private TextView mTvTime;
    @FieldView(R.id.tv_order_no)
    private TextView mOrderNo;
    /**
     * The adapter is built on this same list object, so it must be changed in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old rows.
     */
    List<NumBean> mPrintList = new ArrayList<>();
    List<NumBean> mPrintYunList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dabao_history_detail);
        // Binding must follow setContentView, because the @FieldView fields are looked up in the
        // inflated layout.
        ViewFind.bind(this);
        // DabaoScanActivity fills this extra with the tapped row's getId(), and it is passed
        // unchanged to getPackDetail.
        packId = getIntent().getStringExtra("data");
        mTvTitle.setText("打包记录");

        mAdapter = new DabaoAgainAdapter(mContext, mPrintList);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new DabaoAgainAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int id) {
                // A row with empty print content stops here with a toast, so no image request is
                // built from an empty URI.
                if(StringUtils.isStringEmpty(mPrintList.get(position).getPrintContent())){
                    ToastUtils.toast(mContext,"打印失败,请重打");
                    return;
                }

                ImageRequest imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(mPrintList.get(position).getPrintContent()))
                        .setProgressiveRenderingEnabled(true)
                        .build();
                // fetchDecodedImage starts the load and returns a data source; the subscriber
                // below gets either the decoded bitmap or the failure.
                DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, mContext);
                // CallerThreadExecutor runs these callbacks directly on the thread that delivers
                // the result, instead of posting them elsewhere.
                dataSource.subscribe(new BaseBitmapDataSubscriber() {

                    @Override
                    public void onNewResultImpl(Bitmap bitmap) {
                        // Fresco guarantees the bitmap only for the length of this callback, so it
                        // is handed to the printer here rather than stored.
                        SunmiPrintHelper.getInstance().printOneLabel(bitmap,null);
                    }

                    @Override
                    public void onFailureImpl(DataSource dataSource) {
                        ToastUtils.toast(mContext, "请到已打唛，重新打印");
                        // A failed load also closes this detail screen after the toast, which
                        // returns the user to the previous screen.
                        finish();
                    }
                }, CallerThreadExecutor.getInstance());
            }
        });

        // The request is sent last, after the adapter and click listener exist, so the response
        // can fill the list at once.
        getMvpPresenter().getPackDetail(packId);
    }

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object obj, int flag) {
        hideLoadingDialog();
        // Only flag 1235 is handled; any other success flag only hides the loading dialog.
        switch (flag){
            case 1235:
                // The response is a CommentBean whose context is a NumBean. Its header fields fill
                // the four text views, and its getPackDetailDTOS() rows become the printable list.
                CommentBean getAgain = (CommentBean) obj;
                mOrderNo.setText(((NumBean) getAgain.getContext()).getTopNo());
                mTvNum.setText("包裹数量: "+((NumBean) getAgain.getContext()).getPackQty());
                mTvStoreName.setText(((NumBean) getAgain.getContext()).getStoreName());
                mTvTime.setText(((NumBean) getAgain.getContext()).getGmtCreated());

                // Clearing first replaces the rows rather than appending, so a repeated detail
                // response does not duplicate labels.
                mPrintList.clear();
                mPrintList.addAll(((NumBean) getAgain.getContext()).getPackDetailDTOS());
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void resultFailure(String errorMessage, String code, int flag) {
        hideLoadingDialog();
        MyToast.showError(mContext,errorMessage);
        // ErrorUtils gets this activity and the error code, so it can react to specific codes
        // after the message is shown.
        ErrorUtils.errorCode(this,code);
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
