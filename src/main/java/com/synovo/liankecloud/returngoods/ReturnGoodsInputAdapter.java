/*
 * Builds one editable row per ReturnGoodsBean and shows the bean's name, process type, open mode,
 * location, width, height and remark. The adapter never changes a bean itself. Each tappable part
 * of a row reports to OnItemClickListener with the row position and a numeric type code. Changes
 * to the beans appear only after a redraw, for example through setPos, which calls
 * notifyDataSetChanged. Rows are recycled through a ViewHolder kept as the view's tag, so getView
 * rewrites every field and listener on each call.
 */
package com.synovo.liankecloud.returngoods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.ReturnGoodsBean;
import com.synovo.publicmodel.utils.StringUtils;

import java.util.List;

public class ReturnGoodsInputAdapter extends BaseAdapter {

    /**
     * Static, so it holds the context of the most recently built adapter, and every instance
     * shares it.
     */
    private static Context mContext;
    private LayoutInflater mInflater=null;

    /**
     * The caller's list is kept by reference, so edits the owner makes to it appear at the next
     * redraw.
     */
    private List<ReturnGoodsBean> mList;
    private OnItemClickListener mOnItemClickListener;
    int pos=0;


    /**
     * Type codes: 1 name row, 2 process type row, 3 layout_kaifu row, 4 delete icon, 5 process
     * scan icon, 6 location scan icon, 7 width row, 8 height row or its text field, 9 location
     * row, 10 remark row.
     */
    public interface OnItemClickListener{
        public void onItemClick(int pos,int type);
    }

    /**
     * Call this before any row is tapped, because every click handler calls the listener directly.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public ReturnGoodsInputAdapter(Context context, List<ReturnGoodsBean> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
    }


    /**
     * Stores the value and calls notifyDataSetChanged, which makes the list call getView again for
     * the visible rows.
     */
    public void setPos(int pos){
        this.pos=pos;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return mList==null?0:mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id shifts when an item before it is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A new row is inflated only when no recycled view is offered. The ViewHolder constructor
        // tags the new view, and the else branch reads that tag back.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.return_goods_input, parent,false);
            holder = new ViewHolder(convertView,position);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }

        final ReturnGoodsBean stockBean = (ReturnGoodsBean)getItem(position);
        // Each field is reset to an empty string when the bean has no value; otherwise a recycled
        // row would still show the previous bean's text.
        if (StringUtils.isStringEmpty(stockBean.getWidth())){
            holder.mEtWidth.setText("");
        }else {
            // Parsing as a float normalises the text, so "12" shows as "12.0" and "3.50" as "3.5".
            // A non-numeric string makes parseFloat throw NumberFormatException out of getView.
            holder.mEtWidth.setText(""+ Float.parseFloat(stockBean.getWidth()));
        }
        if (StringUtils.isStringEmpty(stockBean.getHeight())){
            holder.mEtHeight.setText("");
        }else {
            holder.mEtHeight.setText(""+Float.parseFloat(stockBean.getHeight()));
        }

        if (StringUtils.isStringEmpty(stockBean.getRemark())){
            holder.mEtRemark.setText("");
        }else {
            holder.mEtRemark.setText(""+stockBean.getRemark());
        }

        if (StringUtils.isStringEmpty(stockBean.getLocCode())){
            holder.mTvLocName.setText("");
        }else {
            holder.mTvLocName.setText(stockBean.getLocCode());
        }

        holder.mTvName.setText(stockBean.getTargetName());
        holder.mTvProcessType.setText(stockBean.getWorkModeName());
        holder.mTvOpenMode.setText(stockBean.getOpenMode());

        // Listeners are attached again on every call, so the captured position is the row shown
        // now, not the row the view was first inflated for.
        holder.mLayoutName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(position,1);
            }
        });

        holder.mLayoutProcessType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(position,2);
            }
        });

        holder.mLayoutKaifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(position,3);
            }
        });

        holder.mImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(position,4);
            }
        });

        holder.mImgScanProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(position,5);
            }
        });

        holder.mImgScanLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(position,6);
            }
        });

        holder.mLayoutWidth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(position,7);
            }
        });

        holder.mLayoutHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(position,8);
            }
        });

        // The height text field sends the same code 8 as its row, so the listener treats a tap on
        // either one the same way.
        holder.mEtHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(position,8);
            }
        });

        holder.mLayoutLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(position,9);
            }
        });

        holder.mLayoutRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(position,10);
            }
        });

        // The icon is hidden first and shown only for positions other than 0, so the first row
        // never offers delete. The reset matters because a recycled view last used at position 3
        // would otherwise keep its visible icon at position 0.
        holder.mImgDelete.setVisibility(View.GONE);
        if (position != 0){
            holder.mImgDelete.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    /**
     * Caches a row's child views, so the findViewById lookups run once per inflated view instead
     * of on every getView call.
     */
    static class ViewHolder {
        ImageView mImgDelete;
        LinearLayout mLayoutName;
        LinearLayout mLayoutProcessType;
        LinearLayout mLayoutWidth;
        LinearLayout mLayoutHeight;
        LinearLayout mLayoutKaifu;
        LinearLayout mLayoutLoc;
        LinearLayout mLayoutRemark;
        ImageView mImgScanProcess;
        ImageView mImgScanLoc;
        TextView mTvName;
        TextView mTvProcessType;
        TextView mTvOpenMode;
        TextView mTvLocName;
        TextView mEtWidth;
        TextView mEtHeight;
        TextView mEtRemark;




        /**
         * Looks up each child once and sets itself as the view's tag, which getView reads back
         * when the view is recycled.
         */
        ViewHolder(View view,int position) {
            mImgDelete = (ImageView)view.findViewById(R.id.img_delete);
            mLayoutName = (LinearLayout)view.findViewById(R.id.layout_name);
            mLayoutProcessType = (LinearLayout)view.findViewById(R.id.layout_process_type);
            mLayoutWidth = (LinearLayout)view.findViewById(R.id.layout_width);
            mLayoutHeight = (LinearLayout)view.findViewById(R.id.layout_height);
            mLayoutKaifu = (LinearLayout)view.findViewById(R.id.layout_kaifu);
            mLayoutLoc = (LinearLayout)view.findViewById(R.id.layout_loc);
            mLayoutRemark = (LinearLayout)view.findViewById(R.id.layout_remark);
            mImgScanProcess = (ImageView)view.findViewById(R.id.img_scan_process);
            mImgScanLoc = (ImageView)view.findViewById(R.id.img_scan_kw);
            mTvName = (TextView)view.findViewById(R.id.tv_name);
            mTvProcessType = (TextView)view.findViewById(R.id.tv_process_type);
            mTvOpenMode = (TextView)view.findViewById(R.id.tv_kaifu);
            mTvLocName = (TextView)view.findViewById(R.id.edit_kuwei);
            mEtWidth = (TextView) view.findViewById(R.id.edit_width);
            mEtHeight = (TextView) view.findViewById(R.id.edit_height);
            mEtRemark = (TextView) view.findViewById(R.id.edit_remark);
            view.setTag(this);
        }
    }



}
