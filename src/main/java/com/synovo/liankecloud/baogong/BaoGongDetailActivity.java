/*
 * Reports completed work steps for one process order, which arrives as a serialized "data" extra.
 * initView fills the header text and a tag flow of work steps from that bean. Tapping a tag flips
 * its select flag, and commit sends every step whose flag is false, together with the user id and
 * process ids, through the presenter. The presenter answers in resultSuccess by request code: 1239
 * replaces the bean and redraws, and 1247 carries the print labels and ends the screen, printing
 * the first label after a delay where the device allows it. Choosing another reporter goes through
 * GongxuListActivity and onActivityResult, which asks for that reporter's work steps again.
 */
package com.synovo.liankecloud.baogong;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.OrderCustomizeProcess;
import com.synovo.liankecloud.bean.PrintBean;
import com.synovo.liankecloud.bean.WorkProcessDTOS;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.liankecloud.utils.SunmiPrintHelper;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.utils.AppPreference;
import com.synovo.publicmodel.utils.BitmapUtils;
import com.synovo.publicmodel.utils.DeviceUtils;
import com.synovo.publicmodel.utils.StringUtils;
import com.synovo.publicmodel.utils.checkClick;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;
import com.synovo.publicmodel.view.MyToast;
import com.synovo.publicmodel.view.tag.TagAdapter;
import com.synovo.publicmodel.view.tag.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报工
 */
@CreatePresenter(MainPresenter.class)
public class BaoGongDetailActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {

    /**
     * Request code for picking the reporter in GongxuListActivity; onActivityResult matches
     * against it.
     */
    private static final int REQUEST_NAME_CODE = 13;

    @FieldView(R.id.btn_commit)
    private Button mBtnCommit;
    @FieldView(R.id.tv_top_name)
    private TextView mTvTopName;
    @FieldView(R.id.tv_product_no)
    private TextView mTvProductNo;
    @FieldView(R.id.tv_target_name)
    private TextView mTvTargetName;
    @FieldView(R.id.tv_name)
    private TextView mTvName;
    @FieldView(R.id.tv_materials)
    private TextView mTvMaterials;
    @FieldView(R.id.layout_flow)
    private LinearLayout mLayoutFlow;
    @FieldView(R.id.id_tagFlowLayout)
    TagFlowLayout tagFlowLayout;
    @FieldView(R.id.webView)
    private WebView mWebView;

