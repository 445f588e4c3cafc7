/*
 * Adapter that shows a list of HomeTagBean entries, each cell showing the bean's text and icon
 * resource. Rows are recycled with the ViewHolder pattern: a row is inflated only when convertView
 * is null, and the holder stored in its tag is reused afterwards.
 */
package com.synovo.liankecloud;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synovo.liankecloud.bean.HomeTagBean;

import java.util.List;

public class HomeGridAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater = null;
    private List<HomeTagBean> mList;

    public HomeGridAdapter(Context mContext, List<HomeTagBean> list) {
        this.mContext = mContext;
        this.mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the view shows no items.
        if (mList == null)
            return 0;
        else
            return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions come from the framework and stay below getCount, which is zero for a null
        // list.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder= null;
        if (convertView == null){
            // attachToRoot is false because the AdapterView adds the row itself; the new holder
            // stores itself in the row's tag.
            convertView = mInflater.inflate(R.layout.home_item_list, parent, false);
            holder = new ViewHolder(convertView);
        } else holder = (ViewHolder) convertView.getTag();
        HomeTagBean bean=(HomeTagBean) getItem(position);
        holder.mTvName.setText(bean.getText());
        holder.mImg.setImageResource(bean.getIcon());
        return convertView;
    }
    static class ViewHolder {
        TextView mTvName;
        ImageView mImg;
        /**
         * Finds the two child views once and stores the holder as the view's tag, so the else
         * branch in getView can read it back.
         */
        ViewHolder(View v) {
            mTvName = (TextView) v.findViewById(R.id.tv_name);
            mImg = (ImageView) v.findViewById(R.id.img);
            v.setTag(this);
        }
    }
}
