/*
 * Backs a list of names with a checkbox on each row, where the check state comes only from flowId.
 * When flowId is set, the row whose id equals it as text is checked; when it is empty, the first
 * row is checked instead. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.synovo.liankecloud.baogong;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.UserBean;
import com.synovo.publicmodel.utils.StringUtils;

import java.util.List;

public class SelectItemAdapter extends BaseAdapter {

    private Context mContext;        //上下文对象
    private LayoutInflater mInflater;//视图容器
    private List<UserBean> mList;

    int pos = 0;                     //选中项

    /**
     * Empty by default, which makes the first row the checked one; setFlowId does not redraw, so
     * visible rows change only when the list is rebuilt.
     */
    String flowId = "";//流程ID

    public SelectItemAdapter(Context context, List<UserBean> list) {
        mInflater = null;
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);         //返回指定索引的对象
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        //convertView为null的时候初始化convertView。
        if (convertView == null) {
            // Only new rows are inflated; the ViewHolder constructor attaches itself as the tag
            // that recycled rows read back.
            convertView = mInflater.inflate(R.layout.select_list_item, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //获得与指定索引对应的数据项
        final UserBean obj = (UserBean) getItem(position);
        holder.tvName.setText(StringUtils.formatString(obj.getName()));
        // Reset on every bind because a recycled row keeps the checked state of whatever it showed
        // before.
        holder.cbSelect.setChecked(false);

        if (!StringUtils.isStringEmpty(flowId)) {
            // The id is turned into text before comparing, so flowId "12" checks only the row
            // whose id is 12.
            if (flowId.equals(obj.getId() + "")) {
                holder.cbSelect.setChecked(true);
            }
        } else {
            if (position == 0) {
                holder.cbSelect.setChecked(true);
            }
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids.
        return position;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvGongxu;
        CheckBox cbSelect;

        ViewHolder(View view) {
            tvName = view.findViewById(R.id.tv_name);
            tvGongxu = view.findViewById(R.id.tv_gongxu);
            cbSelect = view.findViewById(R.id.cb_select);
            view.setTag(this);
        }
    }
}
