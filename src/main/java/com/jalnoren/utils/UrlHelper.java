/*
 * Every address is built from getApiHost, so the getters all return the same base, and only the
 * three api.php getters append a path.
 */
package com.jalnoren.utils;

/**
 * 服务器地址。所有域名都来自同一个设置：系统属性 jalnoren.api.host（以 "/" 结尾的基础地址），
 * 未设置时指向本机。
 */
public class UrlHelper {

    public static final String HOST_PROPERTY = "jalnoren.api.host";

    public static String getApiHost() {
        // The base must end with "/", because paths such as "api.php/v2/get_token" are appended
        // without a separator; a base without the slash would run host and path together.
        return System.getProperty(HOST_PROPERTY, "http://localhost/");
    }

    public static String getResourceApiHost() {
        return getApiHost();
    }

    /** 自推广：json 包、素材、推广接口的地址前缀 */
    public static String getHostUrl() {
        return getApiHost();
    }

    public static String getAdUrl() {
        return getApiHost();
    }

    public static String getApiUrl() {
        return getApiHost();
    }

    public static String getPubKeyUrl() {
        return getApiHost() + "api.php/v2/get_pubkey";
    }

    public static String getTokenUrl() {
        return getApiHost() + "api.php/v2/get_token";
    }

    public static String getShareKeyUrl() {
        return getApiHost() + "api.php/v2/get_share_key";
    }

    public static String getBaseUrl() {
        return getApiHost();
    }

    /** 盒子图标与图标包的地址前缀 */
    public static String getLogoUrl() {
        return getApiHost();
    }
}
