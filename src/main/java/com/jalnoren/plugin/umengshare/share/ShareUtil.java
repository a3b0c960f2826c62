/*
 * Singleton front end to the Umeng share SDK that registers platform keys, dispatches shares, and
 * runs authorization, deauthorization and user-info calls. init must run first, because it creates
 * the UMShareAPI used by share2, the auth methods and onActivityResult. configPlatforms adds the
 * WeChat and Weibo keys separately. share2 fills in defaults, stores the chosen platform in the
 * shared shareMedia field, checks the app is installed, and hands a runnable to the activity's UI
 * thread. That runnable reads shareMedia and shareListener back from this object when it runs. The
 * auth calls likewise set shareMedia and authActivity before calling the SDK with one of three
 * listeners.
 */
package com.jalnoren.plugin.umengshare.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.jalnoren.ads.ShareKeyManager;
import com.jalnoren.app.App;
import com.jalnoren.utils.AdConfigChecker;
import com.jalnoren.utils.FileNameUtil;
import com.jalnoren.utils.ToastUtil;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtil {
    /**
     * Set by init and null until then, so any method that uses it before init throws
     * NullPointerException.
     */
    private UMShareAPI umShareApi;
    /**
     * Package-private so the share runnables can read it when they run. It is shared mutable
     * state, overwritten by share2, authorize, deleteAuth and getUserInfo.
     */
    SHARE_MEDIA shareMedia;
    /**
     * The activity on screen when an auth, delete-auth or user-info call was made.
     */
    private Activity authActivity;
    /**
     * Each flag turns true only when its config method found a non-empty id and secret. No code
     * here resets them, and isPlatformConfigured reads them.
     */
    private boolean sinaConfigured;
    private boolean qqConfigured;
    private boolean weixinConfigured;

    /**
     * Holder-class idiom: INSTANCE is created when getInstance first touches this class, and class
     * initialization makes that happen once.
     */
    private static class ShareUtilHolder {
        private static final ShareUtil INSTANCE = new ShareUtil();
    }

    private ShareUtil() {
    }

    public static synchronized ShareUtil getInstance() {
        return ShareUtilHolder.INSTANCE;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes activity results to the SDK unchanged; this throws NullPointerException if init
        // has not run.
        umShareApi.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化友盟分享平台
     */
    public void init() {
        umShareApi = UMShareAPI.get(App.get());
        Config.DEBUG = App.get().isDebug;
        // Only QQ is set up here, so isPlatformConfigured reports false for WeChat and Weibo until
        // configPlatforms runs.
        configQQ();
    }

    /**
     * 所有分享平台总线
     */
    public void configPlatforms() {
        configWeixin();
        configSina();
    }

    /**
     * 配置微信
     */
    private void configWeixin() {
        String wxAppId = ShareKeyManager.getInstance().wxAppId;
        String wxAppSecret = ShareKeyManager.getInstance().wxAppSecret;

        // Empty keys from the key manager fall back to the config values through getValue; both id
        // and secret must be non-empty or WeChat stays unconfigured.
        wxAppId = ShareKeyManager.getValue(wxAppId, "and_um_wxappid");
        wxAppSecret = ShareKeyManager.getValue(wxAppSecret, "and_um_wxappsecrte");

        if (!TextUtils.isEmpty(wxAppId) && !TextUtils.isEmpty(wxAppSecret)) {
            PlatformConfig.setWeixin(wxAppId, wxAppSecret);
            weixinConfigured = true;
        }
    }

    /**
     * 配置weibo
     */
    private void configSina() {
        String sinaAppId = ShareKeyManager.getInstance().sinaAppId;
        String sinaAppSecret = ShareKeyManager.getInstance().sinaAppSecret;

        // Same lookup as configWeixin: the ShareKeyManager fields come first, getValue supplies
        // the named fallback, and both values must be non-empty.
        sinaAppId = ShareKeyManager.getValue(sinaAppId, "and_um_sinaid");
        sinaAppSecret = ShareKeyManager.getValue(sinaAppSecret, "and_um_sinakey");

        if (!TextUtils.isEmpty(sinaAppId) && !TextUtils.isEmpty(sinaAppSecret)) {
            // The third argument is the redirect URL handed to the SDK's Weibo configuration.
            PlatformConfig.setSinaWeibo(sinaAppId, sinaAppSecret, "http://sns.whalecloud.com");
            sinaConfigured = true;
        }
    }

    /**
     * 配置QQ
     */
    private void configQQ() {
        // QQ keys come only from app preferences with empty defaults, so a missing key leaves QQ
        // unconfigured.
        String qqId = App.get().preferences.getString("and_um_qqappid", "");
        String qqKey = App.get().preferences.getString("and_um_qqappkey", "");
        if (!TextUtils.isEmpty(qqId) && !TextUtils.isEmpty(qqKey)) {
            // The stored id loses its first character before FileNameUtil.decode, while the key is
            // decoded whole.
            PlatformConfig.setQQZone(FileNameUtil.decode(qqId.substring(1, qqId.length())), FileNameUtil.decode(qqKey));
            qqConfigured = true;
        }
    }

    /**
     * 分享
     *
     * @param shareType  分享类型
     * @param text       文章介绍
     * @param title      标题
     * @param imagePath  图片地址
     * @param linkAdress 点击分享之后的页面
     */
    public void share2(Activity activity, Integer shareType, String text, String title, String imagePath, String linkAdress) {
        // shareTime is stamped on every call, including calls the guard then ignores; only
        // accepted calls move lastShareTime.
        shareTime = System.currentTimeMillis();
        // Example: an accepted call at 5000 ms and a next call at 5800 give an interval of 800, so
        // that call is dropped and lastShareTime stays 5000. A call at 6100 gives 1100 and goes
        // through. The first call passes because lastShareTime starts at 0.
        long interval = shareTime - lastShareTime;
        //设置重复分享的时间间隔，处理多次重复分享的问题
        if (interval > 1000) {
            lastShareTime = shareTime;
            // Null or empty text, title and link fall back to fixed defaults. The image path falls
            // back to empty, which every share path treats as no image.
            String shareText;
            if (text != null && !"".equals(text)) {
                shareText = text;
            } else {
                shareText = "小熊乐园，开启孩子的快乐童年！";
            }
            String shareTitle;
            if (title != null && !"".equals(title)) {
                shareTitle = title;
            } else {
                shareTitle = "分享游戏<小熊乐园>！好游戏天天玩！";
            }
            String shareImagePath;
            if (imagePath != null && !"".equals(imagePath)) {
                shareImagePath = imagePath;
            } else {
                shareImagePath = "";
            }
            String shareLinkAdress;
            if (linkAdress != null && !"".equals(linkAdress)) {
                shareLinkAdress = linkAdress;
            } else {
                shareLinkAdress = "http://www.kidsapp.example";
            }
            // Unboxing a null shareType throws NullPointerException. Types with no case here, such
            // as SHARE_TYPE_2, do nothing beyond the debounce stamp and show no toast.
            switch (shareType) {
                case ShareType.SINA:
                    // shareMedia is set before the install check, so it changes even when the
                    // share is refused with a toast.
                    shareMedia = SHARE_MEDIA.SINA;
                    // The install check uses the current activity, while sharing uses the activity
                    // passed in.
                    if (umShareApi.isInstall(App.get().currentActivity, shareMedia)) {
                        shareSina(activity, shareText, shareTitle, shareLinkAdress, shareImagePath);
                    } else {
                        ToastUtil.show("您的设备上还没有安装微博哦~");
                    }
                    break;
                case ShareType.WEIXIN:
                    shareMedia = SHARE_MEDIA.WEIXIN;
                    // Both WeChat targets check installation through AdConfigChecker instead of
                    // the SDK's isInstall.
                    if (AdConfigChecker.isWeixinInstalled()) {
                        shareWeixin(activity, shareText, shareTitle, shareLinkAdress, shareImagePath);
                    } else {
                        ToastUtil.show("您的设备上还没有安装微信哦~");
                    }
                    break;
                case ShareType.WEIXIN_CIRCLE:
                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    if (AdConfigChecker.isWeixinInstalled()) {
                        shareWeixinCircle(activity, shareText, shareTitle, shareLinkAdress, shareImagePath);
                    } else {
                        ToastUtil.show("您的设备上还没有安装微信哦~");
                    }
                    break;
                case ShareType.QQ:
                    shareMedia = SHARE_MEDIA.QQ;
                    if (umShareApi.isInstall(App.get().currentActivity, shareMedia)) {
                        shareQQ(activity, shareText, shareTitle, shareLinkAdress, shareImagePath);
                    } else {
                        ToastUtil.show("您的设备上还没有安装QQ哦~");
                    }
                    break;
                // Facebook has no install check and goes straight to shareFacebook.
                case ShareType.FACEBOOK:
                    shareMedia = SHARE_MEDIA.FACEBOOK;
                    shareFacebook(activity, shareText, shareTitle, shareLinkAdress, shareImagePath);
                    break;
                case ShareType.QZONE:
                    shareMedia = SHARE_MEDIA.QZONE;
                    if (umShareApi.isInstall(App.get().currentActivity, shareMedia)) {
                        shareQZone(activity, shareText, shareTitle, shareLinkAdress, shareImagePath);
                    } else {
                        ToastUtil.show("您的设备上还没有安装QQ哦~");
                    }
                    break;
            }
        }
    }

    private void shareQQ(Activity activity, String shareText, String shareTitle, String shareLinkAdress, String shareImagePath) {
        // Only the title and image path reach the runnable; shareText and the link are not sent
        // for QQ.
        activity.runOnUiThread(new ShareImageRunnable(this, activity, shareImagePath, shareTitle));
    }

    private void shareQZone(Activity activity, String shareText, String shareTitle, String shareLinkAdress, String shareImagePath) {
        // QZone gets its image through ShareRemoteImageRunnable's BitmapUtils path rather than a
        // local file decode.
        activity.runOnUiThread(new ShareRemoteImageRunnable(this, activity, shareImagePath, shareTitle));
    }


    private void shareSina(Activity activity, String shareText, String shareTitle, String shareLinkAdress, String shareImagePath) {
        // Weibo shares directly on the calling thread, not through runOnUiThread. Without window
        // focus nothing is shared.
        if (activity.hasWindowFocus()) {
            UMImage umImage = null;
            if (!"".equals(shareImagePath) && shareImagePath != null && shareImagePath.length() > 0) {
                Bitmap bitmap = BitmapFactory.decodeFile(shareImagePath);
                umImage = new UMImage(activity, bitmap);
            }
            // The text is the title with the link appended and no separator; for example, title ab
            // and link cd give abcd.
            new ShareAction(activity).withText(shareTitle + shareLinkAdress).withMedia(umImage).setPlatform(shareMedia).setCallback(shareListener).share();
        }
    }

    /**
     * Builds a link card titled with shareText, using the image as its thumbnail.
     */
    private UMWeb buildWeb(String shareLinkAdress, String shareText, UMImage image) {
        UMWeb web = new UMWeb(shareLinkAdress);
        web.setThumb(image);
        web.setTitle(shareText);

        return web;
    }

    private void shareWeixin(Activity activity, String shareText, String shareTitle, String shareLinkAdress, String shareImagePath) {
        // WeChat sends a link card through ShareWebRunnable, which receives all four share values.
        activity.runOnUiThread(new ShareWebRunnable(this, activity, shareImagePath, shareLinkAdress, shareText, shareTitle));
    }

    private void shareWeixinCircle(Activity activity, String shareText, String shareTitle, String shareLinkAdress, String shareImagePath) {
        // Moments uses ShareWebRunnableAlt, whose run matches ShareWebRunnable's line for line.
        activity.runOnUiThread(new ShareWebRunnableAlt(this, activity, shareImagePath, shareLinkAdress, shareText, shareTitle));
    }

    private void shareFacebook(Activity activity, String shareText, String shareTitle, String shareLinkAdress, String shareImagePath) {
        // Facebook sends the title and a local image, like QQ, through ShareImageRunnableAlt.
        activity.runOnUiThread(new ShareImageRunnableAlt(this, activity, shareImagePath, shareTitle));
    }

    /**
     * 分享平台类型
     */
    public class ShareType {
        public static final int SINA = 1;
        public static final int SHARE_TYPE_2 = 2;
        public static final int WEIXIN = 22;
        public static final int WEIXIN_CIRCLE = 23;
        public static final int QQ = 24;
        public static final int SHARE_TYPE_25 = 25;
        public static final int QZONE = 6;
        public static final int FACEBOOK = 10;
        public static final int SHARE_TYPE_11 = 11;
        public static final int SHARE_TYPE_18 = 18;
    }

    /**
     * Millisecond timestamps for share2's 1000 ms repeat guard.
     */
    private long shareTime;
    private long lastShareTime;

    /**
     * These initializers run when the singleton is constructed, so each listener is created once
     * and bound to this instance.
     */
    private UMAuthListener authListener = new OauthVerifyListener(this);
    private UMAuthListener deleteAuthListener = new DeleteAuthListener(this);
    private UMAuthListener getInfoListener = new AuthInfoListener(this);
    /**
     * AuthInfoListener writes the platform user info into it.
     */
    AuthInfoHolder authInfo = new AuthInfoHolder("");
    /**
     * Every share runnable, and shareSina, registers this as the share callback.
     */
    UMShareListener shareListener = new ShareStatusListener(this);

    /**
     * 授权
     */
    public void authorize(Integer shareType) {
        // The current activity at call time, used for both the install check and the auth call.
        authActivity = App.get().currentActivity;

        // Only Sina and WeChat are mapped; any other type keeps shareMedia from the previous call.
        switch (shareType) {
            case ShareType.SINA:
                shareMedia = SHARE_MEDIA.SINA;
                break;
            case ShareType.WEIXIN:
                shareMedia = SHARE_MEDIA.WEIXIN;
                break;
        }
        doOauth();
    }

    private void doOauth() {
        // If the app is not installed, authorization is skipped with no callback and no message.
        if (umShareApi.isInstall(authActivity, shareMedia)) {
            umShareApi.doOauthVerify(authActivity, shareMedia, authListener);
        }
    }

    /**
     * 删除授权
     */
    public void deleteAuth(Integer shareType) {
        authActivity = App.get().currentActivity;
        // Same mapping as authorize; the result goes to DeleteAuthListener, whose callbacks are
        // empty.
        switch (shareType) {
            case ShareType.SINA:
                shareMedia = SHARE_MEDIA.SINA;
                break;
            case ShareType.WEIXIN:
                shareMedia = SHARE_MEDIA.WEIXIN;
                break;
        }
        deleteOauth();
    }

    private void deleteOauth() {
        if (umShareApi.isInstall(authActivity, shareMedia)) {
            umShareApi.deleteOauth(authActivity, shareMedia, deleteAuthListener);
        }
    }

    /**
     * 获取授权信息
     */
    public String getUserInfo() {
        // Always queries WeChat, which overwrites shareMedia for any share runnable that has not
        // yet run.
        shareMedia = SHARE_MEDIA.WEIXIN;
        authActivity = App.get().currentActivity;
        // Without an existing authorization no request is made, and the stored text is returned
        // unchanged.
        if (umShareApi.isAuthorize(authActivity, shareMedia)) {
            umShareApi.getPlatformInfo(authActivity, shareMedia, getInfoListener);
        }
        // Returns the holder's current text, which starts empty. This call's result appears only
        // after AuthInfoListener.onComplete runs, so a caller may get the value from an earlier
        // request.
        return authInfo.getAuthInfo();
    }

    /**
     * 获取平台是否配置成功
     */
    public boolean isPlatformConfigured(int type) {
        // This method uses its own numbering, separate from ShareType: 1 is Sina, 2 is QQ and 3 is
        // WeChat, and any other value gives false.
        switch (type) {
            case 1:
                return sinaConfigured;
            case 2:
                return qqConfigured;
            case 3:
                return weixinConfigured;
            default:
                return false;
        }
    }
}
