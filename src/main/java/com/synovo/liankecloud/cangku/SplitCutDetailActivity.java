/*
 * Records a cut of one stock item passed in the intent extra "data": the user enters a length,
 * picks one reason tag, optionally attaches a photo, and submits through the presenter. Presenter
 * replies arrive in resultSuccess, keyed by request code: 1246 replaces the reason tags, 1234
 * stores the upload token and file URL, 1237 reports the cut outcome, and 1002 returns label HTML.
 * The left and commit buttons send the same request; after success the left button finishes at
 * once, while commit first asks for a label, renders it in the WebView and prints it on a SUNMI
 * device. Photo uploads read mQiniuToken and mImgUrl, so they depend on the 1234 reply having been
 * handled first.
 */
package com.synovo.liankecloud.cangku;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.CangkuBean;
import com.synovo.liankecloud.bean.GoodsBean;
import com.synovo.liankecloud.bean.NumBean;
import com.synovo.liankecloud.bean.TagName;
import com.synovo.liankecloud.config.Config;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.liankecloud.utils.AbkUtils;
import com.synovo.liankecloud.utils.SunmiPrintHelper;
import com.synovo.publicmodel.adapter.GridPictureUploadAdapter;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.bean.FileModel;
import com.synovo.publicmodel.utils.BitmapUtils;
import com.synovo.publicmodel.utils.CommonUtils;
import com.synovo.publicmodel.utils.DeviceUtils;
import com.synovo.publicmodel.utils.StringUtils;
import com.synovo.publicmodel.utils.checkClick;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;
import com.synovo.publicmodel.view.CashierInputFilter2;
import com.synovo.publicmodel.view.MyToast;
import com.synovo.publicmodel.view.tag.TagAdapter;
import com.synovo.publicmodel.view.tag.TagFlowLayout;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@CreatePresenter(MainPresenter.class)
public class SplitCutDetailActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter>
        implements View.OnClickListener, MainView {

    private static final String TAG = SplitCutDetailActivity.class.getSimpleName();
    private Map<String, Object> map = new HashMap<>();
    /**
     * Set to 1 by the left button and 2 by the commit button; the 1237 branch of resultSuccess
     * reads it to choose between printing a label and finishing.
     */
    private int intentType = 1;
    @FieldView(R.id.tv_name)
    private TextView mTvInfo;
    @FieldView(R.id.tv_code)
    private TextView mTvCode;
    @FieldView(R.id.tv_product_no)
    private TextView mTvProductNo;
    @FieldView(R.id.tv_qty)
    private TextView mTvQty;
    @FieldView(R.id.edit_num)
    private EditText mEtNum;
    @FieldView(R.id.btn_left)
    private Button mBtnLeft;
    @FieldView(R.id.btn_commit)
    private Button mBtnCommit;
    @FieldView(R.id.webView)
    private WebView mWebView;
    /*图片上传相关*/
    private GridPictureUploadAdapter mImgagesAdapter;
    /**
     * Backs the picture grid: index 0 is always the placeholder, so the photo at mImgUpLoadList
     * index i is shown at grid position i + 1.
     */
    private ArrayList<String> mImgList;
    private UploadManager mUploadManager;
    /**
     * Filled together with mImgUrl in the 1234 branch of resultSuccess; both stay null until that
     * reply arrives.
     */
    private String mQiniuToken;
    private String mImgUrl;
    /**
     * Holds only the real photo paths that are uploaded on submit, without the placeholder.
     */
    private ArrayList<String> mImgUpLoadList;
    /**
     * The same list instance is given to tagAdapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<TagName> mTagList = new ArrayList<>();
    @FieldView(R.id.id_tagFlowLayout)
    TagFlowLayout tagFlowLayout;
    /**
     * Name of the selected reason tag; it stays null until a tag is tapped, and while it is empty
     * onClick refuses to submit.
     */
    private String remark;
    TagAdapter tagAdapter;
    /*图片上传相关*/
    @FieldView(R.id.grid_img)
    private GridView mGridImgs;
    /**
     * Posts the update runnable; onDestroy removes any pending post.
     */
    private Handler handler;
    /**
     * Replaced on every playSound call; each player releases itself when playback completes.
     */
    MediaPlayer mMediaPlayer;

    /**
     * Read from the intent in onCreate and used again to build the submit map and the print
     * request.
     */
    private GoodsBean mGoodsBean;

    /**
     * Posted 1000 ms after the label HTML is loaded, so the WebView has time to render before it
     * is captured as a bitmap and sent to the printer; the activity then finishes.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_cut_detail);
        ViewFind.bind(this);
        mTvTitle.setText("分裁");

        // No null check follows, so the extra must be present or the next line throws.
        mGoodsBean = (GoodsBean) getIntent().getSerializableExtra("data");
        mTvInfo.setText(String.format("%s %s", mGoodsBean.getName(), StringUtils.formatString(mGoodsBean.getFullSpecifications())));
        mTvCode.setText(mGoodsBean.getStockCode());
        mTvProductNo.setText(mGoodsBean.getProductIdCode());
        // %.2f shows two decimals, so a stock number of 12.5 appears as 12.50.
        mTvQty.setText(String.format("库存: %.2f    库位: %s", mGoodsBean.getStockNumber(), mGoodsBean.getLocCode()));

        mBtnCommit.setOnClickListener(this);
        mBtnLeft.setOnClickListener(this);

        InputFilter[] filters = {new CashierInputFilter2()};
        mEtNum.setFilters(filters);

        mEtNum.setFocusable(true);
        mEtNum.setFocusableInTouchMode(true);
        mEtNum.requestFocus();
        // A one-shot Timer opens the soft keyboard on mEtNum after 500 ms and cancels itself after
        // its first run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mEtNum.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtNum, 0);
                timer.cancel();
            }
        }, 500);
        handler = new Handler();
        // in the test environment uploads go to the host of the app URL setting, as the requests do
        Uri appUrl = Uri.parse(Config.getsBaseUrl());
        mUploadManager = !"test".equalsIgnoreCase(CommonUtils.readMetaData(this, "ENV")) ? new UploadManager()
                : new UploadManager(new Configuration.Builder().zone(new FixedZone(new String[]{appUrl.getAuthority()}))
                .useHttps("https".equals(appUrl.getScheme())).build());
        mImgUpLoadList = new ArrayList<>();
        mImgList = new ArrayList<>();
        // first grid item is the "add picture" placeholder
        mImgList.add("res:///2131230890");

        getMvpPresenter().listSystemAndOwnerByParentCode(-1L, "cut_reason");
        // The loading dialog shown here is hidden by the next resultSuccess or resultFailure call,
        // since both hide it first.
        showLoadingDialog("");
        getMvpPresenter().qiNiuUpToken();

        onItemButtonDeleteListener = new GridPictureUploadAdapter.OnItemButtonClickListener() {

            @Override
            public void onClick(String position) {
                // Removes by value, not index, so both lists drop the same path even though grid
                // positions are offset by one.
                mImgUpLoadList.remove(position);
                mImgList.remove(position);
                mImgagesAdapter.notifyDataSetChanged();
            }
        };
        mImgagesAdapter = new GridPictureUploadAdapter(this, mImgList, true);
        mImgagesAdapter.setOnItemButtonClickLitener(onItemButtonDeleteListener);

        mGridImgs.setAdapter(mImgagesAdapter);
        mGridImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Tapping the placeholder opens the picker for at most one photo, with the current
                // uploads preselected.
                if (position == 0) {
                    PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setSelected(mImgUpLoadList).setShowGif(false).setPreviewEnabled(true).start(SplitCutDetailActivity.this, 233);
                } else {
                    // Subtracting 1 maps the grid position to mImgUpLoadList, e.g. grid position 1
                    // previews the first photo.
                    PhotoPreview.builder().setPhotos(mImgUpLoadList).setCurrentItem(position - 1).setShowDeleteButton(false).start(SplitCutDetailActivity.this);
                }
            }
        });

        tagAdapter = new TagAdapter<TagName>(mTagList) {
            @Override
            protected View getView(ViewGroup parent, int position, TagName name) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_tv_item3, parent, false);
                tv.setText(name.getName());
                // The selection flag lives on each TagName, so the look of a tag follows the model
                // after every notifyDataSetChanged.
                if (name.isSelect()) {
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
        //初始化一个监听器，可以直接使用或者在Activity或者Fragment中实现该接口
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(ViewGroup parent, View view, int position) {
                // Single choice: every flag is cleared before the tapped one is set, and remark
                // follows the last tap.
                for (int i = 0; i < mTagList.size(); i++) {
                    mTagList.get(i).setSelect(false);
                }
                mTagList.get(position).setSelect(true);
                remark = mTagList.get(position).getName();
                tagAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that checkClick does not report as a click event.
        if (!checkClick.isClickEvent()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_left:
            case R.id.btn_commit:
                // Both buttons share the validation and request below; only intentType differs.
                if (v.getId() == R.id.btn_commit) {
                    intentType = 2;
                } else {
                    intentType = 1;
                }
                String num = mEtNum.getText().toString();
                // Checks run in order, length first and then reason, and the first failure shows
                // its message and stops.
                if (StringUtils.isStringEmpty(num)) {
                    MyToast.showError(mContext, "请输入裁剪米数", false);
                    return;
                }
                if (StringUtils.isStringEmpty(remark)) {
                    MyToast.showError(mContext, "请选择分裁原因", false);
                    return;
                }
                // This local map hides the field of the same name; it is final so the upload
                // subscriber can add "imgs" to it later.
                final Map<String, Object> map = new HashMap<>();
                map.put("whId",mGoodsBean.getWhId());
                map.put("stockDetailId", mGoodsBean.getStockDetailId());
                map.put("name", mGoodsBean.getName());
                map.put("stockCode", mGoodsBean.getStockCode());
                map.put("stockType", 2);
                map.put("stockPrecision", 2);
                map.put("productIdCode", mGoodsBean.getProductIdCode());
                map.put("unit", mGoodsBean.getUnit());
                map.put("locationId", mGoodsBean.getLocationId());
                map.put("categoryName", mGoodsBean.getCategoryName());
                map.put("qty", num);
                map.put("remark", remark);

                // With no photos the cut is submitted at once; otherwise the photos are uploaded
                // on the io scheduler and the submit happens in onNext on the main thread.
                if (mImgUpLoadList.size() == 0) {
                    getMvpPresenter().divideCutStockOut(map);
                } else {
                    showLoadingDialog("");
                    CommonUtils.upLoad(mImgUpLoadList, mUploadManager, mQiniuToken, mImgUrl)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<String>() {
                                @Override
                                public void onCompleted() {
                                    Log.i(TAG, "onCompleted");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    hideLoadingDialog();
                                    Log.i(TAG, String.valueOf(e.getMessage()));
                                    MyToast.showError(mContext, "图片上传失败!请重试");
                                }

                                @Override
                                public void onNext(String url) {
                                    Log.d(TAG, url);
                                    // A URL containing "tiny" is handled like an upload error: the
                                    // dialog closes and nothing is submitted.
                                    if (url.contains("tiny")) {
                                        hideLoadingDialog();
                                        MyToast.showError(mContext, "图片上传失败!请重试");
                                    } else {
                                        map.put("imgs", url);
                                        // Every URL that onNext receives without "tiny" leads to
                                        // its own divideCutStockOut call.
                                        getMvpPresenter().divideCutStockOut(map);
                                    }
                                }
                            });
                }
                break;
            default:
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
    public void resultSuccess(Object object, int requestCode) {
        // The dialog is hidden before any branch runs, so branches that return early leave the
        // screen open with no dialog.
        hideLoadingDialog();
        switch (requestCode) {
            case 1246:
                CommentBean commentBean = (CommentBean) object;
                mTagList.clear();
                // Unchecked cast of the reply content; refilling the shared list keeps tagAdapter
                // pointing at current data.
                mTagList.addAll((Collection<? extends TagName>) commentBean.getContext());
                tagAdapter.notifyDataSetChanged();
                break;
            case 1239:
                /*打印模版*/
                CommentBean commentBeanPrintTpl = (CommentBean) object;
                // Besides this null check the 1239 branch takes no action.
                if (commentBeanPrintTpl == null || commentBeanPrintTpl.getContext() == null) {
                    return;
                }
                break;
            case 1237: {
                String fault = "";
                CommentBean commentBeanStateOut = (CommentBean) object;
                // Each error adds one line "name,  message\n", so two failed rows give a two-line
                // dialog; the activity stays open so the user can try again.
                if (((CangkuBean) commentBeanStateOut.getContext()).getErrorCnt() > 0) {
                    for (int i = 0; i < ((CangkuBean) commentBeanStateOut.getContext()).getErrorContent().size(); i++) {
                        fault = fault + ((CangkuBean) commentBeanStateOut.getContext()).getErrorContent().get(i).getContent().getName()
                                + ",  " + ((CangkuBean) commentBeanStateOut.getContext()).getErrorContent().get(i).getErrorMsg() + "\n";
                    }
                    playSound(R.raw.error);
                    new AlertDialog.Builder(mContext)
                            .setMessage(fault)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                } else {
                    playSound(R.raw.success);
                    MyToast.show(mContext, "成功", false);
                    // The activity stays open after a commit until the 1002 reply, which prints
                    // the label or finishes.
                    if (intentType == 2) {
                        getMvpPresenter().pdaPrintProductIdCode(mGoodsBean.getProductIdCode(), "", AbkUtils.PrintTypeEnum.FC.getText());
                    } else {
                        finish();
                    }
                }
            }
            break;
            case 1234: {
                CommentBean bean = (CommentBean) object;
                // With no content the token and URL stay as they were, and later uploads use those
                // values.
                if (bean.getContext() == null) {
                    return;
                }
                mQiniuToken = ((FileModel.FileBean) bean.getContext()).getUpToken();
                mImgUrl = ((FileModel.FileBean) bean.getContext()).getFileUrl();
            }
            break;
            case 1002: {
                CommentBean commentBeanPrint = (CommentBean) object;
                // Empty label content returns without finishing, leaving the user on the screen.
                if (commentBeanPrint.getContext() == null || StringUtils.isStringEmpty(((NumBean) commentBeanPrint.getContext()).getContent())) {
                    return;
                }
                // Only a device whose brand string equals "SUNMI" renders and prints the label;
                // any other device plays the success sound, shows the notice and finishes.
                if (DeviceUtils.getDeviceBrand().equals("SUNMI")) {
                    mWebView.loadDataWithBaseURL(null, ((NumBean) commentBeanPrint.getContext()).getContent(), "text/html", "utf-8", null);
                    showLoadingDialog("打印中...");
                    handler.postDelayed(update, 1000);
                } else {
                    playSound(R.raw.success);
                    MyToast.showError(mContext, "操作成功，打印失败", false);
                    finish();
                }
            }
            break;
        }


    }

    @Override
    public void resultFailure(String message, String errorCode, int errorApi) {
        // Every failure hides the dialog, plays the error sound, shows the message and then passes
        // the error code to ErrorUtils.
        hideLoadingDialog();
        playSound(R.raw.error);
        MyToast.showError(mContext, message, false);
        ErrorUtils.errorCode(this, errorCode);
    }

    private void playSound(int resId) {
        // A new player is created for each call, so two quick calls can overlap.
        mMediaPlayer = MediaPlayer.create(this, resId);
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mMediaPlayer.start();
    }
    private GridPictureUploadAdapter.OnItemButtonClickListener onItemButtonDeleteListener;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with data are handled; a cancelled pick leaves both lists
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            if (requestCode == PhotoPicker.REQUEST_CODE) {
                ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                // Both lists are rebuilt from the picker result, and the placeholder is added back
                // at index 0 to keep the grid offset.
                mImgList.clear();
                mImgUpLoadList.clear();
                mImgList.add("res:///2131230890");
                mImgList.addAll(photos);
                mImgUpLoadList.addAll(photos);
                mImgagesAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a pending print runnable from capturing the WebView and calling finish after the
        // activity is destroyed.
        handler.removeCallbacks(update);
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow behaves like the back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }


}
