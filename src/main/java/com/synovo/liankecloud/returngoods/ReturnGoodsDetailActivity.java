/*
 * Builds a return-goods receipt as an editable list of rows, then submits it and prints the label
 * images the server returns. onCreate seeds the request map from either an express number passed
 * as "data2" or a ReturnGoodsBean passed as "data", adds one blank row and asks the presenter for
 * the option lists behind the two pickers. Each row action from the adapter stores the tapped
 * index in pos, and the edit dialogs, pickers and activity results then write into that row. The
 * commit button checks the last row and sends the map. The returned image URLs are fetched with
 * Fresco and printed one at a time, with half-second gaps driven by handler and update, and the
 * screen finishes after the last one.
 */
package com.synovo.liankecloud.returngoods;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.ScanActivity;
import com.synovo.liankecloud.bean.ReturnGoodsBean;
import com.synovo.liankecloud.bean.TagName;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.liankecloud.utils.SunmiPrintHelper;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.utils.ChangeListener;
import com.synovo.publicmodel.utils.DeviceUtils;
import com.synovo.publicmodel.utils.StringUtils;
import com.synovo.publicmodel.utils.ToastUtils;
import com.synovo.publicmodel.utils.cache.LogUtils;
import com.synovo.publicmodel.utils.checkClick;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;
import com.synovo.publicmodel.view.MyToast;
import com.synovo.publicmodel.view.pickerview.MyOptionsPickerView;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The annotation supplies a MainPresenter; the activity serves as its MainView and as the click
 * listener for the add and commit buttons.
 */
