package com.synovo.publicmodel.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

public class ToastLooper {
    static Toast toast;

    public static void show(Context context, String msg) {
        try {
            // One shared Toast is reused, so a new message replaces the shown text instead of
            // queueing.
            if (toast != null) {
                toast.setText(msg);
            } else {
                toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (Exception e) {
            // Fallback for threads without a Looper. loop() blocks this thread afterwards.
            Looper.prepare();
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            Looper.loop();
        }
    }
}
