/*
 * Lets the user pick either several people or one group and returns the choice to the calling
 * screen as comma-separated ids and names. On start it requests both lists from the presenter, and
 * resultSuccess fills mList or mListGroup depending on the request code, preselecting entries that
 * match the incoming "id" extra. A radio group switches between the person list, committed with a
 * button, and the group list, where a single tap returns at once. The "type" extra picks the
 * starting tab and decides which list gets preselected.
 */
package com.synovo.liankecloud.baogong;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.synovo.liankecloud.AbstractMvpAppCompatActivity;
import com.synovo.liankecloud.MainPresenter;
import com.synovo.liankecloud.MainView;
import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.UserBean;
import com.synovo.liankecloud.http.ErrorUtils;
import com.synovo.publicmodel.basemvp.factory.CreatePresenter;
import com.synovo.publicmodel.bean.CommentBean;
import com.synovo.publicmodel.utils.StringUtils;
import com.synovo.publicmodel.utils.findview.FieldView;
import com.synovo.publicmodel.utils.findview.ViewFind;
import com.synovo.publicmodel.view.MyToast;
import com.synovo.publicmodel.view.tag.TagAdapter;
import com.synovo.publicmodel.view.tag.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(MainPresenter.class)
public class GongxuListActivity extends AbstractMvpAppCompatActivity<MainView, MainPresenter> implements MainView {


    /**
     * Filled by ViewFind.bind in onCreate from the view ids in their annotations, so they stay
     * null until that call.
     */
    @FieldView(R.id.tf_group)
    private TagFlowLayout mTfGroup;

    @FieldView(R.id.tf_person)
    private TagFlowLayout mTfPerson;

    @FieldView(R.id.rg_type)
    private RadioGroup mRgType;

    @FieldView(R.id.btn_commit)
    private Button mBtnCommit;

    /**
     * Both adapters wrap the live lists below, so after any change to those lists the matching
     * notifyDataSetChanged must be called to redraw the tags.
     */
    private TagAdapter mTagAdapterPerson;

    private TagAdapter mTagAdapterGroup;

    /**
     * People shown on the person tab; each bean's select flag is the multi-select state read by
     * the commit button.
     */
    private List<UserBean> mList = new ArrayList<>();

    /**
     * Groups shown on the group tab; the tap handler keeps at most one flagged as selected.
     */
    private List<UserBean> mListGroup = new ArrayList<>();

    /**
     * Incoming "id" extra, used only to preselect: comma-separated user ids in person mode, or a
     * group's owner-ids string in group mode.
     */
    private String flowId;

