// Stand-in for the Sunmi printer SDK (a device): told when the built-in printer's print service
// comes (onConnected) or goes (onDisconnected). Calls arrive on the main thread.
package com.sunmi.peripheral.printer;

public abstract class InnerPrinterCallback {

    public abstract void onConnected(SunmiPrinterService service);

    public abstract void onDisconnected();
}
