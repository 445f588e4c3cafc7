/*
 * Mutable record for one device entry: a port, a driver name, an int printer flag, and a row list
 * holding further entries of the same type.
 */
package com.synovo.liankecloud.bean;

import java.util.List;

/**
 * Unlike the other beans here, this class does not implement Serializable.
 */
public class YunDeviceBean {
    String port ;
    /**
     * The accessors keep the underscore (getDriver_name, setDriver_name), so bean tools see a
     * property named driver_name.
     */
    String driver_name;

    List<YunDeviceBean> row;
    /**
     * isPrinter is an int rather than a boolean, and it reads 0 until set.
     */
    int isPrinter;

    public int getIsPrinter() {
        return isPrinter;
    }

    public void setIsPrinter(int isPrinter) {
        this.isPrinter = isPrinter;
    }


    public String getDriver_name() {
        return driver_name;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public List<YunDeviceBean> getRow() {
        return row;
    }

    public void setRow(List<YunDeviceBean> row) {
        this.row = row;
    }
}
