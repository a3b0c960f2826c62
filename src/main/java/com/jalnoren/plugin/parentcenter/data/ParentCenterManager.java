/*
 * Static entry points forward to the single instance. init either requests a signing key at once
 * or first probes an address on a worker thread, and AutographCallback stores the returned key.
 * Rest-time sync starts with fetchRestInfo. RestInfoCallback saves the server's settings to
 * LocalStore, or, on an unsuccessful reply, uploadTimetable pushes the local values and
 * RestSyncCallback saves what comes back. Exposure and click counts build up in adCounts until
 * uploadAdStats sends and clears them.
 */
package com.jalnoren.plugin.parentcenter.data;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.utils.LocalStore;
import com.jalnoren.download.ThreadPoolHolder;
import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.bean.AdCount;
import com.jalnoren.plugin.parentcenter.bean.RestBean;
import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;
import com.jalnoren.plugin.parentcenter.net.ApiServiceHolder;
import com.jalnoren.plugin.parentcenter.util.AdUtils;
import com.jalnoren.plugin.parentcenter.util.JsonUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton for signing-key refresh, rest-time sync and per-ad counters. Counters are in
 * memory only and are lost with the process.
 */
public class ParentCenterManager {

    private static ParentCenterManager instance;
    /**
     * Keyed by ad id. Each AdCount carries both the exposure and the click totals counted since
     * the last sendAdStats.
     */
    private Map<String, AdCount> adCounts = new HashMap<>();

    private ParentCenterManager() {
    }

    public static ParentCenterManager getInstance() {
        if (instance == null) {
            synchronized (ParentCenterManager.class) {
                if (instance == null) {
                    instance = new ParentCenterManager();
                }
            }
        }
        return instance;
    }

    /**
     * The caller supplies token, key and appid. uploadTimetable instead reads token and key from
     * UserManager and fixes appid at "2".
     */
    public static void fetchRestInfo(String token, String key, String appid) {
        getInstance().requestRestInfo(token, key, appid);
    }

    public static void init() {
        getInstance().initAutograph();
    }

    /**
     * With no stored autograph key, the key is fetched at once. Otherwise a signed image address
     * is checked for reachability off the main thread first.
     */
    private void initAutograph() {
        if (TextUtils.isEmpty(AdUtils.getAutographKey())) {
            fetchAutograph();
        } else {
            checkImageThenFetchAutograph();
        }
    }

    private void checkImageThenFetchAutograph() {
        // isUrlReachable blocks on network I/O, which is why the check runs on the pool rather
        // than on the calling thread.
        ThreadPoolHolder.getApkPool().execute(new NetworkCheckTask(this));
    }

    /**
     * Blocking network call, so it must not run on the main thread. Only HTTP 200 counts as
     * reachable. Redirects are followed as the connection default, and the connection is
     * disconnected once the code is read.
     */
    public boolean isUrlReachable(String urlString) {
        boolean isUrlReachable;

        try {
            URL url = new URL(urlString);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

            // getResponseCode sends the request and waits for the status line. Any code other than
            // 200, such as 204 or 404, gives false.
            int responseCode = urlConnection.getResponseCode();
            isUrlReachable = responseCode == 200;
            urlConnection.disconnect();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            isUrlReachable = false;
        } catch (IOException e) {
            e.printStackTrace();
            isUrlReachable = false;
        }

        return isUrlReachable;
    }

    final void fetchAutograph() {
        // AutographCallback stores the key from a successful reply. A failed request is dropped,
        // and nothing in this class retries it.
        ApiServiceHolder.getApiService().getSign(ParentCenterConstants.autographUrl).enqueue(new AutographCallback(this));
    }

