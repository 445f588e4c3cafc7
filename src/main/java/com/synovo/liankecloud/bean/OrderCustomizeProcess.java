/*
 * Describes one customized order process, covering material, sizing, cropping and work-mode data,
 * as a mutable Serializable bean with get/set pairs and no logic. It links to related data in four
 * ways: customizeMaterialDTOList and orderCustomizeProcessDTO nest this same type,
 * recommendIdCodeList holds GoodsBean entries and workProcessDTOS holds WorkProcessDTOS entries.
 * Serializing an instance also writes everything reachable through those links.
 */
package com.synovo.liankecloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared; every field starts at its default and is filled in through setters.
 */
public class OrderCustomizeProcess implements Serializable {

    /**
     * Defaults to false and is read through isCropped(). cropWhId and cropWhName are stored
     * independently, so they can be set while this flag stays false.
     */
    boolean cropped;//是否裁切
    String cropWhId;
    String cropWhName;
    String productIdCode;
    /**
     * A float here, while JiHuoBean keeps a field of the same name as a String, so copying between
     * them needs a conversion.
     */
    float materials;
    String materialName;
    String materialCode;
    String materialId;
    String openMode;//开门方式
    /**
     * Height and width are strings, so any size arithmetic must parse them first and handle null
     * when unset.
     */
    String height;//单体高
    String width;//单体宽

    public boolean isHasUnderCloth() {
        return hasUnderCloth;
    }

    public void setHasUnderCloth(boolean hasUnderCloth) {
        this.hasUnderCloth = hasUnderCloth;
    }

    /**
     * Defaults to false; its accessors are isHasUnderCloth and setHasUnderCloth.
     */
    boolean hasUnderCloth;//是否含衬
    /**
     * Material rows of the same type, returned by reference; null until set.
     */
    List<OrderCustomizeProcess> customizeMaterialDTOList;

    public String getProcessNo() {
        return processNo;
    }

    public void setProcessNo(String processNo) {
        this.processNo = processNo;
    }

    String processNo;

    public String getDxDesignName() {
        return dxDesignName;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getCropWhId() {
        return cropWhId;
    }

    public void setCropWhId(String cropWhId) {
        this.cropWhId = cropWhId;
    }

    public String getCropWhName() {
        return cropWhName;
    }

    public void setCropWhName(String cropWhName) {
        this.cropWhName = cropWhName;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setDxDesignName(String dxDesignName) {
        this.dxDesignName = dxDesignName;
    }

    String dxDesignName;

    public List<OrderCustomizeProcess> getCustomizeMaterialDTOList() {
        return customizeMaterialDTOList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    String id;

    public void setCustomizeMaterialDTOList(List<OrderCustomizeProcess> customizeMaterialDTOList) {
        this.customizeMaterialDTOList = customizeMaterialDTOList;
    }

    public String getProductIdCode() {
        return productIdCode;
    }

    public boolean isCropped() {
        return cropped;
    }

    public int getProcessType() {
        return processType;
    }

    public void setProcessType(int processType) {
        this.processType = processType;
    }

    public void setCropped(boolean cropped) {
        this.cropped = cropped;
    }

    public void setProductIdCode(String productIdCode) {
        this.productIdCode = productIdCode;
    }

    /**
     * An int with no range check; reads 0 when never set.
     */
    int processType;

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

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public List<GoodsBean> getRecommendIdCodeList() {
        return recommendIdCodeList;
    }

    public void setRecommendIdCodeList(List<GoodsBean> recommendIdCodeList) {
        this.recommendIdCodeList = recommendIdCodeList;
    }

    List<GoodsBean> recommendIdCodeList;


    public String getHeight() {
        return height;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public float getMaterials() {
        return materials;
    }

    public void setMaterials(float materials) {
        this.materials = materials;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    String targetName;
    String processId;
    String workModeName;

    public String getWorkModeName() {
        return workModeName;
    }

    public void setWorkModeName(String workModeName) {
        this.workModeName = workModeName;
    }

    /**
     * A float that defaults to 0.0 when unset; nothing in this class multiplies any other field by
     * it.
     */
    float multiple;

    public float getMultiple() {
        return multiple;
    }

    public void setMultiple(float multiple) {
        this.multiple = multiple;
    }

    /**
     * A single nested bean of the same type, so chains of these objects can form; Java
     * serialization follows the links, including cycles, without looping.
     */
    OrderCustomizeProcess orderCustomizeProcessDTO;

    public OrderCustomizeProcess getOrderCustomizeProcessDTO() {
        return orderCustomizeProcessDTO;
    }

    public void setOrderCustomizeProcessDTO(OrderCustomizeProcess orderCustomizeProcessDTO) {
        this.orderCustomizeProcessDTO = orderCustomizeProcessDTO;
    }

    /**
     * List of WorkProcessDTOS entries, passed by reference and null until set.
     */
    List<WorkProcessDTOS> workProcessDTOS;

    public List<WorkProcessDTOS> getWorkProcessDTOS() {
        return workProcessDTOS;
    }

    public void setWorkProcessDTOS(List<WorkProcessDTOS> workProcessDTOS) {
        this.workProcessDTOS = workProcessDTOS;
    }
}
