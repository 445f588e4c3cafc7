/*
 * Screen where the user enters the checked quantity for one goods item received from
 * RealCheckActivity, submits it, and then prints the item's identity code label. onCreate shows
 * the goods from the "data" extra and focuses a decimal input limited to two places. The commit
 * button sends a one-item stock request through purchaseQcStock. A success with id 1237 marks the
 * save done and asks the presenter for label content. When that content is non-empty, the response
 * with id 1002 either renders it in a WebView, snapshots it after a delay and prints it, or
 * reports that printing failed; both branches finish the screen.
 */
package com.synovo.liankecloud.cangku;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.GoodsBean;
import com.synovo.liankecloud.bean.NumBean;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.liankecloud.utils.AbkUtils;
import com.synovo.liankecloud.utils.SunmiPrintHelper;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.utils.BitmapUtils;
import com.synovo.publicmodel.utils.DeviceUtils;
import com.synovo.publicmodel.utils.StringUtils;
import com.synovo.publicmodel.utils.TimeUtils;
import com.synovo.publicmodel.utils.checkClick;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;
import com.synovo.publicmodel.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@CreatePresenter(MainPresenter.class)
public class RealCheckDetailActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {
    @FieldView(R.id.tv_name)
    private TextView mTvInfo;
    @FieldView(R.id.btn_commit)
    private Button mBtnCommit;
    @FieldView(R.id.edit_num)
    private EditText mEtNum;
    @FieldView(R.id.tv_num)
    private TextView mTvNum;
    @FieldView(R.id.tv_product_no)
    private TextView mTvProductNo;
    @FieldView(R.id.webView)
    private WebView mWebView;

