/*
 * Lists ReturnGoodsBean items for a BaseAdapter-backed view, one row per item, with each row's
 * text built from the item's target name, width × height, open mode and work mode name. Rows are
 * recycled through a ViewHolder that is stored as the row view's tag when the row is inflated and
 * read back on reuse.
 */
package com.synovo.liankecloud.returngoods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.ReturnGoodsBean;

import java.util.List;

public class ReturnSelectOderAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater = null;

    private List<ReturnGoodsBean> mList;

    int pos = 0;
    String flowId = "";

    public ReturnSelectOderAdapter(Context context, List<ReturnGoodsBean> data) {
        this.mContext = context;
        this.mList = data;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows, so the view can be shown before any data exists;
        // getItem has no such guard and expects a valid index into a non-null list.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.select_list_item, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ReturnGoodsBean item = (ReturnGoodsBean) getItem(position);

        // For an item with target name "A", width 800, height 1200, open mode "L" and work mode
        // "W", the row reads "A 800 × 1200 L W".
        holder.tvName.setText(String.format("%s %s × %s %s %s",
                item.getTargetName(), item.getWidth(), item.getHeight(),
                item.getOpenMode(),
                item.getWorkModeName()));

        return convertView;
    }

    static class ViewHolder {
        TextView tvName, tvGongxu;
        CheckBox cbSelect;

        /**
         * Setting the tag here is what lets getView recover this holder through getTag when the
         * view is recycled.
         */
        ViewHolder(View itemView) {
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvGongxu = (TextView) itemView.findViewById(R.id.tv_gongxu);
            cbSelect = (CheckBox) itemView.findViewById(R.id.cb_select);
            itemView.setTag(this);
        }
    }

}
