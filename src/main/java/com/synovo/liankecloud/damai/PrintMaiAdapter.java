/*
 * Binds DaMaiBean rows into print_mai_item views for PrintMaiActivity's list. It reads the list
 * instance passed to its constructor, so additions made by the activity appear after a notify. The
 * isPrintLabel flag set through setPrintLabel decides which views each row shows. A click listener
 * set from outside receives the tapped row's view and position.
 */
package com.synovo.liankecloud.damai;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.DaMaiBean;
import com.synovo.publicmodel.utils.StringUtils;

import java.util.List;

public class PrintMaiAdapter extends RecyclerView.Adapter<PrintMaiAdapter.MyViewHolder> {

    private Context mContext;
    private List<DaMaiBean> mList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Read on every bind. setPrintLabel does not notify, so rows already on screen keep their old
     * layout until the next notifyDataSetChanged.
     */
    private boolean isPrintLabel;//false 未打单    true 已打单


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public PrintMaiAdapter(Context context, List<DaMaiBean> arrayList) {
        this.mContext = context;
        this.mList = arrayList;
    }

    /**
     * @param printLabel false 未打单    true 已打单
     */
    public void setPrintLabel(boolean printLabel) {
        isPrintLabel = printLabel;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.print_mai_item, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list view instead of an exception.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        if (mOnItemClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        DaMaiBean bean = mList.get(position);
        holder.mTvTime.setText(bean.getGmtCreated());
        holder.mTvAddress.setText(bean.getThirdOrderNo());
        holder.mTvUser.setText(bean.getCustomerName() + " " + bean.getCustomerMobile());
        holder.mTvType.setText(bean.getCompanyName() + "-" + bean.getSkuCategoryName());
        // Visibilities are reset on every bind because holders are recycled; otherwise a reused
        // row would keep views hidden by its previous data. For example, in the printed tab with a
        // non-empty owner name, the time layout shows while the address and account name stay
        // hidden.
        holder.mTvAccountName.setVisibility(View.VISIBLE);
        holder.mTvAccountName.setText(bean.getOwnerAccountName());
        holder.mLayoutTime.setVisibility(View.GONE);
        holder.mTvAddress.setVisibility(View.VISIBLE);
        if (isPrintLabel) {
            holder.mLayoutTime.setVisibility(View.VISIBLE);
            holder.mTvAddress.setVisibility(View.GONE);
            holder.mTvAccountName.setVisibility(View.GONE);
        }
        // In either tab, an empty order number hides its view; the same check below applies to the
        // owner name.
        if (StringUtils.isStringEmpty(bean.getThirdOrderNo())) {
            holder.mTvAddress.setVisibility(View.GONE);
        }
        if (StringUtils.isStringEmpty(bean.getOwnerAccountName())) {
            holder.mTvAccountName.setVisibility(View.GONE);
        }
        holder.mTvNum.setText("包裹: " + bean.getPackageCnt());

    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Looks up the row's views once per holder, so binding does not call findViewById again.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvUser;
        TextView mTvType;
        TextView mTvAddress;
        TextView mTvAccountName;
        TextView mTvTime;
        TextView mTvNum;
        LinearLayout mLayoutTime;

        MyViewHolder(View itemView) {
            super(itemView);
            mTvUser = itemView.findViewById(R.id.tv_user_info);
            mTvType = itemView.findViewById(R.id.tv_type);
            mTvAddress = itemView.findViewById(R.id.tv_address);
            mTvAccountName = itemView.findViewById(R.id.tv_account_name);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvNum = itemView.findViewById(R.id.tv_num);
            mLayoutTime = itemView.findViewById(R.id.layout_time);

        }
    }
}
