/*
 * Shows each goods bean as one select_list_item row that displays only the goods name. It reads
 * straight from the list object the activity passed in, so the activity's in-place filtering
 * appears once the activity calls notifyDataSetChanged. ViewHolder keeps the row's views in the
 * row's tag, so recycled rows skip the view lookups.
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
import com.synovo.publicmodel.utils.StringUtils;

import java.util.List;

public class ReturnGoodsSelectAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    /**
     * The very list object the activity owns, held by reference, so the rows always reflect its
     * current contents.
     */
    private List<ReturnGoodsBean> mList;
    private Context mContext;
    int pos = 0;
    String flowId = "";

    public ReturnGoodsSelectAdapter(Context context, List<ReturnGoodsBean> mList) {
        this.mContext = context;
        this.mList = mList;
        mInflater = LayoutInflater.from(context);
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.select_list_item, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ReturnGoodsBean bean = (ReturnGoodsBean) getItem(position);
        // Only the name view is filled; tvGongxu and cbSelect keep whatever the layout or an
        // earlier binding left in them.
        holder.tvName.setText(StringUtils.formatString(bean.getGoodsName()));

        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvGongxu;
        CheckBox cbSelect;

        ViewHolder(View view) {
            tvName = view.findViewById(R.id.tv_name);
            tvGongxu = view.findViewById(R.id.tv_gongxu);
            cbSelect = view.findViewById(R.id.cb_select);
            // Stored as the tag so that getView's else branch can fetch the holder back from a
            // recycled convertView.
            view.setTag(this);
        }
    }
}
