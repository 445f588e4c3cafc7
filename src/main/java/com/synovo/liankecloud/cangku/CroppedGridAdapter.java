/*
 * Supplies grid cells for a list of GoodsBean items, each showing the product code, location,
 * stock quantity to two decimals and, when present, the batch number. Selection styling is read
 * from each bean's isSelect flag, so the caller changes the selection by setting those flags and
 * refreshing the grid. Cells are recycled through a ViewHolder stored as the view tag.
 */
package com.synovo.liankecloud.cangku;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.GoodsBean;
import com.synovo.publicmodel.utils.StringUtils;

import java.util.List;

public class CroppedGridAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater = null;
    private List<GoodsBean> mList;
    /**
     * Starts at -1; setPos stores a new value and redraws the grid, while getView styles cells
     * from each bean's isSelect flag.
     */
    int pos = -1;

    public CroppedGridAdapter(Context mContext, List<GoodsBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        mInflater = LayoutInflater.from(mContext);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mList == null) {
            return 0;
        }
        // A list of exactly four items shows only three cells, and every other size shows all its
        // items: 3 gives 3, 4 gives 3, and 5 gives 5.
        return mList.size() == 4 ? 3 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new cell inflates its layout, and its ViewHolder attaches itself as the tag; a
        // recycled cell gets its holder back from that tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cropped_grid_view, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoodsBean bean = (GoodsBean) getItem(position);

        holder.mTvNo.setText(bean.getProductIdCode());//编码
        holder.mTvKw.setText(bean.getLocCode());//库位
        // The quantity is shown to two decimals, so 12.5 appears as "库存:12.50".
        holder.mTvSize.setText(String.format("库存:%.2f", Float.valueOf(bean.getQty())));
        // The batch line is hidden first and shown only when a batch number exists, so a recycled
        // cell does not keep the previous item's batch line visible.
        holder.mTvBatchNo.setVisibility(View.GONE);
        holder.mTvBatchNo.setText(String.format("批次:%s", bean.getBatchNo()));
        if (!StringUtils.isStringEmpty(bean.getBatchNo())) {//批次号
            holder.mTvBatchNo.setVisibility(View.VISIBLE);
        }


        // Both branches set the background and all four text colors, so a recycled cell never
        // carries over the selected or unselected look of the item it showed before.
        if (bean.isSelect()) {//选中
            holder.mLayout.setBackgroundResource(R.drawable.radio_button_checked);
            holder.mTvNo.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.mTvKw.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.mTvSize.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.mTvBatchNo.setTextColor(ContextCompat.getColor(mContext, R.color.white));


        } else {
            holder.mLayout.setBackgroundResource(R.drawable.radio_button_unchecked);
            holder.mTvNo.setTextColor(ContextCompat.getColor(mContext, R.color.cl_text_33));
            holder.mTvKw.setTextColor(ContextCompat.getColor(mContext, R.color.cl_text_33));
            holder.mTvSize.setTextColor(ContextCompat.getColor(mContext, R.color.cl_text_99));
            holder.mTvBatchNo.setTextColor(ContextCompat.getColor(mContext, R.color.cl_text_66));

        }
        return convertView;
    }

    static class ViewHolder {
        TextView mTvNo;
        TextView mTvSize;
        TextView mTvKw;
        TextView mTvBatchNo;
        LinearLayout mLayout;

        ViewHolder(View convertView) {
            mTvNo = convertView.findViewById(R.id.tv_code);
            mTvSize = convertView.findViewById(R.id.tv_size);
            mTvKw = convertView.findViewById(R.id.tv_kw);
            mTvBatchNo = convertView.findViewById(R.id.tv_batch_no);
            mLayout = convertView.findViewById(R.id.layout_base);
            // Storing the holder as the tag is what lets getView reuse it for recycled cells.
            convertView.setTag(this);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
