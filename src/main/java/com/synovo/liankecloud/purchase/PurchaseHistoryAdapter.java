/*
 * Shows received-goods records in a RecyclerView, one card per PurchaseDetailsBean with name and
 * code, receive id code, and location with quantity and unit. Only the print label is clickable,
 * and its taps go to the registered OnItemClickListener with the row's item view and the position
 * captured at bind time.
 */
package com.synovo.liankecloud.purchase;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.PurchaseDetailsBean;

import java.util.List;

public class PurchaseHistoryAdapter extends RecyclerView.Adapter<PurchaseHistoryAdapter.MyViewHolder> {

    private Context mContext;
    private List<PurchaseDetailsBean> mList;

    public PurchaseHistoryAdapter(Context context, List<PurchaseDetailsBean> list){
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
        // Inflates with the parent and attachToRoot false, so the card gets the RecyclerView's
        // layout params and the RecyclerView itself adds it.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.purchase_history_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The print handler is set only when a listener exists at bind time; each handler reports
        // the position it was bound with.
        if (mOnItemClickListener != null){
            holder.mTvPrint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }

        PurchaseDetailsBean bean = mList.get(position);
        holder.mTvName.setText(String.format("%s %s", bean.getDetailName(), bean.getDetailCode()));
        holder.mTvProductId.setText(bean.getReceiveIdCode());
        // The quantity is printed with two decimals after the location name, e.g. location A1,
        // quantity 12.5 and unit m give "A1" then "12.50m"; %.2f needs getReceiveQty to return a
        // floating-point value, or formatting throws.
        holder.mTvKw.setText(String.format("库位: %s 库存: %.2f%s", bean.getLocName(), bean.getReceiveQty(), bean.getUnit()));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder{
        TextView mTvName;
        TextView mTvProductId;
        TextView mTvKw;
        TextView mTvPrint;

        MyViewHolder(View view){
            super(view);
            mTvName = view.findViewById(R.id.tv_name);
            mTvProductId = view.findViewById(R.id.tv_product_id);
            mTvKw = view.findViewById(R.id.tv_kw);
            mTvPrint = view.findViewById(R.id.tv_print);
        }
    }
}
