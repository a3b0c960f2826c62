/*
 * Robolectric tests for the parent center home with BackendServer started before each test. They
 * cover ad exposure and click counters uploaded through ParentCenterManager, a post's replies
 * loaded page by page in PostInfoActivity, and WechatFragment with its JavaScript bridge. What the
 * server recorded is read from ParentCenterEndpoints.AD_COUNTS and REPLIES. waitFor polls the main
 * looper and fails the test if its condition never holds.
 */
package com.jalnoren.plugin.parentcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jalnoren.backend.BackendServer;
import com.jalnoren.backend.ParentCenterEndpoints;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.data.ParentCenterManager;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.PostInfoActivity;
import com.jalnoren.plugin.parentcenter.ui.fragment.WechatFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The home's tabs against the backend stand-in: the ad counters' upload, a post's reply list, the WeChat page. */
@RunWith(RobolectricTestRunner.class)
public class BoonTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
    }

    @Test
    public void adCountersUploadEachCountOnce() throws Exception {
        ParentCenterManager.recordAdExposure("t1");
        ParentCenterManager.recordAdClick("t1");
        // One exposure and one click are uploaded as one record for t1.
        ParentCenterManager.uploadAdStats();
        waitFor(() -> uploads("t1") == 1);
        // An upload with nothing new must add no record. One new exposure and upload must add
        // exactly one.
        ParentCenterManager.uploadAdStats();
        ParentCenterManager.recordAdExposure("t1");
        ParentCenterManager.uploadAdStats();
        waitFor(() -> uploads("t1") == 2);
        // The 200 ms pause lets any extra upload arrive before the count is checked to still be 2.
        Thread.sleep(200);
        assertEquals(2, uploads("t1"));
        // The last record holds only the second round's counts: exposure 1.0 and click 0.0,
        // compared as doubles the way the recorded map holds them.
        Map<String, Object> last = ParentCenterEndpoints.AD_COUNTS.get(ParentCenterEndpoints.AD_COUNTS.size() - 1);
        assertEquals(1.0, last.get("ad_exposure"));
        assertEquals(0.0, last.get("ad_click"));
    }

    @Test
    public void repliesLoadPageByPageAndAnEmptyPostSaysSo() throws Exception {
        PostInfoActivity post = open();
        View more = post.findViewById(R.id.tv_more);
        // The more link shows after the first page and is gone once the next page loads. The
        // header then shows 12 replies.
        waitFor(() -> more.getVisibility() == View.VISIBLE);
        more.performClick();
        waitFor(() -> more.getVisibility() == View.GONE);
        assertEquals("全部评论（12）", ((android.widget.TextView) post.findViewById(R.id.tv_comment_num)).getText().toString());
        // Removes p1's replies so a second page shows its no-reply view. The finally block puts
        // them back for other tests.
        List<Map<String, Object>> replies = ParentCenterEndpoints.REPLIES.remove("p1");
        try {
            View none = open().findViewById(R.id.tv_noreply);
            waitFor(() -> none.getVisibility() == View.VISIBLE);
        } finally {
            ParentCenterEndpoints.REPLIES.put("p1", replies);
        }
    }

    @Test
    public void wechatTabLoadsItsPageAndItsBridgeHandsTheTextToWechat() throws Exception {
        ParentCenterActivity home = Robolectric.buildActivity(ParentCenterActivity.class).setup().get();
        home.findViewById(R.id.rb_wechat).performClick();
        ShadowLooper.idleMainLooper();
        View bar = home.findViewById(R.id.pb_state);
        // The page has loaded once its progress bar is gone.
        waitFor(() -> bar.getVisibility() == View.GONE);
        WechatFragment tab = (WechatFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        // Without the com.tencent.mm package installed, the bridge shows the toast checked next.
        tab.new JavaScriptObject(home).turnWechat("宝宝成长乐园");
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", ShadowToast.getTextOfLatestToast());
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // After that package is installed through the shadow PackageManager, the bridge must put
        // the text on the clipboard.
        Shadows.shadowOf(home.getPackageManager()).installPackage(wechat);
        tab.new JavaScriptObject(home).turnWechat("宝宝成长乐园");
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) home.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("宝宝成长乐园", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private static PostInfoActivity open() {
        // Opens post p1 with id a1, the keys the server holds replies under.
        Intent intent = new Intent().putExtra("postid", "p1").putExtra("id", "a1");
        return Robolectric.buildActivity(PostInfoActivity.class, intent).setup().get();
    }

    private static long uploads(String id) {
        // Counts the records uploaded for one ad id.
        return ParentCenterEndpoints.AD_COUNTS.stream().filter(c -> id.equals(c.get("ad_id"))).count();
    }

    /** Lets the server answer; its callbacks come on the main looper, as on a device. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about five seconds. The final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }
}
