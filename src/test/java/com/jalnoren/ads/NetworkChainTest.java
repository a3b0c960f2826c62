/*
 * Robolectric tests that run the app's start-up network chain against a local backend started
 * before and stopped after each test, then read the results from CacheUtil. They cover a
 * successful token, key, recommend and switch chain, and a token reply that stops the chain after
 * the public key. They also check the mapping of each open-type switch to its cache key and round
 * trips through the RSA and AES helpers. Asynchronous steps are awaited with waitFor, which keeps
 * draining the main looper.
 */
package com.jalnoren.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.jalnoren.app.App;
import com.jalnoren.backend.BackendServer;
import com.jalnoren.bean.OpenTypeBean;
import com.jalnoren.crypto.RsaHelper;
import com.jalnoren.download.RetrofitFactory;
import com.jalnoren.utils.CacheUtil;
import com.jalnoren.utils.CryptoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.interfaces.RSAPublicKey;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class NetworkChainTest {

    /**
     * Base URL from BackendServer.start(). Cached URLs are compared against it, as in host +
     * "res/".
     */
    private String host;

    @Before
    public void setUp() throws Exception {
        host = BackendServer.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Polls at most 500 times with 10 ms sleeps, about five seconds, idling the main looper each
     * pass so posted callbacks run. It returns quietly on timeout, so the assertions that follow
     * report whatever did not arrive.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void startUpChainRunsAgainstBackend() throws Exception {
        // The three requests start together. The wait below ends only when the download switch, a
        // zip URL ending in "zip/" and a successful share key fetch are all present.
        TokenManager.getInstance().refreshToken();
        ShareKeyManager.getInstance().fetchKeys();
        RecommendManager.getInstance().loadJson();
        waitFor(() -> !CacheUtil.getString("download_state", "").isEmpty()
                && CacheUtil.getString("zip_url", "").endsWith("zip/") && ShareKeyManager.getInstance().fetchSucceeded);

        assertFalse(TokenManager.getInstance().isLoading());
        assertFalse(CacheUtil.getString("pubKey20169", "").isEmpty());
        assertFalse(CacheUtil.getString("enToken20169", "").isEmpty());
        assertEquals(host + "res/", CacheUtil.getString("resource_url", ""));
        assertEquals(host + "zip/", CacheUtil.getString("zip_url", ""));
        assertEquals("2", CacheUtil.getString("banner", ""));
        assertEquals("wx5e1d3c2b4a697801", ShareKeyManager.getInstance().wxAppId);
        assertTrue(RecommendManager.getInstance().hasWelcomeRecommend());
    }

    @Test
    public void tokenStatusOtherThanOneStopsTheChain() throws Exception {
        // Encrypts a different plaintext under the app key, so the backend's token reply carries a
        // status other than "1".
        App.appSecret = CryptoUtil.encryptAes("not-the-secret", App.get().appKey);
        TokenManager.getInstance().refreshToken();
        // The public key still arrives, so the chain gets as far as the token request before
        // stopping.
        waitFor(() -> !CacheUtil.getString("pubKey20169", "").isEmpty());
        OkHttpClient client = (OkHttpClient) RetrofitFactory.getMainRetrofit().callFactory();
        // Waits for the shared OkHttp client to have no running calls, so any later chain step
        // would already have run before the assertions.
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();

        // After the rejected token the loading flag is left set, and neither the token nor the
        // resource URL is cached.
        assertTrue(TokenManager.getInstance().isLoading());
        assertEquals("", CacheUtil.getString("enToken20169", ""));
        assertEquals("", CacheUtil.getString("resource_url", ""));
    }

    @Test
    public void switchValuesLandInCacheUnderTheirKeys() {
        // fields and keys are paired by index. For example, index 10 sends donwloadType with value
        // "v10" and expects it under download_state.
        String[] fields = {"startUp", "shutDown", "infix", "welcomeRe", "gameRe", "push", "box",
                "introduction", "natural", "mvRe", "donwloadType"};
        String[] keys = {"startup_state", "shutdown_state", "infix_state", "welcome_re_state",
                "game_re_state", "push_state", "box_state", "introduction_state", "natural_state",
                "mv_re_state", "download_state"};
        StringBuilder media = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            // Builds "startUp":"v0","shutDown":"v1",... with a comma before every pair except the
            // first.
            media.append(i == 0 ? "" : ",").append('"').append(fields[i]).append("\":\"v").append(i).append('"');
        }
        AdConfigManager.getInstance().applyOpenType(new Gson().fromJson(
                "{\"status\":\"1\",\"data\":{\"banner\":\"4\",\"media\":{" + media + "}}}", OpenTypeBean.class));

        assertEquals("4", CacheUtil.getString("banner", ""));
        for (int i = 0; i < keys.length; i++) {
            assertEquals("v" + i, CacheUtil.getString(keys[i], ""));
        }
    }

    @Test
    public void rsaAndAesRoundTripThroughTheHelpers() throws Exception {
        RsaHelper rsa = new RsaHelper();
        rsa.generateKeyPair();
        assertEquals(2048, ((RSAPublicKey) rsa.publicKey).getModulus().bitLength());
        String sealed = rsa.transformWithKey("com.ralbetec.jalnoren", rsa.getPublicKeyBase64());
        assertEquals("com.ralbetec.jalnoren", rsa.decryptWithPrivateKey(sealed));
        // A Base64 input that is not RSA ciphertext yields an empty string rather than an
        // exception.
        assertEquals("", rsa.decryptWithPrivateKey("bm90IHJzYQ=="));

        String aes = CryptoUtil.encryptAes("jalnoren-dsn-2016", "com.ralbetec.jalnoren");
        // The fixed expected value pins the output, so the same text and key must always give the
        // same ciphertext.
        assertEquals("UsGcOk67f8+EX5iDHm2vYfAjW4ElzeYvtbKMNgnMYdE=", aes);
        assertEquals("jalnoren-dsn-2016", CryptoUtil.decryptAes(aes, "com.ralbetec.jalnoren"));
    }
}
