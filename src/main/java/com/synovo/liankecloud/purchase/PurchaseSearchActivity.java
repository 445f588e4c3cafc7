/*
 * Searches purchase lines by one of three kinds of key and opens the detail screen for the row the
 * user taps. The "type" extra of the launching intent picks the field's hint and keyboard. The
 * keyboard's search action sends type and text to the presenter's listOrderDetail, and the
 * presenter answers through resultSuccess or resultFailure. Results are copied into mList, which
 * the adapter reads directly. The last searched text is kept in condition so it can be forwarded
 * with the tapped row.
 */
package com.synovo.liankecloud.purchase;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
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
import com.synovo.liankecloud.bean.PurchaseBean;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.utils.checkClick;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@CreatePresenter(MainPresenter.class)
public class PurchaseSearchActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView, View.OnClickListener {

    @FieldView(R.id.list)
    private ListView mListView;
    @FieldView(R.id.edit_search)
    private EditText mEditSearch;
    @FieldView(R.id.tv_cancel)
    private TextView mTvCancel;

    private PurchaseSearchAdapter mAdapter;
    private Intent mIntent;
    /**
     * Shared by reference with mAdapter, so it must be changed in place with clear and addAll
     * rather than reassigned; otherwise the list view would keep showing the old list.
     */
    private List<PurchaseBean> mList = new ArrayList<>();
    private PurchaseBean mPurchaseBean;
    int type;//1  物料 2 单号 3 供应商号
    String id = "";
    /**
     * Text of the most recent search. It stays empty until the first search and is passed as the
     * "data" extra when a row is tapped.
     */
    String condition = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_search);
        ViewFind.bind(this);

        mTvTitle.setText("采购到货");
        // A missing extra falls back to 1. A value outside 1 to 3 matches no case and leaves the
        // layout's own hint and input type in place.
        type = getIntent().getIntExtra("type", 1);
        switch (type) {
            case 1:
                mEditSearch.setHint("物料编码、名称");
                mEditSearch.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 2:
                mEditSearch.setHint("生产单号");
                // Type 2 keys get a numeric input type, so the field takes numbers instead of free
                // text.
                mEditSearch.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 3:
                mEditSearch.setHint("供应商货号");
                mEditSearch.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }

        mAdapter = new PurchaseSearchAdapter(mContext, mList);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mIntent = new Intent(mContext, PurchaseInfoActivity.class);
                // The tapped position indexes mList directly, which matches the rows because the
                // adapter's getItem reads the same list.
                mIntent.putExtra("id", mList.get(position).getId());
                mIntent.putExtra("data", condition);
                mIntent.putExtra("data2", mList.get(position).getPurchaseDetailId());
                startActivity(mIntent);
            }
        });
        mTvCancel.setOnClickListener(this);
        mEditSearch.setFocusable(true);
        mEditSearch.setFocusableInTouchMode(true);
        mEditSearch.requestFocus();

        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. The text is stored in
                // condition before the call, so a later row tap forwards the same text that
                // produced the list.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    condition = mEditSearch.getText().toString();
                    getMvpPresenter().listOrderDetail(type, condition);
                    // The keyboard is hidden only when some view holds focus, because
                    // hideSoftInputFromWindow needs that view's window token.
                    View view = PurchaseSearchActivity.this.getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) PurchaseSearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks that checkClick.isClickEvent rejects are dropped before the switch.
        if (!checkClick.isClickEvent())
            return;

        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            default:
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
    public void resultSuccess(Object data, int requestCode) {
        hideLoadingDialog();
        // Only results tagged 1246 are handled, and other request codes are ignored. A null
        // payload returns early and leaves the current list untouched.
        if (requestCode == 1246) {
            CommentBean commentBean = (CommentBean) data;
            if (commentBean.getContext() == null) {
                return;
            }

            if (commentBean.getContext() == null)
                return;

            mList.clear();
            // The payload is expected to be a collection of PurchaseBean, and the cast is
            // unchecked. Copying into the existing list keeps the adapter's reference valid.
            mList.addAll((Collection<? extends PurchaseBean>) commentBean.getContext());
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void resultFailure(String data, String errorCode, int requestCode) {
        hideLoadingDialog();
        // The failure message becomes the dialog title, and the OK button only closes the dialog.
        // ErrorUtils then acts on the error code.
        new AlertDialog.Builder(mContext).setTitle(data)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();

        ErrorUtils.errorCode(this, errorCode);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Navigating up behaves like the back button before the base class handles it.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
