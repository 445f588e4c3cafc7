/*
 * Shows the specs of one goods item and returns the one the user taps to the caller. The caller
 * passes the goods id and name as "id" and "data". onCreate shows the name and asks the presenter
 * for that item's specs, and resultSuccess stores the reply in both mListAll and mList. The search
 * box narrows mList by spec name, always starting from mListAll, and tapping a row finishes the
 * screen with that bean as "data" and RESULT_OK.
 */
package com.synovo.liankecloud.returngoods;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.ReturnGoodsBean;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.utils.checkClick;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 退货收货
 */
@CreatePresenter(MainPresenter.class)
public class ReturnGoodsSkuActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {


    private Intent mIntent;
    @FieldView(R.id.edit_search)
    private EditText mEtSearch;
    @FieldView(R.id.tv_top_name)
    private TextView mTvTopName;
    @FieldView(R.id.list)
    private ListView mListView;
    /**
     * Shared by reference with mAdapter, so filtering clears and refills it in place rather than
     * replacing it.
     */
    private List<ReturnGoodsBean> mList = new ArrayList<>();
    private List<ReturnGoodsBean> mListAll = new ArrayList<>();
    private ReturnGoodsSkuAdapter mAdapter;
    /**
     * Filled from the launching intent in onCreate, and null if that extra is missing.
     */
    private String goodsId = "";
    private String skuName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_return_sku);
        ViewFind.bind(this);
        mTvTitle.setText("退货收货");
        goodsId = getIntent().getStringExtra("id");
        skuName = getIntent().getStringExtra("data");
        mTvTopName.setText(skuName);
        mAdapter = new ReturnGoodsSkuAdapter(mContext, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The index is taken from mList, the currently filtered rows, so it matches the
                // row the user actually tapped.
                intent.putExtra("data", (Serializable) mList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        //加载该商品的规格列表
        getMvpPresenter().listOwnerSkuLimit(goodsId, "");

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String name = mEtSearch.getText().toString();
                    mList.clear();
                    for (int i = 0; i < mListAll.size(); i++) {
                        // Matches on the spec name, not the goods name, as a case-sensitive
                        // substring test; an empty query brings every spec back. Example: with
                        // specs "Red L" and "Blue L", the query "Red" leaves one row.
                        if (mListAll.get(i).getSkuName().contains(name)) {
                            mList.add(mListAll.get(i));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    //隐藏键盘
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                // Returning false lets the editor carry on with its default handling.
                return false;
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
        // Hidden first so the loading dialog closes even when the reply is dropped below.
        hideLoadingDialog();
        switch (flag) {
            case 1246:
                CommentBean bean0 = (CommentBean) object;
                // A missing or empty reply keeps the rows shown before rather than clearing the
                // screen.
                if (bean0.getContext() == null || ((List) bean0.getContext()).size() == 0) {
                    return;
                }
                mList.clear();
                mListAll.clear();
                // Both lists start out identical, so the screen is unfiltered until a search is
                // run.
                mList.addAll((List<ReturnGoodsBean>) bean0.getContext());
                mListAll.addAll((List<ReturnGoodsBean>) bean0.getContext());
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void resultFailure(String message, String code, int flag) {
        hideLoadingDialog();
        // The button only dismisses the dialog; the code goes on to ErrorUtils either way.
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
        // Back finishes with no result set, which ReturnGoodsSelectActivity ignores because the
        // result code is not RESULT_OK.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
