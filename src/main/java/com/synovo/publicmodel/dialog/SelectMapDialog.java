/*
 * Dialog that offers two map choices and reports the chosen one to a ChangeListener as a code
 * string before closing. Tapping the layout_gaode row sends "1" and the layout_baidu row sends
 * "2". Cancel closes without calling the listener, so the caller must treat no callback as no
 * choice.
 */
package com.synovo.publicmodel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synovo.publicmodel.R;
import com.synovo.publicmodel.utils.ChangeListener;

public class SelectMapDialog extends Dialog {
    private Context mContext;
    private TextView mTitleText,mTvCancel;
    private LinearLayout mLayoutGaode,mLayoutBaidu;
    private ChangeListener mChangeListener;

    public SelectMapDialog(Context context, ChangeListener changeListener) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.select_map_dialog);

        this.mContext = context;
        this.mChangeListener = changeListener;

        // mTitleText is looked up but not changed here.
        mTitleText = findViewById(R.id.title);
        mLayoutGaode = findViewById(R.id.layout_gaode);
        mLayoutBaidu = findViewById(R.id.layout_baidu);
        mTvCancel = findViewById(R.id.tv_cancel);

        mLayoutGaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChangeListener.refreshString("1");
                dismiss();
            }
        });

        mLayoutBaidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChangeListener.refreshString("2");
                dismiss();
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }
}
