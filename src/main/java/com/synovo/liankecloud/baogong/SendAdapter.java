/*
 * RecyclerView adapter that shows each SendBean as a row with its creation time, process number,
 * and process name joined to the user name. An optional listener receives the clicked row view and
 * the position it was bound at.
 */
package com.synovo.liankecloud.baogong;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.SendBean;

import java.util.List;

public class SendAdapter extends RecyclerView.Adapter<SendAdapter.MyViewHolder> {

    private Context mContext;
    private List<SendBean> mList;

    /**
     * Rows bound before this is set get no click handler until they are bound again.
     */
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener=listener;
    }

    //监听接口
    public interface OnItemClickListener {
        void onItemClick(View view,int position);
    }

    public SendAdapter(Context context, List<SendBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.order_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The handler reports the position captured at bind time, not the item's current position.
        if(mOnItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }

        SendBean bean = mList.get(position);
        holder.mTvTime.setText(bean.getGmtCreated());
        holder.mTvProductNo.setText(bean.getProcessNo());
        // Joined with a hyphen, so process "Sanding" and user "Lee" show as "Sanding-Lee".
        holder.mTvType.setText(bean.getWorkProcessName()+"-"+bean.getUserName());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvProductNo, mTvTime, mTvType;

        /**
         * Looks up the three text views once so each bind can reuse them.
         */
        MyViewHolder(View view) {
            super(view);
            mTvProductNo = (TextView) view.findViewById(R.id.tv_product_no);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
            mTvType = (TextView) view.findViewById(R.id.tv_type);
        }
    }
}
