/*
 * Shows a list of JiHuoBean rows as jihuo_process_item views and reuses each row view through a
 * ViewHolder kept in the view's tag. Row 0 is drawn in blue and every other row in gray, and each
 * row shows a process name with a user name and a creation time.
 */
package com.synovo.liankecloud.jihuo;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.JiHuoBean;

import java.util.List;

public class JiHuoProcessAdapter extends BaseAdapter {

    private List<JiHuoBean> mList = null;
    private LayoutInflater mInflater = null;
    private Context mContext;
    /**
     * Holds the four child views of one row and stores itself as the view's tag, so a recycled
     * view can be re-bound without calling findViewById again.
     */
    static class  ViewHolder{
        TextView mName;
        TextView mTime;
        TextView mLine;
        ImageView mImg;
        ViewHolder(View itemView){
            mName=itemView.findViewById(R.id.tv_name);
            mTime=itemView.findViewById(R.id.tv_time);
            mLine=itemView.findViewById(R.id.tv_line);
            mImg=itemView.findViewById(R.id.img_circle);
            itemView.setTag(this);

        }
    }

    public JiHuoProcessAdapter(Context context, List<JiHuoBean> list) {
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the ListView stays empty instead of failing in size().
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Relies on position being below getCount(); there is no bounds check beyond what List.get
        // does.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids move when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder =null;
        if(convertView==null){
            // Passing parent with false takes layout params from the ListView without attaching
            // the view; the ListView attaches it itself.
            convertView=mInflater.inflate(R.layout.jihuo_process_item,parent,false);
            viewHolder=new ViewHolder(convertView);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        final JiHuoBean timeBean = (JiHuoBean) getItem(position);
        // Both branches set all four styled views, so a recycled row that was once row 0 does not
        // keep its blue colours.
        if (position == 0){
            viewHolder.mImg.setImageResource(R.drawable.shape_round_blue);
            viewHolder.mName.setTextColor(ContextCompat.getColor(mContext,R.color.cl_blue));
            viewHolder.mTime.setTextColor(ContextCompat.getColor(mContext,R.color.cl_blue));
            viewHolder.mLine.setBackgroundColor(ContextCompat.getColor(mContext,R.color.cl_blue));
        }else {
            viewHolder.mImg.setImageResource(R.drawable.shape_round_gray);
            viewHolder.mName.setTextColor(ContextCompat.getColor(mContext,R.color.cl_text_66));
            viewHolder.mTime.setTextColor(ContextCompat.getColor(mContext,R.color.cl_text_99));
            viewHolder.mLine.setBackgroundColor(ContextCompat.getColor(mContext,R.color.cl_text_line));
        }
        // Name and user are joined with one space, e.g. "Cutting Lee".
        viewHolder.mName.setText(timeBean.getWorkProcessName()+" "+timeBean.getUserName());
        viewHolder.mTime.setText(timeBean.getGmtCreated());
        return convertView;
    }
}
