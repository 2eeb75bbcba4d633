/*
 * Decrypts AES text into a string, using the 16-byte MD5 digest of the key string as the AES key.
 */
package com.bravatec.common.encryption.utils;

import cn.hutool.crypto.SecureUtil;

/**
 * 加解密工具类
 */
public class KernelEncryptDecodeUtils {

    /**
     * AES解密(Base64或Hex密文)，密钥取key的MD5摘要
     */
    public static String decryptAes(String content, String key) {
        return SecureUtil.aes(SecureUtil.md5().digest(key)).decryptStr(content);
    }
}
