/*
 * Shows a list of entries fetched by the presenter's listExpress call and hands the tapped entry's
 * id and name back to the calling screen as its result. The "id" extra from the launching intent
 * goes to the adapter through setFlowId before any data arrives. When the request succeeds with
 * code 1237, the list contents are replaced and the adapter refreshed. When it fails, a dialog
 * shows the title and the content goes to ErrorUtils.
 */
package com.synovo.liankecloud.send;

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
import java.util.List;

@CreatePresenter(MainPresenter.class)
public class SelectExpressActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {

    private Intent mIntent;
    @FieldView(R.id.list)
    private ListView mListView;

    /**
     * The adapter is built on this same list object, so it is changed in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    private List<UserBean> mList = new ArrayList<>();
    private SelectItemAdapter mAdapter;
    private String supplierId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_list);
        ViewFind.bind(this);
        mTvTitle.setText("选择物流");

        // getStringExtra returns null when the caller put no "id", which replaces the empty-string
        // default.
        supplierId = getIntent().getStringExtra("id");

        mAdapter = new SelectItemAdapter(mContext, mList);
        mAdapter.setFlowId(supplierId);
        mListView.setAdapter(mAdapter);


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes mList directly because the adapter was created on the same
                // list.
                intent.putExtra("id", mList.get(position).getId());
                intent.putExtra("data", mList.get(position).getName());
                // The caller receives RESULT_OK with extras "id" and "data" in its
                // onActivityResult; finish then closes this screen.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        /* 获取数据 */
        getMvpPresenter().listExpress();
    }

    @Override
    public void onClick(View v) {
        if (!checkClick.isClickEvent()) {
            return;
        }
        switch (v.getId()) {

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
    public void resultSuccess(Object o, int code) {
        hideLoadingDialog();
        // Only code 1237 is handled; for any other code the loading dialog is hidden and nothing
        // else changes.
        if (code == 1237) {
            CommentBean commentBean = (CommentBean) o;
            // Clearing before addAll makes a repeated load replace the entries instead of
            // appending to them.
            mList.clear();
            // Unchecked cast: getContext must hold a list of UserBean, otherwise reading an
            // element later throws ClassCastException.
            mList.addAll((List<UserBean>) commentBean.getContext());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void resultFailure(String title, String content, int requestCode) {
        hideLoadingDialog();
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
        // The dialog shows only the title; the content text is passed on to ErrorUtils.errorCode
        // instead.
        ErrorUtils.errorCode(this, content);
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
