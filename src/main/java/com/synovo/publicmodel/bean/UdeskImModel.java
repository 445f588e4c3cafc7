/*
 * Customer-service IM group entry. It holds a group id and an app id plus industry, province, city
 * and county fields, all read through getters.
 */
package com.synovo.publicmodel.bean;

import java.io.Serializable;

/**
 * IM客服分组
 */
public class UdeskImModel {

    public static class UdeskImBean implements Serializable {
        private String groupId;
        private String industry;
        private String appId;
        private String province;
        private String city;
        private String county;

        public String getGroupId() {
            return groupId;
        }

        public String getIndustry() {
            return industry;
        }

        public String getAppId() {
            return appId;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }
    }
}
