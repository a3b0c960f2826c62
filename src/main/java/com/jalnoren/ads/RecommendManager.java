/*
 * Builds lists of self-promotion images from a JSON asset. loadJson must run first: it reads the
 * file into json unless Google ads are in use, and while json is empty both list methods give
 * false or null. Each query parses the JSON again and keeps only entries whose image file exists.
 * Welcome entries must not be the current app, and shutdown entries must not be apps already
 * installed.
 */
package com.jalnoren.ads;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bean.DefaultSelfAdBean;
import com.jalnoren.utils.AdConfigChecker;
import com.jalnoren.utils.AssetUtil;
import com.jalnoren.utils.FileUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 职责：自推广图片推荐数据管理器
 */
public class RecommendManager {

    /**
     * Null until loadJson reads it, and stays null in Google-ad mode.
     */
    private String json;
    /**
     * Rebuilt only when the welcome entries are non-empty. Otherwise it keeps the list from an
     * earlier call.
     */
    public List<DefaultDataBean> welcomeList;
    private List<DefaultDataBean> shutDownList;

    private static class InstanceHolder {
        private static final RecommendManager instance = new RecommendManager();
    }

    synchronized public static RecommendManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 读取资源中的 json
     */
    public void loadJson() {
        // In Google-ad mode, json is left unset, so no recommendations are offered.
        if (AdConfigChecker.useGoogleAd()) {
            return;
        }
        readJsonFromAssets();
    }

    /**
     * 从 res 读取 json
     */
    private void readJsonFromAssets() {
        // A fixed file path, not chosen by device language.
        String languageFile = "res/android_zh.json";
        json = AssetUtil.readText(languageFile);
    }

    /**
     * 是否包含欢迎页推荐
     */
    public boolean hasWelcomeRecommend() {
        // 解析 json 中的欢迎页推荐，并检查图片是否存在
        if (!TextUtils.isEmpty(json)) {
            // The JSON is parsed again on every call, and the parsed result is not kept.
            Gson gson = new Gson();
            DefaultSelfAdBean defaultSelfAdBean = gson.fromJson(json, DefaultSelfAdBean.class);
            // 解析 json 中的 welcomeRe
            if (defaultSelfAdBean != null && defaultSelfAdBean.getWelcomeRe() != null) {
                List<DefaultDataBean> rcList = defaultSelfAdBean.getWelcomeRe();
                if (rcList != null && rcList.size() > 0) {
                    welcomeList = new ArrayList<>();
                    for (int i = 0; i < rcList.size(); i++) {
                        DefaultDataBean dataBean = rcList.get(i);
                        // Turns a relative image name into an asset path. For example, "a.png"
                        // becomes "res/img/xx/g/recommend/a.png".
                        String image = "res/img/xx/g/recommend/" + dataBean.getImage();
                        if (FileUtil.exists(App.get(), image)) {
                            // Skips entries for this app's own app key.
                            if (!App.get().appKey.equals(dataBean.getAppKey())) {
                                // Stores the full path on the bean, so callers get a path that can
                                // be loaded directly.
                                dataBean.setImage(image);
                                welcomeList.add(dataBean);
                            }
                        }
                    }
                    if (welcomeList.size() > 0) {
                        return true;
                    }
                }
            }
        }

        // Returned when there is no JSON, no welcome entries, or no entry passed the filters.
        return false;
    }

    /**
     * 获取关机页推荐列表
     */
    public List<DefaultDataBean> getShutDownList() {
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            DefaultSelfAdBean defaultSelfAdBean = gson.fromJson(json, DefaultSelfAdBean.class);
            if (defaultSelfAdBean != null && defaultSelfAdBean.getShutDown() != null) {
                List<DefaultDataBean> rcList = defaultSelfAdBean.getShutDown();
                if (rcList != null && rcList.size() > 0) {
                    shutDownList = new ArrayList<>();
                    for (int i = 0; i < rcList.size(); i++) {
                        DefaultDataBean dataBean = rcList.get(i);
                        String image = "res/img/xx/g/recommend/" + dataBean.getImage();
                        if (FileUtil.exists(App.get(), image)) {
                            // The shutdown list filters out apps that are already installed,
                            // unlike the welcome list, which filters out only the current app.
                            if (!AdConfigChecker.isAppInstalled(dataBean.getAppKey())) {
                                dataBean.setImage(image);
                                shutDownList.add(dataBean);
                            }
                        }
                    }
                    // May be an empty list when every entry was filtered out. Null is returned
                    // only when there was no JSON or no entries at all.
                    return shutDownList;
                }
            }
        }
        return null;
    }
}
