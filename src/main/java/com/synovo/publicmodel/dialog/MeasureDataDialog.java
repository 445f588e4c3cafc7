/*
 * Dialog for typing one numeric measurement with a live metre preview under the field. A
 * TextWatcher trims input to one decimal place and drops a doubled dot. It then shows the value
 * times 0.01 with three decimals and the number in red. Confirm passes the trimmed text to the
 * ChangeListener, or shows a toast if it is blank; cancel only dismisses. The constructor also
 * asks for the soft keyboard to open.
 */
package com.synovo.publicmodel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.synovo.publicmodel.R;
import com.synovo.publicmodel.utils.ChangeListener;
import com.synovo.publicmodel.utils.StringUtils;
import com.synovo.publicmodel.utils.ToastUtils;

public class MeasureDataDialog extends Dialog {

    private Context mContext;
    private EditText mEdt;//内容
    private TextView mTitleText,mLeftText,mRightText,mOtherNum;
    private ChangeListener mChangeListener;

    /**
     * content must be non-null because its length is used for the cursor position.
     */
    public MeasureDataDialog(Context context, String title, String content, ChangeListener changeListener) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.measure_data_dialog);

        this.mContext = context;
        this.mChangeListener = changeListener;

        mTitleText = findViewById(R.id.title);
        mEdt = findViewById(R.id.edit);
        mOtherNum = findViewById(R.id.text_other);
        // The watcher is attached before setText, so the initial content is already checked and
        // previewed when the dialog opens.
        mEdt.addTextChangedListener(mTextWatcher);
        mEdt.setText(content);
        // Puts the cursor at the end of the prefilled text.
        mEdt.setSelection(content.length());

        if (!StringUtils.isStringEmpty(title)){
            mTitleText.setVisibility(View.VISIBLE);
            mTitleText.setText(title);
        }

        mLeftText = findViewById(R.id.tv_cancel);
        mRightText = findViewById(R.id.tv_confirm);
        mLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty and keeps the dialog open.
                if (mEdt.getText().toString().trim().equals("")){
                    ToastUtils.toast(mContext,R.string.not_null);
                }else {
                    mChangeListener.refreshString(mEdt.getText().toString().trim());
                    dismiss();
                }
            }
        });

        // The window mode plus the explicit show and toggle calls all try to bring up the keyboard
        // for mEdt as soon as the dialog opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        m.showSoftInput(mEdt,0);
        m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * Each delete or clear on the Editable calls afterTextChanged again on the new text, so one
     * keystroke can pass through this watcher several times.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // data is a snapshot taken before any edit below, while the final parse reads s again,
            // so it sees the edited text.
            String data = s.toString();
            int len = s.toString().length();
            // An emptied field clears the preview and skips parsing, which would fail on an empty
            // string.
            if (len==0){
                mOtherNum.setText("");
                return;
            }else if (len==1&&data.equals(".")) {//第一位删除小数点
                s.clear();
                return;
            }
            // Keeps only one digit after the dot: for "12.34", posDot is 2 and 5-2-1 = 2 > 1, so
            // the character at 4 is deleted, giving "12.3".
            int posDot = data.indexOf(".");
            if (posDot>=0&&data.length() - posDot - 1 > 1) {
                s.delete(posDot + 2, posDot + 3);
            }
            // A second dot typed straight after the first is removed: "1.." becomes "1.", which
            // parseDouble reads as 1.0.
            if (data.contains("..")){
                s.delete(s.length()-1, s.length());
            }

            // Scales the field value by 0.01, so "150" shows "= 1.500米".
            mOtherNum.setText(String.format("= %.3f米", Double.parseDouble(s.toString())*0.01));

            SpannableString spanString = new SpannableString(mOtherNum.getText().toString());
            // The span runs from index 2 to length-1, skipping the leading "= " and the final unit
            // character, so only the number turns red.
            spanString.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(mContext, R.color.cl_red)), 2,
                    mOtherNum.getText().toString().length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mOtherNum.setText(spanString);
        }
    };

}
