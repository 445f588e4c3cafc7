/*
 * Screen for picking a supplier. It reads the current id from the "id" extra, hands it to the list
 * adapter, and asks the presenter for suppliers. A successful result with flag 1246 replaces the
 * list with a "全部" entry with empty id, followed by the fetched items. Tapping a row returns
 * RESULT_OK with that row's "id" and name in "data", then closes. Failures show a dialog titled
 * with the result text and pass the error to ErrorUtils.
 */
package com.synovo.liankecloud.purchase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.baogong.SelectItemAdapter;
import com.synovo.liankecloud.bean.UserBean;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.utils.checkClick;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 选择供应商
 */
@CreatePresenter(MainPresenter.class)
public class PurchaseSupplierActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {

    private Intent mIntent;

    private SelectItemAdapter mAdapter;

    @FieldView(R.id.list)
    private ListView mListView;


    private List<UserBean> mList = new ArrayList<>();

    /**
     * Holds the "id" extra, which is null when the caller did not supply one.
     */
    private String supplierId ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_list);
        // mListView is used right after this, so the @FieldView field depends on this bind having
        // run after setContentView.
        ViewFind.bind(this);
        mTvTitle.setText("选择供应商");
        supplierId =getIntent().getStringExtra("id");

        // The adapter shares mList, so changes made in resultSuccess show once
        // notifyDataSetChanged runs.
        mAdapter = new SelectItemAdapter(mContext, mList);
        mAdapter.setFlowId(supplierId);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                // Position 0 is the "全部" entry, so picking it returns an empty id.
                intent.putExtra("id",mList.get(position).getId());
                intent.putExtra("data",mList.get(position).getName());
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        // The request starts only after the adapter and click listener are in place; the answer
        // comes back through resultSuccess or resultFailure.
        getMvpPresenter().listBySupplierName();
    }

    /**
     * 设置点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        if (checkClick.isClickEvent()) {
            switch (view.getId()) {

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void requestLoading() {
        // The dialog shown here is hidden again in both resultSuccess and resultFailure.
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object obj, int flag) {
        hideLoadingDialog();
        // Other flags only hide the loading dialog and leave the list unchanged.
        if (flag == 1246) {
            CommentBean commentBean = (CommentBean) obj;
            mList.clear();
            UserBean bean=new UserBean();
            bean.setName("全部");
            bean.setId("");
            mList.add(bean);
            // A raw cast that relies on the payload holding UserBean elements; three suppliers
            // give four rows counting "全部".
            mList.addAll((Collection) commentBean.getContext());
            mAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void resultFailure(String result, String error, int flag) {
        hideLoadingDialog();
        // The OK button does nothing beyond closing the dialog.
        new AlertDialog.Builder(mContext)
                .setTitle(result)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
        ErrorUtils.errorCode(this, error);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button before the default handling runs.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
