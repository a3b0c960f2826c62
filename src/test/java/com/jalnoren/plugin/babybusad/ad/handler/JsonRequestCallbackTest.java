package com.jalnoren.plugin.babybusad.ad.handler;

import static org.junit.Assert.assertTrue;

import com.jalnoren.ads.TokenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class JsonRequestCallbackTest {

    @Test
    public void tokenErrorStatusRefreshesTheToken() {
        String body = TokenManager.getInstance().encrypt("{\"status\":\"1008\"}");
        new JsonRequestCallback(new UnlockAdHandler()).onSuccess(null, Response.success(body));
        assertTrue(TokenManager.getInstance().isLoading());
    }
}
