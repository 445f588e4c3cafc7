/*
 * Upload credentials, made up of a Qiniu upload token and the URL prefix used to read the uploaded
 * file back.
 */
package com.synovo.publicmodel.bean;

import java.io.Serializable;

/**
 * 文件上传凭证
 */
public class FileModel {

    public static class FileBean implements Serializable {
        private String upToken; //七牛上传token
        private String fileUrl; //文件访问地址前缀

        public String getUpToken() {
            return upToken;
        }

        public String getFileUrl() {
            return fileUrl;
        }
    }
}
