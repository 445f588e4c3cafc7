/*
 * Shows each shipment order as one row with its order number, store name, and receiver name and
 * phone. Each row's delete icon reports the row position to the registered OnItemClickListener.
 * The adapter keeps the caller's list reference rather than a copy, so the caller edits that list
 * directly and then calls notifyDataSetChanged.
 */
package com.synovo.liankecloud.send;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.PurchaseBean;
import com.synovo.publicmodel.utils.StringUtils;

import java.util.List;

public class SendGoodsListAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private Context mContext;
    private List<PurchaseBean> mList;
    int pos = 0;
    public SendGoodsListAdapter(Context context, List<PurchaseBean> purchaseDetailsBeans) {

        mContext = context;
        this.mList = purchaseDetailsBeans;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Receives the index of the row whose delete icon was tapped; the adapter itself never removes
     * anything.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private SendGoodsListAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * Must be called before rows are shown, because the delete click calls the listener without a
     * null check.
     */
    public void setOnItemClickListener(
            SendGoodsListAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is shown as empty instead of failing.
        return (mList == null ? 0 : mList.size());
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when earlier rows are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled rows reuse the ViewHolder that was stored as the view tag when the row was
        // first inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.send_goods_list_view, parent,
                    false);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PurchaseBean purchaseBean = (PurchaseBean) getItem(position);
        viewHolder.mTvOrderNo.setText(
                StringUtils.formatString(purchaseBean.getOrderNo()));

        viewHolder.mTvCompanyName.setText(StringUtils.formatString(purchaseBean.getStoreName()));

        // The name and phone are joined with a space and not passed through formatString.
        viewHolder.mTvUserInfo.setText(purchaseBean.getReceiverPerson() + " "
                + purchaseBean.getReceiverPhone());

        // The listener is set again on every bind so a recycled row reports its current position.
        viewHolder.mImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(position);
            }
        });
        return convertView;
    }

    static class ViewHolder {

        TextView mTvOrderNo, mTvCompanyName,mTvUserInfo;
        ImageView mImgDelete;

        ViewHolder(View view) {
            mTvOrderNo = (TextView) view.findViewById(R.id.tv_order_no);
            mTvUserInfo = (TextView) view.findViewById(R.id.tv_user_info);
            mTvCompanyName = (TextView) view.findViewById(R.id.tv_company_name);
            mImgDelete = (ImageView) view.findViewById(R.id.img_delete);

            // Storing the holder as the tag lets getView skip the findViewById lookups when the
            // row is recycled.
            view.setTag(this);
        }
    }
}
