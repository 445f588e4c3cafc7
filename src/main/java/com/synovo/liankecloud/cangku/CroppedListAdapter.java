/*
 * Shows a list of OrderCustomizeProcess rows, each with material name, code and length, the
 * product id code, and a nested grid of recommended codes fed by its own CroppedGridAdapter.
 * Cropped rows hide the code area and grid and show a state label, plus a rest button when a
 * permission string is present. Uncropped rows show the grid and a 欠布 button whose text and colour
 * follow isHasUnderCloth(). Every tap goes to the one OnItemClickListener as (row, code), where
 * code is the grid cell index or a negative action code. setPos moves the highlighted row and
 * redraws.
 */
package com.synovo.liankecloud.cangku;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.OrderCustomizeProcess;
import com.synovo.publicmodel.utils.StringUtils;

import java.util.List;

public class CroppedListAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private Context mContext;
    /**
     * Checked on each cropped row: the rest button stays visible only when this list contains
     * "sys:app:mod:cut:rest:stockout", so it must be non-null before any cropped row is drawn.
     */
    List<String> permissions;

    private OnItemClickListener mOnItemClickListener;
    private List<OrderCustomizeProcess> mList;
    /**
     * Replaced on every getView call, so it holds only the grid adapter of the most recently drawn
     * row.
     */
    private CroppedGridAdapter mAdapter;
    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted until setPos
     * is called.
     */
    int pos = 0;

    public interface OnItemClickListener {
        /**
         * position is the row index; position1 is a grid cell index (0 or more), or -1 row, -2
         * rest button, -3 欠布 button, -4 scan icon.
         */
        void onItemClick(int position, int position1);
    }

    /**
     * Handlers call this listener directly, so it must be set before the list can be tapped.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setPos(int pos) {
        // notifyDataSetChanged redraws the visible rows, which clears the old highlight and paints
        // the new one.
        this.pos = pos;
        notifyDataSetChanged();
    }

    public CroppedListAdapter(Context mContext, List<OrderCustomizeProcess> list, List<String> permissions) {
        this.mContext = mContext;
        this.mList = list;
        this.permissions = permissions;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so nothing is drawn.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh view gets a ViewHolder that stores itself as the view's tag, which is what lets
        // recycled views read it back below.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.cropped_list_item, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrderCustomizeProcess bean = (OrderCustomizeProcess) getItem(position);
        // Prints the length with two decimals, e.g. name A, code B and 12.5 give "A(B) 12.50米".
        holder.mTvName.setText(String.format("%s(%s) %.2f米", bean.getMaterialName(), bean.getMaterialCode(), bean.getMaterials()));

        // An empty code sets blank text, so a recycled view does not keep the previous row's code.
        if (StringUtils.isStringEmpty(bean.getProductIdCode())) {
            holder.mTvCode.setText("");
        } else {
            holder.mTvCode.setText(bean.getProductIdCode());
        }

        // Hidden first because only the uncropped branch shows it again, so a view recycled from
        // an uncropped row cannot carry the button into a cropped one.
        holder.mTvQian.setVisibility(View.GONE);

        if (bean.isCropped()) {//已剪裁
            holder.mLayoutCode.setVisibility(View.GONE);
            holder.mListView.setVisibility(View.GONE);
            holder.mTvRest.setVisibility(View.VISIBLE);
            holder.mTvState.setVisibility(View.VISIBLE);
            holder.mTvName.setTextColor(ContextCompat.getColor(mContext, R.color.cl_text_99));
            // Without the permission string the rest button just made visible is hidden again.
            if (!permissions.contains("sys:app:mod:cut:rest:stockout")) {
                holder.mTvRest.setVisibility(View.GONE);
            }
        } else {//未剪裁
            holder.mTvName.setTextColor(ContextCompat.getColor(mContext, R.color.cl_text_11));

            holder.mLayoutCode.setVisibility(View.VISIBLE);
            holder.mListView.setVisibility(View.VISIBLE);
            holder.mTvState.setVisibility(View.GONE);
            holder.mTvRest.setVisibility(View.GONE);

            holder.mTvQian.setVisibility(View.VISIBLE);
            if (bean.isHasUnderCloth()) {
                holder.mTvQian.setText("已欠布");
                holder.mTvQian.setTextColor(ContextCompat.getColor(mContext, R.color.cl_text_99));
            } else {
                holder.mTvQian.setText("提交欠布");
                holder.mTvQian.setTextColor(ContextCompat.getColor(mContext, R.color.cl_orange));
            }
        }

        // White is set first because a recycled view may still carry the highlight colour from
        // another row.
        convertView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        if (pos == position) {
            convertView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white_e4));
        }

        // Each row gets a new grid adapter over its own recommend list, so grids never share data
        // across recycled views.
        mAdapter = new CroppedGridAdapter(mContext, bean.getRecommendIdCodeList());
        holder.mListView.setAdapter(mAdapter);

        // All click handlers are set again on every bind so the captured position matches the row
        // now shown in this recycled view.
        holder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position1, long l) {
                mOnItemClickListener.onItemClick(position, position1);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(position, -1);
            }
        });

        holder.mTvRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(position, -2);
            }
        });

        holder.mImgScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(position, -4);
            }
        });

        holder.mTvQian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(position, -3);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so getView does not search the layout on every bind.
     */
    static
    class ViewHolder {
        TextView mTvName;
        TextView mTvCode;
        GridView mListView;
        ImageView mImgScan;
        LinearLayout mLayoutCode;
        TextView mTvState;
        TextView mTvRest;
        TextView mTvQian;

        ViewHolder(View view) {
            mTvName = view.findViewById(R.id.tv_name);
            mTvCode = view.findViewById(R.id.edit_no);
            mListView = view.findViewById(R.id.list);
            mImgScan = view.findViewById(R.id.img_scan);
            mLayoutCode = view.findViewById(R.id.layout_code);
            mTvState = view.findViewById(R.id.tv_state);
            mTvRest = view.findViewById(R.id.tv_rest);
            mTvQian = view.findViewById(R.id.tv_qian);

            view.setTag(this);
        }
    }
}
