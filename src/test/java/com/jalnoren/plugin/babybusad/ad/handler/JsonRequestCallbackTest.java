/*
 * Robolectric tests for the ad request callback and the ad loaders' unzip step. The first test
 * encrypts a JSON body with TokenManager and passes it to a JsonRequestCallback that wraps an
 * UnlockAdHandler. It then checks that the token manager has started loading. The second test
 * builds a one-entry zip of random bytes and writes only its first half to disk. It runs three
 * AdLoader kinds over that file and checks that each one saves its selected list without the
 * broken ad.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.jalnoren.ads.TokenManager;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.utils.CacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class JsonRequestCallbackTest {

    @Test
    public void tokenErrorStatusRefreshesTheToken() {
        String body = TokenManager.getInstance().encrypt("{\"status\":\"1008\"}");
        // The call is given a null first argument and a successful retrofit Response that holds
        // the encrypted body with status 1008, so only the body drives the outcome asserted next.
        new JsonRequestCallback(new UnlockAdHandler()).onSuccess(null, Response.success(body));
        assertTrue(TokenManager.getInstance().isLoading());
    }

    /** A truncated download of the last ad's zip: that ad is dropped and the list of the others is saved. */
    @Test
    public void aTruncatedAdZipIsDroppedAndTheListSaved() throws Exception {
        File dir = Files.createTempDirectory("ad").toFile();
        // Random is seeded with 1, so the 20000 bytes are the same on every run. Random data
        // barely compresses, so the zip stays close to that size.
        byte[] data = new byte[20000];
        new Random(1).nextBytes(data);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("sound.mp3"));
            zip.write(data);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.zip"))) {
            // Only bytes.size() / 2 bytes are written, about 10000 of roughly 20000. The file
            // therefore ends inside the entry's data and lacks the central directory that a zip
            // keeps at its end.
            out.write(bytes.toByteArray(), 0, bytes.size() / 2);
        }
        String path = new File(dir, "a").getPath();
        for (AdLoader loader : new AdLoader[]{new UnlockAdHandler(), new RestAdLoader(), new WelcomeAdManager()}) {
            // Fresh beans are parsed for each loader, so the folder path and lists set on one
            // loader's run do not carry over to the next.
            ADDetailBean done = new Gson().fromJson("{\"ident\":\"done1\",\"adType\":\"ad\"}", ADDetailBean.class);
            ADDetailBean broken = new Gson().fromJson("{\"ident\":\"broken1\",\"adType\":\"ad\"}", ADDetailBean.class);
            broken.setFolderPath(dir.getPath() + "/out");
            loader.adSelected = new ArrayList<>(Arrays.asList(done));
            loader.adCandidates = new ArrayList<>(Arrays.asList(broken));
            loader.currentAd = broken;
            // RestAdLoader gets the full path to a.zip, and the other two get the same path
            // without the extension.
            loader.unzipAd(loader instanceof RestAdLoader ? path + ".zip" : path, broken, loader.new AdUnzipCallback() {
                @Override
                public void onUnzipped(ADDetailBean bean) {
                }
            });
            // The message carries logTag and the stored text, so a failure shows which loader
            // saved what.
            String saved = CacheUtil.getString(loader.adKey, "");
            assertTrue(loader.logTag + " " + saved, saved.contains("\"ident\":\"done1\"") && !saved.contains("broken1"));
        }
    }
}
