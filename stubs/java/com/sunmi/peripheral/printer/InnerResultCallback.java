// Stand-in for the Sunmi printer SDK (a device): the callback a print command answers through.
// The stand-in print service (SunmiPrinterService) calls onRunResult once per command.
package com.sunmi.peripheral.printer;

import android.os.RemoteException;

public abstract class InnerResultCallback {

    /** the command was carried out (true) or not (false) */
    public abstract void onRunResult(boolean isSuccess) throws RemoteException;

    public abstract void onReturnString(String result) throws RemoteException;

    public abstract void onRaiseException(int code, String msg) throws RemoteException;

    public abstract void onPrintResult(int code, String msg) throws RemoteException;
}
