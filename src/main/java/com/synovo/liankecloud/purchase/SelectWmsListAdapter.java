/*
 * List adapter for warehouse rows that marks one row as selected. A row is checked when its id as
 * a string equals flowId; when flowId is empty, the first row is checked instead. Row views are
 * reused through a holder stored as the view's tag.
 */
package com.synovo.liankecloud.purchase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.WarehouseBean;
import com.synovo.publicmodel.utils.StringUtils;

import java.util.List;

public class SelectWmsListAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private Context mContext;
    private List<WarehouseBean> mList;
    int pos=0;
    /**
     * Id of the warehouse to show as checked; set before the list is shown.
     */
    String flowId = "";

    public SelectWmsListAdapter(Context context, List<WarehouseBean> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.select_list_item, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            // The holder was stored as the tag when this view was inflated, so a recycled view
            // always carries one.
            holder = (ViewHolder) convertView.getTag();
        }

        WarehouseBean bean = (WarehouseBean) getItem(position);
        holder.tvName.setText(StringUtils.formatString(bean.getName()));
        // Cleared first because a recycled row may still be checked from the item it showed
        // before.
        holder.cbSelect.setChecked(false);
        // 无选中 id 时默认勾选第一项
        if(!StringUtils.isStringEmpty(flowId)){
            // Concatenating with "" turns the id into text, so flowId "7" matches a bean whose id
            // is 7.
            if (flowId.equals(""+bean.getId())) {
                holder.cbSelect.setChecked(true);
            }
        }else{
            if(position==0){
                holder.cbSelect.setChecked(true);
            }
        }

        return convertView;
    }
    static class ViewHolder {
        /**
         * 名称
         **/
        TextView tvName;
        /**
         * 工序
         **/
        TextView tvGongxu;
        /**选择**/
        CheckBox cbSelect;

        ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvGongxu = (TextView) view.findViewById(R.id.tv_gongxu);
            cbSelect = (CheckBox) view.findViewById(R.id.cb_select);
            // Storing itself as the tag lets getView reuse the lookups when the view is recycled.
            view.setTag(this);
        }
    }

}
