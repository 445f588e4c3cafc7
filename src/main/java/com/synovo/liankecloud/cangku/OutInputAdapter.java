/*
 * Lists GoodsBean stock locations, each row showing the location code, its available quantity with
 * the unit, and an input for a quantity. Text typed into a row is pushed at once to
 * WarehouseOutActivity.saveEditData together with the row index kept in the field's tag, so the
 * Context passed in must be that activity. The TextSwitcher watcher also keeps the input to at
 * most two decimals and rejects a lone or doubled dot. The first row's field takes focus, and the
 * soft keyboard is requested 300 ms later.
 */
package com.synovo.liankecloud.cangku;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.GoodsBean;
import com.synovo.publicmodel.utils.StringUtils;

import java.util.List;

public class OutInputAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private Context mContext;

    private OnItemClickListener mOnItemClickListener;
    private List<GoodsBean> mList;
    int pos = 0;
    private int goodsType = 1;
    /**
     * Appended to the stock text and shown beside the input field; set once in the constructor.
     */
    private String unit = "";

    public interface OnItemClickListener {
        void onItemClick(int position, int position1);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    public OutInputAdapter(Context mContext, List<GoodsBean> list, int type, String unit) {
        this.mContext = mContext;
        this.mList = list;
        this.goodsType = type;
        this.unit = unit;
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
        ViewHolder holder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.out_list_item, parent, false);
            // The watcher is attached only when a view is inflated, so recycled views never stack
            // watchers; the row index is read from the tag that each bind refreshes.
            holder = new ViewHolder(convertView, position);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoodsBean bean = (GoodsBean) getItem(position);
        holder.mTvKw.setText(bean.getLocCode());
        // Two decimals plus the unit, e.g. 12.5 with unit 米 gives "库存: 12.50米".
        holder.mTvKwNum.setText(String.format("库存: %.2f%s", bean.getQtyAvailable(), unit));
        holder.mEtNum.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        holder.mTvUnit.setText(StringUtils.formatString(unit));
        // The tag must be updated before setText, because setText fires onTextChanged, which reads
        // the tag to decide which row's value to save.
        holder.mEtNum.setTag(position);
        // A stored quantity of 0 shows as an empty field; the resulting text change still saves ""
        // for this row.
        if (bean.getQtyTemp() == 0) {
            holder.mEtNum.setText("");
        } else {
            holder.mEtNum.setText(bean.getQtyTemp() + "");
        }
        //设置自动获取焦点
        if (position == 0) {
            holder.mEtNum.setFocusable(true);
            holder.mEtNum.setFocusableInTouchMode(true);
            holder.mEtNum.requestFocus();
            // A final copy is needed so the delayed Runnable can reach this holder's field.
            final ViewHolder focusHolder = holder;
            // The keyboard request runs 300 ms later so the field has time to be laid out and to
            // take focus first.
            holder.mEtNum.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(focusHolder.mEtNum, 0);
                }
            }, 300);
        }

        return convertView;
    }

    class ViewHolder {
        TextView mTvKw;
        TextView mTvKwNum;
        TextView mTvUnit;
        EditText mEtNum;

        ViewHolder(View view, int position) {
            mTvKw = view.findViewById(R.id.tv_kw);
            mTvKwNum = view.findViewById(R.id.tv_kw_num);
            mTvUnit = view.findViewById(R.id.tv_unit);
            mEtNum = view.findViewById(R.id.edit_num);

            // Initial tag only; getView overwrites it with the current row on every bind.
            mEtNum.setTag(position);
            mEtNum.addTextChangedListener(new TextSwitcher(this));

            view.setTag(this);
        }
    }

    /**
     * Watches one row's field: each change is saved to the activity, then the text is trimmed to a
     * valid decimal.
     */
    class TextSwitcher implements TextWatcher {

        private ViewHolder mHolder;

        public TextSwitcher(ViewHolder holder) {
            mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The tag holds an Integer set in getView; the cast unboxes it to the current row
            // index.
            int position = (int) mHolder.mEtNum.getTag();
            ((WarehouseOutActivity) mContext).saveEditData(position, s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            /** 得到输入框的内容 */
            String editable = s.toString();
            // editable is a snapshot taken before any deletions below, so the checks use the text
            // as typed.
            int length = s.toString().length();
            /** 判断是不是小数点，不是继续操作，是的话则输入框置空 */
            if (length == 1 && editable.equals(".")) {
                // A single "." is cleared, so the field never starts with a dot.
                s.clear();
            }

            int posDot = editable.indexOf(".");
            // Text without a dot needs no decimal checks.
            if (posDot < 0) return;

            // More than two digits after the dot removes the third one, e.g. "1.234" has posDot 1
            // and 3 decimals, so index 4 goes, giving "1.23". The edit fires this watcher again,
            // so the check repeats on the new text.
            if (editable.length() - posDot - 1 > 2) {
                s.delete(posDot + 3, posDot + 4);
            }

            // A doubled dot drops the last character, e.g. "1.." becomes "1.".
            if (editable.contains("..")) {
                s.delete(s.length() - 1, s.length());
            }
        }
    }
}