@CreatePresenter(MainPresenter.class)
public class ReturnGoodsDetailActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView,
        View.OnClickListener {

    /**
     * Fields marked with FieldView are filled by ViewFind.bind in onCreate, so they are null until
     * after setContentView.
     */
    @FieldView(R.id.list)
    private ListView mListView;
    /**
     * Rows shown by the adapter and later sent whole as submitDetailDTOList; onCreate seeds it
     * with one blank bean.
     */
    private List<ReturnGoodsBean> mList = new ArrayList<>();
    private ReturnGoodsInputAdapter mAdapter;
    /**
     * Request codes let onActivityResult tell the goods picker, the target picker and the
     * production-number scan apart; the location scan uses REQUEST_LOC_CODE further down.
     */
    private final static int REQUEST_CODE = 12;
    private final static int REQUEST_CODE2 = 13;
    private final static int REQUEST_SCAN_CODE = 121;
    @FieldView(R.id.btn_commit)
    private Button mBtnCommit;
    private Intent mIntent;
    @FieldView(R.id.tv_express_no)
    private TextView mTvExpressNo;
    @FieldView(R.id.tv_remark)
    private TextView mTvRemark;
    /**
     * These callbacks are handed to EditNumDialog; they are assigned later in onCreate than the
     * adapter listener, but still before any row can be tapped.
     */
    private ChangeListener mListenerWidth;
    private ChangeListener mListenerHeight;
    private ChangeListener mListenerLoc;
    private ChangeListener mListenerRemark;
    private ReturnGoodsBean mReturnGoodsBean;
    /**
     * Source lists for the two pickers; a picker's selected index is read back from the same
     * position in these lists.
     */
    private List<TagName> mListOpenMode = new ArrayList<>();
    private List<TagName> mListProcessType = new ArrayList<>();
    private MyOptionsPickerView mSinglePickerOpenMode;
    private MyOptionsPickerView mSinglePickerProcessType;
    /**
     * Index of the row last acted on; the dialogs, pickers and results that complete later all
     * write to mList.get(pos).
     */
    private int pos = 0;
    /**
     * Request body for submitOrderRegistration, filled with the header fields here and with the
     * row list at commit time.
     */
    private Map<String, Object> map = new HashMap<>();
    private String refundExpressNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_goods_add);
        ViewFind.bind(this);
        mTvTitle.setText("退货收货");
        mTvRight.setText("添加");

        mTvRight.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        // A non-empty "data2" means the screen was opened with only an express number; otherwise a
        // full ReturnGoodsBean is expected under "data".
        refundExpressNo = getIntent().getStringExtra("data2");
        if (StringUtils.isStringEmpty(refundExpressNo)) {
            mReturnGoodsBean = (ReturnGoodsBean) getIntent().getSerializableExtra("data");
            mTvExpressNo.setText(mReturnGoodsBean.getRefundExpressNo());
            mTvRemark.setText(mReturnGoodsBean.getRemark());
            // Only this path sends an id, so a submit that starts from a bare express number
            // carries no id key.
            map.put("id", mReturnGoodsBean.getId());
            map.put("remark", mReturnGoodsBean.getRemark());
            map.put("refundExpressNo", mReturnGoodsBean.getRefundExpressNo());
        } else {
            mTvExpressNo.setText(refundExpressNo);
            map.put("refundExpressNo", refundExpressNo);
        }


        // One empty row gives the user something to fill in; "add" appends more rows only after
        // the current last row passes validation.
        ReturnGoodsBean bean = new ReturnGoodsBean();
        mList.add(bean);
        mAdapter = new ReturnGoodsInputAdapter(mContext, mList);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ReturnGoodsInputAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int type) {
                pos = position;
                // The adapter reports which control was tapped as a type code: 1 picks goods, 2
                // and 3 open the pickers, 4 deletes the row, 5 and 6 scan, and 7 to 10 edit width,
                // height, location and remark.
                if (type == 1) {
                    // Without refund targets on the passed bean, the full goods selector opens;
                    // otherwise the user chooses from that bean's target list, and the chosen bean
                    // replaces the row.
                    if(mReturnGoodsBean == null || mReturnGoodsBean.getRefundTargetVOList() == null || mReturnGoodsBean.getRefundTargetVOList().size() <= 0) {
                        mIntent = new Intent(mContext, ReturnGoodsSelectActivity.class);
                        startActivityForResult(mIntent, REQUEST_CODE);
                    } else {
                        mIntent = new Intent(mContext, ReturnSelectNoActivity.class);
                        mIntent.putExtra("data", (Serializable) mReturnGoodsBean.getRefundTargetVOList());
                        startActivityForResult(mIntent, REQUEST_CODE2);
                    }
                } else if (type == 2) {
                    // The picker stays null until its option list arrives in resultSuccess, so a
                    // tap made earlier does nothing.
                    if (mSinglePickerProcessType != null) {
                        mSinglePickerProcessType.show();
                    }
                } else if (type == 3) {
                    if (mSinglePickerOpenMode != null) {
                        mSinglePickerOpenMode.show();
                    }
                } else if (type == 4) {
                    mList.remove(position);
                    mAdapter.notifyDataSetChanged();
                } else if (type == 5) {
                    // The scanned production number goes to the presenter in onActivityResult, and
                    // the reply is handled in resultSuccess.
                    mIntent = new Intent(mContext, ScanActivity.class);
                    startActivityForResult(mIntent, REQUEST_SCAN_CODE);
                } else if (type == 6) {
                    mIntent = new Intent(mContext, ScanActivity.class);
                    startActivityForResult(mIntent, REQUEST_LOC_CODE);
                } else if (type == 7) {
                    // Each dialog opens with the row's current value and reports the entered text
                    // to the matching listener.
                    new EditNumDialog(mContext, "宽度", "请输入宽度", mList.get(pos).getWidth(), mListenerWidth).show();
                } else if (type == 8) {
                    new EditNumDialog(mContext, "高度", "请输入高度", mList.get(pos).getHeight(), mListenerHeight).show();
                } else if (type == 9) {
                    new EditNumDialog(mContext, "库位", "请输入库位", mList.get(pos).getLocCode(), mListenerLoc).show();
                } else if (type == 10) {
                    new EditNumDialog(mContext, "备注", "请输入备注", mList.get(pos).getRemark(), mListenerRemark).show();
                }
            }
        });

        mListenerWidth = new ChangeListener() {
            @Override
            public void refreshString(String str) {
                // Empty input is ignored, so clearing the dialog keeps the previous width rather
                // than blanking it.
                if (!StringUtils.isStringEmpty(str)) {
                    mList.get(pos).setWidth(str);
                    mAdapter.notifyDataSetChanged();
                }
            }
        };

        mListenerHeight = new ChangeListener() {
            @Override
            public void refreshString(String str) {
                if (!StringUtils.isStringEmpty(str)) {
                    mList.get(pos).setHeight(str);
                    mAdapter.notifyDataSetChanged();
                }
            }
        };

        mListenerLoc = new ChangeListener() {
            @Override
            public void refreshString(String str) {
                if (!StringUtils.isStringEmpty(str)) {
                    mList.get(pos).setLocCode(str);
                    mAdapter.notifyDataSetChanged();
                }
            }
        };

        mListenerRemark = new ChangeListener() {
            @Override
            public void refreshString(String str) {
                if (!StringUtils.isStringEmpty(str)) {
                    mList.get(pos).setRemark(str);
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        // Both lists are fetched with parent id -1; their replies build the pickers in
        // resultSuccess.
        getMvpPresenter().listSystemAndOwnerByParentCode(-1L, "open_mode");
        getMvpPresenter().listSystemAndOwnerByParentCode2(-1L, "process_mode");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Clicks rejected by checkClick are dropped before any validation runs.
        if (!checkClick.isClickEvent()) {
            return;
        }
        int viewId = view.getId();
        switch (viewId) {
            case R.id.btn_commit:
            case R.id.tv_right:
                // Only the last row is checked, because earlier rows already passed this check
                // when "add" appended the next one; with two rows, only mList.get(1) is tested
                // here.
                if (StringUtils.isStringEmpty(mList.get(mList.size() - 1).getTargetName())) {
                    MyToast.showError(mContext, "品名不能为空!");
                    return;
                }
                if (StringUtils.isStringEmpty(mList.get(mList.size() - 1).getWorkModeName())) {
                    MyToast.showError(mContext, "请选择加工方式!");
                    return;
                }
                if (StringUtils.isStringEmpty(mList.get(mList.size() - 1).getWidth())) {
                    MyToast.showError(mContext, "宽度不能为空!");
                    return;
                }
                if (StringUtils.isStringEmpty(mList.get(mList.size() - 1).getHeight())) {
                    MyToast.showError(mContext, "高度不能为空!");
                    return;
                }
                if (StringUtils.isStringEmpty(mList.get(mList.size() - 1).getOpenMode())) {
                    MyToast.showError(mContext, "请选择开幅方式!");
                    return;
                }
                // The same checks guard both buttons: "add" appends a blank row, and commit
                // attaches the whole list to the map and submits it.
                if (view.getId() == R.id.tv_right) {
                    ReturnGoodsBean bean = new ReturnGoodsBean();
                    mList.add(bean);
                    mAdapter.notifyDataSetChanged();
                } else {
                    map.put("submitDetailDTOList", mList);
                    getMvpPresenter().submitOrderRegistration(map);
                }

                break;
        }

    }

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object data, int tag) {
        hideLoadingDialog();
        // A scan lookup result replaces the whole row at pos with the returned object; a null
        // context leaves the row unchanged and asks for a valid production number.
        if (tag == 1235) {
            CommentBean bean = (CommentBean) data;
            if (bean.getContext() == null) {
                MyToast.showError(mContext, "请扫描正确的生产单号");
                return;
            }
            ((List) mList).set(pos, bean.getContext());
            mAdapter.notifyDataSetChanged();
        } else if (tag == 1247) {
            CommentBean bean = (CommentBean) data;
            // The context here is a list of label image URLs; an empty or missing list returns
            // without printing or finishing.
            if (bean == null || bean.getContext() == null || ((List<String>) bean.getContext()).size() == 0) {
                return;
            }
            printList.clear();
            printList.addAll((List<String>) bean.getContext());
            // On a device whose brand is not the expected printer brand, the receipt counts as
            // done, the screen closes and nothing is printed.
            if (!DeviceUtils.getDeviceBrand().equals("SUNMI")) {
                MyToast.showError(mContext, "收货成功,打印失败", false);
                finish();
                return;
            }
            showLoadingDialog("打印中...");

            // Only the first URL is fetched here; STexpress fetches the rest, using printCount as
            // the index.
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(printList.get(0)))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            DataSource<CloseableReference<CloseableImage>>
                    dataSource = imagePipeline.fetchDecodedImage(imageRequest, mContext);

            // With CallerThreadExecutor, the callbacks run on whichever thread delivers the
            // decoded bitmap.
            dataSource
                    .subscribe(new BaseBitmapDataSubscriber() {

                        @Override
                        public void onNewResultImpl(Bitmap bitmap) {
                            // After each label prints, update is posted with a 500 ms delay, and
                            // STexpress then moves on to the next URL.
                            SunmiPrintHelper.getInstance().printOneLabel(bitmap, null);
                            handler.postDelayed(update, 500l);
                        }

                        @Override
                        public void onFailureImpl(DataSource dataSource) {
                            ToastUtils.toast(mContext, "打印失败");
                            finish();
                        }
                    }, CallerThreadExecutor.getInstance());

        } else if (tag == 1246) {
            CommentBean bean = (CommentBean) data;
            // The open-mode list is rebuilt from scratch, then the picker is created over the
            // names in the same order, so picker index and list index match.
            mListOpenMode.clear();
            mListOpenMode.addAll((List<TagName>) bean.getContext());

            mSinglePickerOpenMode = new MyOptionsPickerView(this);
            List list2 = new ArrayList();
            for (int index = 0; index < mListOpenMode.size(); index++) {
                list2.add(mListOpenMode.get(index).getName());
            }
            mSinglePickerOpenMode.setPicker(list2);
            mSinglePickerOpenMode.setCyclic(false);
            mSinglePickerOpenMode.setSelectOptions(0);

            mSinglePickerOpenMode.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // The open-mode picker stores the option's code on the row, while the
                    // process-type picker below stores the name and id.
                    mList.get(pos).setOpenMode(mListOpenMode.get(options1).getCode());
                    mAdapter.notifyDataSetChanged();
                }
            });
        } else if (tag == 12311) {
            CommentBean bean = (CommentBean) data;
            mListProcessType.clear();
            mListProcessType.addAll((List<TagName>) bean.getContext());

            mSinglePickerProcessType = new MyOptionsPickerView(this);
            List list2 = new ArrayList();
            for (int index = 0; index < mListProcessType.size(); index++) {
                list2.add(mListProcessType.get(index).getName());
            }
            mSinglePickerProcessType.setPicker(list2);
            mSinglePickerProcessType.setCyclic(false);
            mSinglePickerProcessType.setSelectOptions(0);

            mSinglePickerProcessType.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    mList.get(pos).setWorkModeName(mListProcessType.get(options1).getName());
                    mList.get(pos).setWorkModeId(mListProcessType.get(options1).getId());
                    mAdapter.notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    public void resultFailure(String error, String tip, int tag) {
        hideLoadingDialog();
        // Any failure shows its error text as a dialog title whose button only dismisses it, then
        // passes tip to ErrorUtils.errorCode.
        new AlertDialog.Builder(mContext)
                .setTitle(error)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .show();

        ErrorUtils.errorCode(this, tip);
    }

    /**
     * Created with the activity on the main thread, so update runs there; onDestroy removes
     * pending posts.
     */
    private Handler handler = new Handler();

    private List<String> printList = new ArrayList<>();
    /**
     * Counts labels already sent to the printer, starting at 0 because resultSuccess prints index
     * 0 itself.
     */
    int printCount = 0;
    private Runnable update = new Runnable() {

        @Override
        public void run() {
            STexpress();
        }
    };

    // Prints the next label image; finishes once all labels have been printed
    private void STexpress() {
        // Incrementing first gives the next index to print; with three URLs, calls print indices 1
        // and 2, and the third call sees 3 == size and finishes.
        printCount++;
        if (printCount == printList.size()) {
            hideLoadingDialog();
            ToastUtils.toast(mContext, "打印成功");
            finish();
            return;
        }
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(printList.get(printCount)))
                .setProgressiveRenderingEnabled(true)
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = imagePipeline.fetchDecodedImage(imageRequest, mContext);

        dataSource
                .subscribe(new BaseBitmapDataSubscriber() {

                    @Override
                    public void onNewResultImpl(Bitmap bitmap) {
                        SunmiPrintHelper.getInstance().printOneLabel(bitmap, null);
                        handler.postDelayed(update, 500l);
                    }

                    @Override
                    public void onFailureImpl(DataSource dataSource) {
                        ToastUtils.toast(mContext, "打印失败");
                        finish();
                    }
                }, CallerThreadExecutor.getInstance());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens and results without an Intent are ignored.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }

            if (requestCode == REQUEST_CODE) {
                ReturnGoodsBean mInfor = (ReturnGoodsBean) data.getSerializableExtra("data");
                // A type of 2 returns a complete row, which replaces the one at pos; any other
                // type, including a missing extra (default 1), fills the name from goods plus SKU,
                // the id from the SKU and a processType of "2".
                int type = data.getIntExtra("type", 1);
                if (type == 2) {
                    mList.set(pos, mInfor);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mList.get(pos).setTargetName(mInfor.getGoodsName() + mInfor.getSkuName());
                    mList.get(pos).setTargetId(mInfor.getSkuId());
                    mList.get(pos).setProcessType("2");
                    mAdapter.notifyDataSetChanged();
                }
            }

            if (requestCode == REQUEST_CODE2) {
                ReturnGoodsBean mInfor = (ReturnGoodsBean) data.getSerializableExtra("data");
                mList.set(pos, mInfor);
                mAdapter.notifyDataSetChanged();
            } else if (requestCode == REQUEST_SCAN_CODE) {
                // An empty scan result is dropped without a lookup.
                String returnedData = data.getExtras().getString("result");
                LogUtils.d("111", "scanResult = %s", returnedData);
                if (StringUtils.isStringEmpty(returnedData)) {
                    return;
                }
                getMvpPresenter().pdaSearchByProcessNo(returnedData);
            } else if (requestCode == REQUEST_LOC_CODE) {
                String returnedData = data.getExtras().getString("result");
                LogUtils.d("111", "scanResult = %s", returnedData);
                if (StringUtils.isStringEmpty(returnedData)) {
                    return;
                }
                // A scanned location is written straight to the row, just as the location dialog
                // does.
                mList.get(pos).setLocCode(returnedData);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private static final int REQUEST_LOC_CODE = 122;

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending post stops STexpress from printing or calling finish after the
        // activity is gone.
        handler.removeCallbacks(update);
        super.onDestroy();
    }
}
