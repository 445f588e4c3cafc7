/*
 * Lists the beans passed in as "data", one row per bean with its platform numbers, and returns the
 * detail entry the user taps. Each row holds a nested list of that bean's getDetailVOList()
 * entries. The adapter reports a tap as a group index and a child index, and this screen looks up
 * that detail bean and finishes with it as "data" and RESULT_OK. resultSuccess can also replace
 * the list contents in place from a presenter reply.
 */
package com.synovo.liankecloud.returngoods;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.ReturnGoodsBean;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.utils.checkClick;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReturnSelectNoActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {


    private Intent mIntent;
    @FieldView(R.id.list)
    private ListView mListView;
    private List<ReturnGoodsBean> mList = new ArrayList<>();
    private ReturnSelectNoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview);
        ViewFind.bind(this);
        mTvTitle.setText("退货收货");
        // The caller's list becomes mList itself and is then shared with the adapter, so later
        // in-place changes appear after notifyDataSetChanged.
        mList = (List<ReturnGoodsBean>) getIntent().getSerializableExtra("data");
        mAdapter = new ReturnSelectNoAdapter(mContext, mList);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ReturnSelectNoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int groupPosition, int itemPosition) {
                Intent mIntent = new Intent();
                // The group index picks the bean and the child index picks its detail entry.
                // Example: group 1, child 0 returns the first detail of the second row.
                mIntent.putExtra("data", (Serializable) mList.get(groupPosition).getDetailVOList().get(itemPosition));
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {//控件点击事件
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
    public void resultSuccess(Object object, int flag) {
        hideLoadingDialog();
        switch (flag) {
            case 1246:
                CommentBean bean = (CommentBean) object;
                // Clearing and refilling in place keeps the adapter's reference valid; reassigning
                // mList would leave the adapter on the old list.
                mList.clear();
                mList.addAll((List<ReturnGoodsBean>) bean.getContext());
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void resultFailure(String message, String code, int flag) {
        hideLoadingDialog();
        // The button only dismisses the dialog; the code goes to ErrorUtils either way.
        new AlertDialog.Builder(mContext)
                .setTitle(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
        ErrorUtils.errorCode(this, code);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Back finishes without a result, so the caller receives a cancelled one.
        onBackPressed();
        return super.onSupportNavigateUp();
    }


}
