/*
 * Shows a dialog that cannot be cancelled, with a version name and a content text, and reports the
 * user's choice through a ChangeListener. The left button sends an empty string and the right
 * button sends "ok", and each dismisses the dialog first.
 */
package com.synovo.liankecloud;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synovo.publicmodel.utils.ChangeListener;

public class UpdateDialog extends Dialog {


    private Context mContext;
    private TextView mTvVersionName;
    private TextView mTextContent;
    private ImageView mViewLine;
    private ChangeListener mChangeListener;

    private TextView mLeftText, mRightText;

    public UpdateDialog(final Context mContext, String versionName, String content, final ChangeListener mChangeListener) {
        // The layout must be set before the findViewById calls below, or they would find no views.
        super(mContext, R.style.MyDialog);
        setContentView(R.layout.update_dialog);
        this.mContext = mContext;
        this.mChangeListener = mChangeListener;

        // The back key and touches outside cannot close the dialog, so the user leaves through one
        // of the two buttons.
        setCancelable(false);

        mTvVersionName = findViewById(R.id.tv_version_name);
        mTextContent = findViewById(R.id.content);
        mViewLine = findViewById(R.id.line);
        //左右文本信息
        mLeftText = findViewById(R.id.tv_cancel);
        mRightText = findViewById(R.id.tv_confirm);

        mTextContent.setText(content);
        mTvVersionName.setText(versionName);
        mLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // An empty string marks the cancel choice, and listeners tell it apart from the
                // confirm choice by comparing against "ok".
                mChangeListener.refreshString("");
            }
        });

        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // "ok" marks the confirm choice.
                mChangeListener.refreshString("ok");
            }
        });
    }


}
