/*
 * Encrypts UTF-8 text with an RSA public key and decrypts it with a private key, carrying the
 * ciphertext as Base64. transformWithKey first builds the public key from Base64 X.509 bytes. Each
 * call gets a fresh Cipher from cipher(). Every failure is logged and turned into an empty string,
 * so the value alone cannot tell an error from an empty result.
 */
package com.jalnoren.utils;

import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA（RSA/ECB/PKCS1Padding，密文 Base64）。失败时记录异常并返回空字符串。
 */
public class RsaUtil {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static String encryptByPublicKey(String content, PublicKey publicKey) {
        try {
            // NO_WRAP keeps the Base64 on one line. With PKCS#1 padding, the input must be at
            // least 11 bytes shorter than the key size; otherwise doFinal throws and the result is
            // empty.
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, publicKey)
                    .doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.error(e);
            return "";
        }
    }

    public static String decryptByPrivateKey(String content, PrivateKey privateKey) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, privateKey)
                    .doFinal(Base64.decode(content, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            Logger.error(e);
            return "";
        }
    }

    /**
     * 用 Base64 的 X.509 公钥加密内容
     */
    public static String transformWithKey(String content, String key) {
        try {
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
            return encryptByPublicKey(content, publicKey);
        } catch (Exception e) {
            Logger.error(e);
            return "";
        }
    }

    private static Cipher cipher(int mode, Key key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        return cipher;
    }
}
