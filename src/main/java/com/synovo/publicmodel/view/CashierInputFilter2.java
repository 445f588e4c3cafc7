/*
 * Rejects any edit to a text field that would leave the text outside the amount pattern.
 */
package com.synovo.publicmodel.view;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 数量/金额输入：只允许数字和一个小数点，小数点前须有数字，最多两位小数
 */
public class CashierInputFilter2 implements InputFilter {

    private static final Pattern AMOUNT = Pattern.compile("^\\d+(\\.\\d{0,2})?$");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 删除总是允许
        if (start == end) {
            return null;
        }
        // Builds the text as it would be after the edit. Typing 5 at the end of "12.3" gives
        // "12.35", which matches and is kept. Another digit would give "12.354", which is refused
        // by returning "".
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (AMOUNT.matcher(result).matches()) {
            return null;
        }
        return "";
    }
}
