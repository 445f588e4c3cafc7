/*
 * Binds a list of JiHuoBean items to process_list_item rows, each showing a name line, a materials
 * line and an optional pleat count. Rows are recycled through a ViewHolder kept in the view's tag,
 * so getView inflates a layout only when it gets no recycled view.
 */
package com.synovo.liankecloud.jihuo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.JiHuoBean;
import com.synovo.publicmodel.utils.StringUtils;

import java.util.List;

public class ProgressListAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private Context mContext;
    private List<JiHuoBean> mList;
    private OnItemClickListener mOnItemClickListener;

    public ProgressListAdapter(Context context, List<JiHuoBean> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem is never called on it.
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
        // A new holder tags its own view, and a recycled view hands that holder back through
        // getTag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.process_list_item, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JiHuoBean bean = (JiHuoBean) getItem(position);
        // For example, site "A" and material "B" produce "A:B".
        holder.mTvName.setText(bean.getComponentSiteName() + ":" + bean.getMaterialName());
        holder.mTvMaterials.setText(String.format("用料: %s", bean.getMaterials()));
        // The direction is added after four spaces only when it is non-empty; otherwise the plain
        // materials text stays.
        if (!StringUtils.isStringEmpty(bean.getMaterialDirection())) {
            holder.mTvMaterials.setText(String.format("用料: %s    %s", bean.getMaterials(),
                    bean.getMaterialDirection()));
        }
        // Clearing comes first because a recycled row still shows the previous item's text, so a
        // bean without a pleat value would otherwise show the last row's count.
        holder.mTvNum.setText("");
        if (!StringUtils.isStringEmpty(bean.getPleat())) {
            holder.mTvNum.setText(String.format("褶数: %s", bean.getPleat()));
        }

        return convertView;
    }

    static class ViewHolder {
        TextView mTvName;
        TextView mTvMaterials;
        TextView mTvNum;

        ViewHolder(View view) {
            this.mTvName = (TextView) view.findViewById(R.id.tv_name);
            mTvMaterials = (TextView) view.findViewById(R.id.tv_materials);
            mTvNum = (TextView) view.findViewById(R.id.tv_num);
            // Tagging the view here lets getView recover this holder when the view is recycled.
            view.setTag(this);
        }

    }
}
