/*
 * Carries the result of a version check. The booleans say whether an update exists and whether it
 * is mandatory, and the nested LatestVersion carries the release's name, notes and download
 * address. Nothing has a setter, so all values come from deserialization.
 */
package com.synovo.liankecloud.bean;

import java.io.Serializable;

/**
 * 版本检查结果: latest 为 true 时有新版本 latestVersion, force 为强制升级
 */
public class VersionBean implements Serializable {
    private boolean latest;
    private boolean force;
    /**
     * Read this only when latest is true, since it is what describes the new release.
     */
    private LatestVersion latestVersion;

    public boolean isLatest() {
        return latest;
    }

    public boolean isForce() {
        return force;
    }

    public LatestVersion getLatestVersion() {
        return latestVersion;
    }

    /**
     * 新版本: 版本名, 说明, 下载地址
     */
    public static class LatestVersion implements Serializable {
        private String versionName;
        private String remark;
        private String updateUrl;

        public String getVersionName() {
            return versionName;
        }

        public String getRemark() {
            return remark;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }
    }
}
