/*
 * Exercises the share utility against recorded activity starts instead of real share apps. setUp
 * marks two share-target packages as installed, makes a focused activity the app's current one,
 * fills in the share keys, and calls init before configPlatforms. The tests then read the intents
 * that activity started and the logs written for the results.
 */
package com.jalnoren.plugin.umengshare.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.jalnoren.ads.ShareKeyManager;
import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.UmengSharePao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {
    private Activity activity;

    @Before
    public void setUp() {
        for (String pkg : new String[]{"com.tencent.mm", "com.sina.weibo"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(App.get().getPackageManager()).installPackage(info);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        // Share and login intents are started from this activity, so the tests read them from its
        // shadow.
        App.get().currentActivity = activity;
        ShareKeyManager keys = ShareKeyManager.getInstance();
        keys.wxAppId = "wxid";
        keys.wxAppSecret = "wxsecret";
        keys.sinaAppId = "sinaid";
        keys.sinaAppSecret = "sinasecret";
        ShareUtil.getInstance().init();
        ShareUtil.getInstance().configPlatforms();
    }

    @Test
    public void shareReachesThePlatformAndReportsTheResult() {
        // The JSON's title and url become the shared text, joined by one space; the result
        // callback logs under the tag read below.
        UmengSharePao.openShare("22", "{\"webViewTitle\":\"Bear\",\"url\":\"http://x.test/p\"}", false);
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("Bear http://x.test/p", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(ShadowLog.getLogsForTag("umeng share util onResult").get(0).msg.contains("WEIXIN"));
    }

    @Test
    public void authorizeUsesTheAppIdAndUserInfoComesFromTheAuthorization() {
        ShareUtil share = ShareUtil.getInstance();
        share.authorize(ShareUtil.ShareType.SINA);
        // Each authorize call starts an intent carrying that platform's app id from the key
        // manager.
        assertEquals("sinaid", shadowOf(activity).getNextStartedActivity().getStringExtra("appid"));
        share.authorize(ShareUtil.ShareType.WEIXIN);
        assertEquals("wxid", shadowOf(activity).getNextStartedActivity().getStringExtra("appid"));
        // Feeds back an authorization result with a uid extra; the user info then reads as the map
        // of that extra.
        share.onActivityResult(10103, Activity.RESULT_OK, new Intent().putExtra("uid", "7"));
        shadowOf(Looper.getMainLooper()).idle();
        // The first call only starts the lookup, which the looper then finishes; only the second
        // call's answer is checked.
        share.getUserInfo();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{uid=7}", share.getUserInfo());
    }
}
