/*
 * RecyclerView adapter that shows each GoodsBean as one line with its code, name, specifications
 * and width, and a check box marking at most one row. It reads the list it was given directly, so
 * the owner changes that list and calls notifyDataSetChanged. The pos field holds the checked row
 * index, and setPos redraws every row. Row taps go to the listener the owner sets.
 */
package com.synovo.liankecloud.print;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.GoodsBean;
import com.synovo.publicmodel.utils.StringUtils;

import java.util.List;

public class PrintShopSelectAdapter extends RecyclerView.Adapter<PrintShopSelectAdapter.MyViewHolder> {

    private Context mContext;
    private List<GoodsBean> mList;
    /**
     * -1 leaves every box unchecked.
     */
    int pos = -1;

    public PrintShopSelectAdapter(Context context, List<GoodsBean> mList) {
        mContext = context;
        this.mList = mList;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.print_shop_list_item, parent, false));
    }

    /**
     * Redraws all rows because the previously checked row is not tracked.
     */
    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The click handler is attached only if a listener was set before binding, and it reports
        // the position captured at bind time.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        final GoodsBean bean = mList.get(position);
        holder.mTvName.setText(String.format("%s %s  %s  门幅:%.1f米", bean.getMaterialCode(), bean.getName(), StringUtils.formatString(bean.getSpecifications()), bean.getFabricWidth()));
        // The SKU line is always hidden in this list.
        holder.mTvSku.setVisibility(View.GONE);

        // Reset first because holders are reused; otherwise a recycled row could keep an old
        // check.
        holder.mCheck.setChecked(false);
        if (pos == position) {
            holder.mCheck.setChecked(true);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions; they matter only with stable ids, which this adapter does not
        // switch on.
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox mCheck;
        TextView mTvName;
        TextView mTvSku;

        MyViewHolder(View view) {
            super(view);
            mCheck = (CheckBox) view.findViewById(R.id.cb_select);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mTvSku = (TextView) view.findViewById(R.id.tv_sku);
        }
    }
}
