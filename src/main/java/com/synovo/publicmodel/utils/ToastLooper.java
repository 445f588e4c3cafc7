/*
 * Shows short toast messages through one shared static Toast. A later call replaces the text of
 * the existing toast instead of stacking a new one. A call that fails is retried on the main
 * thread.
 */
package com.synovo.publicmodel.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastLooper {
    static Toast toast;

    public static void show(Context context, String msg) {
        try {
            if (toast != null) {
                toast.setText(msg);
            } else {
                // The context from the first successful creation is kept in the static toast for
                // all later calls.
                toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (Exception e) {
            // A thread without a Looper cannot show a toast: the main thread shows it.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(context, msg);
                }
            });
        }
    }
}
