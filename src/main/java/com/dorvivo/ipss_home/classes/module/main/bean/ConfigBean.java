/*
 * Holds six setting groups, and each group has the same Setting shape. A Setting holds four
 * SettingConfig entries, two named with an Android suffix and two without. Each SettingConfig
 * carries four string values: appid, key, appkey and secret. Every level is reached through plain
 * getters and setters with no checks, so any entry is null until it is set.
 */
package com.dorvivo.ipss_home.classes.module.main.bean;

/**
 * 配置数据
 */

public class ConfigBean {


    /**
     * wuguanAppAndroid : {"appid":"","key":"","appkey":"","secret":""}
     * yezhuAppAndroid : {"appid":"","key":"","appkey":"","secret":""}
     */

    private Setting umengShareSetting;/*友盟分享*/
    /**
     * All six groups share the Setting type, so each one offers the same four SettingConfig slots.
     */
    private Setting baiduTongjiSetting;/*百度统计*/
    private Setting amapSetting;/*高德地图*/
    private Setting jiguangSetting;/*推送极光推送*/
    private Setting wechatShareSetting;/*分享微信*/
    private Setting qqShareSetting;/*分享qq*/

    public Setting getJiguangSetting() {
        return jiguangSetting;
    }

    public void setJiguangSetting(Setting jiguangSetting) {
        this.jiguangSetting = jiguangSetting;
    }

    public Setting getUmengShareSetting() {
        return umengShareSetting;
    }

    public void setUmengShareSetting(Setting umengShareSetting) {
        this.umengShareSetting = umengShareSetting;
    }

    public Setting getBaiduTongjiSetting() {
        return baiduTongjiSetting;
    }

    public void setBaiduTongjiSetting(Setting baiduTongjiSetting) {
        this.baiduTongjiSetting = baiduTongjiSetting;
    }

    public Setting getAmapSetting() {
        return amapSetting;
    }

    public void setAmapSetting(Setting amapSetting) {
        this.amapSetting = amapSetting;
    }

    public Setting getWechatShareSetting() {
        return wechatShareSetting;
    }

    public void setWechatShareSetting(Setting wechatShareSetting) {
        this.wechatShareSetting = wechatShareSetting;
    }

    public Setting getQqShareSetting() {
        return qqShareSetting;
    }

    public void setQqShareSetting(Setting qqShareSetting) {
        this.qqShareSetting = qqShareSetting;
    }


    /**
     * Non-static inner class, so Java code must build it through a ConfigBean instance, as in
     * config.new Setting().
     */
    public class Setting {
        /**
         * These are four independent slots; nothing ties the Android-suffixed entries to the plain
         * ones, so a caller picks the one it needs.
         */
        private SettingConfig wuguanAppAndroid;
        private SettingConfig yezhuAppAndroid;
        private SettingConfig wuguanApp;
        private SettingConfig yezhuApp;

        public SettingConfig getWuguanAppAndroid() {
            return wuguanAppAndroid;
        }

        public void setWuguanAppAndroid(SettingConfig wuguanAppAndroid) {
            this.wuguanAppAndroid = wuguanAppAndroid;
        }

        public SettingConfig getYezhuAppAndroid() {
            return yezhuAppAndroid;
        }

        public void setYezhuAppAndroid(SettingConfig yezhuAppAndroid) {
            this.yezhuAppAndroid = yezhuAppAndroid;
        }

        public SettingConfig getWuguanApp() {
            return wuguanApp;
        }

        public void setWuguanApp(SettingConfig wuguanApp) {
            this.wuguanApp = wuguanApp;
        }

        public SettingConfig getYezhuApp() {
            return yezhuApp;
        }

        public void setYezhuApp(SettingConfig yezhuApp) {
            this.yezhuApp = yezhuApp;
        }

    }

    /**
     * Also a non-static inner class of ConfigBean; its values are stored exactly as given, with no
     * format checks.
     */
    public class SettingConfig {
        /**
         * appid, key, appkey and secret are separate fields; a getter returns null for any value
         * that was never set.
         */
        private String appid;
        private String key;


        private String appkey;
        private String secret;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getAppkey() {
            return appkey;
        }

        public void setAppkey(String appkey) {
            this.appkey = appkey;
        }

        public String getSecret() {
            return secret;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }
    }

}
