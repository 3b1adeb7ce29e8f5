/* Stand-in for the Umeng share SDK (com.umeng.socialize), a share service, which no registry
 * serves and which is not rebuilt here: only the members the app calls, written from those
 * callers. */
package com.umeng.socialize.bean;

/** The platforms a share can go to, with the name shown for each and its app's package. */
public enum SHARE_MEDIA {
    WEIXIN("微信", "com.tencent.mm"),
    WEIXIN_CIRCLE("微信朋友圈", "com.tencent.mm"),
    QQ("QQ", "com.tencent.mobileqq");

    private final String showWord;
    private final String packageName;

    SHARE_MEDIA(String showWord, String packageName) {
        this.showWord = showWord;
        this.packageName = packageName;
    }

    public String toSnsPlatformName() {
        return showWord;
    }

    public String getPackageName() {
        return packageName;
    }
}
