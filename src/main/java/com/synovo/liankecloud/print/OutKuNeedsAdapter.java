/*
 * Binds each line of a requirement document to a list row and reports taps back through
 * OnItemClickListener. getView fills the texts from a RequirementBean and switches the row between
 * two looks by stock status. It marks at most one row as checked, the one at index pos, and shows
 * or hides the print button for all rows according to isPrint. The list is kept by reference, so
 * the owner can change it and then call notifyDataSetChanged to redraw.
 */
package com.synovo.liankecloud.print;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.RequirementBean;

import java.util.List;

public class OutKuNeedsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The same List object the caller passed in; the constructor stores the reference and does not
     * copy it, so rows added or cleared by the caller show up after the next notify.
     */
    private List<RequirementBean> mList;

    private LayoutInflater mInflater = null;

    private OnItemClickListener mOnItemClickListener;
    /**
     * Fixed at construction; when false, every row hides its print button.
     */
    boolean isPrint;

    /**
     * Index of the row whose checkbox is checked. Positions start at 0, so -1 leaves every row
     * unchecked until setPos is called.
     */
    int pos = -1;

    public OutKuNeedsAdapter(Context context,
                             List<RequirementBean> mList, boolean isPrint) {
        this.mContext = context;
        this.mList = mList;
        this.isPrint = isPrint;
        mInflater = LayoutInflater.from(context);
    }


    /**
     * 点击item  0.选中 1.打印 2.出库
     */
    public interface OnItemClickListener {
        void onItemClick(int position, int actionId);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    /**
     * Moves the check to a single row and redraws at once. For example, setPos(2) checks row 2 and
     * unchecks every other row on the next bind.
     */
    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty list rather than failing.
        return mList == null ? 0 : mList.size();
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
        ViewHolder viewHolder = null;
        // Inflates a row and its holder only when there is no recycled view; otherwise it reuses
        // the holder that ViewHolder stored as the view's tag.
        if (convertView == null) {
            convertView = mInflater
                    .inflate(R.layout.out_ku_needs_item, parent, false);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RequirementBean bean = (RequirementBean) getItem(position);
        viewHolder.mTvName.setText(bean.getDetailName());
        viewHolder.mTvKw.setText(bean.getWhName() + " " + bean.getLocCode());
        // Joins the code, four spaces, the quantity and the unit. For example, code "A1", qty 3
        // and unit "kg" give "A1    3kg".
        viewHolder.mTvProductId.setText(bean.getProductIdCode() + "    " + bean.getQty() + bean.getUnit());
        viewHolder.mTvState.setText("已出库 " + bean.getStockTime());

        // Rows with stock status 15 show the state line, turn the text grey, and hide the scan
        // icon and checkbox. Both branches set every property, because a recycled view still
        // carries the previous row's look.
        if (bean.getStockStatus() == 15) {
            viewHolder.mLayoutState.setVisibility(View.VISIBLE);
            viewHolder.mImgScan.setVisibility(View.GONE);
            viewHolder.mTvName.setTextColor(ContextCompat.getColor(mContext, R.color.cl_text_99));
            viewHolder.mTvKw.setTextColor(ContextCompat.getColor(mContext, R.color.cl_text_99));
            viewHolder.mTvProductId.setTextColor(ContextCompat.getColor(mContext, R.color.cl_text_99));
            viewHolder.cbSelect.setVisibility(View.GONE);
        } else {
            viewHolder.mLayoutState.setVisibility(View.GONE);
            viewHolder.mImgScan.setVisibility(View.VISIBLE);
            viewHolder.mTvName.setTextColor(ContextCompat.getColor(mContext, R.color.cl_text_11));
            viewHolder.mTvKw.setTextColor(ContextCompat.getColor(mContext, R.color.cl_text_11));
            viewHolder.mTvProductId.setTextColor(ContextCompat.getColor(mContext, R.color.cl_text_11));
            viewHolder.cbSelect.setVisibility(View.VISIBLE);
        }

        // Listeners are set again on each bind so that a recycled view reports its current
        // position and not the one it was first built for. Tapping the body reports action 0, the
        // print text reports 1 and the scan icon reports 2.
        viewHolder.mLayoutBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(position, 0);
            }
        });

        viewHolder.mTvPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(position, 1);
            }
        });

        viewHolder.mImgScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(position, 2);
            }
        });

        // Set in both directions so that a recycled row does not keep a stale check mark.
        if (position == pos) {
            viewHolder.cbSelect.setChecked(true);
        } else {
            viewHolder.cbSelect.setChecked(false);
        }

        if (isPrint) {
            viewHolder.mTvPrint.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTvPrint.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Looks up the row's child views once per inflated view, so scrolling does not repeat
     * findViewById.
     */
    static class ViewHolder {

        LinearLayout mLayoutBase;
        CheckBox cbSelect;
        TextView mTvName, mTvKw, mTvProductId, mTvState, mTvPrint;
        ImageView mImgScan;
        LinearLayout mLayoutState;

        ViewHolder(View view) {
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mTvKw = (TextView) view.findViewById(R.id.tv_kw);
            mTvProductId = (TextView) view.findViewById(R.id.tv_product_id);
            mLayoutState = view.findViewById(R.id.layout_state);
            cbSelect = view.findViewById(R.id.cb_select);
            mTvState = view.findViewById(R.id.tv_state);
            mTvPrint = view.findViewById(R.id.tv_print);
            mImgScan = view.findViewById(R.id.img_scan);
            mLayoutBase = view.findViewById(R.id.layout_base);

            // getView reads this holder back from the tag when a view is recycled.
            view.setTag(this);
        }
    }
}
