package com.synovo.liankecloud.bean;

import java.io.Serializable;

/**
 * 加密验证码(encryptCaptcha)的返回
 */
public class PwdBean implements Serializable {
}
