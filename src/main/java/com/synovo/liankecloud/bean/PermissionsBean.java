/*
 * Holds a single type string; unlike its sibling beans it does not implement Serializable.
 */
package com.synovo.liankecloud.bean;

public class PermissionsBean {

    String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
