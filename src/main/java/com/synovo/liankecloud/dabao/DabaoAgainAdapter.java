/*
 * Feeds a ListView with package labels, where each row shows a package number and a print button.
 * A tap on the print button is passed to the listener with the row position and the id of the
 * tapped view. The adapter keeps the caller's list itself and does not copy it, so changes show up
 * after notifyDataSetChanged.
 */
package com.synovo.liankecloud.dabao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.NumBean;
import com.synovo.publicmodel.utils.StringUtils;

import java.util.List;

/**
 * The package labels of one pack record, each row with a reprint button. The list is held by
 * reference, so the caller changes it and then calls notifyDataSetChanged.
 */
public class DabaoAgainAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Holds the caller's list by reference. A null list counts as empty in getCount, but getItem
     * still needs a real list.
     */
    private List<NumBean> mList;
    /**
     * Optional listener, and print taps are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    public DabaoAgainAdapter(Context context, List<NumBean> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the ListView never calls getItem for it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Does no bounds checks and relies on the ListView to ask only for positions below
        // getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as the id, since NumBean has no id used here.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows already carry their holder in the tag, which the ViewHolder constructor
        // sets, so only new rows are inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dabao_again_item, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NumBean mBean = (NumBean) getItem(position);
        holder.mTvPackageNo.setText(StringUtils.formatString(mBean.getPackageNo()));

        // The listener gets the row and the id of the tapped view.
        holder.mTvPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at click time rather than at bind time, so a listener that is set later
                // still works on rows that were already shown.
                if (mOnItemClickListener != null) {
                    // Passes view.getId(), which here is always R.id.tv_print, so a listener can
                    // tell which control was tapped if more buttons are added.
                    mOnItemClickListener.onItemClick(position, view.getId());
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the two TextViews so that a recycled row skips findViewById.
     */
    static class ViewHolder {
        TextView mTvPackageNo, mTvPrint;

        ViewHolder(View view) {
            mTvPackageNo = view.findViewById(R.id.tv_package_no);
            mTvPrint = view.findViewById(R.id.tv_print);
            // Attaching the holder to the row is what lets getView read it back through getTag
            // when the row is recycled.
            view.setTag(this);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, int id);
    }
}
