/*
 * Shows a list of strings where at most one row, the one whose index equals pos, is drawn in
 * orange with its check box visible. setPos changes that index and asks the list to rebind, and
 * getView restyles every row on each bind. Rows are reused through a ViewHolder kept in the view
 * tag.
 */
package com.synovo.publicmodel.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.synovo.publicmodel.R;

import java.util.List;

public class SelectTimeAdapter extends BaseAdapter {

    private List<String> mList;
    private Context mContext;
    private LayoutInflater mInflater = null;
    /**
     * Index of the highlighted row; -1 matches no position, so no row is highlighted until setPos
     * is called.
     */
    int pos = -1;

    public SelectTimeAdapter(Context mContext,List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Calling notifyDataSetChanged rebinds the visible rows, so the old row loses its highlight
     * and the new one gains it. An index outside the list highlights nothing.
     */
    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.select_time_list_view, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        String str = (String) getItem(position);
        holder.tvName.setText(str);

        // Both branches set the color and the check box, because a recycled row may still carry
        // the previous row's styling.
        if (pos==position) {
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.cl_orange));
            holder.check.setVisibility(View.VISIBLE);
        } else {
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.cl_text_66));
            holder.check.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 描述：条目视图组件类
     *
     */
    static class ViewHolder {
        TextView tvName;
        CheckBox check;

        /**
         * Finds the name text and check box once and stores the holder as the view's tag, which
         * getView reads back when a row is reused.
         */
        ViewHolder(View view) {
            this.tvName = (TextView)view.findViewById(R.id.tv_name);
            this.check = (CheckBox)view.findViewById(R.id.check);
            view.setTag(this);
        }
    }
}
