package com.jalnoren.plugin.parentcenter.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.data.ParentCenterConstants;
import com.jalnoren.utils.LocalStore;
import com.jalnoren.utils.RsaUtil;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Helpers of the parent center: app info, input checks, the signed request field, signed image
 * addresses, network state and the prompts kept in LocalStore.
 */
public class AdUtils {
    /**
     * Eleven digits starting with 1, the second from 3 to 9, for example "13812345678". Spaces or
     * a "+86" prefix fail.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final String AUTOGRAPH_KEY = "pc_autograph";
    private static final String USER_CAMP_URL = "https://chat.example/join?key=0000000";
    /**
     * Shared across all callers; isFastClick guards it with the class lock.
     */
    private static long lastClickTime;

    public static Drawable getAppIcon(String packageName) {
        try {
            return App.get().getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // Returns null when the package is not installed.
            return null;
        }
    }

    public static String getAppName() {
        return App.get().getApplicationInfo().loadLabel(App.get().getPackageManager()).toString();
    }

    public static String getVersionName(String packageName) {
        try {
            return App.get().getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string when the package is not installed.
            return "";
        }
    }

    public static boolean isPhoneNumber(String phone) {
        // A null phone is not a number.
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isValidPhone(String phone) {
        // Same check as isPhoneNumber.
        return isPhoneNumber(phone);
    }

    /**
     * The request's data field: the params as JSON, RSA-encrypted with the server's public key
     * (Base64, without the PEM lines), which only the server can read.
     */
    public static String sign(Map<String, String> params, String key) {
        return RsaUtil.transformWithKey(JsonUtils.toJson(params), key);
    }

    public static String encryptParams(Map<String, String> params, String key) {
        // Same as sign.
        return sign(params, key);
    }

    public static String getAutographKey() {
        return LocalStore.getInstance().getString(AUTOGRAPH_KEY);
    }

    public static void saveAutographKey(String key) {
        LocalStore.getInstance().putString(AUTOGRAPH_KEY, key);
    }

    /** An image address with the signing key appended as its query, once a key is known. */
    public static String resolveUrl(String url) {
        String key = getAutographKey();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            // A null or empty address, or no key yet, returns the address unchanged.
            return url;
        }
        // Appends with "&" when a query exists. With key "k=v", "a.png" becomes "a.png?k=v" and
        // "a.png?w=1" becomes "a.png?w=1&k=v".
        return url + (url.contains("?") ? "&" : "?") + key;
    }

    public static String getImageUrl(String path) {
        return resolveUrl(path);
    }

    public static String buildImageUrl(String path) {
        return resolveUrl(path);
    }

    public static String formatUrl(String path) {
        return resolveUrl(path);
    }

    /** Text from the server with its HTML line breaks and entities turned into plain text. */
    public static String formatText(String text) {
        // Newlines turn into <br> first, since HTML parsing would otherwise collapse them. Null
        // gives "".
        return text == null ? "" : Html.fromHtml(text.replace("\n", "<br>")).toString();
    }

    public static int getScreenWidth() {
        return App.get().getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(float dp) {
        // The added 0.5 rounds instead of truncating. For example, 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5 px rather than 4.
        return (int) (dp * App.get().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** Connected through anything but Wi-Fi (mobile data costs money). */
    public static boolean isMobileNetwork() {
        ConnectivityManager manager = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network counts as not on mobile data.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() != ConnectivityManager.TYPE_WIFI;
    }

    /** The boon list's guide shows once, until it has been dismissed. */
    public static boolean shouldShowGuide() {
        return !"0".equals(LocalStore.getInstance().getString(ParentCenterConstants.PromptKeys.showGuideKey));
    }

    public static void setGuideShowing(boolean show) {
        LocalStore.getInstance().putString(ParentCenterConstants.PromptKeys.showGuideKey, show ? "1" : "0");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True for a second click within 500 ms of the last one. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Every call moves lastClickTime, so a run of taps 400 ms apart keeps counting as fast.
        // The first call is not fast.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    public static void shakeView(View view) {
        // Moves the view 10 px to the right and back.
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        // Three back-and-forth swings within the 500 ms.
        shake.setInterpolator(new CycleInterpolator(3));
        view.startAnimation(shake);
    }

    public static void openNetworkSettings() {
        // Opens the system wireless settings.
        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    /** Opens the page of the user camp (the QQ group the help page names). */
    public static void openDownloadLink() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(USER_CAMP_URL)));
    }

    /** The baby-info red dot shows until the baby-info page has been opened. */
    public static boolean hasBabyInfoRedDot() {
        // Any value but "0", unset included, shows the dot.
        return !"0".equals(LocalStore.getInstance().getString(ParentCenterConstants.PromptKeys.babyInfoRedDotKey));
    }

    public static void setBabyInfoRedDot(boolean show) {
        // Stored as "1" or "0", the values hasBabyInfoRedDot reads.
        LocalStore.getInstance().putString(ParentCenterConstants.PromptKeys.babyInfoRedDotKey, show ? "1" : "0");
    }

    private static void startActivity(Intent intent) {
        Context context = App.get().getCurrentActivity();
        // With no current activity, starting from the application context needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (context == null) {
            context = App.get();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** WeChat is there when its package is installed. */
    public static boolean isWechatInstalled(Context context) {
        // The context is not used.
        return com.jalnoren.utils.AdConfigChecker.isWeixinInstalled();
    }

    /** Puts the page's text on the clipboard, for pasting into WeChat. */
    public static void sendToWechat(Context context, String message) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held.
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("wechat", message));
    }

    public static void openWechat(Context context) {
        // The context is not used; the package name alone picks the app.
        com.jalnoren.utils.AdConfigChecker.launchApp("com.tencent.mm", false);
    }
}
