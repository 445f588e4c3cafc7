/*
 * A share picker dialog stretched to the screen width. Tapping either option row passes a fixed
 * channel string to the supplied ChangeListener and then closes the dialog. Tapping the outer
 * layout closes it without calling the listener.
 */
package com.synovo.publicmodel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.synovo.publicmodel.R;
import com.synovo.publicmodel.utils.ChangeListener;

public class ShareDialog extends Dialog implements View.OnClickListener {
    RelativeLayout mLayout;
    LinearLayout mWeixin,mWeixin2;

    ChangeListener listener;

    public ShareDialog(Context context, ChangeListener listener) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.share_bottom_dialog);
        this.listener=listener;
        mLayout=(RelativeLayout)findViewById(R.id.layout);
        mWeixin=(LinearLayout)findViewById(R.id.lv_weixin);
        mWeixin2=(LinearLayout)findViewById(R.id.lv_weixin2);
        mLayout.setOnClickListener(this);
        mWeixin.setOnClickListener(this);
        mWeixin2.setOnClickListener(this);
        // The window width is set to the display width in pixels so the dialog spans the screen
        // horizontally; the height is left unchanged.
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        int w = context.getResources().getDisplayMetrics().widthPixels;
        wl.width = w;
        window.setAttributes(wl);
    }

    @Override
    public void onClick(View v) {
        // Only the two option rows call refreshString, each with its own fixed key, before
        // dismissing.
        if (v.getId() == R.id.layout) {
            dismiss();
        } else if (v.getId() == R.id.lv_weixin) {
           listener.refreshString("weixin");
            dismiss();
        } else if (v.getId() == R.id.lv_weixin2) {
            listener.refreshString("wxCircle");
            dismiss();
        }
    }
}
