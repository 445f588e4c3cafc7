/*
 * RecyclerView adapter that shows purchase rows, each with order number, time, quantity with unit,
 * supplier, product name and code, and a checkbox that mirrors the bean's select flag. The click
 * listener is attached inside onBindViewHolder, so it must be set before rows are bound; rows
 * bound earlier get no handler until they are bound again. setPos stores an index and forces every
 * row to rebind.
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

public class PurchaseSendListAdapter extends RecyclerView.Adapter<PurchaseSendListAdapter.MyViewHolder> {

    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    private List<PurchaseBean> mList;

    /**
     * Holds -1 until setPos is called.
     */
    int pos = -1;

    /**
     * Keeps the caller's list reference, so the caller's changes to it appear only after a notify
     * call on this adapter.
     */
    public PurchaseSendListAdapter(Context context, List<PurchaseBean> list) {
        mContext = context;
        mList = list;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params,
        // while RecyclerView attaches the view itself.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.purchase_home_list, parent, false));
        return holder;
    }


    public void setPos(int pos) {
        this.pos = pos;
        // A full rebind is used, so every visible row is redrawn.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        //点击
        if (mOnItemClickListener != null) {
            // The position captured here is the one from bind time, so the click reports the index
            // the row had when it was last bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });

        }
        final PurchaseBean bean = mList.get(position);
        holder.mTvNo.setText(bean.getOrderNo());
        holder.mTvTime.setText(bean.getVerifyTime());
        // Quantity and unit are joined with no space, so quantity 5 and unit "箱" show as "采购数量:
        // 5箱".
        holder.mTvName.setText("采购数量: " + bean.getPurQty()+bean.getUnit());
        holder.mLayoutProduct.setVisibility(View.VISIBLE);
        holder.mTvSupplier.setText(bean.getSupplierName());
        holder.mTvProductName.setText(bean.getDetailName() + " " + bean.getDetailCode());
        holder.mTvProductNo.setText("供方: " +bean.getProductCode());
        // Set on every bind because a recycled holder still carries the checked state of the row
        // it showed before.
        holder.cbSelect.setChecked(bean.isSelect());
        holder.cbSelect.setVisibility(View.VISIBLE);

    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so ids follow position rather than the bean.
        return position;
    }


    /**
     * Looks up each child view once per inflated row, so rebinding does not search the layout
     * again.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * 采购单号
         **/
        TextView mTvNo;
        /**
         * 时间
         **/
        TextView mTvTime;
        /**
         * 采购数量
         **/
        TextView mTvName;

        LinearLayout mLayoutProduct;
        TextView mTvProductName;
        TextView mTvProductNo;
        TextView mTvSupplier;
        /**选择**/
        CheckBox cbSelect;

        public MyViewHolder(View view) {
            super(view);
            mTvNo = (TextView) view.findViewById(R.id.tv_purchase_no);
            mTvSupplier = (TextView) view.findViewById(R.id.tv_supplier);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
            mTvName = (TextView) view.findViewById(R.id.tv_name);

            mLayoutProduct = (LinearLayout) view.findViewById(R.id.layout_product_no);
            mTvProductNo = (TextView) view.findViewById(R.id.tv_product_no);
            mTvProductName = (TextView) view.findViewById(R.id.tv_product_name);
            cbSelect=(CheckBox) view.findViewById(R.id.cb_select);
        }
    }

}
