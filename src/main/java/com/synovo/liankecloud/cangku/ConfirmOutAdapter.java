/*
 * Supplies the rows for ConfirmOutDialog's list: one row per GoodsBean, showing its quantity and
 * location code. Rows are inflated from confirm_out_list_item only when no recycled view is
 * offered. Each row keeps a ViewHolder in its view tag. The unit string given at construction is
 * added to every quantity.
 */
package com.synovo.liankecloud.cangku;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.GoodsBean;

import java.util.List;

public class ConfirmOutAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private Context mContext;
    private String unit;

    private List<GoodsBean> mList;

    private OnItemClickListener mOnItemClickListener;
    /**
     * Starts at -1. setPos stores a new value and asks the list to redraw its rows.
     */
    int pos = -1;
    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    public ConfirmOutAdapter(Context context, List<GoodsBean> list,String unit) {
        this.mContext = context;
        this.mList = list;
        this.unit=unit;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list never asks getView or getItem for a position.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The list position doubles as the item id.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // The ViewHolder constructor stores itself in the view tag, which is why getTag returns it
        // for recycled rows.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.confirm_out_list_item, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoodsBean bean = (GoodsBean) getItem(position);

        // Two decimals, then the unit with no space: qty 3.5 and unit "kg" give "3.50kg". The
        // default locale is used, so the decimal separator can differ by device.
        String qty = String.format("%.2f%s",bean.getQty(),unit);
        holder.mTvNum.setText(qty);
        holder.mTvKw.setText(bean.getLocCode());

        return convertView;
    }


    static class ViewHolder {
        TextView mTvNum;
        TextView mTvKw;

        ViewHolder(View view) {
            mTvNum = (TextView) view.findViewById(R.id.tv_num);
            mTvKw = (TextView) view.findViewById(R.id.tv_kw);
            view.setTag(this);
        }
    }
}
