/*
 * ListView adapter that shows one row per order cost entry, with the type name and the cost passed
 * through CommonUtils.countPrice after a currency sign. Rows are recycled through a ViewHolder
 * stored as the row view's tag.
 */
package com.synovo.publicmodel.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synovo.publicmodel.R;
import com.synovo.publicmodel.bean.OrderServiceCostModel;
import com.synovo.publicmodel.utils.CommonUtils;

import java.util.List;

public class OrderFeeAdapter extends BaseAdapter {
    private static final String TAG = "OrderFeeAdapter";
    private Context mContext;
    private List<OrderServiceCostModel.OrderServiceCost> mListCost;

    private LayoutInflater mInflater = null;

    /**
     * The list is kept by reference and not copied, so later changes to it appear the next time
     * the list view asks for rows.
     */
    public OrderFeeAdapter(Context context, List<OrderServiceCostModel.OrderServiceCost> mListCost) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mListCost = mListCost;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so getItem and getView are never asked for a row.
        return mListCost == null ? 0 : mListCost.size();
    }

    @Override
    public Object getItem(int position) {
        return mListCost.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable when the list changes.
        return position;
    }

    static class ViewHolder {
        TextView tvName, tvPrice;

        /**
         * The holder registers itself as the view's tag, and getView reads it back from recycled
         * views instead of calling findViewById again.
         */
        ViewHolder(View view) {
            tvName = view.findViewById(R.id.tv_name);
            tvPrice = view.findViewById(R.id.tv_price);
            view.setTag(this);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a new row only when there is no view to recycle; false keeps the row from being
        // attached to parent here.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.order_fee_list_item, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrderServiceCostModel.OrderServiceCost item = (OrderServiceCostModel.OrderServiceCost) getItem(position);
        holder.tvName.setText(item.getTypeName());
        holder.tvPrice.setText("￥" + CommonUtils.countPrice(item.getCost()));

        return convertView;
    }
}
