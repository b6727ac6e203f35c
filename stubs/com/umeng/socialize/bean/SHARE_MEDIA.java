// Stand-in for Umeng share's platform enum (com.umeng.socialize.bean.SHARE_MEDIA), with the package of each
// platform's app, which the UMShareAPI stand-in looks for.
package com.umeng.socialize.bean;

/**
 * Five platforms only; Umeng's enum lists many more.
 */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    SINA("com.sina.weibo");

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppPackage() {
        return appPackage;
    }
}
