/*
 * Binds pack-history rows into a RecyclerView, showing order number, store, package count and
 * creation time for each NumBean. A tap on a row is sent to the listener with the row view and its
 * position. The list is held by reference from the constructor.
 */
package com.synovo.liankecloud.dabao;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.NumBean;
import com.synovo.publicmodel.utils.StringUtils;

import java.util.List;

/**
 * RecyclerView adapter for the pack history. The whole row is clickable.
 */
public class DabaoHistoryAdapter extends RecyclerView.Adapter<DabaoHistoryAdapter.MyViewHolder> {

    private Context mContext;
    private List<NumBean> mList;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Keeps the caller's list rather than a copy, so edits to it show after a notify call.
     */
    public DabaoHistoryAdapter(Context context, List<NumBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Call this before the rows are bound. onBindViewHolder attaches row clicks only when a
     * listener already exists.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dabao_history_item, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty RecyclerView.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Rows bound while no listener is set get no click handler until they are bound again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured at bind time. If items move without a rebind,
                    // this value may no longer match the row.
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }

        NumBean bean = mList.get(position);
        holder.mTvOrderNo.setText(StringUtils.formatString(bean.getTopNo()));// 单号
        holder.mTvStoreName.setText(StringUtils.formatString(bean.getStoreName()));// 店铺
        // Prints the count directly after the label, so whatever getPackQty returns appears as
        // text.
        holder.mTvNum.setText("包裹数量: " + bean.getPackQty());
        holder.mTvTime.setText(StringUtils.formatString(bean.getGmtCreated()));// 时间
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, because NumBean has no id used here.
        return position;
    }

    /**
     * Holds the four TextViews of dabao_history_item so they are looked up once per inflated row.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvOrderNo;
        TextView mTvStoreName;
        TextView mTvNum;
        TextView mTvTime;

        MyViewHolder(View view) {
            super(view);
            mTvOrderNo = view.findViewById(R.id.tv_order_no);
            mTvStoreName = view.findViewById(R.id.tv_store_name);
            mTvNum = view.findViewById(R.id.tv_num);
            mTvTime = view.findViewById(R.id.tv_time);
        }
    }
}
