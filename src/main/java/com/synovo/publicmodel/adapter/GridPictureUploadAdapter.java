package com.synovo.publicmodel.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synovo.publicmodel.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;

/**
 * 描述：显示评论图片的adapter
 */
public class GridPictureUploadAdapter extends BaseAdapter {
    private ArrayList<String> mInfoList;
    private LayoutInflater mInflater = null;
    private Context mContext;
    /**
     * Scratch value overwritten at the start of every getView call; it holds the URI string for
     * the current cell only.
     */
    private String mImgString = "";
    private boolean isImgDelete = false;
    /**
     * Receives the unprefixed list path when a delete icon is tapped.
     */
    private OnItemButtonClickListener mOnItemButtonClickeListner;

    public GridPictureUploadAdapter(Context context, ArrayList<String> infolist) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mInfoList = infolist;
    }

    /**
     * Same as the two-argument constructor, but also sets whether delete icons may be shown.
     */
    public GridPictureUploadAdapter(Context mContext, ArrayList<String> mInfoList, boolean isImgDelete) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mInfoList = mInfoList;
        this.isImgDelete = isImgDelete;
    }

    @Override
    public int getCount() {
        return mInfoList == null ? 0 : mInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GridPictureUploadAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.comment_picture_item, parent, false);
            holder = new GridPictureUploadAdapter.ViewHolder(convertView);
        } else {
            holder = (GridPictureUploadAdapter.ViewHolder)convertView.getTag();
        }
        mImgString = (String)getItem(position);
        if (!mImgString.contains("res://") && !mImgString.startsWith("http")){
            mImgString = "file://"+mImgString;
        }

        //图片删除按钮显示
        if (isImgDelete) {
            // Resource entries never get a delete icon, so a cell such as a built-in image cannot
            // be removed through the listener.
            if (!mImgString.contains("res://")) {
                holder.ivDelete.setVisibility(View.VISIBLE);
            } else {
                holder.ivDelete.setVisibility(View.GONE);
            }
        }else {
            holder.ivDelete.setVisibility(View.GONE);
        }

        // Only the play marker changes for ".mp4"; the request below still points at the video URI
        // itself.
        if (mImgString.contains(".mp4")){
            holder.mImgPlay.setVisibility(View.VISIBLE);
        } else {
            holder.mImgPlay.setVisibility(View.GONE);
        }
        // Decoding is limited to about 300x300 because the cell only shows a thumbnail.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(mImgString))
                .setResizeOptions(new ResizeOptions(300, 300))    //压缩显示，加快显示速度
                .build();
        // Reusing the recycled view's old controller lets Fresco swap the request without building
        // a new view setup.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(holder.img_comment.getController())
                .setImageRequest(request)
                .build();
        holder.img_comment.setController(controller);
        holder.img_comment.setAspectRatio(1f);

        // The "more" label is shared with the other grid's layout, but this grid always hides it.
        holder.mTvMore.setVisibility(View.GONE);

        //删除按钮点击
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item again, so the listener gets the stored path, not the prefixed
                // URI.
                mOnItemButtonClickeListner.onClick((String)getItem(position));
            }
        });
        return convertView;
    }

    /**
     * 删除条目监听接口
     */
    public interface OnItemButtonClickListener {
        void onClick(String path);
    }

    /**
     * 设置删除监听
     *
     * @param clickListener
     */
    public void setOnItemButtonClickLitener(OnItemButtonClickListener clickListener) {
        this.mOnItemButtonClickeListner = clickListener;
    }

    /**
     * 描述：`GridView`条目视图组件类
     *
     */
    class ViewHolder {

        SimpleDraweeView img_comment;
        ImageView ivDelete;
        TextView mTvMore;
        ImageView mImgPlay;
        RelativeLayout mLayout;

        /**
         * Looks up the child views once and stores the holder as the view's tag for reuse on
         * recycled views.
         */
        ViewHolder(View view) {
            this.img_comment = (SimpleDraweeView) view.findViewById(R.id.img_comment);
            this.mTvMore = (TextView) view.findViewById(R.id.text_more);
            this.mImgPlay = (ImageView) view.findViewById(R.id.video_tip);
            this.mLayout = (RelativeLayout) view.findViewById(R.id.layout);
            this.ivDelete = (ImageView) view.findViewById(R.id.iv_img_delete);
            view.setTag(this);
        }
    }
}
