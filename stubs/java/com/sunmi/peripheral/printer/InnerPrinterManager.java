// Stand-in for the Sunmi printer SDK (a device): binds to the built-in printer's print service.
// The binding stays registered: a printer connected later (SunmiPrinterService.connect(), by a
// test or a run) is reported to the bound callback, and one taken away (disconnect()) too.
package com.sunmi.peripheral.printer;

import android.content.Context;

public class InnerPrinterManager {

    private static final InnerPrinterManager INSTANCE = new InnerPrinterManager();

    public static InnerPrinterManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the callback. Returns true when a printer is there now (onConnected follows on the
     * main thread), false when there is none (no printer on this device).
     */
    public boolean bindService(Context context, InnerPrinterCallback callback) {
        return SunmiPrinterService.bind(callback);
    }
}
