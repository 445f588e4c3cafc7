/*
 * Holds the counts and failed rows that a stock operation returns. The class is read-only: it has
 * getters but no setters, so its fields are filled only by deserialization. Each entry of
 * errorContent is itself a CangkuBean that carries only errorMsg and content.
 */
package com.synovo.liankecloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 库存操作(入库/出库/盘点/移库/销库)的结果: 成功条数, 失败条数, 失败明细(每条是提交的明细 content 与失败原因 errorMsg)
 */
public class CangkuBean implements Serializable {
    private int successCnt;//成功条数
    private int errorCnt;//失败条数
    /**
     * Reuses this class for each failed row, so getErrorCnt and the size of this list are separate
     * server values that nothing here checks against each other.
     */
    private List<CangkuBean> errorContent;//失败明细
    private String errorMsg;//失败原因
    private GoodsBean content;//失败的那条明细

    public int getSuccessCnt() {
        return successCnt;
    }

    public int getErrorCnt() {
        return errorCnt;
    }

    public List<CangkuBean> getErrorContent() {
        return errorContent;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public GoodsBean getContent() {
        return content;
    }
}
