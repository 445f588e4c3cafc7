/*
 * Models return receiving, meaning a refund express parcel and what it contains, using one
 * self-nesting type. The parcel level has refundExpressNo, receiveStatus, remark and platformNos.
 * Its refundTargetVOList and detailVOList hold further ReturnGoodsBean rows that carry goods, SKU,
 * target and work-mode data. The setters on the lower fields let a screen fill in a registration
 * row on the object before it is used further.
 */
package com.synovo.liankecloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 退货收货: 快递单、退货目标(refundTargetVOList/detailVOList)、商品与 SKU、登记行
 */
public class ReturnGoodsBean implements Serializable {
    private String id;
    private String refundExpressNo;
    /**
     * Only the value 1 is documented here.
     */
    private int receiveStatus;//1: 已收货
    private String remark;
    private String platformNos;//平台单号
    /**
     * Nested rows of this same type, which use the goods, SKU and target fields.
     */
    private List<ReturnGoodsBean> refundTargetVOList;
    /**
     * A second nested list of this same type, kept apart from refundTargetVOList.
     */
    private List<ReturnGoodsBean> detailVOList;
    private String goodsId;
    private String goodsName;
    private String skuId;
    private String skuName;
    private String targetId;
    private String targetName;
    /**
     * processType has a setter but no getter, and so do targetId and workModeId. Whatever reads
     * them must therefore go through the fields, for example a field-based serializer such as
     * Gson.
     */
    private String processType;
    private String workModeId;
    private String workModeName;
    private String openMode;//开幅方式
    /**
     * Width and height are held as strings, so no numeric format or unit is enforced on these
     * fields.
     */
    private String width;
    private String height;
    /**
     * Location code with a setter, so it can be assigned on a registration row.
     */
    private String locCode;

    public String getId() {
        return id;
    }

    public String getRefundExpressNo() {
        return refundExpressNo;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * The remark can be rewritten on the object, for example with the text returned from an edit
     * dialog.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPlatformNos() {
        return platformNos;
    }

    public List<ReturnGoodsBean> getRefundTargetVOList() {
        return refundTargetVOList;
    }

    public List<ReturnGoodsBean> getDetailVOList() {
        return detailVOList;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public void setWorkModeId(String workModeId) {
        this.workModeId = workModeId;
    }

    public String getWorkModeName() {
        return workModeName;
    }

    public void setWorkModeName(String workModeName) {
        this.workModeName = workModeName;
    }

    public String getOpenMode() {
        return openMode;
    }

    public void setOpenMode(String openMode) {
        this.openMode = openMode;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getLocCode() {
        return locCode;
    }

    public void setLocCode(String locCode) {
        this.locCode = locCode;
    }
}
