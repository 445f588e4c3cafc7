/*
 * Zoomable Fresco image view in which every touch feeds both a pinch detector and a gesture
 * detector. Both edit one shared Matrix, which onDraw applies around the normal drawing. Pinches
 * are clamped to 1x–3x, double taps step between 1x and 2x, and drags pan, with checkBounds run
 * after each change to pull the content back over the view. update must be given the image size
 * before taps can be mapped into the image; until then every single tap goes to performClick.
 */
package com.synovo.publicmodel.view.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 可缩放的Fresco图片：双指缩放、双击放大/还原、放大后拖动；
 * 单击图片回调OnPhotoTapListener，单击图片外触发OnClickListener。
 */
public class PhotoDraweeView extends SimpleDraweeView {
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 2.0f;
    private static final float MAX_SCALE = 3.0f;

    private final Matrix mMatrix = new Matrix();
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private OnPhotoTapListener mOnPhotoTapListener;
    private int mImageWidth = -1;
    private int mImageHeight = -1;

    public PhotoDraweeView(Context context) {
        super(context);
        // FIT_CENTER is the layout that getDisplayRect recomputes by hand, so the two must keep
        // the same scale type.
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamps the step so the scale stays within MIN_SCALE..MAX_SCALE: at 2.5x a factor
                // of 1.5 would give 3.75x, so the factor becomes 3 / 2.5 = 1.2 and the scale lands
                // on exactly 3x.
                if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                } else if (scale * factor < MIN_SCALE) {
                    factor = MIN_SCALE / scale;
                }
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkBounds();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                float oldX = getTransX();
                // The distances are the previous position minus the current one, so they are
                // negated to move the content with the finger.
                mMatrix.postTranslate(-distanceX, -distanceY);
                checkBounds();
                // 已拖到左右边缘时把横向滑动交还给父容器（ViewPager翻页）
                if (getTransX() == oldX && Math.abs(distanceX) > Math.abs(distanceY)) {
                    disallowParentIntercept(false);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Below 2x the tap zooms to 2x, otherwise (2x up to 3x) it returns to 1x;
                // target/scale is applied around the tap point, so 3x gives a factor of 1/3.
                float target = scale < MID_SCALE ? MID_SCALE : MIN_SCALE;
                mMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                checkBounds();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                // The position is reported as fractions of the displayed image rect, so (0.5, 0.5)
                // is the image center at any zoom; taps outside the image, or before update gave a
                // size, fall to performClick.
                if (mOnPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    mOnPhotoTapListener.onPhotoTap(PhotoDraweeView.this,
                            (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                } else {
                    performClick();
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mOnPhotoTapListener = listener;
    }

    /** 图片加载完成后传入图片实际尺寸，缩放还原 */
    public void update(int imageWidth, int imageHeight) {
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
        mMatrix.reset();
        invalidate();
    }

    public float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // Only uniform postScale, postTranslate and reset ever change the matrix, so the X scale
        // entry equals the overall zoom.
        return values[Matrix.MSCALE_X];
    }

    private float getTransX() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MTRANS_X];
    }

    /** 图片在View中当前的显示区域（FIT_CENTER后再经缩放拖动），尺寸未知时为null */
    private RectF getDisplayRect() {
        if (mImageWidth <= 0 || mImageHeight <= 0 || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        // Recomputes FIT_CENTER: for a 1080x1920 view and a 1000x500 image, s = min(1.08, 3.84) =
        // 1.08, giving a 1080x540 rect with top 690, which the matrix then moves to its zoomed
        // place.
        float s = Math.min((float) getWidth() / mImageWidth, (float) getHeight() / mImageHeight);
        float w = mImageWidth * s;
        float h = mImageHeight * s;
        RectF rect = new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        mMatrix.mapRect(rect);
        return rect;
    }

    /** 不让放大后的内容离开View边缘 */
    private void checkBounds() {
        // Maps the view's own rect rather than the image's, so at scale 1 or more the content
        // edges are held at or beyond the view edges, and at 1x any pan returns to zero; at 2x on
        // a 1080-wide view a mapped left of 100 gives dx = -100.
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        mMatrix.mapRect(rect);
        float dx = 0, dy = 0;
        if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        invalidate();
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // 放大时先由自己处理拖动
            disallowParentIntercept(getScale() > MIN_SCALE);
        }
        // Returns true for every event so this view gets the whole gesture; each event reaches
        // both detectors, so a pinch and a drag can run in the same stream.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.concat(mMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
