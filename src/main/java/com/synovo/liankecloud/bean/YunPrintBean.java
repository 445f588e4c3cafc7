package com.synovo.liankecloud.bean;

import java.io.Serializable;

/**
 * 云打印接口的返回: code 为 "200" 时成功, msg 为提示, data 为数据
 */
public class YunPrintBean<T> implements Serializable {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