    /**
     * This stays the same list instance, because tagAdapter was built with it and later changes
     * are only signalled through notifyDataSetChanged.
     */
    private List<WorkProcessDTOS> mTagList = new ArrayList<>();
    /**
     * A scratch list that is rebuilt on every commit from the steps currently marked.
     */
    private List<WorkProcessDTOS> mCommitList = new ArrayList<>();
    TagAdapter tagAdapter;
    /**
     * Must not be null, because initView dereferences it right away, so the launching intent has
     * to carry the "data" extra.
     */
    private OrderCustomizeProcess mSendBean;
    /**
     * Starts as the stored preference id turned into a string, and is replaced by the "id"
     * returned from the reporter picker.
     */
    private String mUserId = "";
    MediaPlayer mMediaPlayer;
    /**
     * Created in onCreate on the main thread; it delays printing, and onDestroy clears its pending
     * callback.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baogong_detail);
        ViewFind.bind(this);
        mSendBean = (OrderCustomizeProcess) getIntent().getSerializableExtra("data");
        handler = new Handler();
        initView();
    }

    private void initView() {
        mTvTitle.setText("报工");
        mUserId = (AppPreference.getUserId(mContext) + "");
        mTvTopName.setText(AppPreference.getUserName(mContext));
        mTvProductNo.setText(mSendBean.getOrderCustomizeProcessDTO().getProcessNo());
        mTvTargetName.setText(mSendBean.getOrderCustomizeProcessDTO().getTargetName());
        // Example: width 1200, height 800, open mode X, work mode Y, multiple 1.5 and design Z
        // give "1200×800 X Y 1.5倍 Z". %.1f needs getMultiple to return a floating-point value, or
        // String.format throws.
        mTvName.setText(String.format("%s×%s %s %s %.1f倍 %s", mSendBean.getOrderCustomizeProcessDTO().getWidth(), mSendBean.getOrderCustomizeProcessDTO().getHeight(), mSendBean.getOrderCustomizeProcessDTO().getOpenMode(), mSendBean.getOrderCustomizeProcessDTO().getWorkModeName(), mSendBean.getOrderCustomizeProcessDTO().getMultiple(), mSendBean.getOrderCustomizeProcessDTO().getDxDesignName()));
        mTvMaterials.setText(mSendBean.getOrderCustomizeProcessDTO().getMaterials() + "");
        mTagList.clear();
        // addAll throws if getWorkProcessDTOS returns null.
        mTagList.addAll(mSendBean.getWorkProcessDTOS());
        tagAdapter = new TagAdapter<WorkProcessDTOS>(mTagList) {
            @Override
            protected View getView(ViewGroup parent, int position, WorkProcessDTOS workProcessDTOS) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(
                        R.layout.tag_tv_item3, parent, false);

                tv.setText(workProcessDTOS.getWorkProcessName());

                // The flag is drawn inverted: false gets the checked background with white text,
                // and true gets the unchecked style. A step is therefore highlighted while its
                // flag is false.
                if (!workProcessDTOS.isSelect()) {
                    tv.setBackgroundResource(R.drawable.radio_button_checked);
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                } else {
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.cl_text_66));
                    tv.setBackgroundResource(R.drawable.radio_button_unchecked);
                }

                return tv;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(ViewGroup parent, View view, int position) {

                // Flips the tapped step's flag and redraws every tag, so its highlight toggles.
                mTagList.get(position).setSelect(!mTagList.get(position).isSelect());
                tagAdapter.notifyDataSetChanged();
            }
        });

        mBtnCommit.setOnClickListener(this);
        mTvTopName.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //防止重复点击
        if (!checkClick.isClickEvent()) {
            return;
        }
        // Only the commit button and the reporter name are wired to this listener.
        int id = v.getId();
        if (id == R.id.btn_commit) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", mUserId);
            map.put("processId", mSendBean.getOrderCustomizeProcessDTO().getProcessId());
            map.put("processNo", mSendBean.getOrderCustomizeProcessDTO().getProcessNo());
            // Cleared first, so steps collected on an earlier attempt are not sent again.
            mCommitList.clear();
            for (int i = 0; i < mTagList.size(); i++) {
                // Only steps whose flag is false, which are the highlighted ones, are submitted.
                // For example, flags [false, true, false] send steps 0 and 2.
                if (!mTagList.get(i).isSelect()) {
                    mCommitList.add(mTagList.get(i));
                }
            }
            // With no step highlighted, an error toast is shown and no request is sent.
            if (mCommitList.size() == 0) {
                MyToast.showError(mContext, "请选择报工工序", false);
                return;
            }
            map.put("workProcessDTOS", mCommitList);
            // The reply arrives in resultSuccess or resultFailure.
            getMvpPresenter().commitFlow(map);
        } else if (id == R.id.tv_top_name) {
            Intent intent = new Intent(mContext, GongxuListActivity.class);
            intent.putExtra("id", mUserId);
            // The picker receives the current reporter id, and its result comes back under
            // REQUEST_NAME_CODE.
            startActivityForResult(intent, REQUEST_NAME_CODE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void requestLoading() {
        // The dialog shown here is hidden at the start of both resultSuccess and resultFailure.
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object data, int requestCode) {
        hideLoadingDialog();
        switch (requestCode) {
            case 1239:
                // A null bean or null content leaves the current order unchanged.
                CommentBean bean1 = (CommentBean) data;
                if (bean1 != null && bean1.getContext() != null) {
                    mSendBean = (OrderCustomizeProcess) bean1.getContext();
                    mTvProductNo.setText(mSendBean.getOrderCustomizeProcessDTO().getProcessNo());
                    mTvTargetName.setText(mSendBean.getOrderCustomizeProcessDTO().getTargetName());
                    mTvName.setText(String.format("%s×%s %s %s %.1f倍  %s", mSendBean.getOrderCustomizeProcessDTO().getWidth(), mSendBean.getOrderCustomizeProcessDTO().getHeight(), mSendBean.getOrderCustomizeProcessDTO().getOpenMode(), mSendBean.getOrderCustomizeProcessDTO().getWorkModeName(), mSendBean.getOrderCustomizeProcessDTO().getMultiple(), mSendBean.getOrderCustomizeProcessDTO().getDxDesignName()));
                    mTvMaterials.setText(mSendBean.getOrderCustomizeProcessDTO().getMaterials() + "");
                    mTagList.clear();
                    mTagList.addAll(mSendBean.getWorkProcessDTOS());
                    // The adapter is notified only after mTagList has been refilled, so it redraws
                    // from the new steps.
                    tagAdapter.notifyDataSetChanged();
                }

                break;

            case 1247:
                CommentBean<List<PrintBean>> bean2 = (CommentBean<List<PrintBean>>) data;
                // With null content this returns without finishing, and the screen stays open.
                if (bean2.getContext() == null) {
                    return;
                }
                if (bean2.getContext().size() == 0) { //没有打印标签，直接提示成功
                    // The success sound plays before the toast, and then the screen closes.
                    playSound(R.raw.success);
                    MyToast.show(mContext, "提交成功", false);
                    finish();
                } else {
                    // Printing happens only when the reported device brand equals the literal
                    // checked here. Only the first label's HTML is loaded, and any further labels
                    // are not printed.
                    if (DeviceUtils.getDeviceBrand().equals("SUNMI")) {
                        mWebView.loadDataWithBaseURL(null, bean2.getContext().get(0).getPrintContent(), "text/html", "utf-8", null);
                        //延迟后再打印
                        showLoadingDialog("打印中...");
                        // The delay gives the WebView time to render the loaded HTML before update
                        // captures it.
                        handler.postDelayed(update, 500);
                    } else {
                        // On other devices the submission is still reported, with a
                        // printing-failed message, and the screen closes.
                        MyToast.showError(mContext, "提交成功,打印失败", false);
                        finish();
                    }

                }

                break;
        }

    }

    //打印完事后再处理提交成功
    private Runnable update = new Runnable() {
        // Runs on the main thread through handler. It hides the "printing" dialog, captures and
        // prints the label, plays the success sound and finishes.
        public void run() {
            hideLoadingDialog();
            //打印条码
            Bitmap bitmap = BitmapUtils.createViewBitmap(mWebView);
            SunmiPrintHelper.getInstance().printOneLabel(bitmap, null);
            playSound(R.raw.success);
            MyToast.show(mContext, "提交成功", false);
            finish();
        }
    };

    /**
     * Releases any previous player first, so the activity holds at most one player.
     */
    private void playSound(int resId) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = MediaPlayer.create(mContext, resId);
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                // The field is cleared only if it still points at the player that just finished,
                // so a newer player started meanwhile is not lost.
                if (mMediaPlayer == mp) {
                    mMediaPlayer = null;
                }
            }
        });
        mMediaPlayer.start();
    }


    @Override
    public void resultFailure(String message, String code, int requestCode) {
        playSound(R.raw.error);
        hideLoadingDialog();
        // Shows the server message as the dialog title with a confirm button that only dismisses
        // it; ErrorUtils then handles the error code.
        new AlertDialog.Builder(mContext).setTitle(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
        //错误码判断
        ErrorUtils.errorCode(this, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode == RESULT_OK) {    // 判断请求是否成功
            if (data == null) {
                return;
            }
            switch (requestCode) {
                case REQUEST_NAME_CODE:     //报工人
                    mUserId = data.getStringExtra("id");
                    String name = data.getStringExtra("data");
                    mTvTopName.setText(name);
                    //报工人变更后重新获取工序
                    getMvpPresenter().getWorkProcess(mSendBean.getOrderCustomizeProcessDTO().getProcessNo(), mUserId);
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Removes a pending print so that update cannot run after the activity is destroyed.
        handler.removeCallbacks(update);
        super.onDestroy();
    }
}
