package com.synovo.publicmodel.bean;

/**
 * 只带 code 和 message 的返回
 */
public class CodeMsgModel {
    private String code;
    private String message;
}
