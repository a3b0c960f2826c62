/*
 * Robolectric tests for the parent center's account flows: register, login, logout, reset
 * password, phone check, session check, rest settings and baby info. Each test starts
 * BackendServer, clears the stored user and picks a fresh phone number. It then drives presenters
 * with the shared Views object, which records each callback as a short string in calls. await
 * clears calls, runs one presenter call and idles until an entry with the given prefix appears,
 * failing otherwise. The server's side is checked through ParentCenterEndpoints.SESSIONS and
 * CODES.
 */
package com.jalnoren.plugin.parentcenter.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnoren.backend.BackendServer;
import com.jalnoren.backend.ParentCenterEndpoints;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.ui.activity.BabyInfoActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.PhoneLoginActivity;
import com.jalnoren.plugin.parentcenter.ui.presenter.PhoneLoginPreseter;
import com.jalnoren.plugin.parentcenter.ui.presenter.PhoneSMSVerficationPresenter;
import com.jalnoren.plugin.parentcenter.ui.presenter.RegisterPresenter;
import com.jalnoren.plugin.parentcenter.ui.presenter.ResetPasswordPresenter;
import com.jalnoren.plugin.parentcenter.ui.presenter.RestSettingPresenter;
import com.jalnoren.plugin.parentcenter.ui.view.PhoneLoginView;
import com.jalnoren.plugin.parentcenter.ui.view.PhoneSMSVerficationView;
import com.jalnoren.plugin.parentcenter.ui.view.RegisterView;
import com.jalnoren.plugin.parentcenter.ui.view.ResetPasswordView;
import com.jalnoren.plugin.parentcenter.ui.view.RestSettingView;
import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;
import com.jalnoren.utils.LocalStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The parent center's accounts against the backend stand-in, through the presenters the screens use. */
@RunWith(RobolectricTestRunner.class)
public class ParentCenterTest {
    /**
     * Static so it keeps counting across the test instances JUnit creates, which keeps numbers
     * apart even when two reads of nanoTime match.
     */
    private static int next;
    private final Views views = new Views();
    private String phone;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        UserManager.clearUser();
        // Microseconds plus the counter, taken modulo 10^8, fill eight digits after 139. For
        // example, 1234567890123 with next 0 gives 67890123, so the number is 13967890123.
        phone = String.format("139%08d", (System.nanoTime() / 1000 + next++) % 100000000L);
    }

    @Test
    public void homeOpensOnMineAndShowsTheLoginState() throws Exception {
        ActivityController<ParentCenterActivity> home = Robolectric.buildActivity(ParentCenterActivity.class).setup();
        // Switches to the Mine tab and runs the pending UI work. The two tab labels must then
        // differ in colour, and the logged-out panel must show.
        home.get().findViewById(R.id.rb_mine).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNotEquals(((TextView) home.get().findViewById(R.id.rb_boon)).getCurrentTextColor(),
                ((TextView) home.get().findViewById(R.id.rb_mine)).getCurrentTextColor());
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.rl_nologin).getVisibility());
        register("password1");
        // Pausing and resuming makes the page show the logged-in panel after the registration that
        // happened while it was open.
        home.pause().resume();
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.rl_login).getVisibility());
    }

    @Test
    public void registerWithTheSmsCodeLogsInWithTheDerivedToken() throws Exception {
        register("password1");
        assertEquals(phone, UserManager.getUserInfo().getPhone());
        // The stored user's token must be a live session on the server.
        assertTrue(ParentCenterEndpoints.SESSIONS.containsKey(UserManager.getUserInfo().getToken()));
    }

    @Test
    public void loginRefusesAWrongPasswordAndLogoutEndsTheSession() throws Exception {
        register("password1");
        String token = UserManager.getUserInfo().getToken();
        UserManager.logout();
        assertFalse(UserManager.isLogin());
        // The wrong password must report the failure text checked next. The right password then
        // logs in, and the old token is gone from SESSIONS, so logout ended it on the server.
        await("fail", () -> new PhoneLoginPreseter(views).toLogin(phone, "wrongpass1"));
        assertTrue(views.calls.contains("fail 密码错误"));
        await("login", () -> new PhoneLoginPreseter(views).toLogin(phone, "password1"));
        assertTrue(UserManager.isLogin());
        assertFalse(ParentCenterEndpoints.SESSIONS.containsKey(token));
    }

    /** The recommended app hands back a session's token and key; data signed with another key is refused. */
    @Test
    public void recommendedAppLoginUsesTheSessionsTokenAndKey() throws Exception {
        register("password1");
        UserInfoBean session = UserManager.getUserInfo();
        UserManager.clearUser();
        PhoneLoginActivity page = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        android.support.v4.app.Fragment login = page.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        KeyPairGenerator other = KeyPairGenerator.getInstance("RSA");
        other.initialize(1024);
        String otherKey = Base64.getEncoder().encodeToString(other.generateKeyPair().getPublic().getEncoded());
        // First the real token is sent with another key's public part, Base64 of its X.509
        // encoding. Login must fail with the toast awaited below.
        login.onActivityResult(102, 1, new Intent().putExtra("token", session.getToken()).putExtra("key", otherKey));
        for (int i = 0; i < 100 && !"解密失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle();
        }
        assertEquals("解密失败", ShadowToast.getTextOfLatestToast());
        // With the session's own key, the page must finish and the user must be the registered
        // phone with a live session.
        login.onActivityResult(102, 1, new Intent().putExtra("token", session.getToken()).putExtra("key", session.getKey()));
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            idle();
        }
        assertEquals(phone, UserManager.getUserInfo().getPhone());
        assertTrue(ParentCenterEndpoints.SESSIONS.containsKey(UserManager.getUserInfo().getToken()));
    }

    @Test
    public void resetPasswordWithTheSmsCode() throws Exception {
        register("password1");
        ResetPasswordPresenter reset = new ResetPasswordPresenter(views);
        await("sent", () -> reset.getVerification(phone));
        // A wrong code comes first, then the code the server stored. The new password must then
        // work at login.
        await("fail", () -> reset.resetPassword(phone, "newpass123", "000000x"));
        await("reset", () -> reset.resetPassword(phone, "newpass123", ParentCenterEndpoints.CODES.get(phone)));
        UserManager.clearUser();
        await("login", () -> new PhoneLoginPreseter(views).toLogin(phone, "newpass123"));
        assertTrue(UserManager.isLogin());
    }

    /** User/exist_phone answers success for a number that is not registered. */
    @Test
    public void phoneCheckSucceedsOnlyForAFreeNumber() throws Exception {
        // A number not yet registered reports available true. After registering, the same check
        // must report the tip text.
        await("available true", () -> new RegisterPresenter(views).checkPhone(phone));
        register("password1");
        await("tip 该手机号已注册", () -> new RegisterPresenter(views).checkPhone(phone));
    }

    @Test
    public void sessionCheckClearsTheUserOnlyOnAnExplicitFailure() throws Exception {
        register("password1");
        UserManager.verifySession();
        // A failure carrying a connection-error text must leave the user logged in. The onSuccess
        // with status 0 that follows must clear it.
        new VerifyCallback(UserManager.getInstance()).onFail("java.net.ConnectException");
        for (int i = 0; i < 10; i++) {
            idle();
        }
        assertTrue(UserManager.isLogin());
        new VerifyCallback(UserManager.getInstance()).onSuccess(new Gson().fromJson("{\"status\":\"0\"}", BaseRespBean.class));
        assertFalse(UserManager.isLogin());
    }

    /** Settings saved on the rest page reach the server and come back from it after the local copy is gone. */
    @Test
    public void restSettingsRoundTrip() throws Exception {
        // Blanked so the loop below can wait for the login to write it again.
        LocalStore.getInstance().putString("timetable_updatetime", "");
        register("password1");
        for (int i = 0; i < 100 && LocalStore.getInstance().getString("timetable_updatetime").isEmpty(); i++) {
            idle(); // the login's own sync of the defaults
        }
        // Saves the settings, blanks the four local copies, fetches them back with the given
        // arguments, and waits until isOpen is filled. initState must then report the saved
        // values.
        await("synced true", () -> new RestSettingPresenter(views).updateRestSetting("1", "07:00", "22:00", "30"));
        for (String key : new String[]{"isOpen", "wakeTime", "sleepTime", "restTime_new"}) {
            LocalStore.getInstance().putString(key, "");
        }
        UserInfoBean user = UserManager.getUserInfo();
        ParentCenterManager.fetchRestInfo(user.getToken(), user.getKey(), "2");
        for (int i = 0; i < 100 && LocalStore.getInstance().getString("isOpen").isEmpty(); i++) {
            idle();
        }
        await("init 1 07:00 22:00 30", () -> new RestSettingPresenter(views).initState());
    }

    /** The nickname from its editor and the sex from the dialog reach the server and come back with the next login. */
    @Test
    public void babyInfoIsSavedToTheServerAndComesBackAfterReopening() throws Exception {
        String[] keys = {"PCData_Nickname", "PCData_Sex", "PCData_Birthday"};
        for (String key : keys) {
            LocalStore.getInstance().putString(key, "");
        }
        register("password1");
        BabyInfoActivity page = Robolectric.buildActivity(BabyInfoActivity.class).setup().get();
        page.findViewById(R.id.tv_nickname).performClick();
        Intent edit = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        // Returns result code 1 with a nickname extra to the page, as the editor would. The loop
        // waits until that nickname is stored locally.
        org.robolectric.Shadows.shadowOf(page).receiveResult(edit, 1, new Intent().putExtra("babyinfo_nickname", "豆豆"));
        for (int i = 0; i < 100 && !"豆豆".equals(LocalStore.getInstance().getString("PCData_Nickname")); i++) {
            idle();
        }
        page.findViewById(R.id.tv_sex).performClick();
        // Confirms the sex dialog with its positive button. The text expected on reopening is
        // checked at the end.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && LocalStore.getInstance().getString("PCData_Sex").isEmpty(); i++) {
            idle();
        }
        // The local copies are blanked and the user logged out, so on reopening the values can
        // only come from the server through the next login.
        for (String key : keys) {
            LocalStore.getInstance().putString(key, "");
        }
        UserManager.logout();
        await("login", () -> new PhoneLoginPreseter(views).toLogin(phone, "password1"));
        page = Robolectric.buildActivity(BabyInfoActivity.class).setup().get();
        assertEquals("豆豆", ((TextView) page.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("小公主", ((TextView) page.findViewById(R.id.tv_sex)).getText().toString());
    }

    private void register(String password) throws Exception {
        PhoneSMSVerficationPresenter sms = new PhoneSMSVerficationPresenter(views);
        await("sent", () -> sms.sentVerfication(phone));
        // The SMS code is read from what the server stored for this phone after the send.
        await("registered", () -> sms.register(phone, password, ParentCenterEndpoints.CODES.get(phone)));
    }

    /** Runs the call and waits until the views were told something starting with the prefix. */
    /** Lets the server answer; its callbacks come on the main looper, as on a device. */
    private static void idle() throws InterruptedException {
        // The 50 ms sleep lets the server thread answer before the main looper runs what was
        // posted.
        Thread.sleep(50);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private void await(String prefix, Runnable call) throws Exception {
        views.calls.clear();
        call.run();
        // Up to 100 rounds of 50 ms, about five seconds.
        for (int i = 0; i < 100 && views.calls.stream().noneMatch(c -> c.startsWith(prefix)); i++) {
            idle();
        }
        // The failure message lists every recorded call.
        assertTrue(prefix + " in " + views.calls, views.calls.stream().anyMatch(c -> c.startsWith(prefix)));
    }

    /**
     * One object serves as all five view types. Failure callbacks of different screens share the
     * "fail" prefix, and callbacks that record nothing cannot be awaited.
     */
    static class Views implements RegisterView, PhoneSMSVerficationView, PhoneLoginView, ResetPasswordView, RestSettingView {
        /**
         * A CopyOnWriteArrayList lets the test stream the list while entries are added.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();

        public void checkPhoneAvailable(boolean free) { calls.add("available " + free); }
        public void showTip(String tips) { calls.add("tip " + tips); }
        public void showLoding(String msg) { }
        public void sentVerfication() { calls.add("sent"); }
        public void registerSuccess() { calls.add("registered"); }
        public void registerFail(String tips) { calls.add("fail " + tips); }
        public void getAppInfo(AppInfoBean bean) { }
        public void loginSuccess() { calls.add("login"); }
        public void loginFail(String msg) { calls.add("fail " + msg); }
        public void resetPasswordSuccess() { calls.add("reset"); }
        public void resetPasswordFail(String tips) { calls.add("fail " + tips); }
        public void showLoding() { }
        public void restSettingEnd(String msg, boolean success) { calls.add("synced " + success); }
        public void updateRestSettingInit(String on, String wake, String sleep, String use) { calls.add(String.join(" ", "init", on, wake, sleep, use)); }
        public void updateRestSettingSuccess(String on, String wake, String sleep, String use) { }
        public void toChangeWakeTime() { }
        public void toChangeSleepTime() { }
    }
}
