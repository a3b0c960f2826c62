/*
 * Holds the app's session token and the RSA key material used to get it. The constructor makes a
 * fresh client key pair. refreshToken reuses a stored server key and encrypted token when both
 * exist; otherwise it starts the chain requestPubKey, PubKeyCallback, requestToken, TokenCallback,
 * which fills pubKey, token and enToken and saves them. Both routes refresh AdConfigManager and
 * set keyReady once a token is available. Storage goes to LocalStore or CacheUtil depending on
 * App.useLocalStore, under the same keys in both.
 */
package com.jalnoren.ads;

import android.text.TextUtils;

import com.jalnoren.api.ServiceProvider;
import com.jalnoren.app.App;
import com.jalnoren.crypto.RsaHelper;
import com.jalnoren.utils.CacheUtil;
import com.jalnoren.utils.CryptoUtil;
import com.jalnoren.utils.LocalStore;
import com.jalnoren.utils.UrlHelper;

import lombok.Getter;

public class TokenManager {
    private String appKey;
    String token;
    /**
     * Holds the client key pair made in init; TokenCallback decrypts the server's token with its
     * private key.
     */
    RsaHelper crypto;
    /**
     * Server public key with the PEM markers removed, from storage or PubKeyCallback; used to
     * transform both the app key and the token.
     */
    String pubKey;
    String enToken;
    private String clientPublicKey;
    private String clientPrivateKey;
    /**
     * App key transformed with pubKey, set by loadToken and requestToken.
     */
    @Getter
    private String signedToken;
    boolean keyReady;
    @Getter
    boolean loading;

    private TokenManager() {
        // The first getInstance call therefore generates the client key pair on the calling
        // thread.
        init();
    }

    private static class InstanceHolder {
        private static final TokenManager INSTANCE = new TokenManager();
    }

    public static TokenManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void refreshToken() {
        loadToken();
    }

    private void loadToken() {
        loadKeys();
        // Both the key and the encrypted token must be non-empty to skip the network; if either is
        // missing, the whole exchange restarts from the public key.
        if (!TextUtils.isEmpty(pubKey) && !TextUtils.isEmpty(enToken)) {
            // signedToken is not among the stored values, so it is recomputed from the stored key.
            signedToken = crypto.transformWithKey(appKey, pubKey);
            AdConfigManager.getInstance().refresh();
            keyReady = true;
        } else {
            requestPubKey();
        }
    }

    /**
     * Reads the keys that savePubKey and saveEnToken write; on the cache path a missing entry
     * comes back as an empty string.
     */
    private void loadKeys() {
        if (App.useLocalStore) {
            pubKey = LocalStore.getInstance().getString("pubKey20169");
            enToken = LocalStore.getInstance().getString("enToken20169");
        } else {
            pubKey = CacheUtil.getString("pubKey20169", "");
            enToken = CacheUtil.getString("enToken20169", "");
        }
    }

    private void init() {
        appKey = CryptoUtil.getAppKey();
        crypto = new RsaHelper();
        crypto.generateKeyPair();
        clientPublicKey = crypto.getPublicKeyBase64();
        clientPrivateKey = crypto.getPrivateKeyBase64();
    }

    public void requestPubKey() {
        // Set before the asynchronous Retrofit call, whose result arrives in PubKeyCallback.
        loading = true;
        ServiceProvider.getMainService().fetchPubKey(UrlHelper.getPubKeyUrl()).enqueue(new PubKeyCallback(this));
    }

    final void savePubKey() {
        if (App.useLocalStore) {
            LocalStore.getInstance().putString("pubKey20169", pubKey);
        } else {
            CacheUtil.putString("pubKey20169", pubKey);
        }
    }

    /**
     * Needs pubKey, so it runs from PubKeyCallback after the key is stored. App.appSecret is
     * AES-decrypted with appKey and sent with the signed app key and the client public key; if
     * anything throws first, the exception is printed and no request is sent.
     */
    final void requestToken() {
        try {
            String secret = CryptoUtil.decryptAes(App.appSecret, appKey);
            signedToken = crypto.transformWithKey(appKey, pubKey);
            ServiceProvider.getMainService().fetchToken(UrlHelper.getTokenUrl(), secret, signedToken, clientPublicKey).enqueue(new TokenCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void saveToken() {
        if (App.useLocalStore) {
            LocalStore.getInstance().putString("token", token);
        } else {
            CacheUtil.putString("token", token);
        }
    }

    final void saveEnToken() {
        if (App.useLocalStore) {
            LocalStore.getInstance().putString("enToken20169", enToken);
        } else {
            CacheUtil.putString("enToken20169", enToken);
        }
    }

    /**
     * decrypt and encrypt use AES with appKey and return an empty string when the cipher call
     * throws.
     */
    public String decrypt(String content) {
        String result = "";
        try {
            result = CryptoUtil.decryptAes(content, appKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String encrypt(String content) {
        String result = "";
        try {
            result = CryptoUtil.encryptAes(content, appKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getEnToken() {
        return enToken;
    }
}
