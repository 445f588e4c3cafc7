/*
 * Shows centered text toasts through one private builder: show paints the toast's view a
 * translucent dark gray, showError a translucent red, and the two-argument forms use the short
 * duration.
 */
package com.synovo.publicmodel.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示: show 为普通提示, showError 为错误提示(红底); isLong 为 true 时显示较长时间
 */
public class MyToast {

    public static void show(Context context, String msg) {
        show(context, msg, false);
    }

    public static void show(Context context, String msg, boolean isLong) {
        make(context, msg, isLong, Color.parseColor("#CC333333"));
    }

    public static void showError(Context context, String msg) {
        showError(context, msg, false);
    }

    public static void showError(Context context, String msg, boolean isLong) {
        make(context, msg, isLong, Color.parseColor("#CCE53935"));
    }

    private static void make(Context context, String msg, boolean isLong, int background) {
        // Built from the application context, so the toast keeps no reference to a caller's
        // activity; isLong picks LENGTH_LONG over LENGTH_SHORT.
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        // getView can be null for plain text toasts on newer platforms, and then the toast keeps
        // the system style.
        if (toast.getView() != null) {
            toast.getView().setBackgroundColor(background);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
