/*
 * Shows delivered purchase records as rows in a RecyclerView, one PurchaseBean per row. The view
 * holder looks up each row's child views once, and onBindViewHolder fills them from the bean at
 * that position. A tap on the row's print text goes to the registered OnItemClickListener along
 * with the row position. The list is held by reference, so its owner changes it and then calls a
 * notify method to redraw the rows.
 */
package com.synovo.liankecloud.purchase;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.PurchaseBean;

import java.util.List;

public class PurchaseSendHistoryListAdapter extends RecyclerView.Adapter<PurchaseSendHistoryListAdapter.MyViewHolder> {

    /**
     * This is the list object the caller passed in; nothing here copies it, so clears and
     * additions made by the owner appear once the owner calls a notify method.
     */
    private List<PurchaseBean> mList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Starts at -1 and is only written through setPos, which also rebinds every row;
     * onBindViewHolder declares a local of the same name and reads that instead.
     */
    int pos = -1;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public PurchaseSendHistoryListAdapter(Context context, List<PurchaseBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(mContext).inflate(R.layout.purchase_home_list, parent, false);
        MyViewHolder holder = new MyViewHolder(item);
        return holder;
    }

    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The click handler is only attached if a listener is already set when the row is bound,
        // and it keeps the position this row had at bind time.
        if (mOnItemClickListener != null) {
            holder.mTvPrint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }

        PurchaseBean pos = mList.get(position);
        holder.mTvNo.setText(pos.getOrderNo());
        holder.mTvTime.setText(pos.getDeliveredTime());
        // Quantity and unit are joined with no space, so a quantity of 5 and a unit of kg show as
        // 5kg after the label.
        holder.mTvName.setText("送货数量: " + pos.getDeliveredQty() + pos.getUnit());
        // Both sections are made visible on every bind, whatever state a recycled holder was left
        // in.
        holder.mLayoutProduct.setVisibility(View.VISIBLE);
        holder.mLayoutPrint.setVisibility(View.VISIBLE);
        holder.mTvSupplier.setText(pos.getSupplierName());
        holder.mTvProductName.setText(pos.getDetailName() + " " + pos.getDetailCode());
        holder.mTvProductNo.setText("供方: " + pos.getProductCode());

        // History rows cannot be selected, so the checkbox is hidden on every bind.
        holder.cbSelect.setVisibility(View.GONE);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTvNo;
        TextView mTvSupplier;
        TextView mTvTime;
        TextView mTvName;
        TextView mTvPrint;
        LinearLayout mLayoutProduct;
        LinearLayout mLayoutPrint;
        TextView mTvProductNo;
        TextView mTvProductName;
        CheckBox cbSelect;

        public MyViewHolder(View itemView) {
            super(itemView);

            mTvNo = itemView.findViewById(R.id.tv_purchase_no);
            mTvSupplier = itemView.findViewById(R.id.tv_supplier);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvPrint = itemView.findViewById(R.id.tv_print);
            mLayoutProduct = itemView.findViewById(R.id.layout_product_no);
            mLayoutPrint = itemView.findViewById(R.id.layout_print);
            mTvProductNo = itemView.findViewById(R.id.tv_product_no);
            mTvProductName = itemView.findViewById(R.id.tv_product_name);
            cbSelect = itemView.findViewById(R.id.cb_select);
        }
    }

    /**
     * The view passed back is the row's root view, not the print text that was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
