/*
 * Shows a list of goods records as RecyclerView rows, each inflated from productid_code_item and
 * filled from one GoodsBean2. The adapter keeps the list reference the caller passes to the
 * constructor rather than a copy of it. A click on a row's print text view is forwarded to the
 * registered OnItemClickListener with the row view and its position.
 */
package com.synovo.liankecloud.cangku;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.GoodsBean2;
import com.synovo.publicmodel.utils.StringUtils;

import java.util.List;

public class ProductIdCodeAdapter extends RecyclerView.Adapter<ProductIdCodeAdapter.MyViewHolder> {
    private Context mContext;
    private List<GoodsBean2> mList;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ProductIdCodeAdapter(Context context, List<GoodsBean2> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.productid_code_item, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding is never asked for.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The handler is attached only if a listener is already set when the row binds. Rows bound
        // while no listener is set get no click handler on the print view until they are bound
        // again. The position passed on is the one captured at this bind.
        if (mOnItemClickListener != null) {
            holder.mTvPrint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        GoodsBean2 mBean = mList.get(position);
        // The modified time is shown when present. An empty modified time falls back to the
        // creation time.
        if(StringUtils.isStringEmpty(mBean.getGmtModified())){
            holder.mTvTime.setText(mBean.getGmtCreated());
        }else{
            holder.mTvTime.setText(mBean.getGmtModified());
        }
        holder.mTvName.setText(String.format("%s %s %s", mBean.getStockCode(), mBean.getName(), StringUtils.formatString(mBean.getFullSpecifications())));
        holder.mTvProductId.setText(mBean.getProductIdCode());
        // Quantity is shown with two decimals, so a quantity of 3.5 appears as 3.50.
        holder.mTvKw.setText(String.format("库位: %s 库存: %.2f", mBean.getLocCode(), mBean.getQty()));
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is its position in the list.
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        TextView mTvProductId;
        TextView mTvKw;
        TextView mTvTime;
        TextView mTvPrint;

        MyViewHolder(View view) {
            super(view);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mTvProductId = (TextView) view.findViewById(R.id.tv_product_id);
            mTvKw = (TextView) view.findViewById(R.id.tv_kw);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
            mTvPrint = (TextView) view.findViewById(R.id.tv_print);
        }
    }
}
