/*
 * Binds receiving rows for a purchase item into a ListView, each with an editable quantity field.
 * getView first resets every row to a default visibility. It then reveals the order-mode fields
 * when the item's own purchase type is 0, and swaps the input for a received-quantity label once
 * stock has come in. Each inflated row gets one TextSwitcher watcher, which reads the row's
 * current position from the EditText tag and passes every text change to
 * PurchaseDetailActivity.saveEditData, so the context given to the constructor must be that
 * activity. Taps on the take-all label go to the registered OnItemClickListener with the row
 * position and that row's purchase quantity.
 */
package com.synovo.liankecloud.purchase;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.PurchaseInputBean;
import com.synovo.publicmodel.utils.CommonUtils;
import com.synovo.publicmodel.view.CashierInputFilter2;

import java.util.List;

public class PurchaseDetailAdapter extends BaseAdapter {

    private List<PurchaseInputBean> mList;
    private LayoutInflater mInflater = null;

    /**
     * Static, so it holds the context of the most recently constructed adapter; TextSwitcher is a
     * static nested class and reaches the activity only through this field.
     */
    private static Context mContext;

    int purType ;


    public PurchaseDetailAdapter(Context context, List<PurchaseInputBean> list, int purType){
        mContext = context;
        mList = list;
        this.purType = purType;
        mInflater = LayoutInflater.from(context);
    }

    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(final OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener{
        /**
         * Receives the tapped row's position and the quantity returned by that row's getPurQty.
         */
        void onItemClick(int pos, float orderQty);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check here; callers are expected to pass only positions below
        // getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.purchase_detail_item,parent,false);
            // The holder stores itself as the view's tag and attaches the text watcher, so both
            // happen only once per inflated view.
            holder = new ViewHolder(convertView, position);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PurchaseInputBean bean = (PurchaseInputBean) getItem(position);

        holder.mTvProductNo.setText(bean.getTargetNo());
        holder.mTvUnit.setText(bean.getUnit());

        // Visibility is reset to defaults on every bind because a recycled view may still carry
        // the state of another row.
        holder.mTvProductNo.setVisibility(View.GONE);
        holder.mEtNum.setVisibility(View.VISIBLE);
        holder.mTvState.setVisibility(View.GONE);
        holder.mTvPurchaseNum.setVisibility(View.GONE);
        holder.mTvAll.setVisibility(View.GONE);

        holder.mTvPurchaseNum.setText(String.format("%s%s", CommonUtils.countDouble(bean.getPurQty()), bean.getUnit()));

        // The click handler is attached only if a listener was set before this row was bound.
        if (mOnItemClickListener != null){
            holder.mTvAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(position, bean.getPurQty());
                }
            });
        }

        // This branch reads the bean's purType, not the adapter's field. Example: purType 0 with
        // stockInQty 5 hides the input, the purchase quantity and the take-all label, and shows
        // the state label with 5.
        if(bean.getPurType()==0){
            holder.mTvProductNo.setVisibility(View.VISIBLE);
            holder.mTvPurchaseNum.setVisibility(View.VISIBLE);
            holder.mTvAll.setVisibility(View.VISIBLE);

            if (bean.getStockInQty() > 0){
                holder.mEtNum.setVisibility(View.GONE);
                holder.mTvPurchaseNum.setVisibility(View.GONE);
                holder.mTvAll.setVisibility(View.GONE);

                holder.mTvState.setVisibility(View.VISIBLE);
                holder.mTvState.setText("已收货:"+bean.getStockInQty());
            }
        }

        // The tag must be updated before the setText calls below, because setText fires the
        // watcher, which reads this tag to decide which row saveEditData receives.
        holder.mEtNum.setTag(position);
        // A zero quantity shows an empty field and requests focus; the setText("") itself makes
        // the watcher save an empty string for this row.
        if(bean.getReceiveQty()==0){
            holder.mEtNum.setText("");
            holder.mEtNum.setFocusable(true);
            holder.mEtNum.setFocusableInTouchMode(true);
            holder.mEtNum.requestFocus();
        }else {
            holder.mEtNum.setText(CommonUtils.countDouble(bean.getReceiveQty()));
        }


        return convertView;
    }

    static class ViewHolder{
        TextView mTvProductNo;
        EditText mEtNum;
        TextView mTvPurchaseNum;// 采购数量
        TextView mTvUnit;// 单位
        TextView mTvState;// 状态
        TextView mTvAll;// 获取全部数量


        ViewHolder(View view, int position){
            mTvProductNo = view.findViewById(R.id.tv_product_no);
            mTvUnit = view.findViewById(R.id.tv_unit);
            mTvState = view.findViewById(R.id.tv_state);
            mEtNum = view.findViewById(R.id.edit_num);
            mTvAll = view.findViewById(R.id.tv_all);
            mTvPurchaseNum = view.findViewById(R.id.tv_purchase_num);

            // CashierInputFilter2 becomes the field's only input filter, replacing any filters
            // declared in the layout.
            InputFilter[] filter = {new CashierInputFilter2()};
            mEtNum.setFilters(filter);
            mEtNum.setTag(position);
            // The watcher holds the holder rather than a fixed position, so a recycled row reports
            // whatever position getView last wrote to the tag.
            mEtNum.addTextChangedListener(new TextSwitcher(this));
            view.setTag(this);
        }
    }

    //数据修改监听
    static class TextSwitcher implements TextWatcher {

        private ViewHolder mHolder;

        public TextSwitcher(ViewHolder holder){
            mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The tag is an Integer written in getView, and the cast unboxes it into the row index
            // that is passed along with the new text.
            int pos = (int) mHolder.mEtNum.getTag();
            ((PurchaseDetailActivity)mContext).saveEditData(pos, s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
