/*
 * Shows warehouse records in a RecyclerView, one row per JiHuoBean, and uses the tag type to
 * choose which bean fields fill each row. The list is held by reference, so whoever changes it
 * must call notifyDataSetChanged for the rows to update. Tag 1 shows storage time, location,
 * process number and quantity. Tag 2 shows the same fields but adds the remaining quantity. Any
 * other tag shows issue time, issue location and issue process number, with no quantity or remark.
 * A tap on a row's print icon is passed to the registered OnItemClickListener with that row's
 * position.
 */
package com.synovo.liankecloud.jihuo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.JiHuoBean;
import com.synovo.publicmodel.utils.StringUtils;

import java.util.List;

public class JiHuoAdapter extends RecyclerView.Adapter<JiHuoAdapter.MyViewHolder> {

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Same list object the caller passes in; it is read on each bind and never copied, so a change
     * the caller makes shows after it notifies the adapter.
     */
    private List<JiHuoBean> mList;
    /**
     * Selects the row layout: 1 for storage, 2 for storage with the remaining count, anything else
     * for issue fields.
     */
    private int tagType = 1;

    public JiHuoAdapter(Context context, List<JiHuoBean> list){
        this.mContext = context;
        this.mList = list;
        this.tagType = 1;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    /**
     * Does not refresh visible rows by itself; the new type applies to rows bound after the next
     * notify or reload.
     */
    public  void setTagType(int tagType){
        this.tagType = tagType;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //这里持有的adapter中的view
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.jihuo_list_item,viewGroup,false));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // The print icon gets a click handler only if a listener was set before this row was
        // bound.
        if (mOnItemClickListener != null) {
            holder.mImgPrint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView,position);
                }
            });
        }
        JiHuoBean data = mList.get(position);
        // Visibility is reset first because holders are recycled; a holder hidden earlier for an
        // empty remark would otherwise stay hidden for a row that has one.
        holder.mTvRemark.setVisibility(View.VISIBLE);
        holder.mTvRemark.setText("备注:"+data.getRemark());
        if (StringUtils.isStringEmpty(data.getRemark())){
            holder.mTvRemark.setVisibility(View.GONE);
        }
        if(tagType == 1){
            holder.mTvTime.setText(data.getStorageTime());
            holder.mTvKw.setText(data.getStorageLocCode());
            holder.mTvProductNo.setText(data.getStorageProcessNo());
            holder.mTvNum.setText(data.getStorageNumber()+"套");
        }else if(tagType == 2){
            holder.mTvTime.setText(data.getStorageTime());
            holder.mTvKw.setText(data.getStorageLocCode());
            holder.mTvProductNo.setText(data.getStorageProcessNo());
            // The second number is the total minus the issued count; for example, stored 3, total
            // 10 and issued 4 displays "3/6套".
            holder.mTvNum.setText(String.format("%s/%d套",data.getStorageNumber(),data.getTotalNumber()-data.getIssueNumber()));
        }else{
            holder.mTvTime.setText(data.getIssueTime());
            holder.mTvKw.setText(data.getIssueLocCode());
            holder.mTvProductNo.setText(data.getIssueProcessNo());
            // Quantity text is cleared and the remark hidden because a recycled holder would
            // otherwise keep the text from a storage row.
            holder.mTvNum.setText("");
            holder.mTvRemark.setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the item ID, so IDs follow list order, not record identity.
        return position;
    }

    /**
     * Looks up each child view once when the holder is created, so binding only sets text and
     * visibility.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvProductNo,mTvNum,mTvKw,mTvTime,mTvRemark;
        ImageView mImgPrint;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvNum = (TextView) itemView.findViewById(R.id.tv_num);
            mTvProductNo = (TextView) itemView.findViewById(R.id.tv_product_no);
            mTvKw = (TextView) itemView.findViewById(R.id.tv_kuwei);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvRemark = (TextView) itemView.findViewById(R.id.tv_remark);
            mImgPrint = (ImageView) itemView.findViewById(R.id.img_print);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
