/*
 * A full-screen image viewer that pages through a list of image URLs or local paths, starting at
 * the given position, with a row of indicator dots when there is more than one image. The
 * constructor builds the dots, then wires up MyPagerAdapter and MyPageChangeListener.
 * MyPagerAdapter creates a zoomable Fresco-backed PhotoDraweeView for each page.
 * MyPageChangeListener keeps curIndex and the dot highlights in step with the visible page. The
 * adapter reads imageViewsList for its count and each page, and tapping an image or the pager
 * closes the dialog.
 */
package com.synovo.publicmodel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.synovo.publicmodel.R;
import com.synovo.publicmodel.view.MultiTouchViewPager;
import com.synovo.publicmodel.view.photodraweeview.OnPhotoTapListener;
import com.synovo.publicmodel.view.photodraweeview.PhotoDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class showBigPictureDialog extends Dialog {
    /**
     * Entries beginning with http are loaded as URIs and others are treated as file paths; the
     * list must not be null, since the constructor reads its size.
     */
    private ArrayList<String> imageViewsList = null;
    private List<View> dotViewsList;
    /**
     * Index of the visible page, set from the constructor argument and updated in onPageSelected.
     */
    private int curIndex = 0;
    private MultiTouchViewPager viewPager;
    private RelativeLayout mLayout;
    private LinearLayout dotLayout;
    public showBigPictureDialog(Context context, ArrayList<String> imageViewsList, int position) {
        super(context, R.style.FullDialog);
        setContentView(R.layout.show_big_picture_dialog);
        this.imageViewsList=imageViewsList;
        this.curIndex=position;
        mLayout=(RelativeLayout)findViewById(R.id.layout);
        dotLayout=(LinearLayout)findViewById(R.id.dotLayout);
        viewPager=(MultiTouchViewPager)findViewById(R.id.viewPager);
        // Dots are only created for two or more images; with one image dotViewsList stays empty
        // and the loop in onPageSelected does nothing.
        dotLayout.removeAllViews();
        dotViewsList = new ArrayList<View>();
        LinearLayout.LayoutParams params;
        ImageView view;
        if(imageViewsList.size()>1){
            for (int i = 0; i < imageViewsList.size(); i++) {
                view = new ImageView(getContext());
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are in pixels, giving 8 px between neighbouring dots.
                params.leftMargin = 4;
                params.rightMargin = 4;
                params.gravity = Gravity.CENTER_HORIZONTAL;
                dotLayout.addView(view, params);
                dotViewsList.add(view);
                // The first dot starts highlighted; onPageSelected moves the highlight when the
                // pager reports a selected page.
                if(i == 0 ){
                    view.setBackgroundResource(R.mipmap.dot_pressed);
                }else{
                    view.setBackgroundResource(R.mipmap.dot_normal);
                }
            }
        }
        viewPager.setFocusable(true);
        viewPager.setAdapter(new MyPagerAdapter());
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
        // position should be within 0 to size-1; ViewPager clamps values outside that range.
        viewPager.setCurrentItem(position);
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // FLAG_FULLSCREEN hides the status bar while the dialog is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        boolean isAutoPlay = false;

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // One dot gets the pressed image and all others the normal one, e.g. selecting page 2
            // of 4 leaves dots 0, 1 and 3 normal.
            curIndex = position;
            for (int i = 0; i < dotViewsList.size(); i++) {
                if (i == position) {
                    dotViewsList.get(position).setBackgroundResource(R.mipmap.dot_pressed);
                }else{
                    dotViewsList.get(i).setBackgroundResource(R.mipmap.dot_normal);
                }
            }

        }
    }
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViewsList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * The adapter keeps no state of its own to save or restore.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }
        @Override
        public Object instantiateItem(View container, int position) {
            final PhotoDraweeView photoDraweeView;
            photoDraweeView = new PhotoDraweeView(container.getContext());
            GenericDraweeHierarchy hierarchy = photoDraweeView.getHierarchy();
            // The placeholder and progress bar show until Fresco delivers the final image.
            hierarchy.setPlaceholderImage(container.getResources().getDrawable(R.mipmap.ic_default_image), ScalingUtils.ScaleType.CENTER_INSIDE);
            hierarchy.setProgressBarImage(new ProgressBarDrawable());
            // The request built below downsamples large images toward 1920 by 1080 when decoding,
            // limiting memory per page.
            String imageUrl = imageViewsList.get(position);

            // Remote URLs are loaded as-is, anything else is treated as a local file path
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(imageUrl.startsWith("http") ? Uri.parse(imageUrl) : Uri.parse("file://" + imageUrl))
                    .setResizeOptions(new ResizeOptions(1920, 1080))
                    .build();

            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
            controller.setImageRequest(imageRequest);
            // Passing the view's current controller lets Fresco reuse it instead of building a
            // fresh one.
            controller.setOldController(photoDraweeView.getController());
            controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    // With no image info the view keeps its current size; otherwise update gives
                    // PhotoDraweeView the real image width and height so zoom and scaling match
                    // the picture.
                    if (imageInfo == null) {
                        return;
                    }
                    photoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
                }
            });
            photoDraweeView.setController(controller.build());
            // A photo tap, handled by the zoom view, and a plain click both dismiss the dialog, so
            // a tap anywhere on the image closes it.
            photoDraweeView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    dismiss();
                }
            });
            photoDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Each page fills the pager; the view is added to the container here, and destroyItem
            // removes it when ViewPager drops the page.
            ViewPager.LayoutParams mParams = new ViewPager.LayoutParams();
            mParams.width=ViewPager.LayoutParams.MATCH_PARENT;
            mParams.height=ViewPager.LayoutParams.MATCH_PARENT;
            ((ViewPager) container).addView(photoDraweeView,mParams);
            return photoDraweeView;
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager)container).removeView((View)object);
        }


    }
}
