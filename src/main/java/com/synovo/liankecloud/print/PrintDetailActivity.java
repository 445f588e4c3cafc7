/*
 * Takes a count and a stock amount for one GoodsBean, submits them through the presenter and
 * prints the labels that come back. The goods arrive as the "data" extra and fill the name and
 * unit text. Each SendBean item in the reply is loaded as HTML into the WebView. After 500 ms the
 * update runnable snapshots the WebView as a bitmap and sends it to the Sunmi print helper. The
 * printer's callback then loads the next item or closes the screen. Printing starts only when the
 * device brand is SUNMI; otherwise the reply is reported as submitted but not printed.
 */
package com.synovo.liankecloud.print;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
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
import com.synovo.liankecloud.bean.SendBean;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.liankecloud.utils.SunmiPrintHelper;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.utils.BitmapUtils;
import com.synovo.publicmodel.utils.DeviceUtils;
import com.synovo.publicmodel.utils.StringUtils;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;
import com.synovo.publicmodel.view.CashierInputFilter2;
import com.synovo.publicmodel.view.MyToast;
import com.sunmi.peripheral.printer.InnerResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@CreatePresenter(MainPresenter.class)
public class PrintDetailActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView {

    @FieldView(R.id.btn_commit)
    private Button mBtnCommit;
    @FieldView(R.id.tv_unit)
    private TextView mTvUnit;
    @FieldView(R.id.edit)
    private EditText mEtNum;
    @FieldView(R.id.edit2)
    private EditText mEtData;
    @FieldView(R.id.webView)
    private WebView mWebView;
    @FieldView(R.id.tv_name)
    private TextView mTvName;
    /**
     * Set once from the "data" extra and read again when the form is sent.
     */
    private GoodsBean mGoodsBean;
    /**
     * Items from the last reply; count indexes into it while labels print.
     */
    List<SendBean> mPrintYunList = new ArrayList<>();
    Map<String, String> map = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_detail);
        mTvTitle.setText("打印身份码");
        ViewFind.bind(this);
        mGoodsBean = (GoodsBean) getIntent().getSerializableExtra("data");
        // %.1f shows the width with one decimal, so a width of 2 is shown as 门幅:2.0米.
        mTvName.setText(String.format("%s  %s  门幅:%.1f米", mGoodsBean.getName(), StringUtils.formatString(mGoodsBean.getSpecifications()), mGoodsBean.getFabricWidth()));
        mTvUnit.setText(String.format("基本计量单位: %s", mGoodsBean.getUnit()));

        // Only the stock field gets CashierInputFilter2; the count field keeps the settings from
        // its layout.
        InputFilter[] filters = {new CashierInputFilter2()};
        mEtData.setFilters(filters);
        // Created on the main thread with no looper argument, so update runs on the main thread.
        handler = new Handler();

        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String date = mEtNum.getText().toString();
                String date2 = mEtData.getText().toString();

                // Both fields must be non-empty; their text is sent as typed, with no number
                // parsing here.
                if (StringUtils.isStringEmpty(date)) {
                    MyToast.showError(mContext, "请输入身份码数量", false);
                    return;
                }
                if (StringUtils.isStringEmpty(date2)) {
                    MyToast.showError(mContext, "请输入身份码库存", false);
                    return;
                }
                // This local map hides the field of the same name and holds the request body: a
                // one-item NumBean list, the material code and id, and type 1.
                Map<String, Object> map = new HashMap<>();
                NumBean bean = new NumBean();
                bean.setNum(date);
                bean.setStockNumber(date2);
                List<NumBean> listS = new ArrayList<>();
                listS.add(bean);
                map.put("productIdCodeNumList", listS);
                map.put("materialCode", mGoodsBean.getMaterialCode());
                map.put("materialId", mGoodsBean.getId());
                map.put("type", 1);
                getMvpPresenter().createAndPrintMaterialProductIdCode(map);
            }
        });
    }

    private Handler handler;
    /**
     * Labels printed so far in this run; it is also the index of the next item to load.
     */
    private int count = 0;
    // 将 WebView 截图打印为标签，打完后加载下一张
    private Runnable update = new Runnable() {
        @Override
        public void run() {
            hideLoadingDialog();
            // The snapshot is taken 500 ms after the HTML was loaded, a fixed delay that is not
            // tied to any page-finished event.
            Bitmap bit = BitmapUtils.createViewBitmap(mWebView);
            // The result is passed to the UI thread with runOnUiThread before it touches views or
            // count.
            SunmiPrintHelper.getInstance().printOneLabel(bit, new InnerResultCallback() {
                @Override
                public void onRunResult(boolean isSuccess) throws RemoteException {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed label stops the chain and closes the screen. Otherwise,
                            // with three pages count is 3 after the third callback, the toast
                            // shows and the screen closes.
                            if (!isSuccess) {
                                hideLoadingDialog();
                                MyToast.showError(mContext, "打印失败", false);
                                finish();
                                return;
                            }
                            count++;
                            if (count == mPrintYunList.size()) {
                                hideLoadingDialog();
                                MyToast.show(mContext, "打印成功", false);
                                finish();
                            } else {
                                // Loads the next item and schedules another snapshot, so each
                                // label waits for the previous label's callback.
                                mWebView.loadDataWithBaseURL(null, mPrintYunList.get(count).getContent(), "text/html", "utf-8", null);
                                handler.postDelayed(update, 500);
                            }
                        }
                    });

                }

                // Only onRunResult drives the print chain; the other callbacks do nothing.
                @Override
                public void onReturnString(String value) throws RemoteException {

                }

                @Override
                public void onRaiseException(int code, String msg) throws RemoteException {

                }

                @Override
                public void onPrintResult(int code, String msg) throws RemoteException {

                }
            });
        }
    };

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object bean, int requestCode) {
        hideLoadingDialog();
        switch (requestCode) {
            case 1247:
                CommentBean<List<SendBean>> listCommentBean = (CommentBean<List<SendBean>>) bean;
                // The items are stored before the size check, so count indexes into this list once
                // printing starts.
                mPrintYunList = listCommentBean.getContext();

                // An empty list reports failure and prints nothing.
                if (listCommentBean.getContext().size() == 0) {
                    MyToast.showError(mContext, "打印失败", false);
                    return;
                }
                // Exact, case-sensitive match on the brand string.
                if (DeviceUtils.getDeviceBrand().equals("SUNMI")) {
                    mWebView.loadDataWithBaseURL(null, listCommentBean.getContext().get(0).getContent(), "text/html", "utf-8", null);
                    showLoadingDialog("打印中...");
                    // Starts the chain: the first item loads now and its snapshot follows in 500
                    // ms.
                    handler.postDelayed(update, 500);
                } else {
                    MyToast.showError(mContext, "提交成功,打印失败", false);
                }
                break;
        }
    }

    @Override
    public void resultFailure(String error, String code, int whicheCode) {
        hideLoadingDialog();
        MyToast.showError(mContext, error, false);
        ErrorUtils.errorCode(PrintDetailActivity.this, code);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("1111", "onStop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("1111", "onRestart");
    }

    @Override
    protected void onDestroy() {
        // Removes any pending snapshot so update does not run after the screen is destroyed.
        handler.removeCallbacks(update);
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
