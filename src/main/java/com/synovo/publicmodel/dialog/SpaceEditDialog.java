/*
 * A non-cancelable text-input dialog whose title decides the length and input rules, with an
 * optional flow of tags that copy their name into the field when tapped. The caller's
 * ChangeListener gets its result through refreshString: an empty string on cancel, or the entered
 * text on confirm. Back presses and outside touches are disabled, so the dialog only closes
 * through those two buttons.
 */
package com.synovo.publicmodel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.synovo.publicmodel.R;
import com.synovo.publicmodel.bean.TagsModel;
import com.synovo.publicmodel.utils.ChangeListener;
import com.synovo.publicmodel.utils.StringUtils;
import com.synovo.publicmodel.utils.ToastUtils;
import com.synovo.publicmodel.view.tag.TagAdapter;
import com.synovo.publicmodel.view.tag.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SpaceEditDialog extends Dialog {
    private TextView mTvTitle, mLeftText, mRightText;
    private Context mContext;
    private ChangeListener mChangeListener;
    private EditText etSpaceName;
    private List<TagsModel.TagsBean> mSpaceTagEntityList;
    TagFlowLayout tagFlowLayout;
    private LayoutInflater mInflater;

    public SpaceEditDialog(Context context, String title, String hint,  String spaceText,  List<TagsModel.TagsBean> spaceTag,ChangeListener changeListener) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.space_edit_dialog);
        mContext=context;
        this.mChangeListener=changeListener;
        // Without this, back or an outside touch would close the dialog with no refreshString call
        // at all.
        setCancelable(false);
        mTvTitle = findViewById(R.id.tv_space_name);
        mLeftText = findViewById(R.id.tv_cancel);
        mRightText = findViewById(R.id.tv_confirm);
        etSpaceName = findViewById(R.id.et_space_tag);
        mTvTitle.setText(title);
        etSpaceName.setHint(hint);
        // StringUtils.formatString is applied to spaceText before display; the title checks below
        // may then replace the text or restrict further input.
        etSpaceName.setText(StringUtils.formatString(spaceText));
        // Titles are matched exactly here and by substring further down; each setFilters call
        // replaces the earlier filters, so when several checks match, the last one wins.
        if(title.equals("房间名称")){
            etSpaceName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        }
        if(title.equals("项目名称")){
            etSpaceName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        }
        if(title.equals("拒绝订单") ||title.equals("拒绝接单")||title.equals("取消挂起")){
            etSpaceName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
        }
        if(title.equals("取消转派")){
            etSpaceName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
        }
        // A title containing this text switches to a numeric keyboard and caps the text at 4
        // characters, so 9999 is the largest typed value.
        if(title.contains("取货数量")){
            etSpaceName.setInputType(InputType.TYPE_CLASS_NUMBER);
            etSpaceName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        }
        if(title.contains("自定义IP")){
            // This preset replaces whatever spaceText was shown above.
            etSpaceName.setText("192.168.31.");
        }
        // The backing list is a new ArrayList filled from spaceTag, so the adapter holds its own
        // list; a null spaceTag leaves the tag flow empty.
        if (mSpaceTagEntityList == null) {
            mSpaceTagEntityList = new ArrayList<>();
        }
        if (mSpaceTagEntityList.size() > 0) {
            mSpaceTagEntityList.clear();
        }
        if (spaceTag!=null) {
            mSpaceTagEntityList.addAll(spaceTag);
        }
        tagFlowLayout = findViewById(R.id.id_tagFlowLayout);
        mInflater = LayoutInflater.from(mContext);
        tagFlowLayout.setCheckable(false);
        tagFlowLayout.setAdapter(new TagAdapter<TagsModel.TagsBean>(mSpaceTagEntityList) {
            @Override
            protected View getView(ViewGroup parent, int position, TagsModel.TagsBean t) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tag_tv_item, parent, false);
                // A name containing "s" or "d" anywhere loses its first character for display,
                // e.g. "s12" shows as "12"; onSelect and onUnSelect strip it the same way so the
                // field matches the label.
                if (t.getName().contains("s") || t.getName().contains("d")) {
                    tv.setText(t.getName().substring(1));
                } else {
                    tv.setText(t.getName());
                }
                return tv;
            }

            @Override
            protected void onSelect(ViewGroup parent, View view, int position) {
                String name= mSpaceTagEntityList.get(position).getName();
                if (name.contains("s") || name.contains("d")) {
                    name = name.substring(1);
                }
                // The caret moves to the end so typing continues after the inserted tag name.
                etSpaceName.setText(name);
                etSpaceName.setSelection(name.length());
            }

            @Override
            protected void onUnSelect(ViewGroup parent, View view, int position) {
                String name= mSpaceTagEntityList.get(position).getName();
                if (name.contains("s") || name.contains("d")) {
                    name = name.substring(1);
                }
                // Unselecting does the same as selecting, so any tap on a tag writes its name into
                // the field.
                etSpaceName.setText(name);
                etSpaceName.setSelection(name.length());
            }
        });
        mLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel reports an empty string rather than closing silently.
                mChangeListener.refreshString("");
                SpaceEditDialog.this.dismiss();
            }
        });
        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name=etSpaceName.getText().toString();
                // Empty input shows a toast and keeps the dialog open; the listener is not called.
                if(StringUtils.isStringEmpty(name)){
                ToastUtils.toast(context, R.string.not_null);
                return;
                }
                mChangeListener.refreshString(name);
                SpaceEditDialog.this.dismiss();
            }
        });
    }



}
