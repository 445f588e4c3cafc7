/*
 * Shows one purchase order's item groups and opens a receiving screen for a chosen group. Every
 * onResume asks MainPresenter for the order, using the id and detail id taken from the intent.
 * resultSuccess for API 1239 refills mList, moves the first group flagged showTop to the head,
 * builds a fresh PurchaseInfoAdapter and fills the header fields. Row taps start
 * PurchaseDetailActivity only when the order status is 40 and the group is not fully received,
 * passing the group, the purchase type and the order id. When the order has exactly one group, the
 * activity forwards to that screen at once and finishes itself.
 */
package com.synovo.liankecloud.purchase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.PurchaseBean;
import com.synovo.liankecloud.bean.PurchaseDetailsBean;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.utils.checkClick;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;
import com.synovo.publicmodel.view.MyToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@CreatePresenter(MainPresenter.class)
public class PurchaseInfoActivity extends AbstractMvpAppCompatActivity<MainView ,MainPresenter> implements MainView, View.OnClickListener {
    @FieldView(R.id.tv_name)
    private TextView mTvName;
    @FieldView(R.id.tv_supplier)
    private TextView mTvSupplier;
    @FieldView(R.id.tv_purchase_no)
    private TextView mTvPurchaseNo;
    @FieldView(R.id.tv_type)
    private TextView mTvType;
    @FieldView(R.id.list)
    private ListView mListView;
    @FieldView(R.id.tv_num)
    private TextView mTvNum;
    private List<PurchaseDetailsBean> mList = new ArrayList<>();
    private PurchaseInfoAdapter mAdapter;

    /**
     * These three are replaced in onCreate by the extras "id", "data" and "data2"; getStringExtra
     * returns null for a missing extra, so the empty defaults do not survive in that case.
     */
    String id = "";
    String condition ="";
    String detailId ="";
    private PurchaseBean mPurchaseBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_info);
        ViewFind.bind(this);

        mTvTitle.setText("采购到货");
        id = getIntent().getStringExtra("id");
        condition = getIntent().getStringExtra("data");
        detailId = getIntent().getStringExtra("data2");
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Relies on mPurchaseBean, which is assigned only by a successful 1239 response;
                // any status other than 40 shows an error toast and stops.
                if (mPurchaseBean.getOrderStatus() != 40){
                    MyToast.showError(mContext, "该订单已采购完成", false);
                    return;
                }
                if (mList.get(position).isHasAllReceive()){
                    MyToast.showError(mContext,"已经收货了~", false);
                    return;
                }
                // The extras match the single-group shortcut in resultSuccess: the group as a
                // Serializable, the purchase type under "type", and the order id.
                mIntent = new Intent(mContext, PurchaseDetailActivity.class);
                mIntent.putExtra("data", (Serializable) mList.get(position));
                mIntent.putExtra("type",mPurchaseBean.getPurType());
                mIntent.putExtra("id", id);
                startActivity(mIntent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (!checkClick.isClickEvent()){
            return;
        }

        switch (view.getId()){
            default:
                break;
        }

    }

    private Intent mIntent;
    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate refreshes the groups each time the user comes
        // back from the receiving screen.
        getMvpPresenter().getOrderAndGroupDetail(id, detailId);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object bean, int whatApi) {
        hideLoadingDialog();
        switch (whatApi){
            // The 1239 response is a CommentBean whose context is the PurchaseBean; if the context
            // or its group list is null, nothing on screen changes.
            case 1239:
                CommentBean commentBean = (CommentBean) bean;
                PurchaseDetailsBean topBean = null;
                if (commentBean.getContext() != null && ((PurchaseBean)commentBean.getContext()).getPurchaseDetailGroups() != null){
                    mList.clear();
                    mList.addAll(((PurchaseBean)commentBean.getContext()).getPurchaseDetailGroups());
                    // move the first item flagged as "show top" to the head of the list
                    int position = -1;
                    // Only the first flagged group moves; e.g. [A, B*, C*] becomes [B*, A, C*],
                    // and a list with no flag keeps its order.
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).isShowTop()) {
                            position = i;
                            topBean = mList.get(i);
                            break;
                        }
                    }
                    if (position != -1){
                        mList.remove(position);
                        mList.add(0, topBean);
                    }
                    // A new adapter is created on every load instead of notifying the old one, so
                    // the list view is fully reset to the new data.
                    mAdapter = new PurchaseInfoAdapter(mContext, mList, ((PurchaseBean)commentBean.getContext()).getPurType());
                    mListView.setAdapter(mAdapter);
                    mPurchaseBean = ((PurchaseBean)commentBean.getContext());

                    mTvPurchaseNo.setText(mPurchaseBean.getOrderNo());
                    mTvSupplier.setText(mPurchaseBean.getSupplierName());
                    mTvName.setText(mPurchaseBean.getCreateUserName());
                    mTvType.setText(mPurchaseBean.getPurType() == 0? "按订单":"按面料");
                    mTvNum.setText("采购种类: " +mPurchaseBean.getPurSkuKinds());

                    // With exactly one group there is nothing to choose, so the receiving screen
                    // opens directly and finish removes this screen from the back stack.
                    if (mList.size()==1){
                        mIntent = new Intent(mContext, PurchaseDetailActivity.class);
                        mIntent.putExtra("data", (Serializable) mList.get(0));
                        mIntent.putExtra("type",mPurchaseBean.getPurType());
                        mIntent.putExtra("id", id);
                        startActivity(mIntent);
                        finish();
                    }
                }

                break;
        }
    }

    @Override
    public void resultFailure(String msg, String errorCode, int whatApi) {
        hideLoadingDialog();
        // The failure message becomes the dialog title, and the button only dismisses the dialog.
        new AlertDialog.Builder(mContext)
                .setTitle(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .show();

        // The error code is handed to ErrorUtils after the dialog is shown.
        ErrorUtils.errorCode(this, errorCode);
    }
}