    /**
     * Does nothing when no user is stored. Otherwise it signs token and appid "2" with the user's
     * key and sends isLogin. SessionCheckCallback clears the stored user if the server answers
     * unsuccessfully.
     */
    private void verifySessionRemote() {
        UserInfoBean userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            Map<String, String> params = new HashMap<>();
            params.put("token", userInfo.getToken());
            params.put("appid", "2");
            String sign = AdUtils.sign(params, userInfo.getKey());
            ApiServiceHolder.getApiService().isLogin(sign).enqueue(new SessionCheckCallback(this));
        }
    }

    private void requestRestInfo(String token, String key, String appid) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("appid", appid);
        // Only token and appid go into the signed map. key is the secret that AdUtils.sign
        // combines with them.
        String sign = AdUtils.sign(params, key);
        ApiServiceHolder.getApiService().getRestInfo(sign).enqueue(new RestInfoCallback(this));
    }

    /**
     * Returns without sending when no user is logged in. Gaps in the stored settings are filled
     * with defaults: isOpen notSetValue "-1", wake time from wake_time_0600, sleep time from
     * sleep_time_2300, and rest length "". For example, if only wakeTime is stored, the server
     * receives that wake time and the three defaults.
     */
    final void uploadTimetable() {
        UserInfoBean userInfo = UserManager.getUserInfo();
        if (userInfo == null) {
            return;
        }
        String isOpen = LocalStore.getInstance().getString("isOpen");
        if (TextUtils.isEmpty(isOpen)) {
            isOpen = ParentCenterConstants.notSetValue;
        }
        String wakeTime = LocalStore.getInstance().getString("wakeTime");
        if (TextUtils.isEmpty(wakeTime)) {
            wakeTime = App.get().getResources().getString(ParentCenterResources.StringResources.wake_time_0600);
        }
        String sleepTime = LocalStore.getInstance().getString("sleepTime");
        if (TextUtils.isEmpty(sleepTime)) {
            sleepTime = App.get().getResources().getString(ParentCenterResources.StringResources.sleep_time_2300);
        }
        String restTimeNew = LocalStore.getInstance().getString("restTime_new");
        if (TextUtils.isEmpty(restTimeNew)) {
            // Turns a null from the store into "" so setRestInfo never receives null for the rest
            // length.
            restTimeNew = "";
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", userInfo.getToken());
        params.put("appid", "2");
        // The four settings are not part of the signed map. They travel as separate arguments
        // beside the signature.
        String sign = AdUtils.sign(params, userInfo.getKey());
        ApiServiceHolder.getApiService().setRestInfo(sign, isOpen, wakeTime, sleepTime, restTimeNew).enqueue(new RestSyncCallback(this));
    }

    /**
     * Writes only non-empty fields, so a reply missing night_time keeps the stored sleepTime. The
     * key names match those uploadTimetable reads, so a saved value is what the next upload sends.
     * update_time is saved even when all four fields were empty.
     */
    final void saveRestSettings(RestBean data) {
        if (data == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.getUse_length())) {
            LocalStore.getInstance().putString("restTime_new", data.getUse_length());
        }
        if (!TextUtils.isEmpty(data.getDay_time())) {
            LocalStore.getInstance().putString("wakeTime", data.getDay_time());
        }
        if (!TextUtils.isEmpty(data.getNight_time())) {
            LocalStore.getInstance().putString("sleepTime", data.getNight_time());
        }
        if (!TextUtils.isEmpty(data.getNight_state())) {
            LocalStore.getInstance().putString("isOpen", data.getNight_state());
        }
        saveTimetableUpdateTime(data.getUpdate_time());
    }

    public void saveTimetableUpdateTime(long time) {
        // Stored as decimal text, e.g. 42 becomes "42".
        LocalStore.getInstance().putString("timetable_updatetime", time + "");
    }

    public static void recordAdExposure(String adId) {
        getInstance().countAdExposure(adId);
    }

    public static void recordAdClick(String adId) {
        getInstance().countAdClick(adId);
    }

    public static void uploadAdStats() {
        getInstance().sendAdStats();
    }

    /**
     * The first call for an id creates its entry with exposure 1, and later calls add one. Three
     * calls for the same id leave exposure at 3, with the click count untouched.
     */
    private void countAdExposure(String adId) {
        AdCount ad = adCounts.get(adId);
        if (ad == null) {
            ad = new AdCount(adId);
            ad.setAd_exposure(1);
            adCounts.put(adId, ad);
        } else {
            ad.setAd_exposure(ad.getAd_exposure() + 1);
        }
    }

    /**
     * Mirrors countAdExposure for clicks. Both methods share one AdCount per id, so an ad that was
     * both shown and clicked uploads as a single entry.
     */
    private void countAdClick(String adId) {
        AdCount ad = adCounts.get(adId);
        if (ad == null) {
            ad = new AdCount(adId);
            ad.setAd_click(1);
            adCounts.put(adId, ad);
        } else {
            ad.setAd_click(ad.getAd_click() + 1);
        }
    }

    /**
     * Sends totals per ad and starts the counters again, so each upload holds only new counts.
     */
    private void sendAdStats() {
        // Nothing is sent while no ad has been counted since the last upload.
        if (adCounts.size() > 0) {
            List<AdCount> countList = new ArrayList<>();
            for (String key : adCounts.keySet()) {
                AdCount ad = adCounts.get(key);
                if (ad != null) {
                    countList.add(ad);
                }
            }
            // The collected AdCount list becomes one JSON string, passed to getAdCount as its only
            // argument.
            String data = JsonUtils.toJson(countList);
            // Cleared before the request is enqueued, so counts from an upload that fails are not
            // sent again.
            adCounts.clear();
            ApiServiceHolder.getApiService().getAdCount(data).enqueue(new ResponseCallback(this));
        }
    }
}