    /**
     * Defaults to 1 when the extra is missing; 2 opens on the group tab and preselects groups
     * instead of people.
     */
    private int intentType;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongxu_list);
        // Must follow setContentView, because the annotated views only exist once the layout is
        // inflated.
        ViewFind.bind(this);
        mTvTitle.setText("选择报工");

        flowId = getIntent().getStringExtra("id");
        intentType = getIntent().getIntExtra("type", 1);

        mTagAdapterPerson = new TagAdapter<UserBean>(mList) {
            @Override
            protected View getView(ViewGroup parent, int position, UserBean bean) {
                TextView tag = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_tv_item3, parent, false);
                tag.setText(bean.getUserName());
                if (bean.isSelect()) {
                    tag.setBackgroundResource(R.drawable.radio_button_checked);
                    tag.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                } else {
                    tag.setBackgroundResource(R.drawable.radio_button_unchecked);
                    tag.setTextColor(ContextCompat.getColor(mContext, R.color.cl_text_66));
                }

                return tag;
            }
        };
        mTfPerson.setAdapter(mTagAdapterPerson);
        mTfPerson.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(ViewGroup parent, View view, int position) {
                // Toggling rather than setting allows several people to be picked and a second tap
                // to unpick one.
                mList.get(position).setSelect(!mList.get(position).isSelect());
                mTagAdapterPerson.notifyDataSetChanged();
            }
        });

        mTagAdapterGroup = new TagAdapter<UserBean>(mListGroup) {
            @Override
            protected View getView(ViewGroup parent, int position, UserBean bean) {
                TextView tag = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_tv_item3, parent, false);
                tag.setText(bean.getName());
                if (bean.isSelect()) {
                    tag.setBackgroundResource(R.drawable.radio_button_checked);
                    tag.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                } else {
                    tag.setBackgroundResource(R.drawable.radio_button_unchecked);
                    tag.setTextColor(ContextCompat.getColor(mContext, R.color.cl_text_66));
                }

                return tag;
            }
        };
        mTfGroup.setAdapter(mTagAdapterGroup);
        mTfGroup.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(ViewGroup parent, View view, int position) {
                // Clearing every flag before setting the tapped one keeps group choice single.
                for(int i=0;i<mListGroup.size();i++){
                    mListGroup.get(i).setSelect(false);
                }
                mListGroup.get(position).setSelect(true);
                mTagAdapterGroup.notifyDataSetChanged();
                Intent intent = new Intent();
                // Owner ids and names go back as the bean holds them, with type 2 marking a group
                // pick; -1 is Activity.RESULT_OK.
                intent.putExtra("id", mListGroup.get(position).getOwnerUserIds());
                intent.putExtra("data", mListGroup.get(position).getOwnerUserNames());
                intent.putExtra("type", 2);
                setResult(-1, intent);
                finish();
            }
        });

        // One dialog covers both requests, and resultSuccess hides it as soon as the first answer
        // arrives.
        showLoadingDialog("");
        getMvpPresenter().listUser("");
        // Answers come back through resultSuccess, where code 1237 fills the person list and 1235
        // the group list.
        getMvpPresenter().listGroup();

        // The commit button is hidden on the group tab because a group tap finishes the screen on
        // its own.
        mRgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_tab_1:
                        mTfPerson.setVisibility(View.VISIBLE);
                        mBtnCommit.setVisibility(View.VISIBLE);
                        mTfGroup.setVisibility(View.GONE);
                        break;

                    case R.id.rb_tab_2:
                        mTfPerson.setVisibility(View.GONE);
                        mBtnCommit.setVisibility(View.GONE);
                        mTfGroup.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
        // This runs after the listener is registered, so the check fires onCheckedChanged and
        // applies the group-tab visibility.
        if (intentType == 2) {
            mRgType.check(R.id.rb_tab_2);
        }
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selectId = "";
                String selectName = "";
                // Builds comma-terminated strings; picking users 3 and 7 gives "3,7," and the
                // matching names.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isSelect()) {
                        selectId += mList.get(i).getUserId() + ",";
                        selectName += mList.get(i).getUserName() + ",";
                    }
                }
                // An empty id string means nothing was selected, so the screen stays open.
                if (StringUtils.isStringEmpty(selectId)) {
                    MyToast.showError(mContext, "请选择", false);
                    return;
                }
                Intent intent = new Intent();
                // The check above guarantees at least one "x," entry, so dropping the last
                // character turns "3,7," into "3,7".
                intent.putExtra("id", selectId.substring(0, selectId.length() - 1));
                intent.putExtra("data", selectName.substring(0, selectName.length() - 1));
                // Unlike the group path, this result carries no "type" extra.
                setResult(-1, intent);
                finish();
            }
        });
    }

    @Override
    public void requestLoading() {
        showLoadingDialog("");
    }

    @Override
    public void resultSuccess(Object object, int requestCode) {
        hideLoadingDialog();
        switch (requestCode) {
            // A null or empty answer leaves the current list and its tags untouched.
            case 1237:
                CommentBean<List<UserBean>> bean = (CommentBean<List<UserBean>>) object;
                if (bean.getContext() != null && bean.getContext().size() != 0) {
                    mList.clear();
                    mList.addAll(bean.getContext());
                    // Preselection only happens in person mode: a person is marked when their id,
                    // as text, is one of the comma-separated ids in flowId.
                    if (!StringUtils.isStringEmpty(flowId) && intentType != 2) {
                        for (int i = 0; i < mList.size(); i++) {
                            // Wrapping both sides in commas stops partial matches: flowId "3,17"
                            // becomes ",3,17,", so id 7 looks for ",7," and misses, while id 17
                            // finds ",17,".
                            if (("," + flowId + ",").contains("," + mList.get(i).getUserId() + ",")) {
                                mList.get(i).setSelect(true);
                            }
                        }
                    }
                    mTagAdapterPerson.notifyDataSetChanged();
                }
                break;


            case 1235:
                CommentBean<List<UserBean>> bean2 = (CommentBean<List<UserBean>>) object;
                if (bean2.getContext() != null && bean2.getContext().size() != 0) {

                    mListGroup.clear();
                    mListGroup.addAll(bean2.getContext());

                    // Group preselection compares the whole owner-ids string for equality, the
                    // same value a group tap returns as "id".
                    if (!StringUtils.isStringEmpty(flowId) && intentType == 2) {
                        for (int i = 0; i < mListGroup.size(); i++) {
                            mListGroup.get(i).setSelect(false);
                            if (flowId.equals(mListGroup.get(i).getOwnerUserIds())) {
                                mListGroup.get(i).setSelect(true);
                            }
                        }
                    }
                    mTagAdapterGroup.notifyDataSetChanged();
                }
                break;
        }

    }

    @Override
    public void resultFailure(String msg, String code, int requestCode) {
        // Each failure hides the shared dialog, shows the message and hands the code to
        // ErrorUtils.errorCode.
        hideLoadingDialog();
        MyToast.showError(mContext, msg, false);
        ErrorUtils.errorCode(this,code);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow acts like the back button before the default handling runs.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
