package com.synovo.liankecloud.purchase;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.PurchaseBean;

import java.util.List;

public class PurchaseHomeAdapter extends RecyclerView.Adapter<PurchaseHomeAdapter.MyViewHolder> {

    private Context mContext;
    private List<PurchaseBean> mList;

    /**
     * Starts at -1 until setPos is called.
     */
    int pos = -1;

    public PurchaseHomeAdapter(Context context, List<PurchaseBean> list){
        mContext = context;
        mList = list;
    }

    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int pos);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.purchase_home_list, parent, false));
    }

    /**
     * Stores the given position, then notifyDataSetChanged rebinds every visible row rather than
     * only the rows that changed.
     */
    public void setPos(int pos){
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The handler is attached only if a listener was set before binding; a listener set later
        // applies to rows as they are rebound.
        if (mOnItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }

        // mList is the caller's list reference, read at bind time, so edits to it show only after
        // a notify call.
        PurchaseBean bean = mList.get(position);
        holder.mTvNo.setText(bean.getOrderNo());// 流水号
        holder.mTvTime.setText(bean.getGmtCreated());// 时间
        holder.mTvName.setText(bean.getCreateUserName());// 操作人
        holder.mTvSupplier.setText(bean.getSupplierName());// 供应商
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder{
        TextView mTvNo;
        TextView mTvSupplier;
        TextView mTvTime;
        TextView mTvName;

        MyViewHolder(View view){
            super(view);
            mTvNo = view.findViewById(R.id.tv_purchase_no);
            mTvSupplier = view.findViewById(R.id.tv_supplier);
            mTvTime = view.findViewById(R.id.tv_time);
            mTvName = view.findViewById(R.id.tv_name);
        }
    }
}
