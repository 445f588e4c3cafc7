/*
 * List adapter for package labels: each row shows a label's SKU category and label code, and
 * tapping the row's print text reports the row position to an OnItemClickListener. The adapter
 * keeps the caller's list reference, so the owner changes that list and calls notifyDataSetChanged
 * to refresh the rows.
 */
package com.synovo.liankecloud.damai;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.DaMaiBean;
import com.synovo.publicmodel.utils.StringUtils;

import java.util.List;

public class PrintAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private static Context mContext;
    private List<DaMaiBean> mList;
    private OnItemClickListener mOnItemClickListener;
    int pos = 0;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public PrintAdapter(Context cxt, List<DaMaiBean> list) {
        mContext = cxt;
        mList = list;

        mInflater = LayoutInflater.from(cxt);
    }

    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list gives zero rows rather than an error.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they do not follow an item after the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated and get a ViewHolder attached with setTag; recycled rows get it
        // back with getTag, so findViewById runs once per row view.
        if (convertView == null) {
            // 生成布局
            convertView = mInflater.inflate(R.layout.print_list_view, parent, false);
            holder = new ViewHolder(convertView);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        DaMaiBean mBean = (DaMaiBean) getItem(position);

        holder.mTvType.setText(StringUtils.formatString(mBean.getSkuCategoryName()));
        holder.mTvOrderId.setText(StringUtils.formatString(mBean.getLabelCode()));


        // The listener is set again on each bind so that a recycled row reports its current
        // position, not the one it was created for; the type argument is always 1.
        holder.mTvPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(position, 1);
            }
        });

        return convertView;
    }


    static class ViewHolder {
        TextView mTvType, mTvOrderId, mTvPrint;

        ViewHolder(View view) {
            mTvType = view.findViewById(R.id.tv_type);
            mTvOrderId = view.findViewById(R.id.tv_order_id);
            mTvPrint = view.findViewById(R.id.tv_print);
            view.setTag(this);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, int type);
    }
}
