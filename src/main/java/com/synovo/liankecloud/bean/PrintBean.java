/*
 * Carries a print target number, print content, librarySet and a height as a Serializable bean of
 * get/set pairs.
 */
package com.synovo.liankecloud.bean;

import java.io.Serializable;

public class PrintBean implements Serializable {
    String librarySet;
    String printTargetNo;
    String printContent;
    /**
     * Height is kept as text, so any layout code must parse it and handle null when unset.
     */
    String height;


    public String getPrintTargetNo() {
        return printTargetNo;
    }

    public void setPrintTargetNo(String printTargetNo) {
        this.printTargetNo = printTargetNo;
    }

    public String getPrintContent() {
        return printContent;
    }

    public void setPrintContent(String printContent) {
        this.printContent = printContent;
    }

    public String getLibrarySet() {
        return librarySet;
    }

    public void setLibrarySet(String librarySet) {
        this.librarySet = librarySet;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
