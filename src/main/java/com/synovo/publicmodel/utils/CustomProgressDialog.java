/*
 * Builds a modal loading dialog in code: a centered spinner above a white message line on a
 * translucent black panel.
 */
package com.synovo.publicmodel.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框
 */
public class CustomProgressDialog extends Dialog {
    private TextView mTvMsg;

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp.
        layout.setPadding(40, 40, 40, 40);
        layout.setBackgroundColor(Color.parseColor("#CC000000"));
        layout.addView(new ProgressBar(context));
        mTvMsg = new TextView(context);
        mTvMsg.setTextColor(Color.WHITE);
        layout.addView(mTvMsg);
        setContentView(layout);
        // Touches outside the panel do not dismiss it, while back-key cancelling keeps the Dialog
        // default.
        setCanceledOnTouchOutside(false);
    }

    public void setMsg(String msg) {
        mTvMsg.setText(msg);
    }
}
