/*
 * Shows a modal dialog with a title, a single text field and two buttons, and reports the edited
 * text to a ChangeListener. The constructor inflates the layout, fills the field from the original
 * string, and tunes input type and length limit from the title text. Confirm sends the non-empty
 * entry to the listener; cancel sends an empty string. Both buttons hide the soft keyboard and
 * then dismiss the dialog.
 */
package com.synovo.liankecloud.returngoods;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.synovo.liankecloud.R;
import com.synovo.publicmodel.utils.ChangeListener;
import com.synovo.publicmodel.utils.StringUtils;
import com.synovo.publicmodel.utils.ToastUtils;

public class EditNumDialog extends Dialog {

    private TextView mTvTitle;

    private TextView mLeftText;

    private TextView mRightText;

    private EditText etSpaceName;

    private Context mContext;

    private LayoutInflater mInflater;

    private ChangeListener mChangeListener;

    public EditNumDialog(Context context, String title, String hint, String originalString, ChangeListener changeListener) {
        super(context, R.style.MyDialog2);
        setContentView(R.layout.space_edit_dialog);
        mContext = context;
        mChangeListener = changeListener;
        // The back key cannot close the dialog, so it ends only through one of the buttons, and
        // each of them calls the listener first.
        setCancelable(false);
        mTvTitle = (TextView) findViewById(R.id.tv_space_name);
        mLeftText = (TextView) findViewById(R.id.tv_cancel);
        mRightText = (TextView) findViewById(R.id.tv_confirm);
        etSpaceName = (EditText) findViewById(R.id.et_space_tag);
        mTvTitle.setText(title);
        etSpaceName.setHint(hint);
        etSpaceName.setText(StringUtils.formatString(originalString));
        etSpaceName.setFocusable(true);
        etSpaceName.setFocusableInTouchMode(true);
        etSpaceName.requestFocus();
        // Titles containing either of these two words get a numeric keyboard that accepts a
        // decimal point.
        if (title.contains("宽度") || title.contains("高度"))
            etSpaceName.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters from the layout, so titles containing this word allow up
        // to 100 characters and all others up to 8.
        if (title.contains("备注"))
            etSpaceName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        else
            etSpaceName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        if (!StringUtils.isStringEmpty(originalString))
            etSpaceName.setSelection(originalString.length());
        mLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm never sends an empty string, so the listener can read "" as a cancel.
                mChangeListener.refreshString("");
                // The keyboard is hidden through the focused view's window token; if nothing has
                // focus, the step is skipped.
                View v2 = getCurrentFocus();
                if (v2 != null) {
                    InputMethodManager imm = (InputMethodManager)
                            mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v2.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                dismiss();
            }
        });


        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etSpaceName.getText().toString();
                // Empty input shows a toast and leaves the dialog open without calling the
                // listener.
                if (StringUtils.isStringEmpty(name)) {
                    ToastUtils.toast(context, R.string.not_null);
                    return;
                }
                mChangeListener.refreshString(name);
                View v2 = getCurrentFocus();
                if (v2 != null) {
                    InputMethodManager imm = (InputMethodManager)
                            mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v2.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                dismiss();
            }
        });
    }
}
