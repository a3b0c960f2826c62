/*
 * Checks the two domain keys in turn, each in the store that App.useLocalStore selects, and writes
 * the resource API host into any key that is empty.
 */
package com.jalnoren.dialog;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.utils.CacheUtil;
import com.jalnoren.utils.LocalStore;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.UrlHelper;

/**
 * 职责：资源域名请求结束后调用；本地还没有资源域名和 zip 域名时，用默认域名（接口域名）补上。
 */
public class ResourceFallback {

    public static void handle() {
        fill("resource_url");
        fill("zip_url");
    }

    private static void fill(String cacheKey) {
        // Reads and writes must use the same store, or the next read would miss the default just
        // written.
        String domain = App.useLocalStore ? LocalStore.getInstance().getString(cacheKey)
                : CacheUtil.getString(cacheKey, "");
        if (TextUtils.isEmpty(domain)) {
            Logger.debug("使用默认域名 " + cacheKey);
            if (App.useLocalStore) {
                LocalStore.getInstance().putString(cacheKey, UrlHelper.getResourceApiHost());
            } else {
                CacheUtil.put(cacheKey, UrlHelper.getResourceApiHost());
            }
        }
    }
}
