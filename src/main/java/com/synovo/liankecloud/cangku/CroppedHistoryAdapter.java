/*
 * Binds each SendBean in the given list to a history row showing creation time, document number,
 * name with product code, location with quantity and unit, and creator. The adapter keeps a
 * reference to the caller's list rather than its own copy, so the owner changes that list and
 * calls notifyDataSetChanged to update the rows. An optional click listener reports the row view
 * and its position.
 */
package com.synovo.liankecloud.cangku;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.SendBean;

import java.util.List;

public class CroppedHistoryAdapter extends RecyclerView.Adapter<CroppedHistoryAdapter.MyViewHolder> {
    private Context mContext;
    private List<SendBean> mList;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public CroppedHistoryAdapter(Context mContext, List<SendBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cropped_history_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The click handler is attached only if a listener was set before the row was bound, and
        // it reports the position the row had when it was bound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {// 增加点击获取单个item的功能
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }

        SendBean collaborationBean = mList.get(position);
        holder.mTvTime.setText(collaborationBean.getGmtCreated());//时间
        // Formatting with %s shows a null document number as the text "null" rather than an empty
        // field.
        holder.mTvProductNo.setText(String.format("%s", collaborationBean.getDocNo()));//生产号
        holder.mTvProductName.setText(String.format("%s %s", collaborationBean.getName(), collaborationBean.getProductIdCode()));//产品名/编码
        // Joins location, quantity to two decimals and unit, so location A01, quantity 3 and unit
        // kg appear as "A01 3.00kg".
        holder.mTvKw.setText(String.format("%s %.2f%s", collaborationBean.getLocCode(), Float.valueOf(collaborationBean.getQty()), collaborationBean.getUnit()));//库位、数量、单位
        holder.mTvName.setText(collaborationBean.getCreateUserName());//创建人


    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids change whenever rows are inserted or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of failing.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    /**
     * 自定义的ViewHolder，持有每个Item的所有界面元素
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvProductNo;
        TextView mTvProductName;
        TextView mTvKw;
        TextView mTvTime;
        TextView mTvName;

        MyViewHolder(View view) {
            super(view);
            mTvProductNo = view.findViewById(R.id.tv_product_no);
            mTvProductName = view.findViewById(R.id.tv_product_name);
            mTvKw = view.findViewById(R.id.tv_kw);
            mTvTime = view.findViewById(R.id.tv_time);
            mTvName = view.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
