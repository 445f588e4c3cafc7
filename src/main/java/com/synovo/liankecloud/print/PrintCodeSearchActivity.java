/*
 * Searches materials and lets the user pick one to carry on with warehouse entry. Submitting text
 * in the search field fills a shared request map and asks the presenter for a page of materials.
 * Pull-to-refresh and load-more reuse that map with a new page number, and resultSuccess replaces
 * the list on page 1 and appends on later pages. A TagName list reply fills two radio tabs, and
 * the selected tab's id is sent as systemAppId with each query and saved in preferences. Tapping a
 * row checks it and passes its material code to createProductIdCode. A GoodsBean reply with
 * content opens WarehouseInActivity.
 */
package com.synovo.liankecloud.print;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.GoodsBean;
import com.synovo.liankecloud.bean.TagName;
import com.synovo.liankecloud.cangku.WarehouseInActivity;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.liankecloud.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.utils.AppPreference;
import com.synovo.publicmodel.utils.StringUtils;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;
import com.synovo.publicmodel.view.MyToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//  入库
@CreatePresenter(MainPresenter.class)
public class PrintCodeSearchActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView {
    @FieldView(R.id.rg_type)
    private RadioGroup mRgType;
    @FieldView(R.id.rb_tab_1)
    private RadioButton mRbTab1;
    @FieldView(R.id.rb_tab_2)
    private RadioButton mRbTab2;
    @FieldView(R.id.list)
    private PullLoadMoreRecyclerView mListView;
    @FieldView(R.id.edit_search)
    private EditText mEtSearch;
    /**
     * The adapter reads this same list object, so it is cleared and filled in place, not replaced,
     * and each change must be followed by notifyDataSetChanged.
     */
    private List<GoodsBean> mList = new ArrayList<>();
    /**
     * Replaced by the tag list reply; the tab listener reads indexes 0 and 1 from it.
     */
    private List<TagName> mTagList = new ArrayList<>();
    private PrintShopSelectAdapter mAdapter;
    /**
     * Page asked for last: 1 means a fresh result that replaces the list, load-more raises it, and
     * a failed page request lowers it again.
     */
    private int mPageNo = 1;
    /**
     * Query parameters kept between requests. The search sets every key, while tab changes,
     * refresh and load-more overwrite only some, so the rest carry over from the last search.
     */
    Map<String, String> map = new HashMap<>();
    /**
     * Text of the last submitted search; the tab listener re-queries only when it is non-empty.
     */
    private String filter;
    /**
     * Values of the "id" and "data2" extras, passed on under the same keys when
     * WarehouseInActivity is opened.
     */
    private String whId = "";
    private String whName = "";
    /**
     * Id of the selected tab, sent as the systemAppId parameter; stays empty when fewer than two
     * tags arrive.
     */
    private String systemAppId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_shop_coding);
        mTvTitle.setText("入库");
        // Must run after setContentView so the @FieldView fields can be found in the inflated
        // layout; they are null before this.
        ViewFind.bind(this);

        whId = getIntent().getStringExtra("id");
        whName = getIntent().getStringExtra("data2");
        mListView.setRefreshing(false);
        mListView.setHasFixedSize(true);
        mListView.setLinearLayout();
        mListView.setOnPullLoadMoreListener(new PullLoadMoreListener());
        mAdapter = new PrintShopSelectAdapter(mContext, mList);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new PrintShopSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Checks the tapped row before the request goes out, so the selection shows while
                // it runs.
                mAdapter.setPos(position);
                getMvpPresenter().createProductIdCode(mList.get(position).getMaterialCode());
            }
        });
        getMvpPresenter().listSales();


        mRgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_tab_1:
                        // Tab 1 maps to the first tag and tab 2 to the second.
                        systemAppId=mTagList.get(0).getId();
                        break;
                    case R.id.rb_tab_2:
                        systemAppId=mTagList.get(1).getId();
                        break;
                }
                // Saved so that the next tag list reply can reselect this tab.
                AppPreference.setCityCode(mContext, systemAppId);
                // Before any search there is nothing to re-run, so only the selection is saved;
                // otherwise the last search restarts at page 1 with the new id.
                if (!StringUtils.isStringEmpty(filter)) {
                    mPageNo = 1;
                    map.put("pageNo", mPageNo + "");
                    map.put("systemAppId", systemAppId);
                    getMvpPresenter().getMaterialPage(map);
                }
            }
        });


        mEtSearch.setFocusable(true);
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.requestFocus();
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query; returning false leaves the event
                // to the default handling either way.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Every key is set here, so this call defines the query that refresh,
                    // load-more and tab changes later reuse.
                    filter = mEtSearch.getText().toString();
                    mPageNo = 1;
                    map.put("condition", filter);
                    map.put("pageNo", mPageNo + "");
                    map.put("pageSize", "30");
                    map.put("stockByPid", "1");
                    map.put("stopUsing", "2");
                    map.put("stock", "1");
                    map.put("systemAppId", systemAppId);
                    getMvpPresenter().getMaterialPage(map);
                    //隐藏按键
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager inputMethodManager =
                                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object bean, int requestCode) {
        // Every reply closes the loading dialog first, whatever its request code.
        hideLoadingDialog();
        switch (requestCode) {
            case 1239:
                CommentBean<GoodsBean> beanNumBean = (CommentBean<GoodsBean>) bean;
                // A null reply or one without content leaves the screen as it is.
                if (beanNumBean == null || beanNumBean.getContext() == null) {
                    return;
                }

                Intent intent = new Intent(mContext, WarehouseInActivity.class);
                intent.putExtra("data", (Serializable) beanNumBean.getContext());
                intent.putExtra("id", whId);
                intent.putExtra("data2", whName);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case 1235:
                // With fewer than two tags the tab row is hidden and systemAppId keeps its earlier
                // value.
                mTagList = (List<TagName>) ((CommentBean) bean).getContext();
                if (mTagList.size()<2){
                    mRgType.setVisibility(View.GONE);
                }else {
                    // The first tag is the default until a stored id is found to match.
                    systemAppId = mTagList.get(0).getId();
                    mRbTab1.setText(mTagList.get(0).getAppName());
                    mRbTab2.setText(mTagList.get(1).getAppName());
                    // A stored id replaces the first tab's id only if it matches one of the tabs.
                    // Checking a button fires onCheckedChanged, which
                    // saves the id again and queries only if a search already ran.
                    String cityCode = AppPreference.getCityCode(mContext);
                    if (!StringUtils.isStringEmpty(cityCode)) {
                        if (mTagList.get(0).getId().equals(cityCode)) {
                            systemAppId = cityCode;
                            mRbTab1.setChecked(true);
                        } else if (mTagList.get(1).getId().equals(cityCode)) {
                            systemAppId = cityCode;
                            mRbTab2.setChecked(true);
                        }

                    }
                }
                break;
            case 1246:
                CommentBean<GoodsBean> beanB = (CommentBean<GoodsBean>) bean;
                hideLoadingDialog();
                mListView.setPullLoadMoreCompleted();
                // On page 1 an empty reply shows an error and empties the list; a non-empty one
                // clears the old rows first. Example: page 1 brings 30 rows, load-more brings 12
                // on page 2, and the list holds 42.
                if (mPageNo == 1) {
                    if (beanB.getContext() == null || beanB.getContext().getList().size() == 0) {
                        MyToast.showError(mContext, "查询失败", false);
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        return;
                    } else {
                        mList.clear();
                    }
                }
                // Past page 1 an empty reply just stops: the rows already shown stay and mPageNo
                // keeps its raised value.
                if (beanB.getContext() == null || beanB.getContext().getList().size() == 0) {
                    if (mPageNo == 1) {
                        mAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                mList.addAll(beanB.getContext().getList());
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void resultFailure(String error, String code, int whicheCode) {
        hideLoadingDialog();
        // For code 1246, the same code whose success fills the list, the spinner stops and a
        // failed later page is undone. Example: load-more raises 2 to 3, the call fails, mPageNo
        // goes back to 2 and the next load-more asks for page 3 again.
        if (whicheCode == 1246) {
            mListView.setPullLoadMoreCompleted();
            if (mPageNo > 1) {
                mPageNo--;
            }
        }
        MyToast.showError(mContext, error, false);
        ErrorUtils.errorCode(PrintCodeSearchActivity.this, code);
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
        super.onDestroy();

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Bound to the list's pull gestures; both handlers reuse the map from the last search and
     * change only condition and page number.
     */
    class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {
        @Override
        public void onRefresh() {
            // Restarting at page 1 makes the reply replace the list.
            mPageNo = 1;
            map.put("condition", filter);
            map.put("pageNo", mPageNo + "");
            getMvpPresenter().getMaterialPage(map);
        }

        @Override
        public void onLoadMore() {
            // Raised before the request; resultFailure lowers it again if this page fails.
            mPageNo++;
            map.put("condition", filter);
            map.put("pageNo", mPageNo + "");
            getMvpPresenter().getMaterialPage(map);
        }
    }
}
