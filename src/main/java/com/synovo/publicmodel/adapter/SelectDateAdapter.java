/*
 * Feeds a column of date strings to an AdapterView. The row at pos is drawn as selected (white
 * background, orange text) and every other row is grey. setPos moves the highlight and redraws all
 * rows.
 */
package com.synovo.publicmodel.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synovo.publicmodel.R;

import java.util.List;

/**
 * 服务时间选择的日期列（左列），选中行白底橙字，其余灰底
 */
public class SelectDateAdapter extends BaseAdapter {

    private List<String> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * 选中行下标，默认第一行（今天），与SelectTimeDialog的mDatePos一致
     */
    int pos = 0;

    public SelectDateAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Any int is accepted, and a value outside the list simply leaves no row highlighted.
     */
    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as empty rather than failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are reused through convertView, so the check view is hidden only once per
            // inflate. Colors must be set on every call, in both branches, or a recycled row keeps
            // its old look.
            convertView = mInflater.inflate(R.layout.select_time_list_view, parent, false);
            convertView.findViewById(R.id.check).setVisibility(View.GONE);
        }
        TextView tvName = convertView.findViewById(R.id.tv_name);
        tvName.setText((String) getItem(position));
        if (pos == position) {
            convertView.setBackgroundColor(0xFFFFFFFF);
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.cl_orange));
        } else {
            convertView.setBackgroundColor(0xFFF5F5F5);
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.cl_text_66));
        }
        return convertView;
    }
}
