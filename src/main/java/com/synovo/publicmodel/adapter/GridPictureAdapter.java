/*
 * Feeds a grid of square thumbnails from a list of path strings, treating any path that does not
 * start with "http" as a local file and giving ".mp4" entries a saved thumbnail image plus a play
 * marker. getView reuses inflated cells through a ViewHolder kept in the view's tag and loads each
 * image through Fresco, resized to 300x300. In collapsed mode the grid shows at most four cells,
 * and the fourth carries a "more" label that opens the full-screen picture dialog. Delete taps
 * pass the list's raw path to the listener set through setOnItemButtonClickLitener.
 */
package com.synovo.publicmodel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synovo.publicmodel.R;
import com.synovo.publicmodel.dialog.showBigPictureDialog;
import com.synovo.publicmodel.utils.BitmapUtils;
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
public class GridPictureAdapter extends BaseAdapter {
    private ArrayList<String> mInfoList;
    private LayoutInflater mInflater = null;
    private Context mContext;
    /**
     * Scratch value shared by every getView call and overwritten at the start of each one; it
     * holds the URI string being loaded for the current cell only.
     */
    private String mImgString = "";
    /**
     * When true and the list has more than three entries, getCount is capped at 4 and cell 3 shows
     * the "more" label.
     */
    private boolean showMore = false;
    /**
     * When true, every cell except position 0 shows a delete icon.
     */
    private boolean isImgDelete = false;
    /**
     * Called with the unprefixed list path when a delete icon is tapped, so it must be set before
     * any delete icon can be tapped.
     */
    private OnItemButtonClickListener mOnItemButtonClickeListner;

    public GridPictureAdapter(Context context, ArrayList<String> infolist) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mInfoList = infolist;
    }

    /**
     * showMore is forced off for four or fewer entries, so exactly 4 entries show all four without
     * a label, while 6 entries show four cells with "more" on the last.
     */
    public GridPictureAdapter(Context mContext, ArrayList<String> mInfoList, boolean showMore) {
        this.mContext = mContext;
        this.showMore = showMore;
        this.mInflater = LayoutInflater.from(mContext);
        this.mInfoList = mInfoList;
        if (mInfoList.size()<=4){
            this.showMore=false;
        }
    }

    /**
     * Enables delete icons and leaves showMore false, so every entry gets a cell.
     */
    public GridPictureAdapter(Context mContext, ArrayList<String> mInfoList, boolean isImgDelete, int tag) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mInfoList = mInfoList;
        this.isImgDelete = isImgDelete;
    }

    @Override
    public int getCount() {
        // Example: showMore true with 7 entries returns 4; with showMore false the full size is
        // returned.
        if (showMore && mInfoList.size() > 3) {
            return 4;
        }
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
        final ViewHolder holder;
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.comment_picture_item, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        mImgString = (String)getItem(position);
        if (!mImgString.startsWith("http")){
            mImgString = "file://"+mImgString;
        }
        if (mImgString.contains(".mp4")){
            holder.mImgPlay.setVisibility(View.VISIBLE);
            // Reuses a thumbnail already cached under "image" for this video; otherwise it builds
            // a bitmap from the video, saves it, and uses the returned path.
            if (BitmapUtils.fileIsExitByUrl(mContext,"image",mImgString)){//判断是否该优化视频的图片被缓存
                mImgString = BitmapUtils.getPathByUrl(mContext,"image",mImgString);
            } else {
                Bitmap bitmap = BitmapUtils.getVideoThumbnail(mImgString);
                mImgString = BitmapUtils.saveBitmap(mContext,mImgString,bitmap);
            }
            // The cache path comes back bare, so it needs the scheme again before parsing.
            mImgString = "file://"+mImgString;
        } else {
            holder.mImgPlay.setVisibility(View.GONE);
        }
        // Decoding at about 300x300 keeps the bitmap small, because the cell only shows a
        // thumbnail.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(mImgString))
                .setResizeOptions(new ResizeOptions(300, 300))    //压缩显示，加快显示速度
                .build();
        // Passing the old controller lets Fresco reuse it when a recycled cell is rebound.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(holder.img_comment.getController())
                .setImageRequest(request)
                .build();
        holder.img_comment.setController(controller);
        holder.img_comment.setAspectRatio(1f);
        // Tests the original list entry, not mImgString, because for a video mImgString now points
        // at the saved thumbnail file.
        if (!((String) getItem(position)).contains(".mp4")){
            //添加预览图片点击监听
            holder.img_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBigPictureDialog dia = new showBigPictureDialog(mContext,mInfoList,position);
                    dia.show();
                }
            });
        } else {
            // Cleared so that a recycled cell which last showed a photo does not open the preview
            // for a video.
            holder.img_comment.setOnClickListener(null);
        }

        if (showMore && position == 3) {
            holder.mTvMore.setVisibility(View.VISIBLE);
        } else {
            holder.mTvMore.setVisibility(View.GONE);
        }

        //图片删除按钮显示
        if (isImgDelete) {
            // Position 0 never gets a delete icon, even when deletion is enabled.
            if (position != 0) {
                holder.ivDelete.setVisibility(View.VISIBLE);
            } else {
                holder.ivDelete.setVisibility(View.GONE);
            }
        }else {
            holder.ivDelete.setVisibility(View.GONE);
        }

        //更多图片按钮显示
        if (showMore && position == 3) {
            // Posted so it runs after layout, when the label's width is known; setting the height
            // to that width makes the label square.
            holder.mTvMore.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = holder.mTvMore.getLayoutParams();
                    layoutParams.height = holder.mTvMore.getWidth();
                    holder.mTvMore.setLayoutParams(layoutParams);
                }
            });
        }

        //更多按钮点击
        holder.mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialog on the full list, starting at this position; the listener is
                // set on every cell, but the label is visible only on cell 3 in collapsed mode.
                showBigPictureDialog dia = new showBigPictureDialog(mContext,mInfoList,position);
                dia.show();
            }
        });

        //删除按钮点击
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        RelativeLayout mLayout;
        ImageView mImgPlay;

        /**
         * Looks up the child views once and stores the holder as the view's tag, which getView
         * reads back when convertView is reused.
         */
        ViewHolder(View view) {
            this.img_comment = (SimpleDraweeView) view.findViewById(R.id.img_comment);
            this.mTvMore = (TextView) view.findViewById(R.id.text_more);
            this.mLayout = (RelativeLayout) view.findViewById(R.id.layout);
            this.mImgPlay = (ImageView) view.findViewById(R.id.video_tip);
            this.ivDelete = (ImageView) view.findViewById(R.id.iv_img_delete);
            view.setTag(this);
        }
    }
}
