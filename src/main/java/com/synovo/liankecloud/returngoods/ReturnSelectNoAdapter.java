/*
 * Shows one row per bean, with its platform numbers and a nested ListView of that bean's detail
 * entries. A tap on a nested entry is reported as group and child positions through
 * OnItemClickListener. Each getView builds a fresh ReturnSelectOderAdapter for the row's details,
 * so a recycled row is rebound to the entries of the bean it now shows.
 */
package com.synovo.liankecloud.returngoods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.ReturnGoodsBean;
import com.synovo.publicmodel.utils.StringUtils;

import java.util.List;

class ReturnSelectNoAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<ReturnGoodsBean> mList;
    private Context mContext;
    int pos = 0;
    String flowId = "";
    /**
     * Must be set before any nested row is tapped, because the click handler calls it without a
     * null check.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Overwritten on every getView call, so it holds only the adapter of the row bound most
     * recently.
     */
    private ReturnSelectOderAdapter mAdapter;

    public ReturnSelectNoAdapter(Context context, List<ReturnGoodsBean> mList) {
        this.mContext = context;
        this.mList = mList;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.return_select_no_list, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ReturnGoodsBean bean = (ReturnGoodsBean) getItem(position);
        holder.mTvNo.setText("平台单号: " + StringUtils.formatString(bean.getPlatformNos()));
        mAdapter = new ReturnSelectOderAdapter(mContext, bean.getDetailVOList());
        holder.mListView.setAdapter(mAdapter);
        // A new listener replaces the old one on each bind, so a recycled row reports the group it
        // now shows, not the group it first held.
        holder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {
                mOnItemClickListener.onItemClick(position, childPosition);
            }
        });


        return convertView;
    }


    public interface OnItemClickListener {
        void onItemClick(int groupPosition, int childPosition);
    }

    static class ViewHolder {
        TextView mTvNo;
        ListView mListView;

        ViewHolder(View view) {
            mTvNo = view.findViewById(R.id.tv_order_no);
            mListView = view.findViewById(R.id.list);
            // The tag lets getView recover the holder from a recycled view.
            view.setTag(this);
        }
    }
}
