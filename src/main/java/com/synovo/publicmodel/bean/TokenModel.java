/*
 * Response that carries only a token string.
 */
package com.synovo.publicmodel.bean;

/**
 * 令牌返回
 */
public class TokenModel {
    private String token;
}
