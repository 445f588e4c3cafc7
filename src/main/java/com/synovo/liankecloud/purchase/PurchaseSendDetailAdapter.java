/*
 * Shows one editable row per purchase line for entering a delivered quantity and copies every edit
 * back into the hosting activity. Each row's EditText carries its current position as a tag. The
 * TextSwitcher attached to each holder reads that tag on every change and calls
 * PurchaseSendDetailActivity.saveEditData, so the adapter's context must be that activity.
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
import com.synovo.liankecloud.bean.PurchaseBean;
import com.synovo.publicmodel.view.CashierInputFilter2;

import java.util.List;

public class PurchaseSendDetailAdapter extends BaseAdapter {

    /**
     * Static, so it holds the context of the most recently constructed adapter. TextSwitcher reads
     * it to reach the activity.
     */
    private static Context mContext;
    private List<PurchaseBean> mList;
    private LayoutInflater mInflater = null;
    private OnItemClickListener mOnItemClickListener;
    int pos = 0;

    public interface OnItemClickListener {
        void onItemClick(int pos, int status);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    public PurchaseSendDetailAdapter(Context context, List<PurchaseBean> list) {
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(mContext);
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.purchase_detail_send_item, parent, false);
            // The position passed here only tags the first bind; getView sets the tag again on
            // every call.
            holder = new ViewHolder(convertView, position);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PurchaseBean bean = (PurchaseBean) getItem(position);
        holder.mTvUnit.setText(bean.getUnit());
        holder.mTvProductName.setText(bean.getDetailName() + " " + bean.getDetailCode());
        holder.mTvProductNo.setText("供方:" + bean.getProductCode());
        holder.mTvNum.setText("采购数量:" + bean.getPurQty() + bean.getUnit());


        // The tag must be updated before setText, because setText fires the watcher, which reads
        // the tag to pick the line to write. A recycled view would otherwise write this row's text
        // into its old position.
        holder.mEtNum.setTag(position);
        // A zero quantity shows as an empty field. The watcher then saves the empty text, which
        // saveEditData turns back into 0.
        if (bean.getDeliveredQty()==0) {
            holder.mEtNum.setText("");
        } else {
            holder.mEtNum.setText(bean.getDeliveredQty() + "");
        }

        // Position 0 requests focus so the first quantity field is ready for typing.
        if (position == 0) {
            holder.mEtNum.setFocusable(true);
            holder.mEtNum.setFocusableInTouchMode(true);
            holder.mEtNum.requestFocus();
        }

        return convertView;
    }

    static class ViewHolder {
        TextView mTvProductName;
        TextView mTvProductNo;
        TextView mTvUnit;
        TextView mTvNum;
        EditText mEtNum;

        ViewHolder(View view, int position) {
            mTvProductName = view.findViewById(R.id.tv_product_name);
            mTvProductNo = view.findViewById(R.id.tv_product_no);
            mTvUnit = view.findViewById(R.id.tv_unit);
            mTvNum = view.findViewById(R.id.tv_product_num);
            mEtNum = view.findViewById(R.id.edit_num);

            InputFilter[] filter = new InputFilter[1];
            // Every quantity field gets the CashierInputFilter2 filter, set once when its holder
            // is created.
            filter[0] = new CashierInputFilter2();
            mEtNum.setFilters(filter);

            mEtNum.setTag(position);
            mEtNum.addTextChangedListener(new TextSwitcher(this));
            view.setTag(this);

        }
    }

    static class TextSwitcher implements TextWatcher {

        private ViewHolder mHolder;

        public TextSwitcher(ViewHolder holder) {
            this.mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The tag holds the row's current position, set in getView. The cast on the next line
            // requires mContext to be a PurchaseSendDetailActivity.
            int dataPos = ((int) mHolder.mEtNum.getTag());
            ((PurchaseSendDetailActivity) mContext).saveEditData(dataPos, s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
