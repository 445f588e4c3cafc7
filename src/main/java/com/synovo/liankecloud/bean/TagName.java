/*
 * Holds one dictionary entry or tag (id, code, name and appName) that is read from a response,
 * plus a select flag that the app can toggle.
 */
package com.synovo.liankecloud.bean;

import java.io.Serializable;

/**
 * 字典项/标签: id, 编码, 名称, 应用名称, 是否选中
 */
public class TagName implements Serializable {
    private String id;
    private String code;
    private String name;
    private String appName;
    /**
     * This is the only field with a setter, so choice lists can mark entries in place.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
