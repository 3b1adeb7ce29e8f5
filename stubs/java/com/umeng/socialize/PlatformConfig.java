/* Stand-in for the Umeng share SDK (com.umeng.socialize), a share service, which no registry
 * serves and which is not rebuilt here: only the members the app calls, written from those
 * callers. */
package com.umeng.socialize;

/** The app ids and secrets the share platforms are set up with. */
public class PlatformConfig {

    static String weixinAppId;
    static String weixinSecret;
    static String qqAppId;
    static String qqSecret;

    public static void setWeixin(String appId, String secret) {
        weixinAppId = appId;
        weixinSecret = secret;
    }

    public static void setQQZone(String appId, String secret) {
        qqAppId = appId;
        qqSecret = secret;
    }

    /** The WeChat app id given to setWeixin, null before. */
    public static String getWeixinAppId() {
        return weixinAppId;
    }
}
