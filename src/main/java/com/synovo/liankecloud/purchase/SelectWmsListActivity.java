/*
 * Screen for picking a warehouse. It reads the current id from the "id" extra and passes it to
 * SelectWmsListAdapter, which checks the matching row, or the first row when no id is given. It
 * then asks the presenter for warehouses. A result with flag 1237 replaces the list with the
 * fetched items, with no extra entry. Tapping a row returns RESULT_OK with that warehouse's "id"
 * and name in "data", then closes. Failures show a dialog and pass the error to ErrorUtils.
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
import com.synovo.liankecloud.bean.WarehouseBean;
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
 * 选择仓库
 */
@CreatePresenter(MainPresenter.class)
public class SelectWmsListActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {

    private Intent mIntent;

    private SelectWmsListAdapter mAdapter;

    @FieldView(R.id.list)
    private ListView mListView;


    private List<WarehouseBean> mList = new ArrayList<>();

    /**
     * Holds the "id" extra, which is null when absent; the adapter then checks the first row.
     */
    private String supplierId ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_list);
        ViewFind.bind(this);
        mTvTitle.setText("选择仓库");
        supplierId =getIntent().getStringExtra("id");

        // The adapter shares mList, so the reload in resultSuccess appears after
        // notifyDataSetChanged.
        mAdapter = new SelectWmsListAdapter(mContext, mList);
        mAdapter.setFlowId(supplierId);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                // Position indexes mList directly, since no placeholder row is added here.
                intent.putExtra("id",mList.get(position).getId());
                intent.putExtra("data",mList.get(position).getName());
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        // Fired after the adapter and listener are set up, so the result can fill the list
        // straight away.
        getMvpPresenter().listWarehouse();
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
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object obj, int flag) {
        hideLoadingDialog();
        // Any other flag only hides the loading dialog.
        if (flag == 1237) {
            CommentBean commentBean = (CommentBean) obj;
            mList.clear();
            // A raw cast that relies on the payload holding WarehouseBean elements.
            mList.addAll((Collection) commentBean.getContext());
            mAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void resultFailure(String result, String error, int flag) {
        hideLoadingDialog();
        // The dialog is titled with the result text; OK only closes it.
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
        // Up navigation acts like back before the default handling.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
