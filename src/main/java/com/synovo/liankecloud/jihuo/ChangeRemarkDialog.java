/*
 * Dialog for editing a single remark string. The starting text is shown with the cursor at its
 * end. Confirm passes the current text to the ChangeListener and closes, while cancel just closes.
 */
package com.synovo.liankecloud.jihuo;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.publicmodel.utils.ChangeListener;
import com.synovo.publicmodel.utils.StringUtils;

/**
 * Edits a process remark. Confirm hands the typed text to the listener; cancel only closes.
 */
public class ChangeRemarkDialog extends Dialog {

    private EditText mEtRemark;
    private TextView mLeftText;
    private TextView mRightText;
    private ChangeListener mChangeListener;

    public ChangeRemarkDialog(Context context, String remark, ChangeListener changeListener) {
        // Uses the MyDialog style, and the layout is set in the constructor so the views exist
        // before the lookups below.
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_change_remark);
        mChangeListener = changeListener;

        mEtRemark = (EditText) findViewById(R.id.et_remark);
        mLeftText = (TextView) findViewById(R.id.tv_cancel);
        mRightText = (TextView) findViewById(R.id.tv_confirm);

        // formatString is applied to the remark before display, so a null remark does not reach
        // setText directly.
        mEtRemark.setText(StringUtils.formatString(remark));
        // Puts the cursor after the existing text, ready to append.
        mEtRemark.setSelection(mEtRemark.getText().length());

        mLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the listener without a null check, so a listener must be passed in. The
                // text is sent as typed, without trimming.
                mChangeListener.refreshString(mEtRemark.getText().toString());
                dismiss();
            }
        });
    }
}
