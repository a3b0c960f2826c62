/*
 * Shared parent-center constants: local store keys and values, request paths, full request
 * addresses, picker options and display text. The host-based addresses are built once, when the
 * class is first initialized, from whatever UrlHelper.getApiHost returns then, and they keep that
 * value for the life of the process. totalOpenTime is the only field that can change.
 */
package com.jalnoren.plugin.parentcenter.data;

import com.jalnoren.plugin.parentcenter.ParentCenterResources;

public class ParentCenterConstants {

    /**
     * Milliseconds spent in the parent center's screens, added up by BaseFragmentActivity.onPause;
     * nothing reads it.
     */
    public static long totalOpenTime = 0L;

    public static final String selectTimeKey = "select_time";
    public static final String selectTimeTitle = "select_time_title";
    /**
     * Local sex codes. UserManager.saveBabyInfoToPrefs maps the server value "1" to boyValue and
     * "2" to girlValue, and stores an empty string for anything else.
     */
    public static final String boyValue = "0";
    public static final String girlValue = "1";
    /**
     * NetworkCheckTask passes this through AdUtils.resolveUrl and probes the result. Any answer
     * other than HTTP 200 makes ParentCenterManager request a new signing key.
     */
    public static final String imageUrl = com.jalnoren.utils.UrlHelper.getApiHost() + "fbe2e3d7-cb22-4bd4-bf25-1bb4e0e83064";
    /**
     * princeTitle and princessTitle below read indexes 0 and 1, so reordering this array swaps the
     * two titles.
     */
    public static final String[] babyTitles = new String[]{"小王子", "小公主"};
    public static final String princeTitle = babyTitles[0];
    public static final String princessTitle = babyTitles[1];
    /**
     * The first three entries are the same strings that UserManager.updateRestTimeByBirthday
     * writes to "restTime_new" as age-based defaults. "60" is never written there by that method.
     */
    public static final String[] restMinuteOptions = new String[]{"15", "30", "45", "60"};
    public static final float dimRatio = 0.4f;


    /**
     * Nine string resource ids, from wake_time_0500 to wake_time_0900.
     * ParentCenterManager.uploadTimetable falls back to the text of wake_time_0600, one of these
     * entries, when no wake time is stored.
     */
    public static final int[] wakeTimeOptions = new int[]{ParentCenterResources.StringResources.wake_time_0500, ParentCenterResources.StringResources.wake_time_0530,
                                                          ParentCenterResources.StringResources.wake_time_0600, ParentCenterResources.StringResources.wake_time_0630, ParentCenterResources.StringResources.wake_time_0700,
                                                          ParentCenterResources.StringResources.wake_time_0730, ParentCenterResources.StringResources.wake_time_0800, ParentCenterResources.StringResources.wake_time_0830,
                                                          ParentCenterResources.StringResources.wake_time_0900};
    /**
     * Nine string resource ids, from sleep_time_2000 to sleep_time_0000. uploadTimetable's default
     * sleep time comes from sleep_time_2300 in this list.
     */
    public static final int[] sleepTimeOptions = new int[]{ParentCenterResources.StringResources.sleep_time_2000, ParentCenterResources.StringResources.sleep_time_2030,
                                                           ParentCenterResources.StringResources.sleep_time_2100, ParentCenterResources.StringResources.sleep_time_2130, ParentCenterResources.StringResources.sleep_time_2200,
                                                           ParentCenterResources.StringResources.sleep_time_2230, ParentCenterResources.StringResources.sleep_time_2300, ParentCenterResources.StringResources.sleep_time_2330,
                                                           ParentCenterResources.StringResources.sleep_time_0000};
    /**
     * Seven fixed display strings, valid indexes 0 to 6.
     */
    public static final String[] tipMessages = new String[]{"多蹲下来听孩子说话，你将看到—个纯真无暇的世界"
        , "宠爱孩子，但不要溺爱他"
        , "成功的教育离不开对孩子的鼓励"
        , "批评孩子时，请给他留点面子"
        , "舍得让孩子吃点苦"
        , "替孩子做他能做的事，是对他积极性的最大打击"
        , "所谓育儿，皆为育己"};
    public static final String signKey = "sign";

    /**
     * 提示与红点相关的键
     */
    public static final class PromptKeys {
        public static final String nicknameTipKey = "babyinfo_nickname";
        public static final String restNoLoginTipKey = "rest_nologin_tip";
        public static final String babyInfoNoLoginTipKey = "babyinfo_nologin_tip";
        public static final String mineRedDotKey = "mine_reddot";
        public static final String babyInfoRedDotKey = "babyinfo_reddot";
        public static final String showGuideKey = "show_guide";
    }

    /**
     * 请求 URL 路径
     */
    public static final class ApiPaths {
        // 用户相关
        public static final String loginPath = "User/login";
        public static final String loginAuthPath = "User/login_auth";
        public static final String registerPath = "User/register";
        public static final String verificationCodePath = "User/verification_code";
        public static final String forgetPasswordPath = "User/forget_password";
        public static final String existPhonePath = "User/exist_phone";
        public static final String logoutPath = "User/logout";
        public static final String addBabyInfoPath = "User/add_babyinfo";
        public static final String updateBabyInfoPath = "User/update_babyinfo";
        public static final String userInfoPath = "User/userinfo";
        public static final String myThumpupPath = "User/my_thumpup";
        public static final String thumpupGuestPath = "User/thumpup_guest";
        public static final String isLoginPath = "User/islogin";
        public static final String postDetailPath = "User/post_detail";
        public static final String postDetailReplyListPath = "User/post_detail_replylist";

        // 休息管理
        public static final String setRestInfoPath = "Rest/set_info";
        public static final String getRestInfoPath = "Rest/get_info";

        // 活动相关
        public static final String fetchHomePath = "Chores/fetch_home";
        public static final String activityListPath = "Activity/get_list";
        public static final String getAdPath = "Activity/get_ad";
        public static final String getAdCountPath = "Activity/get_ad_count";

        // 应用信息
        public static final String appsInfoPath = "User/get_apps_info";
    }

    /**
     * 签名密钥请求地址
     */
    public static final String autographUrl = com.jalnoren.utils.UrlHelper.getApiHost() + "index.php/api/Forum/get_autograph";

    // 服务协议
    public static final String agreementUrl = com.jalnoren.utils.UrlHelper.getApiHost() + "index.php/api/Chores/agreement";
    /**
     * uploadTimetable sends notSetValue as the isOpen field when the store holds no "isOpen"
     * value. Once saveRestSettings has stored night_state, the server's value is sent instead.
     */
    public static final String enabledValue = "1";
    public static final String notSetValue = "-1";

    // Keys
    public static final String timeTypeKey = "time_type";
    public static final String vPhoneKey = "v_phone";
    public static final String vPasswordKey = "v_password";
    public static final String webActivityKey = "web_activity";
    public static final String turnMineKey = "pc_turnmine";

    // Types
    public static final int typeZero = 0;
    public static final int typeOne = 1;
    public static final int typeTwo = 2;

    // WiFi Warning
    public static final String wifiWarningMessage = "正在使用非WiFi网络，播放将产生流量费用\n视频时长";

    // States
    public static final int stateZero = 0;
    public static final int stateOne = 1;
}
