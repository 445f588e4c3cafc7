/*
 * Shows the given goods in a list through ConfirmOutAdapter, with cancel and confirm buttons.
 * Confirm calls the supplied ChangeListener with "ok" and then dismisses. Cancel only dismisses,
 * so the caller gets no callback.
 */
package com.synovo.liankecloud.cangku;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.liankecloud.bean.GoodsBean;
import com.synovo.publicmodel.utils.ChangeListener;
import com.synovo.publicmodel.utils.findview.FieldView;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOutDialog extends Dialog {

    private TextView mLeftText;
    private TextView mRightText;
    private Context mContext;
    @FieldView(R.id.list)
    private ListView mListView;
    private ConfirmOutAdapter mAdapter;
    List<GoodsBean>  mList=new ArrayList<>();

    public ConfirmOutDialog(Context context, List<GoodsBean> list, String unit, ChangeListener mChangeListener) {
        super(context, R.style.MyDialog);
        this.setContentView(R.layout.dialog_confirm);
        mContext=context;

        // The back key and outside taps cannot close the dialog, so one of the two buttons must be
        // used.
        setCancelable(false);

        mLeftText = (TextView) findViewById(R.id.tv_cancel);
        mRightText = (TextView) findViewById(R.id.tv_confirm);

        mListView=(ListView)findViewById(R.id.list);

        // The caller's list is handed straight to the adapter, and unit is passed through to label
        // each quantity.
        mAdapter=new ConfirmOutAdapter(mContext,list,unit);
        mListView.setAdapter(mAdapter);
        mLeftText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ConfirmOutDialog.this.dismiss();
            }
        });

        mRightText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener runs first, while the dialog is still showing, and the dialog is
                // dismissed afterwards.
                mChangeListener.refreshString("ok");
                ConfirmOutDialog.this.dismiss();
            }
        });

    }

}
