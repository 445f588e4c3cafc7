/*
 * Encrypts a sensitive value with AES under a key derived from the request's timestamp and nonce.
 * Also defines the label print types, each with its display text.
 */
package com.synovo.liankecloud.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 敏感数据加密和打印类型
 */
public class AbkUtils {

    /**
     * 加密敏感数据(如密码): 密钥为 timestamp + nonce 的 MD5, AES 加密后 Base64.
     * timestamp 和 nonce 须与请求头里签名用的相同, 服务端据此解密.
     */
    public static String DataSign(String data, String timestamp, String nonce) {
        try {
            // MD5 yields 16 bytes, so the key is AES-128. The same timestamp and nonce always give
            // the same key, so both must match the values used in the signed request header.
            byte[] key = MessageDigest.getInstance("MD5").digest((timestamp + nonce).getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any digest, cipher or provider failure surfaces as an unchecked exception rather
            // than a null result.
            throw new IllegalStateException(e);
        }
    }

    /** 身份码打印类型 */
    public enum PrintTypeEnum {
        BD("补打"), CC("仓储"), CGSJ("采购实检"), CJ("裁剪"), FC("分裁"), PD("盘点"), XQCJ("需求裁剪"), YK("移库");

        private final String text;

        PrintTypeEnum(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
