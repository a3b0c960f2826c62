/*
 * Keeps the logged-in user in memory and mirrors it as JSON under the store key "PCData_USER"; an
 * empty value there means logged out. Every change to the user rewrites that key, so memory and
 * store agree: a new user, a baby update, a new update time, logout or a local clear. Server calls
 * sign token and appid "2" with the user's key, and VerifyCallback and checkLoginExpired drop the
 * user when the session is reported invalid. It also picks how to offer login through a separately
 * installed app, showing at most one dialog at a time.
 */
package com.jalnoren.plugin.parentcenter.data;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.lifecycle.ActivityLifecycle;
import com.jalnoren.ads.PluginRegistry;
import com.jalnoren.utils.AdConfigChecker;
import com.jalnoren.utils.AgeRange;
import com.jalnoren.utils.LocalStore;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.ReflectUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.plugin.parentcenter.bean.BabyInfoBean;
import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;
import com.jalnoren.plugin.parentcenter.dialog.ConfirmDialog;
import com.jalnoren.plugin.parentcenter.dialog.DownloadDialog;
import com.jalnoren.plugin.parentcenter.listener.RecommendLoginListener;
import com.jalnoren.plugin.parentcenter.net.ApiServiceHolder;
import com.jalnoren.plugin.parentcenter.ui.activity.LoginActivity;
import com.jalnoren.plugin.parentcenter.util.AdUtils;
import com.jalnoren.plugin.parentcenter.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class UserManager {

    private static volatile UserManager instance;
    private UserInfoBean userInfo;
    /**
     * The last dialog shown by handleRecommendAppLogin. It is kept so that a second call while it
     * is still showing does not stack another dialog.
     */
    private Dialog dialog;

    private UserManager() {
        // Runs once, on the first getInstance. Later writes to this key that bypass UserManager
        // are not read back into memory.
        String info = LocalStore.getInstance().getString("PCData_USER", "");
        if (TextUtils.isEmpty(info)){
            userInfo = null;
        } else {
            userInfo = (UserInfoBean) JsonUtils.fromJson(info, new UserInfoTypeToken(this).getType());
        }
    }

    /**
     * Double-checked locking. instance is volatile, so another thread sees it only once the
     * constructor has finished.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public static UserInfoBean getUserInfo() {
        return getInstance().userInfo;
    }

    /**
     * Only the first baby counts, and saveBabyInfo keeps the list at one entry. Returns null when
     * logged out or when the list is empty.
     */
    public static BabyInfoBean getBabyInfo(){
        return getInstance().userInfo != null && getInstance().userInfo.getBabylist().size() > 0
                ? getInstance().userInfo.getBabylist().get(0) : null;
    }

    public static void setUpdateTime(long updateTime) {
        getInstance().saveUpdateTime(updateTime);
    }

    /**
     * Ignored when logged out. Otherwise the whole user JSON is rewritten to store the new time.
     */
    private void saveUpdateTime(long updateTime) {
        if (userInfo != null) {
            userInfo.setUpdatetime(updateTime);
            LocalStore.getInstance().putString("PCData_USER", JsonUtils.toJson(userInfo));
        }
    }

    /**
     * Checks only that a user object exists in memory. The token is not checked with the server
     * here; verifySession does that.
     */
    public static boolean isLogin() {
        return getInstance().userInfo != null;
    }

    public static void setUserInfo(UserInfoBean info) {
        getInstance().saveUserInfo(info);
    }

    public static void setBabyInfo(BabyInfoBean babyInfo) {
        getInstance().saveBabyInfo(babyInfo);
    }

    public static void logout() {
        getInstance().requestLogout();
    }

    public static void clearUser() {
        getInstance().clearUserLocal();
    }

    public static void handleApiError(Context context, String error) {
        getInstance().checkLoginExpired(context, error);
    }

    public static void verifySession() {
        getInstance().requestVerifySession();
    }

    /**
     * A null argument is ignored rather than logging out. logout and clearUser are the ways to
     * drop the user.
     */
    private void saveUserInfo(UserInfoBean info) {
        if (info != null) {
            userInfo = info;
            LocalStore.getInstance().putString("PCData_USER", JsonUtils.toJson(info));
        }
    }

    /**
     * Replaces the whole baby list with this single entry, so a list of two becomes a list holding
     * only babyInfo. Nothing happens when logged out or when babyInfo is null.
     */
    private void saveBabyInfo(BabyInfoBean babyInfo) {
        if (babyInfo == null || userInfo == null) {
            return;
        }
        userInfo.getBabylist().clear();
        userInfo.getBabylist().add(babyInfo);
        LocalStore.getInstance().putString("PCData_USER", JsonUtils.toJson(userInfo));
    }

    /**
     * Stores baby fields under separate PCData_ keys, apart from the user JSON, and resets the
     * default rest length from the birthday.
     */
    public static void saveBabyInfoToPrefs(BabyInfoBean babyInfo) {
        if (babyInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(babyInfo.getNickname())) {
            LocalStore.getInstance().putString("PCData_Nickname", babyInfo.getNickname());
        }
        // 服务端性别 "2"/"1" 对应本地的 "1"/"0"
        if ("2".equals(babyInfo.getSex())) {
            LocalStore.getInstance().putString("PCData_Sex", ParentCenterConstants.girlValue);
        } else if ("1".equals(babyInfo.getSex())) {
            LocalStore.getInstance().putString("PCData_Sex", ParentCenterConstants.boyValue);
        } else {
            // Any other sex value, null included, clears the stored sex.
            LocalStore.getInstance().putString("PCData_Sex", "");
        }
        if (!TextUtils.isEmpty(babyInfo.getBirthday())) {
            // Keeps digits only, e.g. "12/34" becomes "1234". A birthday with no digits stores
            // nothing and leaves the rest length unchanged.
            String birthday = Pattern.compile("[^0-9]").matcher(babyInfo.getBirthday()).replaceAll("").trim();
            if (!TextUtils.isEmpty(birthday)) {
                LocalStore.getInstance().putString("PCData_Birthday", birthday);
                getInstance().updateRestTimeByBirthday(birthday);
            }
        }
    }

    // 按年龄设置默认的休息时长
    public void updateRestTimeByBirthday(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return;
        }
        // Dashes are removed so that a dashed input gives the same digit string as the stored one.
        String digits = birthday.replace("-", "");
        String ageNum = AgeRange.getAge(digits);
        // Age buckets: an empty age or an age under 3 gives "15", ages 3 and 4 give "30", and 5 or
        // more gives "45"; age "4" stores "30". getAge must return digits or an empty string,
        // because any other text makes parseInt throw.
        if (TextUtils.isEmpty(ageNum)) {
            LocalStore.getInstance().putString("restTime_new", "15");
        } else {
            int age = Integer.parseInt(ageNum);
            if (age < 3) {
                LocalStore.getInstance().putString("restTime_new", "15");
            } else if (age < 5) {
                LocalStore.getInstance().putString("restTime_new", "30");
            } else {
                LocalStore.getInstance().putString("restTime_new", "45");
            }
        }
    }

    /**
     * No intent flags are added, so context should be an Activity. Starting an activity from a
     * non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static void openLoginActivity(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public static void checkRecommendAppLogin(Context context, RecommendLoginListener listener) {
        getInstance().handleRecommendAppLogin(context, listener);
    }

    /**
     * The reply goes to VerifyCallback, which clears the user only when the server answers
     * unsuccessfully. Network failures keep the user logged in.
     */
    private void requestVerifySession() {
        if (userInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", userInfo.getToken());
        params.put("appid", "2");
        String sign = AdUtils.sign(params, userInfo.getKey());
        ApiServiceHolder.getApiService().isLogin(sign).enqueue(new VerifyCallback(this));
    }

    /**
     * Local data is cleared right after the request is enqueued, without waiting for the server,
     * and also when no user was stored. EmptyCallback ignores the reply.
     */
    private void requestLogout() {
        if (userInfo != null) {
            Map<String, String> params = new HashMap<>();
            params.put("token", userInfo.getToken());
            params.put("appid", "2");
            String sign = AdUtils.sign(params, userInfo.getKey());
            ApiServiceHolder.getApiService().logout(sign).enqueue(new EmptyCallback(this));
        }
        userInfo = null;
        LocalStore.getInstance().putString("PCData_USER", "");
    }

    /**
     * Same local reset as logout, but with no server call. VerifyCallback, clearUser (used by
     * SessionCheckCallback) and checkLoginExpired rely on it.
     */
    final void clearUserLocal() {
        userInfo = null;
        LocalStore.getInstance().putString("PCData_USER", "");
    }

    /**
     * Three cases by install state of the helper package. Not installed shows ConfirmDialog.
     * Version code 348 or higher hands off to listener.toRecommendLogin. Anything lower, e.g. 347,
     * shows DownloadDialog. Each case sends one analytics event with the same id and its own
     * label, and both dialogs call openDownloadLink when confirmed.
     */
    private void handleRecommendAppLogin(Context context, RecommendLoginListener listener) {
        if (!AdConfigChecker.isInstalled("com.ralbetec.jalnoren.recommendapp")) {
            AnalyticsManager.getInstance().sendEventWithLevels("A3EB234A27359F7B46E87BBBD8E25B71", "大全授权登录", "没有安装大全");
            // A dialog that is already showing is kept and no new one is built, so repeated taps
            // do not stack dialogs. The analytics event is still sent on every call.
            if (dialog == null || !dialog.isShowing()) {
                dialog = new ConfirmDialog(context, new ConfirmOpenListener(this));
                dialog.show();
            }
        } else if (AdConfigChecker.getVersionCode("com.ralbetec.jalnoren.recommendapp") >= 348) {
            AnalyticsManager.getInstance().sendEventWithLevels("A3EB234A27359F7B46E87BBBD8E25B71", "大全授权登录", "有安装大全");
            listener.toRecommendLogin();
        } else {
            AnalyticsManager.getInstance().sendEventWithLevels("A3EB234A27359F7B46E87BBBD8E25B71", "大全授权登录", "下载最新大全");
            if (dialog == null || !dialog.isShowing()) {
                dialog = new DownloadDialog(context, new DownloadListener(this));
                dialog.show();
            }
        }
    }

    /**
     * Looks up the web-view plugin in PluginRegistry by class name and calls its openLink by
     * reflection with five fixed arguments. Nothing happens when the plugin is not registered.
     * Reflection errors are logged rather than thrown to the dialog listener.
     */
    final void openDownloadLink() {
        try {
            ActivityLifecycle webViewPlugin = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.webview.PluginWebView");
            if (webViewPlugin != null) {
                try {
                    ReflectUtil.invokeMethod(
                            webViewPlugin,
                            "openLink",
                            new Object[]{
                                    "http://openbox.mobilem.360.cn/index/d/sid/3028526",
                                    "com.ralbetec.jalnoren.recommendapp",
                                    "示例儿童乐园",
                                    "",
                                    1});
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error("[PluginWebView]openLink() reflect fail!");
                }
            }
        } catch (Exception e) {
            Logger.error("[PluginWebView] instance class fail!");
            e.printStackTrace();
        }
    }

    /**
     * On error text containing either of the two phrases, the message is shown as a toast and the
     * user is cleared locally. error must not be null, because contains is called on it directly.
     */
    public void checkLoginExpired(Context context, String error) {
        if (error.contains("登录过期") || error.contains("解密失败")) {
            ToastUtil.show(error);
            clearUserLocal();
        }
    }
}
