/*
 * Bottom dialog with a cancel/confirm bar above one NumberPicker column, all built in code.
 * setPicker fills the wheel with each item's String.valueOf text at indexes 0..n-1. Confirm
 * reports the wheel's current index as the first argument, with 0 for the other two, and both
 * buttons dismiss the dialog.
 */
package com.synovo.publicmodel.view.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.synovo.publicmodel.R;

import java.util.List;

/**
 * 底部单列选项选择器：取消 / 确定 + 滚轮，确定时回调所选下标
 */
public class MyOptionsPickerView extends Dialog {

    private NumberPicker mPicker;
    private List mItems;
    private boolean mCyclic = true;
    private OnOptionsSelectListener mListener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public MyOptionsPickerView(Context context) {
        super(context, R.style.MyDialog);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(40, 30, 40, 30);
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setPadding(40, 30, 40, 30);
        confirm.setTextColor(0xFF1E88E5);
        bar.addView(cancel);
        // A zero-width view with weight 1 takes the free space, pushing cancel to the left and
        // confirm to the right.
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        root.addView(bar);

        mPicker = new NumberPicker(context);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // bringing up the keyboard.
        mPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        root.addView(mPicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs only when items were set and are non-empty, so an empty picker
                // just closes.
                if (mListener != null && mItems != null && mItems.size() > 0) {
                    mListener.onOptionsSelect(mPicker.getValue(), 0, 0);
                }
                dismiss();
            }
        });

        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Full screen width plus bottom gravity make the dialog span the bottom edge of the
        // screen.
        p.width = context.getResources().getDisplayMetrics().widthPixels;
        p.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(p);
    }

    /** 选项列表，显示各项的toString() */
    public void setPicker(List items) {
        mItems = items;
        // Old labels are cleared first so they are not checked against the new min and max while
        // the range changes; a null or empty list stops here and keeps the previous range.
        mPicker.setDisplayedValues(null);
        if (items == null || items.size() == 0) {
            return;
        }
        String[] values = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            values[i] = String.valueOf(items.get(i));
        }
        mPicker.setMinValue(0);
        mPicker.setMaxValue(values.length - 1);
        mPicker.setDisplayedValues(values);
        // mCyclic is reapplied after the new range is set, so a setCyclic call made before
        // setPicker still holds.
        mPicker.setWrapSelectorWheel(mCyclic);
    }

    /** 是否循环滚动 */
    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        mPicker.setWrapSelectorWheel(cyclic);
    }

    /** 默认选中项 */
    public void setSelectOptions(int option1) {
        mPicker.setValue(option1);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }
}
