/*
 * Fills the ListView rows of PurchaseInfoActivity, one per purchase item group, with name and
 * code, purchased and received quantities, process numbers, supplier code and print state. Each
 * bind first resets visibility, then shows or hides parts based on the group's values and the
 * purchase type given at construction, because a recycled view may come from another row.
 */
package com.synovo.liankecloud.purchase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.PurchaseDetailsBean;
import com.synovo.publicmodel.utils.CommonUtils;
import com.synovo.publicmodel.utils.StringUtils;

import java.util.List;

public class PurchaseInfoAdapter extends BaseAdapter {

    private List<PurchaseDetailsBean> mList;
    private LayoutInflater mInflater = null;

    private Context mContext;

    /**
     * Set once for the whole order; a value of 1 hides the process numbers on every row.
     */
    int purType ;

    public PurchaseInfoAdapter(Context context, List<PurchaseDetailsBean> list, int purType){
        mContext = context;
        mList = list;
        this.purType = purType;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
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

    /**
     * Reuses the holder kept in convertView's tag when a view is recycled; quantities go through
     * CommonUtils.countDouble and then have the unit appended.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.purchase_info_list,parent,false);
            holder = new ViewHolder(convertView);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        PurchaseDetailsBean bean = (PurchaseDetailsBean) getItem(position);
        holder.mTvName.setText(bean.getDetailName() +"  " + bean.getDetailCode());
        holder.mTvNum.setText(String.format("采购数量: %s%s", CommonUtils.countDouble(bean.getQty()), bean.getUnit()));
        holder.mTvReceiveNum.setText(String.format("到货数量: %s%s", CommonUtils.countDouble(bean.getReceiveQty()), bean.getUnit()));
        holder.mTvProductNo.setText(bean.getProcessNos());




        // Shown by default and hidden only when purType is exactly 1, so every other type keeps it
        // visible.
        holder.mTvProductNo.setVisibility(View.VISIBLE);
        if(purType==1){
            holder.mTvProductNo.setVisibility(View.GONE);
        }

            // The bottom layout appears only when the received quantity is above zero; zero or a
            // negative value keeps it hidden.
            holder.mLayoutBottom.setVisibility(View.GONE);
            if (bean.getReceiveQty() > 0){
                holder.mLayoutBottom.setVisibility(View.VISIBLE);
            }


        // An empty product code clears the text as well as hiding the view, so a recycled row
        // cannot keep another row's code. Otherwise the label and code are joined by a
        // non-breaking space so they stay on one line.
        if(StringUtils.isStringEmpty(bean.getProductCode())){
            holder.mTvProductCode.setText("");
            holder.mTvProductCode.setVisibility(View.GONE);
        }else {
            holder.mTvProductCode.setText("供方编码:\u00a0" + bean.getProductCode());
            holder.mTvProductCode.setVisibility(View.VISIBLE);

        }
        // The print-state text is set from isHasPrint on every bind, so it never carries over from
        // a recycled row.
        holder.mTvState.setText(bean.isHasPrint()?"已打印" : "未打印");

        return convertView;
    }

    static class ViewHolder{
        TextView mTvName;
        TextView mTvNum;
        TextView mTvReceiveNum;
        TextView mTvProductNo;
        TextView mTvProductCode;
        TextView mTvState;
        LinearLayout mLayoutBottom;

        ViewHolder(View view){
            mTvName = view.findViewById(R.id.tv_name);
            mTvNum = view.findViewById(R.id.tv_num);
            mTvReceiveNum = view.findViewById(R.id.tv_receive_num);
            mTvProductNo = view.findViewById(R.id.tv_product_no);
            mTvProductCode = view.findViewById(R.id.tv_product_code);
            mTvState = view.findViewById(R.id.tv_state);
            mLayoutBottom = view.findViewById(R.id.layout_bottom);
            // Storing the holder as the tag lets getView recover it from convertView instead of
            // looking up the views again.
            view.setTag(this);
        }
    }
}
