/*
 * AES encryption with a key derived from any string: its MD5 digest gives 16 bytes, so AES-128.
 * encryptAes returns Base64 without line breaks; decryptAes takes Base64 and needs the same key
 * string.
 */
package com.jalnoren.utils;

import android.util.Base64;

import com.jalnoren.app.App;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES（密钥为 key 的 MD5，AES/ECB/PKCS5Padding，密文 Base64）
 */
public class CryptoUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String getAppKey() {
        return App.get().appKey;
    }

    public static String encryptAes(String content, String key) throws Exception {
        byte[] result = cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes("UTF-8"));
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    public static String decryptAes(String content, String key) throws Exception {
        byte[] result = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(content, Base64.DEFAULT));
        return new String(result, "UTF-8");
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // The same key string always yields the same 16-byte key, so text encrypted with key K
        // decrypts only with K.
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
        return cipher;
    }
}
