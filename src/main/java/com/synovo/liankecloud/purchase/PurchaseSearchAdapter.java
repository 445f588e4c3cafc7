/*
 * Binds each PurchaseBean of a search result to one ListView row, reusing row views through a
 * holder stored as the view's tag. The list is held by reference, so changes the owning screen
 * makes to it appear after notifyDataSetChanged.
 */
package com.synovo.liankecloud.purchase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.PurchaseBean;
import com.synovo.publicmodel.utils.CommonUtils;
import com.synovo.publicmodel.utils.StringUtils;

import java.util.List;

public class PurchaseSearchAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private Context mContext;
    private List<PurchaseBean> mList;

    public PurchaseSearchAdapter(Context context, List<PurchaseBean> list) {
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered. The holder stores itself as the
        // view's tag, which the else branch reads back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.purchase_search_item, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PurchaseBean item = (PurchaseBean) getItem(position);
        // Name and code are joined by two spaces on one line.
        holder.mTvName.setText(item.getDetailName() + "  " + item.getDetailCode());
        // The purchased quantity is formatted by CommonUtils.countDouble and followed directly by
        // the unit, with no space between them.
        holder.mTvNum.setText(String.format("采购数量: %s%s", CommonUtils.countDouble(item.getPurQty()), item.getUnit()));
        holder.mTvProductNo.setText(item.getTargetNo());
        holder.mTvCompanyName.setText(item.getSupplierName());

            // Made visible on every bind so a recycled row never stays hidden.
            holder.mTvProductNo.setVisibility(View.VISIBLE);
        // Both the text and the visibility are reset on every bind because a recycled row may
        // still hold a previous item's supplier code. An empty code clears and hides the line.
        if (StringUtils.isStringEmpty(item.getProductCode())){
            holder.mTvProductCode.setText("");
            holder.mTvProductCode.setVisibility(View.GONE);
        }else{
            holder.mTvProductCode.setText("供方编码:\u00A0" + item.getProductCode());
            holder.mTvProductCode.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView mTvName;
        TextView mTvNum;
        TextView mTvProductNo;
        TextView mTvProductCode;
        TextView mTvCompanyName;


        ViewHolder(View view) {
            mTvName = view.findViewById(R.id.tv_name);
            mTvNum = view.findViewById(R.id.tv_num);
            mTvProductNo = view.findViewById(R.id.tv_product_no);
            mTvProductCode = view.findViewById(R.id.tv_product_code);
            mTvCompanyName = view.findViewById(R.id.tv_company_name);
            view.setTag(this);
        }
    }
}
