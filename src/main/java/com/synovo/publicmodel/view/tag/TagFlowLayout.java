/*
 * Flow layout of tag views made by the adapter. setAdapter subscribes to the adapter, and
 * onChanged rebuilds every child in item order, so a child's index equals its item position. A tap
 * runs doSelect, which keeps at most one selected index, toggles it and notifies the adapter
 * hooks, then the click listener. onMeasure and onLayout share one wrapping rule, so the lines
 * found while measuring match where children are laid out.
 */
package com.synovo.publicmodel.view.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式标签布局：标签从左到右排列，一行放不下换行。
 * 点击标签单选（再点一次取消），通过adapter的onSelect/onUnSelect和OnTagClickListener通知；
 * checkable为false时标签View本身不显示选中状态。
 */
public class TagFlowLayout extends ViewGroup implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;
    private boolean mCheckable = true;
    /**
     * Index of the selected tag, or -1 for none.
     */
    private int mSelectedPos = -1;

    public interface OnTagClickListener {
        void onTagClick(ViewGroup parent, View view, int position);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setCheckable(boolean checkable) {
        mCheckable = checkable;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        // A new adapter starts with no selection before its views are built.
        mSelectedPos = -1;
        onChanged();
    }

    @Override
    public void onChanged() {
        removeAllViews();
        // A selection past the new item count is dropped; one still in range keeps its index even
        // if the item at that index changed.
        if (mSelectedPos >= mTagAdapter.getCount()) {
            mSelectedPos = -1;
        }
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            final int position = i;
            addView(tagView);
            // The restored selection only sets the view state and does not call onSelect again.
            if (mCheckable && i == mSelectedPos) {
                tagView.setSelected(true);
            }
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(tagView, position);
                }
            });
        }
    }

    private void doSelect(View child, int position) {
        // Tapping the tag that is already selected clears the selection and reports onUnSelect.
        if (mSelectedPos == position) {
            mSelectedPos = -1;
            child.setSelected(false);
            mTagAdapter.onUnSelect(this, child, position);
        } else {
            if (mSelectedPos >= 0) {
                // getChildAt(mSelectedPos) relies on onChanged adding the children in item order.
                View old = getChildAt(mSelectedPos);
                old.setSelected(false);
                mTagAdapter.onUnSelect(this, old, mSelectedPos);
            }
            mSelectedPos = position;
            // With checkable off the position is still tracked and onSelect still fires; only the
            // view's selected state is left unset.
            if (mCheckable) {
                child.setSelected(true);
            }
            mTagAdapter.onSelect(this, child, position);
        }
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick(this, child, position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width means no limit, so all tags stay on one line.
        int maxLine = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int width = 0, height = 0, lineWidth = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A new line starts only when the current one already holds a tag, so a tag wider than
            // maxLine still gets a line of its own; with maxLine 300 and tags 120, 120 and 100
            // wide, the third makes 340 > 300, so line one is 240 wide and the 100 starts line
            // two.
            if (lineWidth > 0 && lineWidth + cw > maxLine) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        // The last line is never closed inside the loop, so its width and height are added here
        // along with the padding.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = getWidth() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same rule as onMeasure: left past the start padding means the line already holds a
            // tag.
            if (left > getPaddingLeft() && left + cw > maxRight) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            left += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    /**
     * These overrides give every child MarginLayoutParams; a child added with plain LayoutParams
     * fails checkLayoutParams and is converted, so the casts in onMeasure and onLayout hold.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
