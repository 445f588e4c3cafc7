/*
 * Lets the user enter delivered quantities for a list of purchase lines, submits them, and then
 * may print one label image per entry the server returns. The lines arrive in the "data" extra and
 * are shared with PurchaseSendDetailAdapter, whose text watchers write edits back through
 * saveEditData. Both buttons validate every line and call submitDelivered. The printType each
 * button sets decides whether the success result requests print data for the collected ids or
 * closes at once. Labels print one at a time: each fetched image is printed, then update runs 500
 * ms later to fetch the next index until printCount reaches the list size.
 */
package com.synovo.liankecloud.purchase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.PurchaseBean;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.liankecloud.utils.SunmiPrintHelper;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.utils.DeviceUtils;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@CreatePresenter(MainPresenter.class)
public class PurchaseSendDetailActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {

    private static final int REQUEST_CODE = 12;
    @FieldView(R.id.list)
    private ListView mListView;
    @FieldView(R.id.btn_commit)
    private Button mBtnCommit;
    @FieldView(R.id.btn_left)
    private Button mBtnLeft;
    private PurchaseSendDetailAdapter mAdapter;
    private Intent mIntent;
    /**
     * Holds the most recently created sound player. Any earlier player is released before a new
     * one is assigned.
     */
    MediaPlayer mMediaPlayer;
    private List<PurchaseBean> mList = new ArrayList<>();
    /**
     * Ids of the lines in the order received. They are sent with the print request after a
     * successful submit.
     */
    List<String> mListCommit = new ArrayList<>();
    /**
     * Image URIs returned by the print request, one per label.
     */
    List<String> printList = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * Index of the label being printed. Index 0 is printed from resultSuccess and later indexes
     * from STexpress.
     */
    int printCount = 0;
    int printType = 1;//1打印 2 不打印

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_send_detail);
        ViewFind.bind(this);

        mTvTitle.setText("采购送货");
        // The extra must be present. A missing extra leaves mList null, and the size call below
        // then throws.
        mList = (List<PurchaseBean>) getIntent().getSerializableExtra("data");
        mBtnCommit.setOnClickListener(this);
        mBtnLeft.setOnClickListener(this);
        // The adapter gets the same list object, so values stored by saveEditData are the ones
        // later submitted.
        mAdapter = new PurchaseSendDetailAdapter(mContext, mList);
        mListView.setAdapter(mAdapter);

        mListCommit.clear();
        for (int i = 0; i < mList.size(); i++) {
            mListCommit.add(mList.get(i).getId());
        }
    }

    /**
     * Called by the adapter's text watcher with a row position and the new text. Text that
     * Float.parseFloat rejects, including an empty field, stores 0, which onClick then reports as
     * a missing quantity.
     */
    public void saveEditData(int pos, String editText) {

        try {
            mList.get(pos).setDeliveredQty(Float.parseFloat(editText));
        } catch (Exception e) {
            mList.get(pos).setDeliveredQty(0);
        }

    }

    @Override
    public void onClick(View v) {
        if (!checkClick.isClickEvent())
            return;

        switch (v.getId()) {
            case R.id.btn_commit:
            case R.id.btn_left:
                // Both buttons share the submit path. The left button sets printType to 2, so the
                // success handler closes the screen without printing.
                if (v.getId() == R.id.btn_left) {
                    printType = 2;
                } else {
                    printType = 1;
                }
                // Every line must pass all three checks, and the first failure stops the submit
                // with a message. With a purchased quantity of 5, any delivered value from 5 to 50
                // passes, while 0, 4 or 51 is rejected.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getDeliveredQty() == 0) {
                        MyToast.showError(mContext, "请输入送货数量", false);
                        return;
                    }
                    if (mList.get(i).getDeliveredQty() < mList.get(i).getPurQty()) {
                        MyToast.showError(mContext, "送货数量太少了~", false);
                        return;
                    }
                    if (mList.get(i).getDeliveredQty() > mList.get(i).getPurQty() * 10) {
                        MyToast.showError(mContext, "送货数量太多了~", false);
                        return;
                    }
                }

                Map<String, Object> map = new HashMap<>();
                // The whole list, including the edited delivered quantities, goes under the
                // "delivereds" key.
                map.put("delivereds", mList);
                getMvpPresenter().submitDelivered(map);

                break;
            default:
                break;
        }
    }

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object data, int requestCode) {
        hideLoadingDialog();
        switch (requestCode) {
            // After a successful submit, printType 1 asks for label data for the submitted ids.
            // printType 2 confirms and closes.
            case 1247:
                CommentBean commentBeanSUBMIT = (CommentBean) data;
                if (printType == 1) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("ids", mListCommit);
                    getMvpPresenter().pdaPrintDelivered(map);
                } else {
                    MyToast.show(mContext, "成功", false);
                    finish();
                }
                break;
            case 1239:
                CommentBean commentBeanPDAPRINT = (CommentBean) data;
                // Nothing further happens when the payload or its list is null or empty; the
                // loading dialog has already been hidden.
                if (commentBeanPDAPRINT != null && commentBeanPDAPRINT.getContext() != null) {
                    if (commentBeanPDAPRINT.getContext() != null && ((List) commentBeanPDAPRINT.getContext()).size() != 0) {
                        printList.clear();
                        printList.addAll((List<String>) commentBeanPDAPRINT.getContext());
                        // Labels are printed only when the device brand equals the checked string.
                        // On any other device the delivery still stands: a success sound plays,
                        // the user is told printing failed, and the screen closes.
                        if (!DeviceUtils.getDeviceBrand().equals("SUNMI")) {
                            if (mMediaPlayer != null) {
                                mMediaPlayer.release();
                            }
                            mMediaPlayer = MediaPlayer.create(this, R.raw.success);
                            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // The player releases itself when the sound ends.
                                    mp.release();
                                }
                            });
                            mMediaPlayer.start();
                            MyToast.showError(mContext, "送货成功,打印失败", false);
                            finish();
                        } else {
                            showLoadingDialog("打印中...");
                            Uri uri = Uri.parse(printList.get(0));
                            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(true).build();
                            ImagePipeline imagePipeline = Fresco.getImagePipeline();
                            // The first label image is fetched and decoded by the Fresco image
                            // pipeline. With CallerThreadExecutor, the callbacks run on the thread
                            // that delivers the result.
                            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, mContext);
                            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                                @Override
                                protected void onNewResultImpl(Bitmap bit) {
                                    Bitmap bitmap = bit;
                                    SunmiPrintHelper.getInstance().printOneLabel(bitmap, null);
                                    // The 500 ms delay spaces out print commands before STexpress
                                    // moves on to the next label.
                                    handler.postDelayed(update, 500);
                                }

                                @Override
                                protected void onFailureImpl(DataSource dataSource) {
                                    // If the first image cannot be loaded, nothing is printed and
                                    // the screen closes.
                                    ToastUtils.toast(mContext, "打印失败");
                                    finish();
                                }
                            }, CallerThreadExecutor.getInstance());
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void resultFailure(String data, String errorCode, int requestCode) {
        hideLoadingDialog();
        // Releases any previous player before creating the error sound, so only one player is held
        // at a time.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = MediaPlayer.create(mContext, R.raw.error);
        mMediaPlayer.start();
        // The failure text becomes the dialog title, and ErrorUtils then acts on the error code.
        new AlertDialog.Builder(mContext).setTitle(data)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();

        ErrorUtils.errorCode(this, errorCode);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    //打印结束发送下一个打印命令
    private Runnable update = new Runnable() {
        public void run() {
            STexpress();
        }
    };

    //商米打印
    private void STexpress() {
        // The counter advances before the check. With three URIs, the first two calls print
        // indexes 1 and 2, and the third call, with printCount at 3, hides the dialog and
        // finishes.
        printCount++;
        if (printCount == printList.size()) {//打印结束
            hideLoadingDialog();
            ToastUtils.toast(mContext, "打印成功");
            finish();
            return;
        }

        Uri uri = Uri.parse(printList.get(printCount));
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(true).build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, mContext);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bit) {
                Bitmap bitmap = bit;
                SunmiPrintHelper.getInstance().printOneLabel(bitmap, null);
                handler.postDelayed(update, 500);
            }

            @Override
            protected void onFailureImpl(DataSource dataSource) {
                // A failed fetch closes the screen with a message, and labels after this one are
                // not printed.
                ToastUtils.toast(mContext, "请到已打唛，重新打印");
                finish();
            }
        }, CallerThreadExecutor.getInstance());
    }

    @Override
    protected void onDestroy() {
        // Removes any pending update so STexpress cannot fetch and print another label after the
        // activity is destroyed.
        handler.removeCallbacks(update);
        super.onDestroy();
    }
}
