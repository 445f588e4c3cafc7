/*
 * Full-width dialog with four optional text rows and one button that dismisses it. The constructor
 * shows a row only when its string is non-empty. It then recolours parts of str1, str2 and str3
 * when they contain certain marker text, and finally stretches the window to the screen width.
 * Callers must pass non-null str1 and str3, because contains is called on them whatever their
 * value.
 */
package com.synovo.publicmodel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synovo.publicmodel.R;
import com.synovo.publicmodel.utils.StringUtils;

public class BottomRemarkDialog extends Dialog implements View.OnClickListener {

    LinearLayout mLayout1,mLayout2,mLayout3,mLayout4;
    TextView mTv1,mTv2,mTv3,mTv4;
    Button mBtn;
    /**
     * All setup happens here, so the dialog is ready to show as soon as it is built; strBtn
     * becomes the button label.
     */
    public BottomRemarkDialog(Context context, String str1,String str2,
                              String str3,String str4,String strBtn) {
        super(context, R.style.share_dialog);
        setContentView(R.layout.bottom_remark_dialog);

        mLayout1 = findViewById(R.id.layout1);
        mLayout2 = findViewById(R.id.layout2);
        mLayout3 = findViewById(R.id.layout3);
        mLayout4 = findViewById(R.id.layout4);

        mTv1 = findViewById(R.id.tv1);
        mTv2 = findViewById(R.id.tv2);
        mTv3 = findViewById(R.id.tv3);
        mTv4 = findViewById(R.id.tv4);

        mBtn = findViewById(R.id.btn);
        // The dialog is its own click listener, and onClick checks the view id.
        mBtn.setOnClickListener(this);
        mBtn.setText(strBtn);

        // Rows are only switched to VISIBLE here and never hidden, so an empty string leaves the
        // row in whatever state the layout gives it.
        if (!StringUtils.isStringEmpty(str1)){
            mLayout1.setVisibility(View.VISIBLE);
            mTv1.setText(str1);
        }
        if (!StringUtils.isStringEmpty(str2)){
            mLayout2.setVisibility(View.VISIBLE);
            mTv2.setText(str2);
        }
        if (!StringUtils.isStringEmpty(str3)){
            mLayout3.setVisibility(View.VISIBLE);
            mTv3.setText(str3);
        }
        if (!StringUtils.isStringEmpty(str4)){
            mLayout4.setVisibility(View.VISIBLE);
            mTv4.setText(str4);
        }

        // Colours only the first character of str1 red. A later block can replace this text again
        // if str1 also contains the second marker.
        if (str1.contains("个位置的尺寸")){
            SpannableString spanString = new SpannableString(str1);
            spanString.setSpan(new ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.cl_red)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTv1.setText(spanString);
        }

        // Colours characters 13 to 15 blue (end 16 is exclusive), so str3 must be at least 16
        // characters long when it contains this marker, or setSpan throws.
        if (str3.contains("拍照片验收")){
            SpannableString spanString = new SpannableString(str3);
            spanString.setSpan(new ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.cl_blue)), 13, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTv3.setText(spanString);
        }

        // Runs after the first str1 check, so if both markers are present this red span over
        // characters 0 to 2 wins. It also colours the first four characters of str2, which must
        // therefore hold at least four characters.
        if (str1.contains("飘窗:")){
            SpannableString spanString = new SpannableString(str1);
            spanString.setSpan(new ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.cl_red)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTv1.setText(spanString);

            SpannableString spanString1 = new SpannableString(str2);
            spanString1.setSpan(new ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.cl_red)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTv2.setText(spanString1);
        }

        // Setting the window width to the display width in pixels makes the dialog span the whole
        // screen.
        WindowManager.LayoutParams p = getWindow().getAttributes();;
        p.width = context.getResources().getDisplayMetrics().widthPixels;
        getWindow().setAttributes(p);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn){
            dismiss();
        }
    }
}
