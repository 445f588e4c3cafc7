// Stand-in for the Sunmi printer SDK (a device): the built-in printer's print service. There is
// no printer until a test or a run calls connect(); what is printed is kept in printed(), in
// order, so it can be read back. Each command answers its InnerResultCallback on the main thread.
package com.sunmi.peripheral.printer;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SunmiPrinterService {

    private static final List<Bitmap> PRINTED = Collections.synchronizedList(new ArrayList<Bitmap>());
    private static SunmiPrinterService connected;
    private static InnerPrinterCallback bound;

    private SunmiPrinterService() {
    }

    /** Test/run hook: a printer is there; the bound callback gets onConnected. */
    public static synchronized void connect() {
        if (connected == null) {
            connected = new SunmiPrinterService();
            report(bound, connected);
        }
    }

    /** Test/run hook: the printer is gone; the bound callback gets onDisconnected. */
    public static synchronized void disconnect() {
        if (connected != null) {
            connected = null;
            report(bound, null);
        }
    }

    public static synchronized boolean isConnected() {
        return connected != null;
    }

    /** Test/run hook: the labels printed so far, oldest first (clear() it to start afresh). */
    public static List<Bitmap> printed() {
        return PRINTED;
    }

    static synchronized boolean bind(InnerPrinterCallback callback) {
        bound = callback;
        if (connected != null) {
            report(callback, connected);
            return true;
        }
        return false;
    }

    private static void report(final InnerPrinterCallback callback, final SunmiPrinterService service) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (service != null) {
                    callback.onConnected(service);
                } else {
                    callback.onDisconnected();
                }
            }
        });
    }

    /** Prints the bitmap as one label; callback.onRunResult(true) once printed, false with no printer. */
    public void printBitmap(Bitmap bitmap, final InnerResultCallback callback) throws RemoteException {
        final boolean ok = isConnected() && bitmap != null;
        if (ok) {
            PRINTED.add(bitmap);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        callback.onRunResult(ok);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
