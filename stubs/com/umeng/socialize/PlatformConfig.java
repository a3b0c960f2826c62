/*
 * Stand-in for the Umeng share SDK's platform keys (com.umeng.socialize.PlatformConfig): keeps the
 * id and secret set for each platform; a share or auth to a platform without keys fails.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    static final Map<SHARE_MEDIA, String[]> keys = new HashMap<>();

    public static void setWeixin(String id, String secret) {
        keys.put(SHARE_MEDIA.WEIXIN, new String[]{id, secret});
        keys.put(SHARE_MEDIA.WEIXIN_CIRCLE, new String[]{id, secret});
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        keys.put(SHARE_MEDIA.SINA, new String[]{appKey, appSecret, redirectUrl});
    }

    public static void setQQZone(String appId, String appKey) {
        keys.put(SHARE_MEDIA.QQ, new String[]{appId, appKey});
        keys.put(SHARE_MEDIA.QZONE, new String[]{appId, appKey});
    }
}
