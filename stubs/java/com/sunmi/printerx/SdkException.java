// Stand-in for the Sunmi printerx device printer SDK (a device): its checked exception.
package com.sunmi.printerx;

public class SdkException extends Exception {

    public SdkException(String message) {
        super(message);
    }
}