    /**
     * Player for the latest sound. Each player created in playSound releases itself when playback
     * completes.
     */
    MediaPlayer mMediaPlayer;
    private GoodsBean mGoodsBean;
    /**
     * Request body for purchaseQcStock. It is kept between clicks, and each of its keys is
     * overwritten on every submit.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Posts update after the WebView is loaded. onDestroy removes that pending post.
     */
    private Handler handler;
    /**
     * Set once the stock save succeeds. After that, the commit button skips saving and only
     * requests the label print.
     */
    private boolean mQcSaved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_check);
        ViewFind.bind(this);
        mTvTitle.setText("采购实检");

        mGoodsBean = (GoodsBean) getIntent().getSerializableExtra("data");
        mTvInfo.setText(String.format("%s %s %s", mGoodsBean.getStockCode(), mGoodsBean.getName(),
                StringUtils.formatString(mGoodsBean.getFullSpecifications())));
        mTvProductNo.setText(mGoodsBean.getProductIdCode());
        mTvNum.setText("原库存: " + mGoodsBean.getStockNumber());
        mBtnCommit.setOnClickListener(this);
        // Gives a number keyboard with a decimal point. mTextWatcher trims whatever this input
        // type still lets through.
        mEtNum.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mEtNum.addTextChangedListener(mTextWatcher);
        mEtNum.setFocusable(true);
        mEtNum.setFocusableInTouchMode(true);
        mEtNum.requestFocus();
        // The keyboard is requested once, 500 ms later on the Timer's own thread, and the timer
        // then cancels itself.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) mEtNum.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(mEtNum, 0);
                timer.cancel();
            }
        }, 500);
        handler = new Handler();
    }

    /**
     * Keeps the quantity a decimal with at most two places: a lone point is cleared, a third
     * decimal digit is deleted, and a double point loses its last character. Each such edit
     * re-enters afterTextChanged with the new text.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i,
                                      int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1,
                                  int i2) {


        }

        @Override
        public void afterTextChanged(Editable editable) {

            String temp = editable.toString();

            if (temp.length() == 1 && temp.equals(".")) {// 第一个数字不能为小数点

                editable.clear();

            }

            // 如果包含小数点

            int index = temp.indexOf(".");

            if (index >= 0) {

                // For "12.345" the point is at index 2 and three digits follow it, so delete(5, 6)
                // removes the "5", giving "12.34".
                if (temp.length() - index - 1 > 2) { //超过2位小数时删除一位

                    editable.delete(index + 3, index + 4);

                }

            }

            // For "1.." the last character is dropped, leaving "1.".
            if (temp.contains("..")) {

                editable.delete(editable.length() - 1, editable.length());

            }

        }

    };

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are ignored by checkClick.
        if (!checkClick.isClickEvent()) return;
        switch (view.getId()) {
            case R.id.btn_commit:
                // After a save, pressing commit only asks for the label again, so the stock is not
                // submitted a second time.
                if (mQcSaved) {
                    getMvpPresenter().pdaPrintProductIdCode(mGoodsBean.getProductIdCode(), "", AbkUtils.PrintTypeEnum.CGSJ.getText());
                    break;
                }
                String num = mEtNum.getText().toString();
                // An empty field stops here. Otherwise the text is parsed as a float and becomes
                // the checked quantity.
                if (StringUtils.isStringEmpty(num)) {
                    MyToast.showError(mContext, "请输库存", false);
                    return;
                }
                mGoodsBean.setQcQty(Float.parseFloat(num));
                // The original quantity sent with the detail is the stock number shown on screen
                // as the original stock.
                mGoodsBean.setOriginQty(mGoodsBean.getStockNumber());
                // Each submit stamps the batch number with the current time in
                // TimeUtils.TIME_FORMAT_CHINA2.
                map.put("batchNo", TimeUtils.millis2String(System.currentTimeMillis(), TimeUtils.TIME_FORMAT_CHINA2));
                map.put("whId", mGoodsBean.getWhId());
                // The request always carries exactly one detail, so skuTotal is 1 and
                // detailDTOList holds only this item. Stock type 2 is set on both the map and the
                // item; precision 2 is set on the item only.
                map.put("skuTotal", 1);
                mGoodsBean.setStockType(2);
                map.put("stockType", 2);
                mGoodsBean.setStockPrecision(2);
                List<GoodsBean> list = new ArrayList<>();
                list.add(mGoodsBean);
                map.put("detailDTOList", list);
                getMvpPresenter().purchaseQcStock(map);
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
    public void resultSuccess(Object result, int id) {
        hideLoadingDialog();
        switch (id) {
            case 1237:
                // The saved flag is set before the print request, so if printing fails the commit
                // button retries only the print and does not save again.
                mQcSaved = true;
                getMvpPresenter().pdaPrintProductIdCode(mGoodsBean.getProductIdCode(), "", AbkUtils.PrintTypeEnum.CGSJ.getText());
                break;
            case 1239:
                CommentBean productBean = (CommentBean) result;
                // A 1239 response is only checked for content here. Nothing further is done with
                // it.
                if (productBean == null || productBean.getContext() == null) {
                    return;
                }
                break;
            case 1002:
                CommentBean bean = (CommentBean) result;
                if (bean.getContext() != null) {
                    // Nothing happens when the label content is empty, and the screen stays open.
                    if (!StringUtils.isStringEmpty(((NumBean) bean.getContext()).getContent())) {
                        // The HTML is rendered and printed only on devices reporting the matched
                        // brand. On other devices the save is reported as done but unprinted, and
                        // the screen closes.
                        if (DeviceUtils.getDeviceBrand().equals("SUNMI")) {
                            mWebView.loadDataWithBaseURL(null, ((NumBean) bean.getContext()).getContent(), "text/html", "utf-8",
                                    null);
                            showLoadingDialog("打印中...");
                            // The 500 ms delay gives the WebView time to render the HTML before
                            // update takes its snapshot.
                            handler.postDelayed(update, 500);
                        } else {
                            playSound(R.raw.success);
                            MyToast.showError(mContext, "操作成功，打印失败", false);
                            finish();
                        }
                    }
                }
                break;
        }
    }

    // 打印 WebView 中渲染好的标签后结束页面
    private Runnable update = new Runnable() {
        @Override
        public void run() {
            hideLoadingDialog();

            // The bitmap captures whatever the WebView shows at this moment, so the label depends
            // on rendering having finished within the delay.
            Bitmap bmp = BitmapUtils.createViewBitmap(mWebView);
            SunmiPrintHelper.getInstance().printOneLabel(bmp, null);
            playSound(R.raw.success);
            MyToast.show(mContext, "成功", false);
            finish();
        }
    };

    @Override
    public void resultFailure(String result, String code, int id) {
        hideLoadingDialog();
        playSound(R.raw.error);
        // Failures keep the screen open with a toast, so the user can edit the quantity and submit
        // again.
        MyToast.showError(mContext, result, false);
        ErrorUtils.errorCode(this, code);
    }

    private void playSound(int resId) {
        // A new player is made on each call. Its completion listener releases it, so no release is
        // needed elsewhere.
        mMediaPlayer = MediaPlayer.create(this, resId);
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
        // Removing the pending update keeps the print and finish from running after the screen is
        // destroyed.
        handler.removeCallbacks(update);
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
