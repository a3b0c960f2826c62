package com.jalnoren.crypto;

import android.util.Base64;

import com.jalnoren.utils.RsaUtil;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * 職責：RSA 金鑰對管理與加解密
 */
public class RsaHelper {

    /**
     * Both keys stay null until generateKeyPair succeeds. The encrypt, decrypt and Base64 getters
     * all depend on that call running first.
     */
    public PrivateKey privateKey;
    public PublicKey publicKey;

    /**
     * 生成 RSA 非對稱加解密密鑰對
     */
    public void generateKeyPair() {
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
            // Uses a 2048-bit modulus. Whatever receives the public key must accept keys of this
            // size.
            keyPairGenerator.initialize(2048);
            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            publicKey = keyPair.getPublic();
            privateKey = keyPair.getPrivate();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用公钥对内容进行加密
     *
     * @param content 要加密的内容
     */
    public String encryptWithPublicKey(String content) {
        return RsaUtil.encryptByPublicKey(content, publicKey);
    }

    /**
     * 使用私钥进行解密
     *
     * @param content 加密的内容
     */
    public String decryptWithPrivateKey(String content) {
        return RsaUtil.decryptByPrivateKey(content, privateKey);
    }

    /**
     * 使用指定的密钥处理内容
     *
     * @param content    要处理的内容
     * @param key        密钥
     */
    public String transformWithKey(String content, String key) {
        // The key is a Base64 public key given as a String. The generated key pair is not used
        // here.
        return RsaUtil.transformWithKey(content, key);
    }

    /**
     * 获取 Base64 编码的公钥
     */
    public String getPublicKeyBase64() {
        // Base64.DEFAULT inserts line breaks, so the encoded key has newlines in it.
        return Base64.encodeToString(publicKey.getEncoded(), Base64.DEFAULT);
    }

    /**
     * 获取 Base64 编码的私钥
     */
    public String getPrivateKeyBase64() {
        return Base64.encodeToString(privateKey.getEncoded(), Base64.DEFAULT);
    }
}
