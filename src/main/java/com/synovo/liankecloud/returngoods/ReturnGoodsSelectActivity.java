/*
 * Lets the user pick a goods item for a return receipt and hands the choice back to the calling
 * screen. There are two ways to pick: go through a goods list and then a spec screen, or type a
 * production number. onCreate asks the presenter for the goods list, and resultSuccess fills two
 * lists: mListAll with every item and mList with what the adapter shows. The search box filters
 * mListAll into mList, and tapping a row starts ReturnGoodsSkuActivity, whose picked bean
 * onActivityResult forwards as this screen's own result. The production-number box asks the
 * presenter instead, and a non-null reply is returned at once with type 2.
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
import com.synovo.publicmodel.view.MyToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 退货收货
 */
@CreatePresenter(MainPresenter.class)
public class ReturnGoodsSelectActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {


    /**
     * Marks the spec-screen launch so onActivityResult can tell its reply apart from any other
     * request.
     */
    private static final int REQUEST_CODE = 12;
    private Intent mIntent;
    @FieldView(R.id.edit_search)
    private EditText mEtSearch;
    @FieldView(R.id.edit_search_process)
    private EditText mEtSearchNo;
    @FieldView(R.id.list)
    private ListView mListView;
    /**
     * Shared by reference with mAdapter, so it is changed in place with clear and add and never
     * reassigned; a new list object would leave the adapter showing the old rows.
     */
    private List<ReturnGoodsBean> mList = new ArrayList<>();
    /**
     * Full reply kept aside so that repeated searches always filter the complete set rather than
     * the result of an earlier search.
     */
    private List<ReturnGoodsBean> mListAll = new ArrayList<>();
    private ReturnGoodsSelectAdapter mAdapter;
    private String supplierId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_return_goods);
        ViewFind.bind(this);
        mTvTitle.setText("退货收货");
        mAdapter = new ReturnGoodsSelectAdapter(mContext, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row index is read from mList, the filtered list the adapter shows, so after
                // a search position 0 means the first match, not the first item of mListAll.
                mIntent = new Intent(mContext, ReturnGoodsSkuActivity.class);
                // ReturnGoodsSkuActivity reads "id" to load this goods item's specs and shows
                // "data" as its header text.
                mIntent.putExtra("id", mList.get(position).getGoodsId());
                mIntent.putExtra("data", mList.get(position).getGoodsName());
                startActivityForResult(mIntent, REQUEST_CODE);
            }
        });

        //加载商品列表
        getMvpPresenter().pdaListGoods();

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The match is a case-sensitive substring test, and an empty box matches every
                    // name, so searching with nothing typed restores the full list. Example: with
                    // items "bolt" and "nut", searching "u" leaves only "nut".
                    String name = mEtSearch.getText().toString();
                    mList.clear();
                    for (int i = 0; i < mListAll.size(); i++) {
                        if (mListAll.get(i).getGoodsName().contains(name)) {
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
                // Returning false leaves the key event to the editor's default handling as well.
                return false;
            }
        });

        mEtSearchNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String no = mEtSearchNo.getText().toString();
                    // No local filtering happens here; the reply comes back through resultSuccess,
                    // which closes this screen when the number is found.
                    getMvpPresenter().pdaSearchByProcessNo(no);
                    //隐藏键盘
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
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
        // The loading dialog is hidden before the flag is checked, so it also closes for flags
        // this method ignores and for replies it drops.
        hideLoadingDialog();
        switch (flag) {
            case 1237:
                CommentBean bean0 = (CommentBean) object;
                // A missing or empty list is ignored, which keeps whatever rows were shown before
                // instead of blanking the screen.
                if (bean0.getContext() == null || ((List) bean0.getContext()).size() == 0) {
                    return;
                }
                mList.clear();
                mListAll.clear();
                // Both lists receive the same beans, so the screen stays unfiltered until the next
                // search.
                mList.addAll((List<ReturnGoodsBean>) bean0.getContext());
                mListAll.addAll((List<ReturnGoodsBean>) bean0.getContext());
                mAdapter.notifyDataSetChanged();
                break;
            case 1235:
                CommentBean bean = (CommentBean) object;
                // A null context is taken as no match for the typed number, and the screen stays
                // open so the user can try again.
                if (bean.getContext() == null) {
                    MyToast.showError(mContext, "请输入正确的生产单号");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("data", (Serializable) bean.getContext());
                // Only this path adds "type" 2; the result forwarded from the spec screen carries
                // no "type", so the caller can tell the two paths apart.
                intent.putExtra("type", 2);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void resultFailure(String message, String code, int flag) {
        hideLoadingDialog();
        // The dialog's button does nothing beyond dismissing it, and the code is passed to
        // ErrorUtils whatever the user does.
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
        // Going back finishes without calling setResult, so the caller receives a cancelled
        // result.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty replies from the spec screen are ignored, and this screen stays open
        // for another pick.
        if (resultCode == RESULT_OK) {
            if (data == null)
                return;
            switch (requestCode) {
                case REQUEST_CODE:
                    // The bean chosen on the spec screen is passed upward unchanged under the same
                    // "data" key, so both screens close one after the other.
                    ReturnGoodsBean bean = (ReturnGoodsBean) data.getSerializableExtra("data");
                    Intent intent = new Intent();
                    intent.putExtra("data", bean);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }
}
