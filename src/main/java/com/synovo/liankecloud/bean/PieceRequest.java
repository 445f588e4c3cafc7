/*
 * Carries one piece's quality-check result as a Serializable bean of get/set pairs: status codes,
 * an abnormal description and image fields.
 */
package com.synovo.liankecloud.bean;

import java.io.Serializable;

public class PieceRequest implements Serializable {
    String pieceId;
    String qcItemName;
    /**
     * An int code rather than a boolean, despite the is prefix; its accessors are getIsWorkstatus
     * and setIsWorkstatus, and it reads 0 when unset.
     */
    int isWorkstatus;

    /**
     * Reads 0 when never set; the setter does no range check.
     */
    int exceptionStatus;
    String abnormalDesc;
    /**
     * Both image fields are single strings; the class neither splits nor checks them.
     */
    String exceptionImgs;
    String finishQcImg;

    public String getPieceId() {
        return pieceId;
    }

    public int getExceptionStatus() {
        return exceptionStatus;
    }

    public void setExceptionStatus(int exceptionStatus) {
        this.exceptionStatus = exceptionStatus;
    }

    public String getFinishQcImg() {
        return finishQcImg;
    }

    public void setFinishQcImg(String finishQcImg) {
        this.finishQcImg = finishQcImg;
    }

    public void setPieceId(String pieceId) {
        this.pieceId = pieceId;
    }

    public String getQcItemName() {
        return qcItemName;
    }

    public void setQcItemName(String qcItemName) {
        this.qcItemName = qcItemName;
    }

    public int getIsWorkstatus() {
        return isWorkstatus;
    }

    public void setIsWorkstatus(int isWorkstatus) {
        this.isWorkstatus = isWorkstatus;
    }

    public String getExceptionImgs() {
        return exceptionImgs;
    }

    public void setExceptionImgs(String exceptionImgs) {
        this.exceptionImgs = exceptionImgs;
    }

    public String getAbnormalDesc() {
        return abnormalDesc;
    }

    public void setAbnormalDesc(String abnormalDesc) {
        this.abnormalDesc = abnormalDesc;
    }
}
