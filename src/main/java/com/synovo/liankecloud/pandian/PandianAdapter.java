/*
 * Shows one editable row per GoodsBean: stock code, name and specifications, the original stock,
 * and a field for the counted quantity. Each row's EditText carries its current list position as a
 * tag. A TextWatcher attached when the view is inflated reads that tag on every change and passes
 * the text to the hosting PandianDetailActivity's saveEditData, so the context given to the
 * adapter must be that activity. The watcher also limits decimal input to two places. A row shows
 * an empty field unless its bean's temp is set, in which case inventoryQty is shown.
 */
package com.synovo.liankecloud.pandian;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.GoodsBean;
import com.synovo.publicmodel.utils.StringUtils;

import java.util.List;

public class PandianAdapter extends BaseAdapter{
    /**
     * Static so that the static TextSwitcher can reach the activity; each new adapter overwrites
     * it.
     */
    private static Context mContext;
    private LayoutInflater mInflater = null;
    private List<GoodsBean> mList;
    int pos = 0;
    public PandianAdapter(Context context, List<GoodsBean> list) {
        mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int i, int tag);
    }

    private OnItemClickListener onItemClickListener;

    @Override
    public int getCount() {
        // A null list is shown as zero rows.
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
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.pandian_shop_list, parent, false);
            // The holder's constructor stores itself as the view's tag, which the else branch
            // reads back on reuse.
            holder = new ViewHolder(convertView, position);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //复用的行需要更新对应的位置
        holder.mEtNum.setTag(position);

        GoodsBean bean = (GoodsBean) getItem(position);
        holder.mTvName.setText(String.format("%s %s %s", bean.getStockCode(), bean.getName(), StringUtils.formatString(bean.getFullSpecifications())));

        // setText fires the row's watcher, which is why the tag is updated first: the echoed text
        // then reaches saveEditData for this row. Empty text clears temp again, and a set row
        // echoes its count back, e.g. 3.0f shows "3.0", which parses to 3.0 and keeps temp "1".
        if(StringUtils.isStringEmpty(bean.getTemp())){
            holder.mEtNum.setText("");
        }else{
            holder.mEtNum.setText(""+ bean.getInventoryQty());
        }

        // %.0f rounds to a whole number, e.g. a qty of 12.6 shows as 13.
        holder.mTvNum.setText(String.format("原库存:%.0f",bean.getQty()));

        return convertView;
    }

    static class ViewHolder {
        TextView mTvName;
        TextView mTvNum;
        EditText mEtNum;

        ViewHolder(View view, int position) {
            mTvName = view.findViewById(R.id.tv_name);
            mTvNum = view.findViewById(R.id.tv_num);
            mEtNum = view.findViewById(R.id.edit_no);

            mEtNum.setTag(position);

            // The watcher is added only when a view is inflated, not on each bind, so reused rows
            // never hold more than one watcher.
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
            // The position is read from the tag at change time rather than captured, so a reused
            // view reports the row it now shows.
            int pos = (int) mHolder.mEtNum.getTag();
            ((PandianDetailActivity)mContext).saveEditData(pos, s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            //过滤不合法的小数输入
            String updateText = s.toString();
            int selectionStart = s.toString().length();
            // A lone "." is cleared. updateText still holds ".", but with the dot at 0 and no
            // decimals the checks below do nothing.
            if(selectionStart == 1&&updateText.equals(".")) {
                s.clear();
            }

            int posDot = updateText.indexOf(".");
            // Text with no dot needs no trimming.
            if (posDot < 0)return;
            // With more than two decimals, the character three places after the dot is removed. For
            // example, "1.234" has dot 1 and three decimals, so index 4 goes and it becomes
            // "1.23". Each edit re-runs this watcher.
            if (updateText.length() - posDot - 1 > 2) {
                s.delete(posDot + 3, posDot + 4);
            }
            if (updateText.contains("..")) {
                // The last character is removed, using the current length after any earlier edit in
                // this call.
                s.delete(s.length()-1, s.length());
            }
        }
    }
}
