// Stand-in for the Sunmi printerx device printer SDK (a device): lists the printers of the device.
// No such printer is present here, so getPrinter reports an empty list and no default printer.
package com.sunmi.printerx;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PrinterSdk {

    private static final PrinterSdk INSTANCE = new PrinterSdk();

    public static PrinterSdk getInstance() {
        return INSTANCE;
    }

    public void getPrinter(Context context, PrinterListen listen) throws SdkException {
        listen.onPrinters(new ArrayList<Printer>());
    }

    public void destroy() {
    }

    public static class Printer {
    }

    public interface PrinterListen {

        void onDefPrinter(Printer printer);

        void onPrinters(List<Printer> printers);
    }
}
